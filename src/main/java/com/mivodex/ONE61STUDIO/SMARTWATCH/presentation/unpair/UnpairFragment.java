/*
 * Shows the unpair screen and asks for confirmation before unpairing. The presenter is injected
 * through setPresenter, and each lifecycle callback is forwarded to it. The button opens a dialog
 * naming the paired device, or the app name when no device info has loaded yet. Confirming unpairs
 * through the presenter; one second later the stored update date is reset, WatchService is stopped
 * and ScanActivity replaces this screen.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.unpair;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivodex.ONE61STUDIO.SMARTWATCH.R;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.LovewinApplication;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.scan.ScanActivity;
import com.mivodex.ONE61STUDIO.SMARTWATCH.watch.WatchService;

public class UnpairFragment extends Fragment implements UnpairContract.View {

    /**
     * Set from outside through setPresenter; every lifecycle callback here dereferences it, so it
     * must be set before onCreate runs.
     */
    private UnpairContract.Presenter mPresenter;

    @BindView(R.id.main_content)
    protected RelativeLayout mMainContent;

    @BindView(R.id.unpair_button)
    protected Button mUnpairButton;

    /**
     * Kept so both button listeners can dismiss the dialog; it is replaced on each tap of the
     * unpair button.
     */
    private AlertDialog mConfirmDialog;


    /**
     * @return a new instance of {@link UnpairFragment}
     */
    public static UnpairFragment newInstance() {
        return new UnpairFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // start is also called from onCreateView, so the device info is requested twice each time
        // the fragment is created.
        mPresenter.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.pause();
    }

    @Override
    public void onDestroy() {
        // Tears down the presenter before the fragment's own teardown.
        mPresenter.destroy();
        super.onDestroy();
    }

    @Override
    public void setPresenter(UnpairContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_unpair, container, false);

        // Fills mMainContent and mUnpairButton and wires the button to onClickUnpair.
        ButterKnife.bind(this, root);

        mPresenter.start();

        return root;
    }

    @Override
    public void setLoadingIndicator(boolean active) {

    }

    @Override
    public void showNoData() {
    }

    @OnClick(R.id.unpair_button)
    public void onClickUnpair() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);
        builder.setTitle("Message");
        // getDeviceInfo stays null until the presenter's request succeeds; until then the app name
        // fills the same format argument.
        if (mPresenter.getDeviceInfo() != null) {
            builder.setMessage(getString(R.string.confirm_unpair, mPresenter.getDeviceInfo().getName()));
        } else {
            builder.setMessage(getString(R.string.confirm_unpair, getString(R.string.app_name)));
        }
        builder.setPositiveButton(R.string.unpair, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Unpair is requested and the dialog closed before the delayed navigation is
                // scheduled.
                mPresenter.unpair();
                mConfirmDialog.dismiss();

                // The Handler is bound to the main looper because click callbacks run on the main
                // thread. The activity is kept here, as the user may leave the screen meanwhile.
                final Activity activity = getActivity();
                // Runs after 1000 ms on the main thread, using the activity captured above rather
                // than calling getActivity later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LovewinApplication.getConfiguration().setUpdateDate(0);

                        //Stop watch service
                        activity.stopService(new Intent(activity, WatchService.class));

                        activity.startActivity(new Intent(activity, ScanActivity.class));
                        // Finishing removes the unpair screen, so going back from the scan screen
                        // does not return here.
                        activity.finish();
                    }
                }, 1000);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mConfirmDialog.dismiss();
            }
        });
        // The back key closes the dialog without unpairing.
        builder.setCancelable(true);
        mConfirmDialog = builder.create();
        mConfirmDialog.show();
    }
}
