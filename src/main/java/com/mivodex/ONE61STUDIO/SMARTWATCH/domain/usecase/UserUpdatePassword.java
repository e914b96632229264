/*
 * Sends a new password to UserRepository.updatePassword and answers with its boolean. The email is
 * not part of the request; the repository takes it from the app configuration.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.domain.usecase;

import com.mivodex.ONE61STUDIO.SMARTWATCH.data.repository.UserRepository;

import java.io.IOException;

/**
 * Changes the stored user's password on the account server.
 */
public class UserUpdatePassword extends
        UseCase<UserUpdatePassword.RequestValues, UserUpdatePassword.ResponseValue> {

    private final UserRepository mRepository;

    public UserUpdatePassword(UserRepository repository) {
        mRepository = repository;
    }

    @Override
    public void executeUseCase(RequestValues values, UseCaseCallback<ResponseValue> callback)
            throws IOException {
        // The result is true only when the server answered "true". Any other text still reaches
        // onSuccess, as false, and only a network failure gives onError.
        callback.onSuccess(new ResponseValue(mRepository.updatePassword(values.mPassword)));
    }

    public static final class RequestValues implements UseCase.RequestValues {
        private final String mPassword;

        public RequestValues(String password) {
            mPassword = password;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        private final boolean mResult;

        public ResponseValue(boolean result) {
            mResult = result;
        }

        public boolean getResult() {
            return mResult;
        }
    }
}
