/*
 * Background service that ties the shared LwBleManager connection to its own lifetime: each start
 * command asks for a connection, and destroying the service disconnects.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.watch;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.mivodex.ONE61STUDIO.SMARTWATCH.bluetooth.common.profile.LwBleManager;

/**
 * Keeps the link to the paired watch while it runs.
 */
public class WatchService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LwBleManager.getInstance().connect(this);
        // START_STICKY makes the system recreate the service after killing it, which calls
        // onStartCommand again with a null intent and so reconnects.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        LwBleManager.getInstance().disconnect();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, not bound: binding returns no interface.
        return null;
    }
}
