/*
 * Loads the current map's tap areas from the database on a background thread, scales their
 * rectangles by the factor passed to execute, and adds them to the map view's list. An area whose
 * id matches the view's pending visibleTapAreaId is published as progress, so its indicator is
 * shown on the UI thread as soon as it loads. After loading, the view's current pan and scale are
 * reapplied.
 */
package com.dalnetix.events.android.view.maps;

import android.content.Context;
import android.util.Log;

import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.android.custom.BaseProgressTask;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.model.entities.TapArea;

import java.sql.SQLException;
import java.util.List;

/**Tap areas loader in background*/
class TapAreaLoader extends BaseProgressTask<Float, TapArea> {

    private EventDataManager databaseHelper;
    final MapZoomingView mapView;

    public TapAreaLoader(MapZoomingView view, Context context, EventDataManager databaseHelper) {
        super(context);
        this.mapView = view;
        this.databaseHelper = databaseHelper;
    }

    @Override
    public void onConfirmWithText(String enteredText) {
        // Do nothing
    }

    @Override
    public void onConfirm() {
        // Do nothing
    }

    @Override
    protected void onProgressUpdate(final TapArea... values) {
        showTapArea(values);
    }

    protected void showTapArea(TapArea... values){
        super.onProgressUpdate(values);
        // Only the first published area is shown; an empty publish does nothing.
        if (values.length > 0) {
            mapView.showIndicator(values[0]);
        }
    }

    @Override
    protected void finishProgress(Integer result) {
        // Runs on the UI thread after loading, so the view's current pan and zoom are applied once
        // all areas are in place.
        mapView.applyTransform(mapView.posX, mapView.posY, mapView.scaleFactor, mapView.scaleFactor);
        super.finishProgress(result);
    }

    protected Integer loadTapAreas(final Float... params) {

        // Without a parameter the areas keep their stored size.
        float scale = 1;
        if (params.length > 0) {
            scale = params[0];
        }

        try {
            final List<TapArea> tapAreas = databaseHelper.getDbHelper().getTapAreaDao().queryForEq("map_id", mapView.map);
            if (EnvironmentConfig.verboseLogging)
                Log.d(MapZoomingView.logTag, "doInBackground tapAreas=" + tapAreas);

            if (tapAreas != null) {
                for (TapArea tapArea : tapAreas) {
                    // Each value is scaled, then truncated toward zero: x 105 at scale 1.5 gives
                    // 157.
                    tapArea.setX((int) (tapArea.getX() * scale));
                    tapArea.setY((int) (tapArea.getY() * scale));
                    tapArea.setWidth((int) (tapArea.getWidth() * scale));
                    tapArea.setHeight((int) (tapArea.getHeight() * scale));
                    mapView.tapAreas.add(tapArea);

                    // Show tap area after loading
                    if (mapView.visibleTapAreaId == tapArea.getId()) {
                        publishProgress(new TapArea[]{tapArea});
                        // Cleared so the pending area is shown once.
                        mapView.visibleTapAreaId = -1;
                    }
                }
            }
            if (EnvironmentConfig.verboseLogging)
                Log.d(MapZoomingView.logTag, "doInBackground mTapAreas.size()=" + mapView.tapAreas.size());

        } catch (final SQLException e) {
            e.printStackTrace();
        }
        // Always null, which finishProgress receives as the result.
        return null;
    }

    @Override
    protected Integer doInBackground(final Float... params) {
        return loadTapAreas(params);
    }

    @Override
    protected void onPostExecute(final Integer result) {
        finishProgress(result);
    }
}
