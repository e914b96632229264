/*
 * Reads the paired device from DevicesRepository and answers onSuccess with it, or onError when
 * none is paired; the request carries nothing.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.domain.usecase;

import com.mivodex.ONE61STUDIO.SMARTWATCH.data.repository.DevicesRepository;
import com.mivodex.ONE61STUDIO.SMARTWATCH.data.repository.DevicesRepository.DeviceEntity;

/**
 * The paired device; none paired answers onError.
 */
public class GetDeviceInfo extends
        UseCase<GetDeviceInfo.RequestValues, GetDeviceInfo.ResponseValue> {

    private final DevicesRepository mRepository;

    public GetDeviceInfo(DevicesRepository repository) {
        mRepository = repository;
    }

    @Override
    public void executeUseCase(RequestValues values, UseCaseCallback<ResponseValue> callback) {
        // getDevice rereads the preferences on each call, so a pairing or unpairing made just
        // before is seen.
        DeviceEntity device = mRepository.getDevice();
        if (device == null) {
            callback.onError();
        } else {
            callback.onSuccess(new ResponseValue(device));
        }
    }

    /**
     * Empty, since there is nothing to ask for, but the UseCase type needs a request class.
     */
    public static final class RequestValues implements UseCase.RequestValues {
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        private final DeviceEntity mData;

        public ResponseValue(DeviceEntity data) {
            mData = data;
        }

        public DeviceEntity getData() {
            return mData;
        }
    }
}
