package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.updatepassword;

import com.mivodex.ONE61STUDIO.SMARTWATCH.data.repository.UserRepository;
import com.mivodex.ONE61STUDIO.SMARTWATCH.domain.executor.UseCaseHandler;
import com.mivodex.ONE61STUDIO.SMARTWATCH.domain.usecase.UseCase;
import com.mivodex.ONE61STUDIO.SMARTWATCH.domain.usecase.UserUpdatePassword;

import timber.log.Timber;

/**
 * Sends a new password through the update-password use case and turns the outcome into a view
 * call: a true result moves on, while a false result or an error shows the error. The lifecycle
 * methods do nothing, so only setView and submit carry state, and setView must come before submit.
 */
public class UpdatePasswordPresenter implements UpdatePasswordContract.Presenter{

    private UpdatePasswordContract.View mView;

    private UserUpdatePassword mUserUpdatePassword;

    public UpdatePasswordPresenter(){
        // One use case instance is built per presenter from the repository returned by
        // getInstance, and every submit reuses it.
        mUserUpdatePassword = new UserUpdatePassword(UserRepository.getInstance());
    }

    @Override
    public void setView(UpdatePasswordContract.View view) {
        mView = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void submit(String password) {

        // mView is read when a callback fires, not when submit is called, so a setView in between
        // changes which view gets the result.
        UseCaseHandler.getInstance().execute(mUserUpdatePassword, new UserUpdatePassword.RequestValues(password),
                new UseCase.UseCaseCallback<UserUpdatePassword.ResponseValue>() {
            @Override
            public void onSuccess(UserUpdatePassword.ResponseValue response) {

                if(response.getResult()){
                    mView.goNext();
                }
                else mView.showError();

            }

            // Shown as the server-error message too.
            @Override
            public void onError() {
                Timber.e("Update password failed.");
                mView.showError();
            }
        });

    }
}
