/*
 * Answers whether a network connection is up, through one shared instance that queries the
 * ConnectivityManager of the application context on every call, so the answer is never cached.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.LovewinApplication;

/**
 * Tells whether the device is online.
 */
public class NetworkStatus {

    private static final NetworkStatus INSTANCE = new NetworkStatus();

    public static NetworkStatus get() {
        return INSTANCE;
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) LovewinApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which is reported as offline; an active network that is
        // still connecting also counts as offline.
        return info != null && info.isConnected();
    }
}
