/*
 * Starts a BLE scan on creation and lists each newly seen device as its name over its address.
 * mDevices keeps the devices in the same order as the list rows, so a tapped position maps back to
 * its device. A tap saves that device's name and address, starts WatchService and opens the step
 * screen. The scan stops in onDestroy.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mivodex.ONE61STUDIO.SMARTWATCH.data.repository.DevicesRepository;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.model.DeviceInfo;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.steps.StepsActivity;
import com.mivodex.ONE61STUDIO.SMARTWATCH.watch.WatchService;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the watches that a BLE scan finds; the tapped one becomes the paired watch.
 */
public class ScanActivity extends AppCompatActivity {

    /**
     * Parallel to mAdapter: entry i here is row i there, because the two are always added to
     * together.
     */
    private final List<BluetoothDevice> mDevices = new ArrayList<>();

    private ArrayAdapter<String> mAdapter;

    private BluetoothLeScanner mScanner;

    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            // BluetoothDevice equality compares addresses, so repeated advertisements from one
            // watch add only one row.
            if (!mDevices.contains(device)) {
                mDevices.add(device);
                // A nameless device shows the app name over its address.
                mAdapter.add(DeviceInfo.nameOf(ScanActivity.this, device.getName()) + "\n" + device.getAddress());
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((parent, view, position, id) -> pair(mDevices.get(position)));
        setContentView(list);
        // getBluetoothLeScanner returns null while Bluetooth is off; then no scan starts and the
        // list stays empty.
        mScanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        if (mScanner != null) {
            mScanner.startScan(mScanCallback);
        }
    }

    private void pair(BluetoothDevice device) {
        // Stores the raw name, which may be null; screens fall back to the app name through
        // DeviceInfo.nameOf.
        DevicesRepository.getInstance().saveDevice(device.getName(), device.getAddress());
        startService(new Intent(this, WatchService.class));
        startActivity(new Intent(this, StepsActivity.class));
        // finish keeps Back from returning here, and it leads to onDestroy, which stops the scan.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Passes the same callback object as startScan, which is how stopScan finds the scan to
        // stop.
        if (mScanner != null) {
            mScanner.stopScan(mScanCallback);
        }
        super.onDestroy();
    }
}
