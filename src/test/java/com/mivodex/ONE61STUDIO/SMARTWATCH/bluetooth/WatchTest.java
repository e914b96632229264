/*
 * Robolectric tests of the watch link as the app sees it: unpairing, device settings, scanning and
 * pairing, notifications from the watch, and firmware streaming, all against the simulated watch
 * from TestSupport. Every event posted on EventBus is collected in mEvents in order. Each test
 * ends by disconnecting the shared LwBleManager so its link does not carry into the next test.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mivodex.ONE61STUDIO.SMARTWATCH.R;
import com.mivodex.ONE61STUDIO.SMARTWATCH.TestSupport;
import com.mivodex.ONE61STUDIO.SMARTWATCH.bluetooth.common.profile.LwBleManager;
import com.mivodex.ONE61STUDIO.SMARTWATCH.bluetooth.common.profile.LwBleState;
import com.mivodex.ONE61STUDIO.SMARTWATCH.bluetooth.common.utility.LwParserUtils;
import com.mivodex.ONE61STUDIO.SMARTWATCH.bluetooth.event.DeviceUserInfo;
import com.mivodex.ONE61STUDIO.SMARTWATCH.bluetooth.event.WearableEvent;
import com.mivodex.ONE61STUDIO.SMARTWATCH.data.repository.DevicesRepository;
import com.mivodex.ONE61STUDIO.SMARTWATCH.data.repository.StepsRepository;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.LovewinApplication;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.devicesettings.DeviceSettingsActivity;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.event.DataChangedEvent;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.ota.UpgradeInfo;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.ota.UpgradeProgressInfo;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.scan.ScanActivity;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.steps.StepsActivity;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.unpair.UnpairActivity;
import com.mivodex.ONE61STUDIO.SMARTWATCH.watch.WatchService;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WatchTest extends TestSupport {

    /**
     * During firmware streaming, events can arrive from threads other than the test thread; a
     * copy-on-write list accepts those additions while the test iterates over it.
     */
    private final List<Object> mEvents = new CopyOnWriteArrayList<>();

    @After
    public void tearDown() {
        LwBleManager.getInstance().disconnect();
    }

    @Subscribe
    public void onEvent(Object event) {
        mEvents.add(event);
    }

    @Test
    public void unpairTellsTheWatchForgetsItAndOpensTheScan() throws Exception {
        BluetoothGatt watch = connectWatch();
        // A nonzero update date, which the unpair flow must reset to 0.
        LovewinApplication.getConfiguration().setUpdateDate(5);
        ActivityController<UnpairActivity> controller = Robolectric.buildActivity(UnpairActivity.class).setup();
        UnpairActivity activity = controller.get();
        // Lets main-looper tasks queued with delays of up to 100 ms run before the first click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        activity.findViewById(R.id.unpair_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Unpair Watch?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        activity.findViewById(R.id.unpair_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming writes a frame holding only the unpair command and removes the saved device
        // at once.
        assertArrayEquals(new byte[]{LwBleManager.CMD_UNPAIR}, written(watch));
        assertNull(DevicesRepository.getInstance().getDevice());
        controller.pause().stop().destroy(); // the user leaves before the delay ends
        // Idling one second runs the delayed steps, which must still reset the update date, stop
        // WatchService, open ScanActivity and finish the activity, even though it was already
        // destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, LovewinApplication.getConfiguration().getUpdateDate());
        assertEquals(WatchService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        awaitStarted(activity, ScanActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deviceSettingsKeepTheSwitchesAndSendTheLinkLossAlert() {
        BluetoothGatt watch = connectWatch();
        // Stored as off before the screen opens, so creating DeviceSettingsActivity must send
        // CMD_LINK_LOSS with 0.
        LovewinApplication.getConfiguration().setDisconnectAlert(false);
        DeviceSettingsActivity activity = Robolectric.setupActivity(DeviceSettingsActivity.class);
        assertArrayEquals(new byte[]{LwBleManager.CMD_LINK_LOSS, 0}, written(watch));
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        Preference disconnect = fragment.findPreference("disconnect_alert_preference");
        // Calls the switch's listener as a user toggle would: the new value must be both stored
        // and sent as CMD_LINK_LOSS with 1.
        disconnect.getOnPreferenceChangeListener().onPreferenceChange(disconnect, true);
        assertTrue(LovewinApplication.getConfiguration().getDisconnectAlert());
        assertArrayEquals(new byte[]{LwBleManager.CMD_LINK_LOSS, 1}, written(watch));
        Preference vibration = fragment.findPreference("vibration_preference");
        // The vibration switch is only checked for its stored setting; no frame is checked for it.
        vibration.getOnPreferenceChangeListener().onPreferenceChange(vibration, false);
        assertFalse(LovewinApplication.getConfiguration().getVibrateAlert());
    }

    @Test
    public void scanListsAWatchAndPairsTheTappedOne() {
        // The adapter is enabled so ScanActivity can start an LE scan, whose callback is fed
        // below.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ScanActivity activity = Robolectric.setupActivity(ScanActivity.class);
        ScanCallback callback = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner())
                .getScanCallbacks().iterator().next();
        // A result with signal -50 and no scan record; the list's first row pairs the label
        // Smartwatch with the device address.
        callback.onScanResult(0, new ScanResult(BluetoothAdapter.getDefaultAdapter()
                .getRemoteDevice("00:11:22:33:44:66"), null, -50, 0));
        ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Smartwatch\n00:11:22:33:44:66", list.getAdapter().getItem(0));
        // Tapping the row must save that address as the paired device, start WatchService and open
        // StepsActivity.
        list.performItemClick(null, 0, 0);
        assertEquals("00:11:22:33:44:66", DevicesRepository.getInstance().getDevice().address);
        assertEquals(WatchService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertEquals(StepsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationsOfTheWatchAreStoredAndAnnounced() {
        BluetoothGatt watch = connectWatch();
        // A steps notification: the command, then 100 and 42 as little-endian ints. The 100 comes
        // back from the repository at 100000 in the queried range, with count 42, and a single
        // steps-type DataChangedEvent is posted.
        watchSends(watch, LwBleManager.NOTIFY_STEPS, 100, 0, 0, 0, 42, 0, 0, 0);
        assertEquals(Arrays.asList(42), StepsRepository.getInstance().getSteps(100000, 100001));
        assertEquals(DataChangedEvent.DataType.DATA_TYPE_STEPS, ((DataChangedEvent) mEvents.get(0)).getDataType());
        // User info: bytes 16, 39, 0, 0 read little-endian as 16 + 39 * 256 = 10000, which is
        // posted as the goal of a SYNC_USER_INFO event.
        watchSends(watch, LwBleManager.NOTIFY_USER_INFO, 16, 39, 0, 0);
        WearableEvent info = (WearableEvent) mEvents.get(1);
        assertEquals(WearableEvent.SyncState.SYNC_USER_INFO, info.getSyncState());
        assertEquals(10000, ((DeviceUserInfo) info.getData()).goal);
        // A frame holding only the command, which watchSends follows with its XOR, ends the sync.
        watchSends(watch, LwBleManager.NOTIFY_SYNC_END);
        assertEquals(WearableEvent.SyncState.SYNC_END, ((WearableEvent) mEvents.get(2)).getSyncState());
        BluetoothGattCharacteristic notify = watch.getService(LwBleManager.SERVICE).getCharacteristic(LwBleManager.NOTIFY);
        // Overwrites the checksum byte of that last two-byte frame, so on redelivery the XOR no
        // longer matches and the app posts nothing; the event count stays at 3.
        notify.getValue()[1] = 1;
        shadowOf(watch).getGattCallback().onCharacteristicChanged(watch, notify);
        assertEquals(3, mEvents.size());
    }

    @Test
    public void firmwareIsStreamedPackageByPackageAsTheWatchTakesThem() throws Exception {
        BluetoothGatt watch = connectWatch();
        // 9000 bytes, each i * 7 cut to a byte.
        byte[] firmware = new byte[9000];
        for (int i = 0; i < firmware.length; i++) {
            firmware[i] = (byte) (i * 7);
        }
        File file = File.createTempFile("firmware", ".bin");
        Files.write(file.toPath(), firmware);
        // Streaming continues away from the test thread, so each expected write is waited for with
        // await.
        LwBleManager.getInstance().startOta(file);
        // Expected writes as package number and firmware range: packages of 4000 bytes, the last
        // holding 1000. Package 1 appears twice because the watch answers 1 to its first copy and
        // the app sends it again; an answer of 0 moves on to the next package.
        int[][] packages = {{0, 0, 4000}, {1, 4000, 8000}, {1, 4000, 8000}, {2, 8000, 9000}};
        for (int i = 0; i < packages.length; i++) {
            byte[] frame = new UpgradeInfo(packages[i][0], Arrays.copyOfRange(firmware, packages[i][1], packages[i][2])).toSendData();
            await(() -> Arrays.equals(frame, shadowOf(watch).getLatestWrittenBytes()));
            shadowOf(watch).getLatestWrittenBytes()[0] = 0; // so that a resent frame is seen anew
            // The watch's answer for package i: 1 after the first copy of package 1, and 0
            // otherwise.
            watchSends(watch, LwBleManager.NOTIFY_OTA_PACKAGE, i == 1 ? 1 : 0);
        }
        // After the last package the app sends a frame built from the file's MD5; answering it
        // with result 0 completes the upgrade.
        byte[] md5 = new UpgradeInfo(LwParserUtils.getFileMD5(file)).toSendData();
        await(() -> Arrays.equals(md5, shadowOf(watch).getLatestWrittenBytes()));
        watchSends(watch, LwBleManager.NOTIFY_OTA_RESULT, 0);
        // Five events are expected. The first has type 0 at 0. Each accepted package adds a type 1
        // with progress equal to sent/total rounded down: 4000/9000 gives 44, 8000/9000 gives 88
        // and 9000/9000 gives 100. A final type 2 comes at 100, and the resent package adds no
        // event.
        int[] types = {0, 1, 1, 1, 2};
        int[] progress = {0, 44, 88, 100, 100};
        assertEquals(types.length, mEvents.size());
        for (int i = 0; i < types.length; i++) {
            UpgradeProgressInfo info = (UpgradeProgressInfo) mEvents.get(i);
            assertEquals(types[i], info.type);
            assertEquals(progress[i], info.progress);
        }
        // The last event also carries the success flag.
        assertTrue(((UpgradeProgressInfo) mEvents.get(4)).isSuccess);

        // A directory cannot be read as firmware, so the upgrade must end in STATE_OTA_FAILED.
        LwBleManager.getInstance().startOta(file.getParentFile());
        await(() -> LwBleManager.mConnectionState == LwBleState.STATE_OTA_FAILED);
    }

    @Test
    public void frameRules() throws Exception {
        File file = File.createTempFile("abc", ".txt");
        Files.write(file.toPath(), "abc".getBytes());
        // Checks that LwParserUtils.getFileMD5 returns the raw digest. Read as an unsigned number
        // and printed in hex, it must equal this expected digest of the text abc. toString(16)
        // drops leading zeros, and this digest has none.
        assertEquals("900150983cd24fb0d6963f7d28e17f72",
                new java.math.BigInteger(1, LwParserUtils.getFileMD5(file)).toString(16));
        byte[] frame = new UpgradeInfo(0x0102, new byte[]{9, 8}).toSendData();
        // The ASCII header RFFWS and a comma, then the package number 0x0102 high byte first as 1,
        // 2, then further bytes as listed, then the payload 9, 8. The last byte XORs every byte
        // after the header: 1^2^1^2^9^8 = 1.
        assertArrayEquals(new byte[]{'R', 'F', 'F', 'W', 'S', ',', 1, 2, 1, 2, 0, 9, 8, 1 ^ 2 ^ 1 ^ 2 ^ 9 ^ 8}, frame);
    }
}
