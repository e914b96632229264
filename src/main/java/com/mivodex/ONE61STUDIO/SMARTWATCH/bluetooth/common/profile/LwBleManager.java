/*
 * Keeps one GATT link to the paired watch. It turns app calls into framed writes, and turns watch
 * notifications into repository writes and EventBus posts. connect opens the link,
 * onConnectionStateChange starts discovery, and onServicesDiscovered picks up the write
 * characteristic and enables notifications; until then write drops every frame. send appends the
 * XOR to commands, while startOta's thread passes whole packages to write. onFrame checks incoming
 * frames and drives that thread through its flags.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.bluetooth.common.profile;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mivodex.ONE61STUDIO.SMARTWATCH.bluetooth.common.utility.LwParserUtils;
import com.mivodex.ONE61STUDIO.SMARTWATCH.bluetooth.event.DeviceUserInfo;
import com.mivodex.ONE61STUDIO.SMARTWATCH.bluetooth.event.WearableEvent;
import com.mivodex.ONE61STUDIO.SMARTWATCH.data.repository.DevicesRepository;
import com.mivodex.ONE61STUDIO.SMARTWATCH.data.repository.DevicesRepository.DeviceEntity;
import com.mivodex.ONE61STUDIO.SMARTWATCH.data.repository.StepsRepository;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.bluetoothmanager.IWearable;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.event.DataChangedEvent;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.ota.OtaUpgradeThread;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.ota.UpgradeInfo;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * The GATT link to the paired watch. A frame, either way, is a command byte, its payload and the
 * XOR of those bytes; numbers in a payload are 4 bytes, low byte first. Firmware goes out in
 * UpgradeInfo frames instead.
 */
public class LwBleManager extends BluetoothGattCallback implements IWearable {

    /**
     * The service and its two characteristics, as 16-bit ids fee0, fee1 and fee2 in the Bluetooth
     * base UUID; frames are written to WRITE and arrive on NOTIFY.
     */
    public static final UUID SERVICE = UUID.fromString("0000fee0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000fee1-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000fee2-0000-1000-8000-00805f9b34fb");

    /** To the watch: forget this phone; no payload. */
    public static final byte CMD_UNPAIR = 0x01;
    /** To the watch: link-loss alert on (1) or off (0). */
    public static final byte CMD_LINK_LOSS = 0x02;
    /** To the watch: goal, height, weight. */
    public static final byte CMD_USER_INFO = 0x03;
    /** From the watch: records of start time (s since 1970) and step count. */
    public static final byte NOTIFY_STEPS = (byte) 0x81;
    /** From the watch: its goal. */
    public static final byte NOTIFY_USER_INFO = (byte) 0x82;
    /** From the watch: the sync is over; no payload. */
    public static final byte NOTIFY_SYNC_END = (byte) 0x83;
    /** From the watch: a firmware package taken (0) or to be sent again. */
    public static final byte NOTIFY_OTA_PACKAGE = (byte) 0x84;
    /** From the watch: the firmware's MD5 matched (0) or not. */
    public static final byte NOTIFY_OTA_RESULT = (byte) 0x85;

    /**
     * One of the LwBleState values, assigned by connect, disconnect and onConnectionStateChange.
     */
    public static int mConnectionState = LwBleState.STATE_DISCONNECTED;

    private static final LwBleManager INSTANCE = new LwBleManager();

    /**
     * Non-null from connect until disconnect; while set, connect opens no second link.
     */
    private BluetoothGatt mGatt;

    /**
     * Set when discovery finds the service and cleared by disconnect; write drops frames while it
     * is null.
     */
    private BluetoothGattCharacteristic mWrite;

    /**
     * Set by startOta and cleared once the watch reports the result; OTA notifications are ignored
     * while it is null.
     */
    private OtaUpgradeThread mOtaThread;

    public static LwBleManager getInstance() {
        return INSTANCE;
    }

    /**
     * Connects to the paired watch, if any and not yet connected.
     */
    public void connect(Context context) {
        DeviceEntity device = DevicesRepository.getInstance().getDevice();
        if (device != null && mGatt == null) {
            mConnectionState = LwBleState.STATE_CONNECTING;
            // With autoConnect true the stack connects whenever the watch becomes reachable; the
            // outcome arrives later in onConnectionStateChange.
            mGatt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.address)
                    .connectGatt(context, true, this);
        }
    }

    public void disconnect() {
        if (mGatt != null) {
            mGatt.disconnect();
            mGatt.close();
            mGatt = null;
        }
        mWrite = null;
        mConnectionState = LwBleState.STATE_DISCONNECTED;
    }

    /**
     * Streams a firmware file to the watch, one package at a time as the watch takes them.
     */
    public void startOta(File file) {
        // Bound to the main looper, so every firmware write runs on the main thread, not on the
        // upgrade thread that sends the message.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                byte[] data = (byte[]) msg.obj;
                // A message with what 1 builds its frame with the two-argument UpgradeInfo,
                // passing arg1; any other what uses the one-argument form.
                write(msg.what == 1 ? new UpgradeInfo(msg.arg1, data).toSendData()
                        : new UpgradeInfo(data).toSendData());
            }
        };
        mOtaThread = new OtaUpgradeThread(file.getPath(), 0, handler);
        mOtaThread.start();
    }

    @Override
    public void toggleLinkLossAlert(boolean enable) {
        // Example: enable gives the frame 02 01 03, the last byte being 0x02 XOR 0x01.
        send(CMD_LINK_LOSS, (byte) (enable ? 1 : 0));
    }

    @Override
    public void setUserInfo(int goal, int height, int weight) {
        // A goal of 10000 (0x2710) becomes 10 27 00 00; with the command and the XOR the frame is
        // 14 bytes.
        send(CMD_USER_INFO, ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(goal).putInt(height).putInt(weight).array());
    }

    /**
     * Tells the watch, removes the bond and forgets the device.
     */
    @Override
    public void unpair() {
        // The frame goes out before the bond and the stored device are removed; afterwards connect
        // finds no device.
        send(CMD_UNPAIR);
        if (mGatt != null) {
            mGatt.getDevice().removeBond();
        }
        DevicesRepository.getInstance().removeDevice();
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            mConnectionState = LwBleState.STATE_CONNECTED;
            // Characteristics are only reachable after discovery, so nothing can be written until
            // onServicesDiscovered runs.
            gatt.discoverServices();
        } else {
            mConnectionState = LwBleState.STATE_DISCONNECTED;
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        BluetoothGattService service = gatt.getService(SERVICE);
        if (service != null) {
            mWrite = service.getCharacteristic(WRITE);
            // Routes changes of NOTIFY to onCharacteristicChanged, the only path into onFrame.
            gatt.setCharacteristicNotification(service.getCharacteristic(NOTIFY), true);
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        onFrame(characteristic.getValue());
    }

    /**
     * Handles a frame from the watch; one whose XOR byte is wrong is dropped.
     */
    private void onFrame(byte[] frame) {
        // end indexes the XOR byte; a frame needs at least a command and that byte, so one under 2
        // bytes is dropped.
        int end = frame.length - 1;
        if (end < 1 || LwParserUtils.getXor(frame, 0, end) != frame[end]) {
            Timber.w("Dropped a bad frame from the watch.");
            return;
        }
        // The view skips the command and the XOR byte; for a 10-byte frame it covers indexes 1 to
        // 8.
        ByteBuffer payload = ByteBuffer.wrap(frame, 1, end - 1).order(ByteOrder.LITTLE_ENDIAN);
        switch (frame[0]) {
            case NOTIFY_STEPS:
                // Each record is 8 bytes, and arguments are evaluated left to right, so the time
                // is read before the count. Seconds become milliseconds in long arithmetic: 3600
                // gives 3,600,000. A tail under 8 bytes is left unread.
                while (payload.remaining() >= 8) {
                    StepsRepository.getInstance().addSteps(payload.getInt() * 1000L, payload.getInt());
                }
                EventBus.getDefault().post(new DataChangedEvent(DataChangedEvent.DataType.DATA_TYPE_STEPS));
                break;
            case NOTIFY_USER_INFO:
                DeviceUserInfo info = new DeviceUserInfo();
                // Only the goal is read, from the first 4 payload bytes.
                info.goal = payload.getInt();
                EventBus.getDefault().post(new WearableEvent(WearableEvent.SyncState.SYNC_USER_INFO, info));
                break;
            case NOTIFY_SYNC_END:
                EventBus.getDefault().post(new WearableEvent(WearableEvent.SyncState.SYNC_END, null));
                break;
            case NOTIFY_OTA_PACKAGE:
                if (mOtaThread != null) {
                    // frame[1] is the first payload byte; 0 means the package was taken.
                    if (frame[1] == 0) {
                        mOtaThread.postProgress();
                    } else {
                        mOtaThread.isReSendData = true;
                    }
                    // Set whether the package was taken or must be sent again.
                    mOtaThread.isNextOtaPackage = true;
                }
                break;
            case NOTIFY_OTA_RESULT:
                if (mOtaThread != null) {
                    mOtaThread.postSendResult(frame[1] == 0);
                    mOtaThread = null;
                }
                break;
            default:
                Timber.w("Unknown frame from the watch.");
        }
    }

    /**
     * send(CMD_UNPAIR) with no payload gives 01 01, since the XOR of the single byte 01 is 01.
     */
    private void send(byte command, byte... payload) {
        byte[] frame = new byte[payload.length + 2];
        frame[0] = command;
        System.arraycopy(payload, 0, frame, 1, payload.length);
        // The XOR covers every byte before it, the command included, which matches the check in
        // onFrame.
        frame[frame.length - 1] = LwParserUtils.getXor(frame, 0, frame.length - 1);
        write(frame);
    }

    private void write(byte[] frame) {
        if (mWrite == null) {
            Timber.w("The watch is not connected.");
            return;
        }
        mWrite.setValue(frame);
        mGatt.writeCharacteristic(mWrite);
    }
}
