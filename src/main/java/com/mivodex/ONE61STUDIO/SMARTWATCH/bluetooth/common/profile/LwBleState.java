/*
 * Int codes for the link to the watch, held in LwBleManager.mConnectionState and compared by
 * value.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.bluetooth.common.profile;

/**
 * The states of the link to the watch.
 */
public class LwBleState {

    public static final int STATE_DISCONNECTED = 0;

    public static final int STATE_CONNECTING = 1;

    public static final int STATE_CONNECTED = 2;

    public static final int STATE_OTA_FAILED = 3;
}
