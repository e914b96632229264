/*
 * Hands the user to UserRepository.saveUser, which stores it and then posts it, and reports
 * success once both are done.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.domain.usecase;

import com.mivodex.ONE61STUDIO.SMARTWATCH.data.repository.UserRepository;
import com.mivodex.ONE61STUDIO.SMARTWATCH.data.repository.UserRepository.UserEntity;

import java.io.IOException;

/**
 * Stores the user and sends it to the account server.
 */
public class SaveUserInfo extends UseCase<SaveUserInfo.RequestValues, UseCase.ResponseValue> {

    private final UserRepository mRepository;

    public SaveUserInfo(UserRepository repository) {
        mRepository = repository;
    }

    @Override
    public void executeUseCase(RequestValues values, UseCaseCallback<ResponseValue> callback)
            throws IOException {
        mRepository.saveUser(values.mUser);
        // There is no response value, so onSuccess receives null. If the post throws, the local
        // copy is already saved while the caller gets onError.
        callback.onSuccess(null);
    }

    public static final class RequestValues implements UseCase.RequestValues {
        private final UserEntity mUser;

        public RequestValues(UserEntity user) {
            mUser = user;
        }
    }
}
