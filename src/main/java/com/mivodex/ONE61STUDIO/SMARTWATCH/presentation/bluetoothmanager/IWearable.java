/*
 * The screens use these to switch the link-loss alert, send goal, height and weight, and unpair.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.bluetoothmanager;

/**
 * What the screens ask of the paired watch.
 */
public interface IWearable {

    void toggleLinkLossAlert(boolean enable);

    void setUserInfo(int goal, int height, int weight);

    void unpair();
}
