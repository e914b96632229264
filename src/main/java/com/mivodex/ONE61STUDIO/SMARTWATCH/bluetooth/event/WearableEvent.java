/*
 * Immutable pair of a sync state and its data for EventBus subscribers; LwBleManager sends a
 * DeviceUserInfo with SYNC_USER_INFO and null with SYNC_END.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.bluetooth.event;

/**
 * A sync step reported by the watch, with its data if any.
 */
public class WearableEvent {

    public enum SyncState { SYNC_USER_INFO, SYNC_END }

    private final SyncState mSyncState;

    private final Object mData;

    public WearableEvent(SyncState syncState, Object data) {
        mSyncState = syncState;
        mData = data;
    }

    public SyncState getSyncState() {
        return mSyncState;
    }

    public Object getData() {
        return mData;
    }
}
