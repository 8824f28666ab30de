/*
 * Sends the queued SynchronizationObject rows to the server. Each start command runs a
 * SynchronizationTask in the background, which calls one of the three send methods for each row
 * and stops the service when done. Every send method parses the stored JSON and posts it with the
 * row's method through HttpClient.executeMultiPartPost. A row is deleted only after a successful
 * response with a body, so rows that fail stay queued for the next start. All database access goes
 * through getDataManager.
 */
package com.dalnetix.events.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dalnetix.events.android.network.ApiResponse;
import com.dalnetix.events.android.network.HttpClient;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.model.entities.Attendee;
import com.dalnetix.events.android.model.entities.Forum;
import com.dalnetix.events.android.model.entities.LinkedInProfile;

import java.sql.SQLException;

import org.json.JSONException;
import org.json.JSONObject;

public class SynchronizationService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new SynchronizationTask(this).execute();
        // The work runs on the task's thread, so this returns at once with the base class's
        // restart mode.
        return super.onStartCommand(intent, flags, startId);
    }

    final void syncAttendeeUpdate(SynchronizationObject synchronizationObject) {
        try {
            JSONObject jsonSession = new JSONObject(synchronizationObject.getSynchronizationJson());
            try {
                // The row's attendeeId is the local attendee key. If no such attendee exists, the
                // request is not sent and the row stays queued.
                Attendee attendee =  getDataManager().getDbHelper().getAttendeeDao().queryForId(synchronizationObject.getAttendeeId());
                if (attendee != null) {
                    // The body gets the attendee's current id under "attendee-uid", which is the
                    // server id once syncNewAttendee has renumbered that attendee.
                    jsonSession.put("attendee-uid", attendee.getId());
                    ApiResponse apiResponse = HttpClient.executeMultiPartPost(synchronizationObject.getMethod(), jsonSession);
                    if (apiResponse != null && apiResponse.isSuccess() && apiResponse.getBody() != null) {
                        try {
                            JSONObject json = new JSONObject(apiResponse.getBody());
                            // This parse only logs malformed bodies. Whether the row is deleted
                            // depends on the response's success and body alone, not on the "error"
                            // value.
                            json.getBoolean("error");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            getDataManager().getDbHelper().getSynchronizationObjectDao().delete(synchronizationObject);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final void sendSynchronization(SynchronizationObject synchronizationObject) {
        try {
            JSONObject jsonSession = new JSONObject(synchronizationObject.getSynchronizationJson());

            ApiResponse apiResponse = HttpClient.executeMultiPartPost(synchronizationObject.getMethod(), jsonSession);
            if (apiResponse != null && apiResponse.isSuccess() && apiResponse.getBody() != null) {
                try {
                    JSONObject json = new JSONObject(apiResponse.getBody());
                    // Here the row is removed only when the body says "error" is false. A true
                    // value keeps it queued, and a body without that key throws JSONException and
                    // keeps it queued too.
                    if (!json.getBoolean("error")) {
                        try {
                            getDataManager().getDbHelper().getSynchronizationObjectDao().delete(synchronizationObject);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the attendee on the server. The returned "attendee_uid" then becomes the id of the
     * local attendee that matches the forum and LinkedIn profile, and a new attendee is made if
     * none matches.
     */
    final void syncNewAttendee(SynchronizationObject synchronizationObject) {
        try {
            JSONObject jsonSession = new JSONObject(synchronizationObject.getSynchronizationJson());
            ApiResponse apiResponse = HttpClient.executeMultiPartPost(synchronizationObject.getMethod(), jsonSession);
            if (apiResponse != null && apiResponse.isSuccess() && apiResponse.getBody() != null) {
                try {
                    JSONObject json = new JSONObject(apiResponse.getBody());
                    // A missing "error" or "attendee_uid" key throws here and skips all local
                    // changes, yet the row is still deleted below.
                    json.getBoolean("error");
                    int attendeeId = json.getInt("attendee_uid");
                    Forum forum = new Forum();
                    forum.setId(jsonSession.getInt("forum-uid"));
                    LinkedInProfile linkedInProfile = getDataManager().getLinkedInProfileByProfileId(jsonSession.getString("linkedin-profile-profile-id"));
                    // The match uses the forum id and LinkedIn profile id that the queued request
                    // carried.
                    Attendee attendee = getDataManager().getAttendeeByForumAndLinkedInProfile(forum, linkedInProfile);
                    String localId = attendee != null ? String.valueOf(attendee.getId()) : null;
                    if (attendee == null) {
                        attendee = new Attendee();
                    }
                    attendee.setForum(forum);
                    attendee.setLinkedInProfile(linkedInProfile);
                    attendee.setId(attendeeId);
                    try {
                        if (localId != null) {
                            // The local attendee moves to the server's id, with its sessions and
                            // queued requests, instead of staying beside a copy.
                            String serverId = String.valueOf(attendeeId);
                            // Renumbering before createOrUpdate makes it find the row under the
                            // server id and update it, rather than insert a second attendee. For
                            // example, local id 7 and attendee_uid 42 move the attendee, its
                            // attendeesession links and its queued requests from 7 to 42, so a
                            // later update request looks up 42.
                            getDataManager().getDbHelper().getAttendeeDao().updateRaw("UPDATE attendee SET id = ? WHERE id = ?", serverId, localId);
                            getDataManager().getDbHelper().getAttendeeSessionDao().updateRaw("UPDATE attendeesession SET attendee_id = ? WHERE attendee_id = ?", serverId, localId);
                            getDataManager().getDbHelper().getSynchronizationObjectDao().updateRaw("UPDATE synchronizationobject SET attendeeId = ? WHERE attendeeId = ?", serverId, localId);
                        }
                        getDataManager().getDbHelper().getAttendeeDao().createOrUpdate(attendee);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Deletion sits outside the JSON handling, so a successful response dequeues the
                // row even when its body could not be applied.
                try {
                    getDataManager().getDbHelper().getSynchronizationObjectDao().delete(synchronizationObject);
                } catch (SQLException e) {
                    e.printStackTrace();
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns EventDataManager.getInstance for this service, and SynchronizationTask calls it from
     * its background thread.
     */
    public EventDataManager getDataManager() {
        return EventDataManager.getInstance(this);
    }
}
