/*
 * Builds framed upgrade packets: a six-byte ASCII header, one message-type byte, two bytes of
 * packet number, two bytes of payload length, the payload, and a trailing XOR check byte. Each
 * constructor fixes the message type for one kind of message. The setters return this so calls can
 * be chained, and toSendData assembles a fresh byte array on every call.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.ota;

import android.support.annotation.NonNull;

import com.mivodex.ONE61STUDIO.SMARTWATCH.bluetooth.common.utility.LwParserUtils;

public class UpgradeInfo {
    public static final String FW_HEADER = "RFFWS,";

    private String header = FW_HEADER;
    private byte msgType;   //消息类型
    private int dataNo;
    private int dataLen;
    private byte[] data;

    public UpgradeInfo(byte msgType, String version){
        this.msgType = msgType;
        this.data = version.getBytes();
        this.dataLen = data.length;
    }

    /**
     * Firmware data packet of type 1. dataNo numbers this chunk of the file, and dataLen is taken
     * from the chunk itself.
     */
    public UpgradeInfo(int dataNo, @NonNull byte[] data){
        this.dataNo = dataNo;
        this.msgType = 1; //write bin
        this.dataLen = data.length;
        this.data = data;
    }

    public UpgradeInfo(@NonNull byte[] data){
        this.msgType = 2; //check result
        this.data = data;
        this.dataLen = data.length;
    }

    public int getMsgType() {
        return msgType;
    }

    public UpgradeInfo setMsgType(byte msgType) {
        this.msgType = msgType;
        return this;
    }

    public int getDataNo() {
        return dataNo;
    }

    public UpgradeInfo setDataNo(int dataNo) {
        this.dataNo = dataNo;
        return this;
    }

    public int getDataLen() {
        return dataLen;
    }

    public UpgradeInfo setDataLen(int dataLen) {
        this.dataLen = dataLen;
        return this;
    }

    public byte[] getData() {
        return data;
    }

    public UpgradeInfo setData(byte[] data) {
        this.data = data;
        return this;
    }

    public byte[] toSendData(){           // build the packet to send
        byte[] sends = null;
        if (data == null) {
            return null;
        }
        // The fixed overhead is 12 bytes. A 4000-byte payload gives a 4012-byte packet, with the
        // check byte at index 4011.
        sends = new byte[12 + data.length];     // header(6) + msgType(1) + dataNo(2) + dataLen(2) + data + xor(1)
        byte[] headData = header.getBytes();
        // msgType sits at index 6, so the header must fill exactly six bytes. The header is only
        // ever FW_HEADER, whose six ASCII characters fill that span.
        System.arraycopy(headData, 0, sends, 0, headData.length);
        sends[6] = msgType;
        // Only the first two bytes of intTobytes' result are copied, so the number and the length
        // must fit in what those two bytes carry.
        byte[] intToBytes = LwParserUtils.intTobytes(dataNo);
        sends[7] = intToBytes[0];
        sends[8] = intToBytes[1];
        intToBytes = LwParserUtils.intTobytes(dataLen);
        sends[9] = intToBytes[0];
        sends[10] = intToBytes[1];
        System.arraycopy(data, 0, sends, 11, data.length);
        // getXor is given start index 6 and the check byte's own index as its end, so the header
        // text is left out of the check.
        sends[sends.length - 1] = LwParserUtils.getXor(sends, 6, sends.length - 1);
        return sends;
    }
}
