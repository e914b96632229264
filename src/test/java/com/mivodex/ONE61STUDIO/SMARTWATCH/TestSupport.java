package com.mivodex.ONE61STUDIO.SMARTWATCH;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.LovewinApplication;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubs.AccountServer;

/**
 * Waits for work done off the main thread, and starts the account server stand-in.
 */
public final class TestSupport {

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

    public static AccountServer startServer() throws IOException {
        AccountServer server = new AccountServer(0);
        LovewinApplication.getConfiguration().setServerAddress(server.getAddress());
        return server;
    }
}
