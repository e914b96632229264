/*
 * Answers with the user from UserRepository: either the stored copy, or one fetched from the
 * account server, which also replaces the stored copy.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.domain.usecase;

import com.mivodex.ONE61STUDIO.SMARTWATCH.data.repository.UserRepository;
import com.mivodex.ONE61STUDIO.SMARTWATCH.data.repository.UserRepository.UserEntity;

import java.io.IOException;

/**
 * The stored user (null if none), or the account server's copy when not local.
 */
public class GetUserInfo extends UseCase<GetUserInfo.RequestValues, GetUserInfo.ResponseValue> {

    private final UserRepository mRepository;

    public GetUserInfo(UserRepository repository) {
        mRepository = repository;
    }

    @Override
    public void executeUseCase(RequestValues values, UseCaseCallback<ResponseValue> callback)
            throws IOException {
        // A local read may pass null to onSuccess when no user is stored; a remote read can throw
        // IOException, which UseCaseHandler turns into onError.
        callback.onSuccess(new ResponseValue(
                values.mIsLocal ? mRepository.getUser() : mRepository.fetchUser()));
    }

    public static final class RequestValues implements UseCase.RequestValues {
        /**
         * true reads the preferences only; false goes to the server.
         */
        private final boolean mIsLocal;

        public RequestValues() {
            // With no argument the read is local.
            this(true);
        }

        public RequestValues(boolean isLocal) {
            mIsLocal = isLocal;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        private final UserEntity mData;

        public ResponseValue(UserEntity data) {
            mData = data;
        }

        public UserEntity getData() {
            return mData;
        }
    }
}
