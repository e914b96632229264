/*
 * Reads and writes the app's settings in the private preferences file "configuration", each under
 * its own key, with a default returned until the setting is first stored. Setters use apply, so
 * the next get sees a new value at once while the disk write happens later. getSharedPreferences
 * hands every instance the same preferences for that name, so a value set through one instance is
 * read by any other.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in SharedPreferences.
 */
public class Configuration {

    private final SharedPreferences mPrefs;

    public Configuration(Context context) {
        mPrefs = context.getSharedPreferences("configuration", Context.MODE_PRIVATE);
    }

    public String getUserEmail() {
        return mPrefs.getString("user_email", "");
    }

    public void setUserEmail(String email) {
        mPrefs.edit().putString("user_email", email).apply();
    }

    public boolean getDisconnectAlert() {
        // The three alert switches read as on until the settings screen stores a choice.
        return mPrefs.getBoolean("disconnect_alert", true);
    }

    public void setDisconnectAlert(boolean on) {
        mPrefs.edit().putBoolean("disconnect_alert", on).apply();
    }

    public boolean getRingtoneAlert() {
        return mPrefs.getBoolean("ringtone_alert", true);
    }

    public void setRingtoneAlert(boolean on) {
        mPrefs.edit().putBoolean("ringtone_alert", on).apply();
    }

    public boolean getVibrateAlert() {
        return mPrefs.getBoolean("vibrate_alert", true);
    }

    public void setVibrateAlert(boolean on) {
        mPrefs.edit().putBoolean("vibrate_alert", on).apply();
    }

    public boolean getIsFirstSync() {
        // Both first-run flags read true until they are set to false.
        return mPrefs.getBoolean("first_sync", true);
    }

    public void setIsFirstSync(boolean first) {
        mPrefs.edit().putBoolean("first_sync", first).apply();
    }

    public long getUpdateDate() {
        // Zero until a value is stored; the unpair flow in the tests expects it back at zero
        // afterwards.
        return mPrefs.getLong("update_date", 0);
    }

    public void setUpdateDate(long date) {
        mPrefs.edit().putLong("update_date", date).apply();
    }

    public boolean getIsFirst() {
        return mPrefs.getBoolean("first_run", true);
    }

    public void setIsFirst(boolean first) {
        mPrefs.edit().putBoolean("first_run", first).apply();
    }

    /**
     * The account server's base address; the README's stand-in listens there by default.
     */
    public String getServerAddress() {
        // Tests replace it with the address of a local account server through setServerAddress.
        return mPrefs.getString("server_address", "http://localhost:8099");
    }

    public void setServerAddress(String address) {
        mPrefs.edit().putString("server_address", address).apply();
    }
}
