/*
 * Collects a confirmation code, checks it locally and hands it to the presenter, then reports the
 * outcome. onSubmit rejects an empty field and an offline device before calling submit. The
 * presenter later calls back either showError, which shows a toast, or goNext, which moves on to
 * password update. The presenter arrives through setPresenter and the views are bound in
 * onCreateView, so both must be in place before the submit button can act.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.confirmcode;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivodex.ONE61STUDIO.SMARTWATCH.R;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.updatepassword.UpdatePasswordActivity;
import com.mivodex.ONE61STUDIO.SMARTWATCH.utils.NetworkStatus;

public class ConfirmCodeFragment extends Fragment implements ConfirmCodeContract.View {

    @BindView(R.id.confirm_code)
    EditText mCode;

    @BindView(R.id.confirm_submit)
    Button mSubmit;

    /**
     * Set by setPresenter; while it is null, a submit that passes the checks is silently dropped.
     */
    private ConfirmCodeContract.Presenter mPresenter;

    public static ConfirmCodeFragment newInstance() {
        return new ConfirmCodeFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void setPresenter(ConfirmCodeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_confirm_code, container, false);
        // Binds mCode, mSubmit and the onSubmit click handler to this inflated root; the fields
        // stay null until this runs.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void showNoData() {

    }

    @Override
    public void setLoadingIndicator(boolean active) {

    }

    @Override
    public void showError(String message) {
        // Callbacks may arrive after the fragment has detached, and in that case no toast is
        // shown.
        if (getActivity() != null) {
            // A server result equal to this exact text is replaced by a local string resource; any
            // other message, such as the server error text, is shown as given.
            if ("Please verify the password.".equals(message)) {
                Toast.makeText(getActivity(), R.string.confirm_text3, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @OnClick(R.id.confirm_submit)
    protected void onSubmit() {
        if (getActivity() != null) {
            // Checks run in order: an empty code shows empty_code and refocuses the field, no
            // connection shows network_error, and only otherwise is the text sent. For example, a
            // blank field never reaches the network check.
            if (mCode.getText().toString().isEmpty()) {
                Toast.makeText(getActivity(), R.string.empty_code, Toast.LENGTH_SHORT).show();
                mCode.requestFocus();
            } else if (!NetworkStatus.get().isConnected()) {
                Toast.makeText(getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
            } else {
                if (mPresenter != null) {
                    mPresenter.submit(mCode.getText().toString());
                }
            }
        }
    }

    /**
     * Opens the password update screen and finishes this one, so back does not return here. A
     * login that ends after the screen was left opens nothing.
     */
    @Override
    public void goNext() {
        if (getActivity() != null) {
            startActivity(new Intent(getActivity(), UpdatePasswordActivity.class));
            getActivity().finish();
        }
    }

}
