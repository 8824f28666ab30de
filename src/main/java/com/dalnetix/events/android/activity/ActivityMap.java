/*
 * Opens the forum map screen. The intent's extras ("forum-uid", "map_id", "tap_area_id") are
 * handed to a ForumMapsFragment built through the SinglePaneActivity fragment hook, and the title
 * comes from the map string resource.
 */
package com.dalnetix.events.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dalnetix.events.R;
import com.dalnetix.events.android.fragment.ForumMapsFragment;

public class ActivityMap extends SinglePaneActivity {

    /**
     * Packs all three ids into one Bundle. The two-argument overload passes 0 for both the map and
     * the tap area when no particular one is wanted.
     */
    public static Intent createIntent(Context caller, int id, int mapId, int tapAreaId) {
        Intent i = new Intent(caller, ActivityMap.class);
        Bundle b = new Bundle();
        b.putInt("forum-uid", id);
        b.putInt("map_id", mapId);
        b.putInt("tap_area_id", tapAreaId);
        i.putExtras(b);
        return i;
    }

    public static Intent createIntent(Context caller, int id) {
        return createIntent(caller, id, 0, 0);
    }

    @Override
    protected Fragment createFragment() {
        ForumMapsFragment f = new ForumMapsFragment();
        if (getIntent() != null) {
            f.setArguments(getIntent().getExtras());
        }
        return f;
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.map);
    }

    /**
     * Left empty, so a finished sync triggers nothing on this screen.
     */
    @Override
    protected void onSyncReady() {
    }
}
