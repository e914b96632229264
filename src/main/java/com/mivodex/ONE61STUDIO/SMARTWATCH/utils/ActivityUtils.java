/*
 * Process-wide registry, reached through getManager, of activities that call addActivity;
 * finishActivity drops an activity from the list and finishes it, whether or not it was added.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities that registered, so they can be finished through it.
 */
public class ActivityUtils {

    private static final ActivityUtils MANAGER = new ActivityUtils();

    private final List<Activity> mActivities = new ArrayList<>();

    public static ActivityUtils getManager() {
        return MANAGER;
    }

    public void addActivity(Activity activity) {
        // Repeats are not checked, so an activity added twice is still listed once after a single
        // finishActivity.
        mActivities.add(activity);
    }

    public void finishActivity(Activity activity) {
        mActivities.remove(activity);
        activity.finish();
    }
}
