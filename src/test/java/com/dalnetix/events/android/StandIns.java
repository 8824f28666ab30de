/*
 * Static helpers shared by the job tests: server ports read from system properties, a reset of the
 * app's static singletons between tests, a one-time switch to the platform HTTP stack, starting
 * services and delivering push messages as the system would, and a polling wait. waitFor is what
 * every test leans on. It alternates checking a condition with idling the main looper and short
 * sleeps, so both main-thread work and background threads make progress until the condition holds
 * or 15 seconds pass.
 */
package com.dalnetix.events.android;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.dalnetix.events.android.custom.AppPreferences;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.model.ForumSingleton;
import com.dalnetix.events.android.util.AnalyticsTracker;
import com.dalnetix.events.android.util.ConfigurationRepository;
import com.dalnetix.events.android.util.Counters;
import com.dalnetix.events.android.util.LinkedInManager;
import com.dalnetix.events.android.util.SessionColors;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.EventServer;
import standin.PushServer;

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

    /**
     * Holds only static helpers and is never instantiated.
     */
    private StandIns() {
    }

    /**
     * Robolectric gives each test a new application, while the app's singletons are static: they
     * are cleared here so that each test starts as a fresh install (call it in @Before).
     */
    public static void freshInstall() throws Exception {
        // Nulling each static instance field makes the next getInstance build a new object bound
        // to this test's application.
        clear(AppPreferences.class, "instance");
        clear(EventDataManager.class, "instance");
        // Drops the ORMLite helper held by OpenHelperManager, so the next database access opens a
        // helper for the new application.
        OpenHelperManager.releaseHelper();
        clear(LinkedInManager.class, "instance");
        clear(AnalyticsTracker.class, "instance");
        clear(ConfigurationRepository.class, "instance");
        SessionColors.configuration = null;
        ForumSingleton.clearInstance();
        // Counters are plain statics and carry over between tests unless reset here.
        Counters.startedActivities = 0;
        Counters.dataVersion = 0;
        // A new bus: the old one keeps earlier tests' subscribers, sticky events and main-thread poster state.
        clear(EventBus.class, "defaultInstance");
        // The analytics library keeps its preferences in a static field, which is reached by class
        // name and cleared the same way.
        clear(Class.forName("com.adobe.mobile.StaticMethods"), "prefs");
    }

    /**
     * Works on private fields, but only static ones. With a null target, an instance field throws
     * NullPointerException, and a static final field makes set throw IllegalAccessException.
     */
    private static void clear(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * URL.setURLStreamHandlerFactory may be called only once per JVM and throws an Error on a
     * second call. This flag, read and set inside a synchronized method, keeps it to one call.
     */
    private static boolean androidHttp;

    /**
     * Gives URL connections the platform's own HTTP stack (android-all's okhttp) as on a device,
     * whose response header names are case-insensitive; once per JVM.
     */
    public static synchronized void androidHttp() {
        if (!androidHttp) {
            java.net.URL.setURLStreamHandlerFactory(new com.android.okhttp.OkUrlFactory(new com.android.okhttp.OkHttpClient()));
            androidHttp = true;
        }
    }

    /** Starts, as the system would, the service that an intent the app started resolves to. */
    public static void startService(Intent intent) throws Exception {
        // Resolves the intent as the package manager would. The assertion turns an intent with no
        // matching service into a readable failure instead of a NullPointerException.
        ResolveInfo service = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
        assertNotNull("no service for " + intent, service);
        // Creates the service, then delivers the intent through startCommand with flags 0 and
        // start id 1.
        Robolectric.buildService(Class.forName(service.serviceInfo.name).asSubclass(Service.class), intent).create().startCommand(0, 1);
    }

    /**
     * Delivers a GCM message as the device does, as a broadcast, runs the service it is handed to,
     * taps the notification posted (the app's notification 12, left shown), waits until the push
     * server has it marked opened and returns the activity the tap opens.
     */
    public static Intent receiveAndTap(PushServer push, String... keyValues) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears notifications and recorded service starts, so the count of one and the next
        // started service both refer to this message only.
        notifications.cancelAll();
        shadowOf(app).clearStartedServices();
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName());
        // Arguments alternate key and value. An odd count makes the last key read past the end of
        // the array and throw.
        for (int i = 0; i < keyValues.length; i += 2) {
            message.putExtra(keyValues[i], keyValues[i + 1]);
        }
        app.sendBroadcast(message);
        // The broadcast receiver runs on the main looper. Idling lets it start the service that is
        // then run by hand.
        shadowOf(Looper.getMainLooper()).idle();
        startService(shadowOf(app).getNextStartedService());
        waitFor(() -> shadowOf(notifications).size() == 1);
        // The opened count is taken before the tap, so the wait can detect the tap's report
        // arriving.
        int opened = push.openedNotifications().size();
        // The notification's content intent starts a service, so the tap is reproduced by starting
        // that saved intent as a service.
        startService(shadowOf(shadowOf(notifications).getNotification(12).contentIntent).getSavedIntent());
        waitFor(() -> push.openedNotifications().size() > opened);
        // The activity is started through the application, so it is read from the application
        // shadow.
        return shadowOf(app).getNextStartedActivity();
    }

    public static EventServer startEventServer() throws Exception {
        return EventServer.start(EVENT_PORT);
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is 15000 ms. The condition is checked first, so one that already holds
        // returns without idling, and an exception thrown by the condition propagates.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The 20 ms sleep gives background threads time to run between idles of the main
            // looper.
            Thread.sleep(20);
        }
    }
}
