package com.dalnetix.events.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import standin.EventServer;

/**
 * Test helpers: the event stand-in on the port of the app's setting, and a wait that lets the
 * main looper and background tasks run until a condition holds.
 */
public final class StandIns {

    public static final int EVENT_PORT = 8089;

    private StandIns() {
    }

    public static EventServer startEventServer() throws Exception {
        return EventServer.start(EVENT_PORT);
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
