/*
 * Stateless byte helpers: a file's MD5 digest, a little-endian int encoding, and the XOR check
 * byte carried by frames to and from the watch.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.bluetooth.common.utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Byte helpers for the frames exchanged with the watch.
 */
public class LwParserUtils {

    /**
     * @return the 16 bytes of the file's MD5
     */
    public static byte[] getFileMD5(File file) throws IOException, NoSuchAlgorithmException {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[4096];
            // Reads 4096 bytes at a time, so a large file never sits in memory whole; the stream
            // closes even when read throws.
            for (int n; (n = in.read(buffer)) != -1; ) {
                md5.update(buffer, 0, n);
            }
        }
        return md5.digest();
    }

    /**
     * @return the four bytes of value, low byte first
     */
    public static byte[] intTobytes(int value) {
        // Example: 0x12345678 gives 78 56 34 12, the order ByteBuffer uses with LITTLE_ENDIAN.
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    /**
     * @return the XOR of bytes[from] to bytes[to - 1]
     */
    public static byte getXor(byte[] bytes, int from, int to) {
        byte xor = 0;
        // An empty range, from equal to to, yields 0.
        for (int i = from; i < to; i++) {
            xor ^= bytes[i];
        }
        return xor;
    }
}
