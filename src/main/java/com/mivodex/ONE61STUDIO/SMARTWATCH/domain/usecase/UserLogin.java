/*
 * Sends an email and password to UserRepository.login and passes the server's text back unchanged.
 * It never inspects that text, so deciding on "OK" is left to the caller.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.domain.usecase;

import com.mivodex.ONE61STUDIO.SMARTWATCH.data.repository.UserRepository;

import java.io.IOException;

/**
 * Logs in on the account server; the answer is "OK" or why not.
 */
public class UserLogin extends UseCase<UserLogin.RequestValues, UserLogin.ResponseValue> {

    private final UserRepository mRepository;

    public UserLogin(UserRepository repository) {
        mRepository = repository;
    }

    @Override
    public void executeUseCase(RequestValues values, UseCaseCallback<ResponseValue> callback)
            throws IOException {
        // The call blocks on the network; an IOException skips onSuccess and surfaces as onError
        // through UseCaseHandler.
        callback.onSuccess(new ResponseValue(mRepository.login(values.getEmail(), values.getPassword())));
    }

    /**
     * Also serves as the request of UserRequestCode and UserSignup, and its ResponseValue is their
     * response too.
     */
    public static final class RequestValues implements UseCase.RequestValues {
        private final String mEmail;
        private final String mPassword;

        public RequestValues(String email, String password) {
            mEmail = email;
            mPassword = password;
        }

        public String getEmail() {
            return mEmail;
        }

        public String getPassword() {
            return mPassword;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        private final String mResult;

        public ResponseValue(String result) {
            mResult = result;
        }

        public String getResult() {
            return mResult;
        }
    }
}
