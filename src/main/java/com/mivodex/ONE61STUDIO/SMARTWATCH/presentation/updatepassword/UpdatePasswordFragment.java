/*
 * Collects a new password and its confirmation, checks them, hands the password to the presenter,
 * and then opens the profile screen or shows a server error when the presenter reports back. Its
 * lifecycle callbacks forward start, resume, pause and destroy to the presenter, so setPresenter
 * has to run before onCreate. The input checks run in a fixed order and stop at the first failure,
 * so each tap shows at most one message.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.updatepassword;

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
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.profile.ProfileActivity;
import com.mivodex.ONE61STUDIO.SMARTWATCH.utils.NetworkStatus;

public class UpdatePasswordFragment extends Fragment implements UpdatePasswordContract.View{
    @BindView(R.id.update_new_password)
    EditText mNewPassword;

    @BindView(R.id.update_confirm_password)
    EditText mConfirmPassword;

    @BindView(R.id.update_pwd_submit)
    Button mSubmit;

    private UpdatePasswordContract.Presenter mPresenter;

    public static UpdatePasswordFragment newInstance() {
        return new UpdatePasswordFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        mPresenter.destroy();
        super.onDestroy();
    }

    @Override
    public void setPresenter(UpdatePasswordContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned root itself; binding then fills the three view fields from that root.
        View root = inflater.inflate(R.layout.fragment_update_password, container, false);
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
    public void showError() {
        // A failure can arrive after the screen was left; it is shown only while attached.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), R.string.server_error, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.update_pwd_submit)
    protected void onSubmit(){
        // Example: "abc12" typed into both fields passes the two empty checks, fails the length
        // check and never reaches the comparison.
        if(mNewPassword.getText().toString().isEmpty()){
            Toast.makeText(getActivity(), R.string.empty_password, Toast.LENGTH_SHORT).show();
            mNewPassword.requestFocus();
        }
        else if(mConfirmPassword.getText().toString().isEmpty()){
            Toast.makeText(getActivity(), R.string.empty_confirm_password, Toast.LENGTH_SHORT).show();
            mConfirmPassword.requestFocus();
        }
        else if(mNewPassword.getText().length() < 6){
            Toast.makeText(getActivity(), R.string.too_short_password, Toast.LENGTH_SHORT).show();
            mNewPassword.requestFocus();
        }
        else if(!mNewPassword.getText().toString().equals(mConfirmPassword.getText().toString())){
            Toast.makeText(getActivity(), R.string.different_confirm_password, Toast.LENGTH_SHORT).show();
            mConfirmPassword.requestFocus();
        }
        else if(!NetworkStatus.get().isConnected()) {
            Toast.makeText(getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
        }
        else mPresenter.submit(mNewPassword.getText().toString());


    }

    @Override
    public void goNext() {
        // Opens the profile screen and finishes the host activity, so back does not return to the
        // password form.
        startActivity(new Intent(getActivity(), ProfileActivity.class));
        getActivity().finish();
    }

}
