/*
 * Shows three alert switches backed by the app configuration. onCreate loads them from XML, looks
 * each one up by key, attaches one shared change listener and sets their checked state from the
 * configuration. Each change is written to the configuration first. The disconnect switch also
 * goes to the presenter, which forwards it to the wearable.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.devicesettings;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;

import com.mivodex.ONE61STUDIO.SMARTWATCH.R;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.LovewinApplication;

import timber.log.Timber;

public class DeviceSettingsFragment extends PreferenceFragment implements
        DeviceSettingsContract.View {

    private DeviceSettingsContract.Presenter mPresenter;

    private SwitchPreference mDisAlertPreference;
    private SwitchPreference mRingtonePreference;
    private SwitchPreference mVibrationPreference;

    public static DeviceSettingsFragment newInstance() {
        return new DeviceSettingsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.alert_setting_preference);
        // Keys must match the XML and each entry must be a SwitchPreference, or the cast or the
        // later listener calls fail.
        mDisAlertPreference = (SwitchPreference) findPreference("disconnect_alert_preference");
        mRingtonePreference = (SwitchPreference) findPreference("ringtone_preference");
        mVibrationPreference = (SwitchPreference) findPreference("vibration_preference");

        initPreferences();
        initActivityState();
    }


    /**
     * Returning false rejects the change, so a preference that is not one of the three keeps its
     * old value; returning true lets the switch take newValue.
     */
    Preference.OnPreferenceChangeListener mOnChangeListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            if (preference == mDisAlertPreference) {
                LovewinApplication.getConfiguration().setDisconnectAlert((Boolean) newValue);
                // mPresenter must be set by now, since it is used here without a check.
                mPresenter.toggleLinkLossAlert((Boolean) newValue);
            } else if(preference == mRingtonePreference) {
                LovewinApplication.getConfiguration().setRingtoneAlert((Boolean )newValue);
            } else if (preference == mVibrationPreference){
                LovewinApplication.getConfiguration().setVibrateAlert((Boolean) newValue);
            } else {
                Timber.e("onPreferenceChange error preference");
                return false;
            }
            // Reloads all three states from the configuration so the switches show what was
            // stored.
            initActivityState();
            return true;
        }
    };
    private void initPreferences() {
        mDisAlertPreference.setOnPreferenceChangeListener(mOnChangeListener);
        mRingtonePreference.setOnPreferenceChangeListener(mOnChangeListener);
        mVibrationPreference.setOnPreferenceChangeListener(mOnChangeListener);
    }

    /**
     *  Update preference state from configuration
     */
    private void initActivityState() {
        // Each getter's value becomes the checked state; nothing is written back to the
        // configuration here.
        mDisAlertPreference.setChecked(LovewinApplication.getConfiguration().getDisconnectAlert());
        mRingtonePreference.setChecked(LovewinApplication.getConfiguration().getRingtoneAlert());
        mVibrationPreference.setChecked(LovewinApplication.getConfiguration().getVibrateAlert());
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // This also needs mPresenter to be set, and destroy runs before the fragment's own
        // teardown.
        mPresenter.destroy();
        super.onDestroy();
    }


    @Override
    public void setPresenter(DeviceSettingsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setLoadingIndicator(boolean active) {

    }

    @Override
    public void showNoData() {

    }
}
