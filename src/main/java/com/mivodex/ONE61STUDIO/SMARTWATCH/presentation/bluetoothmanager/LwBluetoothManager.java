/*
 * A single eagerly built instance serves every caller. Each getWearableHelper call returns
 * whatever LwBleManager.getInstance() returns, seen only through IWearable, so screens depend on
 * the interface alone.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.bluetoothmanager;

import com.mivodex.ONE61STUDIO.SMARTWATCH.bluetooth.common.profile.LwBleManager;

/**
 * Hands the screens the link to the watch.
 */
public class LwBluetoothManager {

    private static final LwBluetoothManager INSTANCE = new LwBluetoothManager();

    public static LwBluetoothManager getInstance() {
        return INSTANCE;
    }

    public IWearable getWearableHelper() {
        return LwBleManager.getInstance();
    }
}
