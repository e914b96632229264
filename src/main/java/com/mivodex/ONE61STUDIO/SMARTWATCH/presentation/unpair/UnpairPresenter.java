/*
 * Backs the unpair screen. start fetches the paired device's details through GetDeviceInfo and
 * caches them as a DeviceInfo, which getDeviceInfo hands to the view; unpair forwards straight to
 * the wearable helper. Nothing is subscribed or held open, so resume, pause and destroy do
 * nothing.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.unpair;

import android.support.annotation.NonNull;

import com.mivodex.ONE61STUDIO.SMARTWATCH.data.repository.DevicesRepository;
import com.mivodex.ONE61STUDIO.SMARTWATCH.domain.executor.UseCaseHandler;
import com.mivodex.ONE61STUDIO.SMARTWATCH.domain.usecase.GetDeviceInfo;
import com.mivodex.ONE61STUDIO.SMARTWATCH.domain.usecase.UseCase;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.LovewinApplication;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.bluetoothmanager.IWearable;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.bluetoothmanager.LwBluetoothManager;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.model.DeviceInfo;

import timber.log.Timber;

/**
 * Listens to user actions from the UI ({@link UnpairFragment}), retrieves the data and updates the
 * UI as required.
 */
public class UnpairPresenter implements UnpairContract.Presenter {

    @NonNull
    private UnpairContract.View mView;

    @NonNull
    protected IWearable mWearableHelper = LwBluetoothManager.getInstance().getWearableHelper();

    @NonNull
    private GetDeviceInfo mGetDeviceInfo;

    /**
     * Null until start's request succeeds; a failed request leaves any earlier value in place.
     */
    private DeviceInfo mDeviceInfo;

    public UnpairPresenter() {
        // The use case reads from the DevicesRepository singleton; the view is attached later
        // through setView.
        mGetDeviceInfo = new GetDeviceInfo(DevicesRepository.getInstance());
    }

    @Override
    public void setView(@NonNull UnpairContract.View view) {
        this.mView = view;
    }

    @Override
    public void start() {
        UseCaseHandler.getInstance().execute(mGetDeviceInfo, new GetDeviceInfo.RequestValues(),
                new UseCase.UseCaseCallback<GetDeviceInfo.ResponseValue>() {
                    @Override
                    public void onSuccess(GetDeviceInfo.ResponseValue response) {
                        // Converted using the application context; the view is not notified and
                        // sees the value on its next getDeviceInfo call.
                        mDeviceInfo = DeviceInfo.fromEntity(LovewinApplication.getContext(), response.getData());
                    }

                    @Override
                    public void onError() {
                        Timber.e("Get the device info failed.");
                    }
                });
    }

    @Override
    public void resume() {
        // Do nothing
    }

    @Override
    public void pause() {
        // Do nothing
    }

    @Override
    public void destroy() {
        // Do nothing
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        return mDeviceInfo;
    }

    @Override
    public void unpair() {
        // Only forwards the call; mDeviceInfo is not cleared, so getDeviceInfo still returns the
        // old device until start runs again.
        mWearableHelper.unpair();
    }
}
