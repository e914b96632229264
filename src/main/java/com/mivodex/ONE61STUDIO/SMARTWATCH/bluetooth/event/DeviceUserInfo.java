/*
 * Mutable holder for the goal the watch reports, sent as a WearableEvent's data.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.bluetooth.event;

/**
 * The user info that the watch holds.
 */
public class DeviceUserInfo {

    public int goal;
}
