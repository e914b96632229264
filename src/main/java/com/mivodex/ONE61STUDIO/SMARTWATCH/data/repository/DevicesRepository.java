/*
 * Keeps at most one paired device, its name and address, in the "device" shared preferences. The
 * eager singleton reads them again on every call, so no cached copy can go stale.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.data.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.LovewinApplication;

/**
 * The paired watch, written on pairing.
 */
public class DevicesRepository {

    private static final DevicesRepository INSTANCE = new DevicesRepository();

    public static class DeviceEntity {
        public String name;
        public String address;
    }

    public static DevicesRepository getInstance() {
        return INSTANCE;
    }

    /**
     * @return the paired device, or null if none is paired
     */
    public DeviceEntity getDevice() {
        SharedPreferences prefs = prefs();
        // The address key alone decides whether a device is paired; a missing name still yields a
        // device, with a null name.
        if (!prefs.contains("address")) {
            return null;
        }
        DeviceEntity device = new DeviceEntity();
        device.name = prefs.getString("name", null);
        device.address = prefs.getString("address", null);
        return device;
    }

    public void saveDevice(String name, String address) {
        prefs().edit().putString("name", name).putString("address", address).apply();
    }

    public void removeDevice() {
        // Clears every key in the file, not just the two written here.
        prefs().edit().clear().apply();
    }

    private static SharedPreferences prefs() {
        return LovewinApplication.getContext().getSharedPreferences("device", Context.MODE_PRIVATE);
    }
}
