/*
 * Caches one Forum per process and reloads it through EventDataManager when nothing is cached or a
 * different id is asked for. clearInstance forces the next call to reload, and a null load leaves
 * the cache empty so the next call queries again.
 */
package com.dalnetix.events.android.model;

import android.content.Context;

import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.model.entities.Forum;

public class ForumSingleton {

    private static volatile Forum mForum;


    public static synchronized Forum getInstance(Context context, int forumId) {

        if (ForumSingleton.mForum == null || ForumSingleton.mForum.getId() != forumId) {
            ForumSingleton.mForum = EventDataManager.getInstance(context).getForum(forumId);
        }
        return ForumSingleton.mForum;
    }

    public static synchronized void clearInstance() {
        ForumSingleton.mForum = null;
    }

}
