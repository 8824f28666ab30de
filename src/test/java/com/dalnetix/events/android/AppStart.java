/*
 * Drives the app by hand: it starts local event, push and Twitter servers, launches an activity
 * picked by system properties under Robolectric, and prints the visible texts as they change.
 * start builds the launch intent and hands it to show. show runs one activity until its texts
 * settle and returns the next activity that activity started, so start follows a chain of screens
 * up to five deep. push delivers a push message and returns the intent its tapped notification
 * opens, which goes through the same loop. collect walks the view tree for show, and the servers
 * are stopped only after every screen has been followed.
 */
package com.dalnetix.events.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.dalnetix.events.android.activity.ActivitySplash;
import com.dalnetix.events.android.custom.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.EventServer;
import standin.PushServer;
import standin.TwitterServer;

/**
 * The start command (see README): runs the stand-in servers on this machine, launches an activity
 * under Robolectric as the launcher would (-Dstart.activity, default ActivitySplash, with
 * -Dstart.extras "key=int,key=text"), lets the main looper run and prints the texts on screen each
 * time they change until they settle, then follows the activity it started. With -Dstart.forum
 * the forum is the one the user chose before, and the app is first opened once through the splash
 * (which syncs it) before the named activity; that first launch is printed when no activity is
 * named. With -Dstart.push "key=text,..." a push message with those text extras is then delivered as
 * the device does, its notification printed and tapped, and the screen it opens followed. Excluded
 * from the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Called first, before any server starts and before any activity runs.
        StandIns.androidHttp();
        EventServer events = EventServer.start(StandIns.EVENT_PORT);
        PushServer push = PushServer.start(StandIns.PUSH_PORT);
        TwitterServer twitter = TwitterServer.start(StandIns.TWITTER_PORT);
        String forum = System.getProperty("start.forum");
        if (forum != null) {
            // A start.forum that is not a number makes parseInt throw, so nothing is shown.
            AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setCurrentForumId(Integer.parseInt(forum));
            // The splash texts are printed only when no start.activity is set, because the splash
            // is then also the screen launched next. The intent this call returns is dropped, so
            // whatever the splash starts here is not followed.
            show(new Intent(RuntimeEnvironment.getApplication(), ActivitySplash.class), System.getProperty("start.activity") == null);
        }
        String name = System.getProperty("start.activity", "ActivitySplash");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                Class.forName(name.contains(".") ? name : "com.dalnetix.events.android.activity." + name));
        // An empty start.extras splits into one empty string, which the contains check skips, and
        // entries without '=' are skipped the same way.
        for (String extra : System.getProperty("start.extras", "").split(",")) {
            if (extra.contains("=")) {
                // A limit of 2 keeps any further '=' in the value, so "q=a=b" gives key q and
                // value "a=b".
                String[] kv = extra.split("=", 2);
                // An optional minus followed by digits becomes an int extra, so "forum-uid=7" puts
                // int 7 and "name=x7" puts a string. A digit run too long for int makes parseInt
                // throw.
                if (kv[1].matches("-?\\d+")) {
                    intent.putExtra(kv[0], Integer.parseInt(kv[1]));
                } else {
                    intent.putExtra(kv[0], kv[1]);
                }
            }
        }
        // Follows at most five chained screens and stops early when a screen starts no activity,
        // because show then returns null.
        for (int screen = 0; screen < 5 && intent != null; screen++) {
            intent = show(intent, true);
        }
        // The push is delivered only after the launched chain has settled, and the screen its tap
        // opens is followed the same way, again up to five deep.
        if (System.getProperty("start.push") != null) {
            intent = push(System.getProperty("start.push"), push);
            for (int screen = 0; screen < 5 && intent != null; screen++) {
                intent = show(intent, true);
            }
        }
        // The servers are stopped in the reverse of the order they were started.
        twitter.stop();
        push.stop();
        events.stop();
    }

    /**
     * Delivers a push message with these text extras ("key=text,...") as the device does, prints
     * the notification it posts and that the push server has it opened once tapped, and returns
     * the activity the tap opens.
     */
    private static Intent push(String extras, PushServer push) throws Exception {
        // Each "key=text" entry adds its key and then its value, which gives the flat alternating
        // array receiveAndTap takes. For example "title=Hi,body=Yo" gives [title, Hi, body, Yo],
        // while an entry with no '=' adds a single element.
        List<String> keyValues = new ArrayList<>();
        for (String extra : extras.split(",")) {
            keyValues.addAll(Arrays.asList(extra.split("=", 2)));
        }
        Intent opens = StandIns.receiveAndTap(push, keyValues.toArray(new String[0]));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the notification posted under id 12 from the shadow NotificationManager; the lines
        // below then read its title and text extras.
        Notification notification = shadowOf(notifications).getNotification(12);
        System.out.println("== notification\n  " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                + "\n  " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        List<PushServer.OpenedNotification> opened = push.openedNotifications();
        // Prints only the most recent opened-notification record, so the list must hold at least
        // one entry.
        System.out.println("== push server: notification " + opened.get(opened.size() - 1).notificationId + " opened");
        return opens;
    }

    /**
     * Runs the activity until its texts settle, printing them each time they change; returns the
     * intent of the activity it started, if any.
     */
    private static Intent show(Intent intent, boolean print) throws Exception {
        // The activity class is loaded from the intent's component, so every intent handed in must
        // name its class explicitly. setup takes the activity through create, start, resume and
        // visible.
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        String shown = null;
        // Loops until the collected texts stay the same for 20 rounds in a row, or until 200
        // rounds have passed. Each round advances the main looper by 100 ms, so at most 20 s of
        // looper time elapse.
        for (int stable = 0, i = 0; stable < 20 && i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real sleep gives background threads time to post work back to the main looper
            // before the next idle.
            Thread.sleep(30);
            StringBuilder texts = new StringBuilder();
            collect(activity.getWindow().getDecorView(), texts);
            // On the first round shown is null, so the first texts always count as a change and
            // are printed.
            if (texts.toString().equals(shown)) {
                stable++;
            } else {
                shown = texts.toString();
                stable = 0;
                if (print) {
                    System.out.println("== " + activity.getClass().getSimpleName() + "\n" + shown);
                }
            }
        }
        // Returns the earliest started activity not yet taken, or null when the activity started
        // none.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Appends each visible TextView with non-empty text as an indented line, depth first. A view
     * that is not VISIBLE hides its whole subtree.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
