/*
 * Handles taps on the map view: a confirmed single tap opens the indicator for the first tap area
 * that contains the point, and a double tap jumps between minimum and maximum zoom around the
 * tapped point.
 */
package com.dalnetix.events.android.view.maps;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dalnetix.events.android.model.entities.TapArea;

/**Taps listener*/
class MapZoomingTapListener extends GestureDetector.SimpleOnGestureListener {

    final MapZoomingView mapView;

    MapZoomingTapListener(MapZoomingView view){
        mapView = view;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {

        float pressedX = e.getX();
        float pressedY = e.getY();

        if (mapView.tapAreas != null) {
            for (TapArea tapArea : mapView.tapAreas) {
                // The first area that contains the point wins; the hit test is given the current
                // pan and scale.
                if (tapArea.isInside(pressedX, pressedY, mapView.posX, mapView.posY,
                        mapView.scaleFactor, mapView.scaleFactor)) {
                    mapView.showIndicator(tapArea);
                    return true;
                }
            }

            // With no hit, the base onSingleTapUp result, false, is returned.
            return super.onSingleTapUp(e);
        } else {
            return super.onSingleTapUp(e);
        }
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        float scaleFactorOld = mapView.scaleFactor;

        // Exact comparison: only a scale sitting exactly at max goes back to min; any other value,
        // including a pinch just below max, jumps to max.
        if (mapView.scaleFactor == mapView.maxScale)
            mapView.scaleFactor = mapView.minScale;
        else
            mapView.scaleFactor = mapView.maxScale;

        float dx = (e.getX() - mapView.posX);
        float dy = (e.getY() - mapView.posY);

        float scaleChange = (mapView.scaleFactor / scaleFactorOld) - 1;

        mapView.setPosX(mapView.posX - dx * scaleChange);
        mapView.setPosY(mapView.posY - dy * scaleChange);

        return true;
    }
}
