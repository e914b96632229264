/*
 * Builds the settings fragment and its presenter, links each to the other, and shows the fragment
 * in place of the window's content. Here the activity calls start itself, rather than the
 * fragment.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.devicesettings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

/**
 * Hosts the device settings with their presenter.
 */
public class DeviceSettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceSettingsFragment fragment = DeviceSettingsFragment.newInstance();
        DeviceSettingsPresenter presenter = new DeviceSettingsPresenter();
        fragment.setPresenter(presenter);
        presenter.setView(fragment);
        getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        // commit only schedules the transaction, so start runs before the fragment is attached.
        presenter.start();
    }
}
