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

    /** The port of the app's event server setting (EnvironmentConfig, "events.server"). */
    public static final int EVENT_PORT = java.net.URI.create(System.getProperty("events.server", "http://127.0.0.1:8089")).getPort();

    /** The port of the push server setting (OKPPSLibBuilder, "pps.server"). */
    public static final int PUSH_PORT = java.net.URI.create(System.getProperty("pps.server", "http://127.0.0.1:8090")).getPort();

    /** The port of twitter4j's configured REST URL (twitter4j.properties or twitter4j.* properties). */
    public static final int TWITTER_PORT = java.net.URI.create(new twitter4j.conf.ConfigurationBuilder().build().getRestBaseURL()).getPort();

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
