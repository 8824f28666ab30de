/*
 * Tests the data layer against the event server: ForumsLoadTask fetching and storing the forum
 * list, ForumSyncTask storing one forum's details, and the JSON parsing and linking rules both
 * rest on. Results are checked through EventDataManager and its DAOs. loadForums runs the list
 * task on a plain FragmentActivity and gathers the three callback arguments. The sync tests mostly
 * call ForumSyncTask.fetchForum directly and compare its code with RESULT_OK. Some tests change
 * the served forum JSON with server.replace before a resync to check the update rules.
 */
package com.dalnetix.events.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.model.TrackSession;
import com.dalnetix.events.android.model.entities.Company;
import com.dalnetix.events.android.model.entities.Forum;
import com.dalnetix.events.android.model.entities.Speaker;
import com.dalnetix.events.android.model.entities.Speech;
import com.dalnetix.events.android.model.entities.Track;
import com.dalnetix.events.android.network.json.EventsJsonParser;
import com.dalnetix.events.android.tasks.ForumSyncTask;
import com.dalnetix.events.android.tasks.ForumsLoadTask;
import com.dalnetix.events.android.util.Counters;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.EventServer;

/**
 * Forum list (J2, data half) and forum sync (J3) against the event stand-in, and the parsing and
 * storing rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest extends JobTest {

    private Context context;
    private EventDataManager data;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        data = EventDataManager.getInstance(context);
    }

    /**
     * The callback's arguments are stored in order, so index 0 is the success flag, 1 the current
     * list and 2 the updated list. waitFor returns once the callback has run.
     */
    private List<Object> loadForums() throws Exception {
        final List<Object> result = new ArrayList<>();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new ForumsLoadTask(activity, (success, current, updated) -> {
            result.add(success);
            result.add(current);
            result.add(updated);
        }).execute();
        StandIns.waitFor(() -> !result.isEmpty());
        return result;
    }

    private static List<Integer> ids(Object forums) {
        List<Integer> ids = new ArrayList<>();
        // Unchecked cast: the callback's list arguments are read as lists of Forum.
        for (Forum forum : (List<Forum>) forums) {
            ids.add(forum.getId());
        }
        return ids;
    }

    @Test
    public void forumListIsStoredWithConfigurationAndStoredListServesWhenServerIsDown() throws Exception {
        List<Object> loaded = loadForums();
        assertEquals(true, loaded.get(0));
        // deleted (10) and hidden (11) forums are dropped, the rest sorted by start time
        assertEquals(java.util.Arrays.asList(9, 7, 8), ids(loaded.get(2)));
        assertEquals(ids(loaded.get(2)), ids(data.getAllForumsOrderByDate()));
        assertNotNull(data.getConfiguration());
        assertEquals(2, data.getDbHelper().getBrandDao().countOf());
        assertTrue(data.isForumPasswordProtected(8));
        assertFalse(data.isForumPasswordProtected(10));

        // With the server stopped the task reports failure but still returns the stored list, in
        // the same order, as both the current and the updated list.
        server.stop();
        List<Object> offline = loadForums();
        assertEquals(false, offline.get(0));
        assertEquals(java.util.Arrays.asList(9, 7, 8), ids(offline.get(1)));
        assertEquals(ids(offline.get(1)), ids(offline.get(2)));
    }

    @Test
    public void forumSyncStoresTheForumAndLeavesOtherForumsAlone() throws Exception {
        final Boolean[] finished = new Boolean[1];
        // finished stays null until the callback runs, which is what waitFor polls for. The task
        // is given a null third argument.
        new ForumSyncTask(context, data, null, success -> finished[0] = success).execute(7);
        StandIns.waitFor(() -> finished[0] != null);
        assertTrue(finished[0]);
        // After the one successful sync, Counters.dataVersion reads 1.
        assertEquals(1, Counters.dataVersion);

        Forum forum = data.getForum(7);
        assertEquals("Spring Summit", forum.getTitle());
        assertEquals(7, forum.getSessions().size());
        assertEquals(4, forum.getSpeakers().size());
        assertEquals(3, forum.getCompanies().size());
        assertEquals(2, forum.getMaps().size());
        assertEquals(2, forum.getHotels().size());
        assertEquals(2, forum.getEventDays().size());
        assertEquals(401, data.getSession(301).getRoom().getId());

        // fetchForum returns a result code directly. Syncing forum 8 afterwards must leave forum
        // 7's stored sessions and speakers unchanged.
        assertEquals(ForumSyncTask.RESULT_OK, ForumSyncTask.fetchForum(context, 8));
        assertEquals(7, data.getForum(7).getSessions().size());
        assertEquals(4, data.getForum(7).getSpeakers().size());
        assertEquals(2, data.getForum(8).getSessions().size());

        // The test only requires that syncing forum 12 returns a code other than RESULT_OK.
        assertTrue(ForumSyncTask.fetchForum(context, 12) != ForumSyncTask.RESULT_OK);
    }

    @Test
    public void jsonRulesNumbersAsBooleansDroppedEntitiesAndUidLists() throws Exception {
        assertEquals(ForumSyncTask.RESULT_OK, ForumSyncTask.fetchForum(context, 9));
        // forum 9 gives its booleans as 1 / 0
        assertTrue(data.getSession(321).isPlenary());
        assertFalse(data.getSession(322).isPlenary());
        assertFalse(data.getForum(9).isPasswordProtected());
        assertTrue(data.getForum(9).isPartial());
        // a deleted and a hidden session are not stored
        assertNull(data.getSession(329));
        assertNull(data.getSession(328));
        assertEquals(3, data.getForum(9).getSessions().size());

        assertEquals(ForumSyncTask.RESULT_OK, ForumSyncTask.fetchForum(context, 7));
        // a second sync updates the tracks given by uid instead of adding them again
        assertEquals(ForumSyncTask.RESULT_OK, ForumSyncTask.fetchForum(context, 7));
        // The dashboard of forum 7 still holds three tracks after the two syncs.
        assertEquals(3, data.getForum(7).getDashboard().getTracks().size());
        // "speakers_uids" of a company and "sessions_uids" of a dashboard track become links
        Company nordwind = data.getDbHelper().getCompanyDao().queryForId(201);
        List<Integer> speakerIds = new ArrayList<>();
        for (Speaker speaker : nordwind.getSpeakers()) {
            speakerIds.add(speaker.getId());
        }
        assertEquals(java.util.Collections.singletonList(101), speakerIds);
        List<Integer> trackSessions = new ArrayList<>();
        for (Track track : data.getForum(7).getDashboard().getTracks()) {
            for (TrackSession link : track.getSessions()) {
                trackSessions.add(link.session.getId());
            }
        }
        java.util.Collections.sort(trackSessions);
        // 307 appears twice because two tracks list it, and the list is sorted so the order of
        // tracks does not matter.
        assertEquals(java.util.Arrays.asList(301, 302, 303, 306, 307, 307), trackSessions);
        assertNotNull(data.getDbHelper().getTapAreaDao().queryForId(913));
    }

    @Test
    public void resyncKeepsLinksAndPicturesAndTakesEmptyListsAndNullBooleans() throws Exception {
        assertEquals(ForumSyncTask.RESULT_OK, ForumSyncTask.fetchForum(context, 7));
        JsonObject changed = EventServer.json("forum-7.json");
        JsonObject forum = changed.getAsJsonObject("forum");
        // An empty uid string must be taken as an empty list without failing the resync.
        forum.getAsJsonObject("dashboard").addProperty("compagnies_uids", "");
        // plenary is set to JSON null, which parseForumDetail must accept before the changed forum
        // is served.
        forum.getAsJsonArray("sessions").get(0).getAsJsonObject().add("plenary", JsonNull.INSTANCE);
        forum.getAsJsonArray("speakers").get(1).getAsJsonObject().addProperty("speeches_uids", "601,602");
        forum.getAsJsonArray("companies").get(0).getAsJsonObject().addProperty("speakercontacts_uids", "104");
        // a null boolean parses (the stand-in leaves null members out)
        assertNotNull(EventsJsonParser.parseForumDetail(changed.toString()).getForum());
        server.replace("forum-7.json", changed);
        assertEquals(ForumSyncTask.RESULT_OK, ForumSyncTask.fetchForum(context, 7));
        // speaker 102's added speech 602 is linked beside its 601
        assertEquals(3, data.getDbHelper().getSpeakerSpeechDao().countOf());
        assertEquals(3, data.getDbHelper().getPictureDao().countOf());
        // a contact of Nordwind is not one of its speakers
        Company nordwind = data.getDbHelper().getCompanyDao().queryForId(201);
        assertEquals(1, nordwind.getSpeakers().size());
        // The added contact 104 is stored only among the speaker contacts, while the speaker list
        // still holds one entry.
        assertEquals(104, nordwind.getSpeakerContacts().iterator().next().getId());
        assertEquals(1, nordwind.getSpeakerContacts().size());

        // a session uid equal to the row id of another speech's link leaves that link alone
        Speech speech = new Speech("603");
        speech.setJSONSessionUids("1");
        data.createOrUpdateSpeech(speech);
        assertEquals(1, data.getDbHelper().getSpeechSessionDao().queryForEq("speech_id", 601).size());
    }
}
