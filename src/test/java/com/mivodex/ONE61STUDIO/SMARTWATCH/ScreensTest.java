/*
 * Smoke test that reads every activity declared in the manifest through the package manager and
 * drives each one through creation, start and resume, then through teardown, under Robolectric.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void everyActivityOfTheManifestStarts() throws Exception {
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                        PackageManager.GET_ACTIVITIES).activities;
        // Guards the list itself: adding or removing an activity in the manifest fails here until
        // the count is updated.
        assertEquals(13, activities.length);
        for (ActivityInfo info : activities) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(info.name).asSubclass(Activity.class)).setup();
            assertFalse(info.name, controller.get().isFinishing());
            // Each activity is torn down before the next one starts, so their lifecycles never
            // overlap.
            controller.pause().stop().destroy();
        }
    }
}
