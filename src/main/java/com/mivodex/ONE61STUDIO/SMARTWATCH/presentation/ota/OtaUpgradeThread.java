package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.ota;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.mivodex.ONE61STUDIO.SMARTWATCH.bluetooth.common.profile.LwBleManager;
import com.mivodex.ONE61STUDIO.SMARTWATCH.bluetooth.common.profile.LwBleState;
import com.mivodex.ONE61STUDIO.SMARTWATCH.bluetooth.common.utility.LwParserUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.greenrobot.eventbus.EventBus;

/**
 * Reads the OTA file in 4000-byte packages and hands each one to the handler as message what=1,
 * with arg1 holding the package index. Once every package is out, it sends what=2 carrying the
 * file MD5. After each package it waits until another thread sets isNextOtaPackage.
 */
public class OtaUpgradeThread extends Thread {
    private static final String TAG = "OtaUpgradeThread";
    private Handler handler;

    private int offset;
    private String fileName;
    int total = 0;
    public volatile boolean isNextOtaPackage = false;
    public volatile boolean isOTAUpgrade = false;
    long fileLength;
    public volatile boolean isReSendData = false;

    public OtaUpgradeThread(String fileName, int offset, Handler handler){
        this.offset = offset;
        this.fileName = fileName;
        this.handler = handler;
    }

    private byte[] tempInputs;

    @Override
    public void run() {

        int sz = 4000;    // package size read from the file per send
        RandomAccessFile randomFile = null;
        try {
            File otaFile = new File(fileName);
            fileLength = otaFile.length();

            // Package count, e.g. 10000 bytes gives 2 full packages plus a 2000-byte remainder, so
            // packageCount = 3. The value is only logged.
            long packageCount = fileLength / sz;
            long lastPageSize = fileLength % sz;
            if (lastPageSize != 0){
                packageCount = fileLength / sz + 1;              // the last package is not padded with zeros
            }
            Log.i(TAG, "mBleManager.send:" + packageCount + ",lastPageSize:" + lastPageSize);

            byte[] inputs;
            inputs = new byte[sz];
            randomFile = new RandomAccessFile(otaFile, "rw");
            // Starting at offset lets an upgrade resume partway through the file.
            randomFile.seek(offset);

            // send msg to UI to show process bar
            UpgradeProgressInfo progressInfo = new UpgradeProgressInfo();
            progressInfo.type = 0;
            if (offset > fileLength) {
                progressInfo.isSuccess = false;
            } else {
                progressInfo.isSuccess = false;
                // Resume percentage, e.g. offset 2000 of 10000 bytes gives 20.
                progressInfo.progress = (int) (offset * 1.0f / fileLength * 100);
            }
            EventBus.getDefault().post(progressInfo);

            int times = 0;
            int length = 0;
            isOTAUpgrade = true;
            isNextOtaPackage = true;        // set the flag so the first package is sent
            while (isOTAUpgrade) {
                if (isNextOtaPackage) {
                    // Resend the last package under the index it was sent with; times was already
                    // incremented after that send, hence times - 1. Then wait for its answer, as
                    // the next read would overwrite inputs.
                    if (isReSendData && tempInputs != null){
                        handler.sendMessage(Message.obtain(handler, 1, times - 1, 0, tempInputs));
                        isReSendData = false;
                        isNextOtaPackage = false;
                        continue;
                    }
                    if ((length = randomFile.read(inputs)) != -1) {
                        isReSendData = false;
                        // Stop here until the receiving side sets isNextOtaPackage again, so only
                        // one package is in flight at a time.
                        isNextOtaPackage = false;
                        total = total + length;

                        if(length != inputs.length) {
                            byte[] finalPackageInputs;
                            // A short read is treated as the final package.
                            finalPackageInputs = new byte[length];              // the last package keeps its real length, without zero padding
                            System.arraycopy(inputs, 0, finalPackageInputs, 0, finalPackageInputs.length);
                            Log.i(TAG, "fileLength :" + fileLength
                                    + ",send=" + total
                                    + ",times=" + times
                                    + ",inputs.size=" + finalPackageInputs.length);

                            handler.sendMessage(Message.obtain(handler, 1, times, 0, finalPackageInputs));         // the handler starts sending the data
                            tempInputs = finalPackageInputs;
                        }else {
                            Log.i(TAG, "fileLength :" + fileLength
                                    + ",send=" + total
                                    + ",times=" + times
                                    + ",inputs.size=" + inputs.length);

                            // The inputs buffer is reused by the next read, so the handler must be
                            // done with it before isNextOtaPackage is set again.
                            handler.sendMessage(Message.obtain(handler, 1, times, 0, inputs));
                            tempInputs = inputs;
                        }
                        times++;
                    }else {
                        Log.e(TAG, "OtaUpgradeThread:length=-1");
                        isOTAUpgrade = false;
                    }
                }
                // Polling interval while waiting for the next-package flag.
                Thread.sleep(50);  
            }        // read the file package by package into inputs and send each one through the handler

            // Pause before the MD5 check message, after the last package.
            Thread.sleep(1000); // wait a second
            byte[] fileMD5 = LwParserUtils.getFileMD5(otaFile);          // compute the MD5 of the upgrade file
            handler.sendMessage(Message.obtain(handler, 2, fileMD5));
            randomFile.close();          // close the file after sending
        } catch (Exception e) {
            // 连接状态更新为 OTA 失败
            LwBleManager.mConnectionState = LwBleState.STATE_OTA_FAILED;
            // Any failure, including an interrupt during sleep, marks the connection as OTA
            // failed; no failure event is posted to the UI here.
            if (randomFile != null){
                try {
                    randomFile.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            e.printStackTrace();
        }
    }

    // post progress
    public void postProgress() {
        UpgradeProgressInfo progressInfo = new UpgradeProgressInfo();
        progressInfo.type = 1;
        progressInfo.isSuccess = true;
        // Bytes read so far, from the file's start, over file length, e.g. 8000 of 10000 gives 80.
        // total counts bytes read from offset, not bytes confirmed by the device.
        progressInfo.progress = (int) ((offset + total) * 1.0f / fileLength * 100);
        EventBus.getDefault().post(progressInfo);
    }

    public void postSendResult(boolean isSuccess) {
        UpgradeProgressInfo progressInfo = new UpgradeProgressInfo();
        progressInfo.type = 2;
        progressInfo.isSuccess = isSuccess;
        progressInfo.progress = 100;
        EventBus.getDefault().post(progressInfo);
    }

}
