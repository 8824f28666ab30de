/*
 * Turns each push message into a notification whose tap target depends on the message data.
 * onMessageReceived reads the "sessionid" and "forumid" strings, and when either is missing or not
 * a number the notification opens the splash screen. Otherwise it looks the session up locally,
 * downloads the forum through ForumSyncTask when the session, its forum or its forum id does not
 * match, and then reads the session again. Only a session found after that gets a notification,
 * which opens its details. showNotification builds and posts both kinds.
 */
package com.dalnetix.events.android.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.dalnetix.events.R;
import com.dalnetix.events.android.activity.ActivitySessionDetails;
import com.dalnetix.events.android.activity.ActivitySplash;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.model.entities.Session;
import com.dalnetix.events.android.tasks.ForumSyncTask;
import com.google.android.gms.gcm.GcmListenerService;

import fr.velnerel.pps.lib.PpsIntentBuilder;

public class DS3GcmService extends GcmListenerService {
    private static final String TAG = DS3GcmService.class.getSimpleName();

    @Override
    public void onMessageReceived(String from, Bundle data) {

        String sessionId = data.getString("sessionid");
        String forumId = data.getString("forumid");
        int sessionIdNumber = -1;
        int forumIdNumber = -1;
        Session session;


        // Integer.parseInt throws NumberFormatException for null as well as for non-numeric text,
        // so a missing key ends up here. If the session id fails, the forum id is never parsed and
        // both stay -1. For example, "12" and "abc" give 12 and -1, which still routes to the
        // splash screen.
        try {
            sessionIdNumber = Integer.parseInt(sessionId);
            forumIdNumber = Integer.parseInt(forumId);
        } catch (NumberFormatException e) {
            forumIdNumber = -1;
        }

        if (sessionIdNumber == -1 || forumIdNumber == -1) {
            Intent startActivityIntent = new Intent(getApplicationContext(), ActivitySplash.class);
            startActivityIntent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP);

            PpsIntentBuilder intentBuilder = new PpsIntentBuilder(this, false, data, getString(R.string.pps_token_prod), getString(R.string.pps_token_dev));
            intentBuilder.setActivityToStart(startActivityIntent);

            PendingIntent pendingIntent = intentBuilder.createPendingIntent();
            showNotification(data, pendingIntent);
            return ;
        }

        session = EventDataManager.getInstance(this.getApplicationContext()).getSession(sessionIdNumber);

        // A session linked to a different forum id than the one in the message counts as out of
        // date, the same as a missing session or forum.
        if (session == null || session.getForum() == null || session.getForum().getId() != forumIdNumber) {

            // The session is read again only when the fetch returns RESULT_OK, and on any other
            // result the first lookup stands. If the session is still null after this, no
            // notification is shown at all.
            if (ForumSyncTask.fetchForum(this.getApplicationContext(), forumIdNumber) == ForumSyncTask.RESULT_OK){
                session = EventDataManager.getInstance(this.getApplicationContext()).getSession(sessionIdNumber);
            }
        }

        if (session != null){
            Intent startActivityIntent = ActivitySessionDetails.createIntent(getApplicationContext(), sessionIdNumber);

            startActivityIntent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            PpsIntentBuilder intentBuilder = new PpsIntentBuilder(this, false, data, getString(R.string.pps_token_prod), getString(R.string.pps_token_dev));
            intentBuilder.setActivityToStart(startActivityIntent);

            PendingIntent pendingIntent = intentBuilder.createPendingIntent();
            showNotification(data, pendingIntent);
        }

    }

    private void showNotification(Bundle data, PendingIntent pendingIntent) {
        String message = data.getString("message");

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        //Sound
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder mBuilder =
                new android.support.v7.app.NotificationCompat.Builder(getApplicationContext())
                        .setSmallIcon(R.drawable.icon_pps)
                        .setContentTitle(getString(R.string.title_activity_main))
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                        .setSound(alarmSound)
                        .setColor(getResources().getColor(R.color.color_primary))
                        .setContentText(message);
        // Auto-cancel removes the notification when it is tapped. It is posted under the fixed id
        // 12, so each new message replaces the one still shown rather than stacking.
        mBuilder.setAutoCancel(true);

        mBuilder.setContentIntent(pendingIntent);

        // Build the notification and display it
        mNotificationManager.notify(12,
                mBuilder.build());
    }


}
