package com.dalnetix.events.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.R;
import com.dalnetix.events.android.model.entities.Map;
import com.dalnetix.events.android.util.AnalyticsTracker;
import com.dalnetix.events.android.view.maps.MapZoomingView;

import java.sql.SQLException;

/**
 * Shows one map with zooming. The map is passed by id and reloaded from the database. An optional
 * TapArea sets the starting scale, position and visible areas.
 */
public class MapZoomingFragment extends BaseFragment {

    private static final String TAG = MapZoomingFragment.class.getSimpleName();

    private Map map;
    private int mapId;
    private TapArea tapArea;


    /**
     * Only the map id goes into the arguments. tapArea is stored as a Serializable and may be
     * null.
     */
    public static MapZoomingFragment newInstance(Map map, TapArea tapArea) {
        Bundle arguments = new Bundle();
        arguments.putInt("key_map_id", map.getId());
        arguments.putSerializable("key_tab_info", tapArea);
        MapZoomingFragment mapZoomingFragment = new MapZoomingFragment();
        mapZoomingFragment.setArguments(arguments);
        return mapZoomingFragment;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Arguments must be read first, because loadMap uses mapId.
        readArguments();
        this.map = loadMap(activity.getApplicationContext(), this.mapId);

        AnalyticsTracker.getInstance(activity.getApplicationContext()).tagMaps();
    }

    private void readArguments() {

        Bundle data = getArguments();
        // getInt returns 0 when the key is missing.
        this.mapId = data.getInt("key_map_id");
        this.tapArea = (TapArea) data.getSerializable("key_tab_info");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MapZoomingView view = (MapZoomingView) inflater.inflate(R.layout.map_zooming_view, container, false);
        // map is null when the query failed or no row matched. It is passed on unchanged.
        view.setMap(this.map, getDataManager());
        // Without a tap area the view keeps its default scale and position.
        if (this.tapArea != null) {
            view.setScaleAndPosition(this.tapArea.scale, this.tapArea.posX, this.tapArea.posY);
            view.setVisibleTapAreaId(this.tapArea.areaId);
        }
        return view;
    }

    @Override
    public void reload() {
    }

    /**
     * Returns null on an SQLException or when no row has this id.
     */
    private Map loadMap(Context context, int mapId) {

        try {
            return getDataManager().getDbHelper().getMapDao().queryForId(mapId);
        }
        catch (SQLException e) {
			if (EnvironmentConfig.errorLogging) Log.e(TAG, "loadMapFromMapId exception=" + e.getMessage());
			if (EnvironmentConfig.errorLogging) e.printStackTrace();

        }
        return null;
    }
}
