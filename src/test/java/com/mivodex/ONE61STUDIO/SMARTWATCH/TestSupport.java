/*
 * Base class and helpers for Robolectric tests. Before each test it starts an AccountServer,
 * points the app's server address at it and registers the test on the default EventBus; after each
 * test it undoes both. Static helpers pump the main looper until a condition holds, play the watch
 * side of the Bluetooth link through Robolectric's GATT shadows, and build or check the
 * XOR-terminated frames exchanged with it. The usual order is connectWatch, then watchSends to
 * inject notifications and written to read what the app sent.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Looper;

import com.mivodex.ONE61STUDIO.SMARTWATCH.bluetooth.common.profile.LwBleManager;
import com.mivodex.ONE61STUDIO.SMARTWATCH.bluetooth.common.utility.LwParserUtils;
import com.mivodex.ONE61STUDIO.SMARTWATCH.data.repository.DevicesRepository;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.LovewinApplication;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;

import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.AccountServer;

/**
 * Waits for work done off the main thread, starts the account server stand-in and plays the
 * paired watch through Robolectric's Bluetooth shadows. A test that extends it has the server
 * running and receives events.
 */
public class TestSupport {

    protected AccountServer mServer;

    @Before
    public void startServerAndSubscribe() throws IOException {
        mServer = startServer();
        EventBus.getDefault().register(this);
    }

    @After
    public void stopServerAndUnsubscribe() {
        // Unregistering first keeps later events from reaching a test that has finished.
        EventBus.getDefault().unregister(this);
        mServer.stop();
    }

    /**
     * Polls for up to 10 seconds, running pending main-looper tasks before each check so that work
     * posted back from other threads can complete, and sleeps 10 ms between checks. A condition
     * that never holds ends in an AssertionError.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out");
            }
            Thread.sleep(10);
        }
    }

    /** Waits until the activity starts another (intents without a component aside). */
    public static void awaitStarted(Activity activity, Class<?> next) throws InterruptedException {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so intents with no component are
        // consumed and skipped until one names an activity class, and that one is compared with
        // next.
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null
                && started[0].getComponent() != null);
        assertEquals(next.getName(), started[0].getComponent().getClassName());
    }

    public static AccountServer startServer() throws IOException {
        AccountServer server = new AccountServer(0);
        // Routes the app's server calls to this test server; the address stays in the
        // configuration until it is changed again.
        LovewinApplication.getConfiguration().setServerAddress(server.getAddress());
        return server;
    }

    /** Pairs a watch, offers its GATT service and connects to it. */
    public static BluetoothGatt connectWatch() {
        // Drops any link left from an earlier test, so the returned GATT belongs to this
        // connection.
        LwBleManager.getInstance().disconnect();
        DevicesRepository.getInstance().saveDevice("Watch", "00:11:22:33:44:55");
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        // Runs when the app connects: the simulated watch then offers one service holding the
        // write and notify characteristics that LwBleManager looks up.
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            BluetoothGattService service = new BluetoothGattService(LwBleManager.SERVICE, 0);
            service.addCharacteristic(new BluetoothGattCharacteristic(LwBleManager.WRITE,
                    BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
            service.addCharacteristic(new BluetoothGattCharacteristic(LwBleManager.NOTIFY,
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0));
            shadowOf(gatt).addDiscoverableService(service);
        });
        LwBleManager.getInstance().connect(LovewinApplication.getContext());
        // Reports a successful connection, which drives the app's callback as a real link would.
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        // The shadow keeps every GATT opened to the device, so the newest is the one just created.
        return gatts.get(gatts.size() - 1);
    }

    /** The watch sends the command and payload, and their XOR. */
    public static void watchSends(BluetoothGatt gatt, int... commandAndPayload) {
        byte[] frame = new byte[commandAndPayload.length + 1];
        for (int i = 0; i < commandAndPayload.length; i++) {
            // Each int is cut to its low byte, and the last byte accumulates their XOR: sending
            // 0x10 and 0x02 builds 0x10, 0x02, 0x12.
            frame[i] = (byte) commandAndPayload[i];
            frame[commandAndPayload.length] ^= frame[i];
        }
        BluetoothGattCharacteristic notify = gatt.getService(LwBleManager.SERVICE).getCharacteristic(LwBleManager.NOTIFY);
        notify.setValue(frame);
        // Calls the app's GATT callback directly on the test thread, so the app has handled the
        // frame by the time this returns.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);
    }

    /** The frame written last to the watch, less its XOR byte (checked). */
    public static byte[] written(BluetoothGatt gatt) {
        byte[] frame = shadowOf(gatt).getLatestWrittenBytes();
        int end = frame.length - 1;
        // Rejects a frame whose last byte differs from LwParserUtils.getXor over the bytes before
        // it, and otherwise returns those bytes.
        if (LwParserUtils.getXor(frame, 0, end) != frame[end]) {
            throw new AssertionError("Bad XOR");
        }
        return java.util.Arrays.copyOf(frame, end);
    }

    /** The user info frame, with profile_config's height and weight. */
    public static byte[] userFrame(int goal) {
        // Thirteen bytes: the command byte, then goal, 170 and 60 as four-byte little-endian ints.
        return java.nio.ByteBuffer.allocate(13).order(java.nio.ByteOrder.LITTLE_ENDIAN)
                .put(LwBleManager.CMD_USER_INFO).putInt(goal).putInt(170).putInt(60).array();
    }
}
