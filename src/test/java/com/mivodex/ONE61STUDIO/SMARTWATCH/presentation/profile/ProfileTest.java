/*
 * Exercises the profile screen and ProfilePresenter: loading the user, editing the goal through
 * the number picker, saving the name to the account server and the watch, refusing back with an
 * empty name, logging out, and setting the avatar from gallery or camera.
 * ProfilePresenter.mUserInfo is a static shared by every presenter and is cleared before each
 * test, and the tests wait for it to be filled again to know that loading has finished. Saves are
 * observed through a DataChangedEvent caught by onDataChanged, through the bytes written to a
 * connected watch and through what the server returns afterwards.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivodex.ONE61STUDIO.SMARTWATCH.R;
import com.mivodex.ONE61STUDIO.SMARTWATCH.TestSupport;
import com.mivodex.ONE61STUDIO.SMARTWATCH.data.repository.UserRepository;
import com.mivodex.ONE61STUDIO.SMARTWATCH.data.repository.UserRepository.UserEntity;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.LovewinApplication;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.event.DataChangedEvent;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.model.UserInfo;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.model.UserInfo.UserItemType;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.welcome.WelcomeActivity;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.widget.NumberPickerWindow;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends TestSupport {

    private DataChangedEvent mChanged;

    @Before
    public void setUp() {
        LovewinApplication.getConfiguration().setUserEmail("ann@example.com");
        // Without this reset a user loaded by an earlier test would satisfy the awaits below
        // before this test's load had run.
        ProfilePresenter.mUserInfo = null;
    }

    @Subscribe
    public void onDataChanged(DataChangedEvent event) {
        mChanged = event;
    }

    /**
     * Builds a user with only a name and a step goal set.
     */
    private static UserEntity user(String name, int goal) {
        UserEntity user = new UserEntity();
        user.name = name;
        user.goal = goal;
        return user;
    }

    @Test
    public void profileShowsEditsAndSavesTheUser() throws Exception {
        UserRepository.getInstance().saveUser(user("Ann", 9000));
        UserRepository.getInstance().logout(); // kept by the account server only
        BluetoothGatt watch = connectWatch();
        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class).setup();
        ProfileActivity activity = controller.get();
        EditText name = activity.findViewById(R.id.profile_name);
        LinearLayout items = activity.findViewById(R.id.profile_items);
        // Loading is asynchronous; three item rows mark that the user has arrived and been shown.
        await(() -> items.getChildCount() == 3);
        assertEquals("Ann", name.getText().toString());
        assertEquals("Goal: 9000 steps", ((TextView) items.getChildAt(0)).getText().toString());

        items.getChildAt(0).performClick();
        // The goal row opens a NumberPickerWindow as the latest popup; saving it must close the
        // popup and rewrite the row from 9000 to 12000.
        NumberPickerWindow picker = (NumberPickerWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        picker.mNumberPicker.setValue(12000);
        picker.onClickSave();
        assertFalse(picker.isShowing());
        assertEquals("Goal: 12000 steps", ((TextView) items.getChildAt(0)).getText().toString());

        name.setText("Ann B");
        activity.findViewById(R.id.profile_save).performClick();
        // Saving is asynchronous, so the test waits for the DATA_TYPE_USER event before checking
        // its effects.
        await(() -> mChanged != null);
        assertEquals(DataChangedEvent.DataType.DATA_TYPE_USER, mChanged.getDataType());
        // The watch must have received a user frame carrying the new goal of 12000.
        assertArrayEquals(userFrame(12000), written(watch));
        // Logging out first means the fetch below cannot use a local copy, so the name must have
        // reached the server.
        UserRepository.getInstance().logout();
        UserEntity onServer = UserRepository.getInstance().fetchUser();
        assertEquals("Ann B", onServer.name);
        controller.destroy();
    }

    @Test
    public void backIsRefusedWhileTheNameIsEmptyAndLogoutReachesWelcome() throws Exception {
        UserRepository.getInstance().saveUser(user("", 0));
        ProfileActivity activity = Robolectric.setupActivity(ProfileActivity.class);
        await(() -> ProfilePresenter.mUserInfo != null);
        // Back is sent as a key press rather than a finish so that the activity's own check of the
        // empty name runs.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(activity.getString(R.string.empty_name), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.profile_logout).performClick();
        awaitStarted(activity, WelcomeActivity.class);
        // Logout must clear the stored email to an empty string and drop the repository's user.
        assertEquals("", LovewinApplication.getConfiguration().getUserEmail());
        assertEquals(null, UserRepository.getInstance().getUser());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theAvatarComesFromTheGalleryOrTheCamera() throws Exception {
        ProfileActivity activity = Robolectric.setupActivity(ProfileActivity.class);
        // The activity is expected to ask for camera and storage access on start, in this order.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        await(() -> ProfilePresenter.mUserInfo != null);
        // Index 0 picks from the gallery and index 1 takes a photo; results[i] is the answer each
        // request gets.
        int[] buttons = {R.id.btn_pick_photo, R.id.btn_take_photo};
        Intent[] results = {new Intent().setData(Uri.parse("file:///sdcard/me.png")),
                new Intent().putExtra("data", Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888))};
        for (int i = 0; i < 2; i++) {
            activity.findViewById(R.id.profile_avatar).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            window.getContentView().findViewById(buttons[i]).performClick();
            // Returning the result against the recorded request lets the activity match it to the
            // request code it used.
            Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
            shadowOf(activity).receiveResult(request, Activity.RESULT_OK, results[i]);
            if (i == 0) {
                // A gallery pick keeps the chosen URI as it is.
                assertEquals("file:///sdcard/me.png", ProfilePresenter.mUserInfo.getAvatar());
            }
        }
        assertTrue(ProfilePresenter.mUserInfo.getAvatar().startsWith("file:"));
        // After the camera, the avatar must be a file URI whose file exists, so the 2x2 bitmap
        // from the data extra was written to disk.
        assertTrue(new File(Uri.parse(ProfilePresenter.mUserInfo.getAvatar()).getPath()).exists());
    }

    @Test
    public void defaultsItemTypesAndChangesOfTheUser() throws Exception {
        // Names map to item types, and an unknown name maps to INVALID rather than failing.
        assertEquals(UserItemType.HEIGHT, UserItemType.fromString("Height"));
        assertEquals(UserItemType.INVALID, UserItemType.fromString("Items"));

        ProfilePresenter presenter = new ProfilePresenter();
        // A view whose showData does nothing lets the presenter run without any screen.
        presenter.setView(new ProfileFragment() {
            @Override
            public void showData(UserInfo info) {
            }
        });
        presenter.loadData(true);
        await(() -> ProfilePresenter.mUserInfo != null);
        assertFalse(presenter.attributeChanged());
        // An empty name is expected not to count as a change, while a real new name does.
        presenter.setName("");
        assertFalse(presenter.attributeChanged());
        presenter.setName("Bea");
        assertTrue(presenter.attributeChanged());
    }
}
