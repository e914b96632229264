/*
 * Asks UserRepository.requestCode for a code mailed to the email in a UserLogin request, and wraps
 * the server's text in a UserLogin response.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.domain.usecase;

import com.mivodex.ONE61STUDIO.SMARTWATCH.data.repository.UserRepository;

import java.io.IOException;

/**
 * Has the account server mail a code for the email (the password is not sent); the answer is
 * "OK" or why not.
 */
public class UserRequestCode extends UseCase<UserLogin.RequestValues, UserLogin.ResponseValue> {

    private final UserRepository mRepository;

    public UserRequestCode(UserRepository repository) {
        mRepository = repository;
    }

    @Override
    public void executeUseCase(UserLogin.RequestValues values,
            UseCaseCallback<UserLogin.ResponseValue> callback) throws IOException {
        // Only the email is read; the request's password is ignored.
        callback.onSuccess(new UserLogin.ResponseValue(mRepository.requestCode(values.getEmail())));
    }
}
