/*
 * Checks the home screen, which shows today's step total against the user's goal in a progress
 * bar, reloads on DataChangedEvent and sends the user to the watch once after the first sync ends.
 * A second test calls the date use case directly to pin down which timestamps count as one day.
 * Steps, users and the first-sync flag live in shared repositories and configuration, so each step
 * changes them and then waits or idles the main looper before checking the views.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.steps;

import static com.mivodex.ONE61STUDIO.SMARTWATCH.TestSupport.await;
import static com.mivodex.ONE61STUDIO.SMARTWATCH.TestSupport.watchSends;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivodex.ONE61STUDIO.SMARTWATCH.R;
import com.mivodex.ONE61STUDIO.SMARTWATCH.TestSupport;
import com.mivodex.ONE61STUDIO.SMARTWATCH.bluetooth.common.profile.LwBleManager;
import com.mivodex.ONE61STUDIO.SMARTWATCH.data.repository.StepsRepository;
import com.mivodex.ONE61STUDIO.SMARTWATCH.data.repository.UserRepository;
import com.mivodex.ONE61STUDIO.SMARTWATCH.data.repository.UserRepository.UserEntity;
import com.mivodex.ONE61STUDIO.SMARTWATCH.domain.usecase.GetStepsByDate;
import com.mivodex.ONE61STUDIO.SMARTWATCH.domain.usecase.UseCase;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.LovewinApplication;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.event.DataChangedEvent;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.privatepolicy.PrivatePolicyActivity;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.terms.TermsServiceActivity;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

import stubs.AccountServer;

@RunWith(RobolectricTestRunner.class)
public class StepsTest {

    /**
     * Stores a user named Ann whose goal sets the progress bar's maximum.
     */
    private static void saveGoal(int goal) throws Exception {
        UserEntity user = new UserEntity();
        user.name = "Ann";
        user.goal = goal;
        UserRepository.getInstance().saveUser(user);
    }

    @Test
    public void homeShowsTodaysStepsAgainstTheGoalAndSyncsTheUserOnce() throws Exception {
        AccountServer server = TestSupport.startServer();
        saveGoal(9000);
        // With the flag set, the next sync end from the watch should trigger a single user upload.
        LovewinApplication.getConfiguration().setIsFirstSync(true);
        BluetoothGatt watch = TestSupport.connectWatch();
        ActivityController<StepsActivity> controller = Robolectric.buildActivity(StepsActivity.class).setup();
        StepsActivity home = controller.get();
        ProgressBar progress = home.findViewById(R.id.steps_progress);
        TextView total = home.findViewById(R.id.steps_total);
        View empty = home.findViewById(R.id.steps_empty);
        // With no steps stored yet the empty view must be visible.
        await(() -> progress.getMax() == 9000 && empty.getVisibility() == View.VISIBLE);

        long now = System.currentTimeMillis();
        StepsRepository.getInstance().addSteps(now, 300);
        // 86400000 ms is one day, so the 5000 steps belong to yesterday and only today's 300 may
        // show.
        StepsRepository.getInstance().addSteps(now - 86400000L, 5000);
        // The home screen reloads only after this event, which is why the steps are added first.
        EventBus.getDefault().post(new DataChangedEvent(DataChangedEvent.DataType.DATA_TYPE_STEPS));
        await(() -> "300".equals(total.getText().toString()) && progress.getProgress() == 300);
        assertEquals(View.GONE, empty.getVisibility());

        saveGoal(12000);
        EventBus.getDefault().post(new DataChangedEvent(DataChangedEvent.DataType.DATA_TYPE_USER));
        await(() -> progress.getMax() == 12000);

        watchSends(watch, LwBleManager.NOTIFY_SYNC_END);
        shadowOf(Looper.getMainLooper()).idle();
        // The first sync end writes a frame with the current goal and clears the first-sync flag.
        assertArrayEquals(TestSupport.userFrame(12000), TestSupport.written(watch));
        assertFalse(LovewinApplication.getConfiguration().getIsFirstSync());
        // Zeroing the first byte marks the last written frame; after a second sync end it is
        // expected to still read 0, showing no new frame went out.
        shadowOf(watch).getLatestWrittenBytes()[0] = 0;
        watchSends(watch, LwBleManager.NOTIFY_SYNC_END);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(watch).getLatestWrittenBytes()[0]);

        // The four payload bytes are read low byte first: 0x10 + 0x27 * 256 = 10000, which becomes
        // the new maximum.
        watchSends(watch, LwBleManager.NOTIFY_USER_INFO, 0x10, 0x27, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10000, progress.getMax());

        // Menu items are looked up by their titles, so these strings must match the menu's texts.
        RoboMenu menu = new RoboMenu(home);
        home.onCreateOptionsMenu(menu);
        home.onOptionsItemSelected(menu.findMenuItem("Privacy policy"));
        TestSupport.awaitStarted(home, PrivatePolicyActivity.class);
        home.onOptionsItemSelected(menu.findMenuItem("Terms of service"));
        TestSupport.awaitStarted(home, TermsServiceActivity.class);
        controller.destroy();
        server.stop();
    }

    @Test
    public void aDayRunsFromItsMidnightToTheNext() throws Exception {
        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.MARCH, 3, 0, 0, 0);
        day.set(Calendar.MILLISECOND, 0);
        long midnight = day.getTimeInMillis();
        day.add(Calendar.DAY_OF_MONTH, 1);
        // Steps are placed one millisecond either side of both midnights to test the bounds.
        StepsRepository.getInstance().addSteps(midnight - 1, 1);
        StepsRepository.getInstance().addSteps(midnight, 2);
        StepsRepository.getInstance().addSteps(day.getTimeInMillis() - 1, 3);
        StepsRepository.getInstance().addSteps(day.getTimeInMillis(), 4);
        // A one-element array lets the anonymous callback hand its list back; the assertion relies
        // on the callback having run before executeUseCase returns.
        List<?>[] found = new List<?>[1];
        new GetStepsByDate(StepsRepository.getInstance()).executeUseCase(new GetStepsByDate.RequestValues(midnight + 3600000),
                new UseCase.UseCaseCallback<GetStepsByDate.ResponseValue>() {
                    public void onSuccess(GetStepsByDate.ResponseValue response) {
                        found[0] = response.getData();
                    }

                    public void onError() {
                    }
                });
        // A time one hour into the day selects midnight up to but not including the next midnight,
        // so 2 and 3 are found and 1 and 4 are not.
        assertEquals(Arrays.asList(2, 3), found[0]);
    }
}
