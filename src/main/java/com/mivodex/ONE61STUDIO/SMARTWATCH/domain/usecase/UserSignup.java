/*
 * Sends the email and password of a UserLogin request to UserRepository.signup and returns the
 * server's text, unchanged, in a UserLogin response. A network failure becomes onError.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.domain.usecase;

import com.mivodex.ONE61STUDIO.SMARTWATCH.data.repository.UserRepository;

import java.io.IOException;

/**
 * Creates an account on the account server; the answer is "OK" or why not.
 */
public class UserSignup extends UseCase<UserLogin.RequestValues, UserLogin.ResponseValue> {

    private final UserRepository mRepository;

    public UserSignup(UserRepository repository) {
        mRepository = repository;
    }

    @Override
    public void executeUseCase(UserLogin.RequestValues values,
            UseCaseCallback<UserLogin.ResponseValue> callback) throws IOException {
        // Same shape as UserLogin; only the path posted to differs.
        callback.onSuccess(new UserLogin.ResponseValue(
                mRepository.signup(values.getEmail(), values.getPassword())));
    }
}
