/*
 * Sends the entered code as a login request for the stored user email and routes the result back
 * to the view. submit runs UserLogin through the shared UseCaseHandler. A result of OK posts an
 * enter-home event and moves on, any other result becomes an error message, and a failed call
 * shows the server error string.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.confirmcode;

import com.mivodex.ONE61STUDIO.SMARTWATCH.R;
import com.mivodex.ONE61STUDIO.SMARTWATCH.data.repository.UserRepository;
import com.mivodex.ONE61STUDIO.SMARTWATCH.domain.executor.UseCaseHandler;
import com.mivodex.ONE61STUDIO.SMARTWATCH.domain.usecase.UseCase;
import com.mivodex.ONE61STUDIO.SMARTWATCH.domain.usecase.UserLogin;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.LovewinApplication;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.event.EnterHomeEvevnt;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class ConfirmCodePresenter implements ConfirmCodeContract.Presenter {

    private ConfirmCodeContract.View mView;

    private UserLogin mUserLogin;

    public ConfirmCodePresenter() {
        // One UserLogin instance, built on the repository singleton, is reused for every submit.
        mUserLogin = new UserLogin(UserRepository.getInstance());
    }

    @Override
    public void setView(ConfirmCodeContract.View view) {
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
    public void submit(String code) {
        UseCaseHandler.getInstance()
                .execute(mUserLogin,
                        new UserLogin.RequestValues(LovewinApplication.getConfiguration().getUserEmail(),code ),
                        new UseCase.UseCaseCallback<UserLogin.ResponseValue>() {
                            @Override
                            public void onSuccess(UserLogin.ResponseValue response) {
                                if(null != mView) {
                                    // The comparison ignores case, so ok or Ok also count as
                                    // success. Any other result text is forwarded as is, which
                                    // lets the view map known messages.
                                    if(!response.getResult().equalsIgnoreCase("OK")) {
                                        mView.showError(response.getResult());
                                    } else {
                                        // Login succeeded
                                        EventBus.getDefault().post(new EnterHomeEvevnt(true));

                                        mView.goNext();
                                    }
                                }
                            }

                            @Override
                            public void onError() {
                                Timber.e("Login failed.");
                                // Skips the UI when no view has been set.
                                if (null != mView) {
                                    mView.showError(LovewinApplication.getContext().getString(R.string.server_error));
                                }
                            }
                        });


    }
}
