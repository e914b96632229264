package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.ota;

/**
 * EventBus event from OtaUpgradeThread; progress is a percentage.
 */
public class UpgradeProgressInfo {
    //type=0 start, show progress bar
    //type=1 update progress
    //type=2 send result
    public int type;
    public boolean isSuccess;
    public int progress;
}
