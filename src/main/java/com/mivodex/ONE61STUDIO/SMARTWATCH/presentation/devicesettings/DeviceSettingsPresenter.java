/*
 * Connects the device-settings screen to the wearable through the Bluetooth manager's helper,
 * pushing the stored disconnect-alert setting on start and on each later toggle.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.devicesettings;

import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.LovewinApplication;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.bluetoothmanager.IWearable;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.bluetoothmanager.LwBluetoothManager;

public class DeviceSettingsPresenter implements DeviceSettingsContract.Presenter {

    private DeviceSettingsContract.View mView;

    // Wearable helper of the Bluetooth manager
    protected IWearable mWearableHelper;

    /**
     * Default constructor
     */
    public DeviceSettingsPresenter() {
        // The helper is fetched once here, so if the manager later swaps its helper, this
        // presenter keeps the old one.
        mWearableHelper = LwBluetoothManager.getInstance().getWearableHelper();

    }

    @Override
    public void setView(DeviceSettingsContract.View view) {
        mView = view;
    }

    /**
     * Reads the saved setting rather than a switch value, so it works before any toggle.
     */
    @Override
    public void start() {
        // Initialize state of link-loss operation
        mWearableHelper.toggleLinkLossAlert( LovewinApplication.getConfiguration().getDisconnectAlert());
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

    // Enable/disable the link-loss alert on the wearable
    @Override
    public void toggleLinkLossAlert(boolean enable) {
        mWearableHelper.toggleLinkLossAlert(enable);
    }
}
