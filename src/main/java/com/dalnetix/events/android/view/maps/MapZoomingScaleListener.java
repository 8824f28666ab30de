/*
 * Turns pinch gestures into map zoom: each step multiplies the view's scale factor, clamps it,
 * shifts the pan so the point under the fingers stays fixed, and applies the transform.
 */
package com.dalnetix.events.android.view.maps;

import android.view.ScaleGestureDetector;

/**Pinch-to-scale listener
 */
class MapZoomingScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    final MapZoomingView mapView;

    MapZoomingScaleListener(MapZoomingView view){
        mapView = view;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactorOld = mapView.scaleFactor;
        mapView.scaleFactor *= detector.getScaleFactor();

        // Don't let the object get too small or too large.
        mapView.scaleFactor = Math.max(mapView.minScale, Math.min(mapView.scaleFactor, mapView.maxScale));

        float dx = (detector.getFocusX() - mapView.posX);
        float dy = (detector.getFocusY() - mapView.posY);

        // Taken after clamping, so at a limit this is 0 and the pan stays put; 1.0 to 1.5 gives
        // 0.5, so a focus 100px right of posX moves posX left by 50.
        float scaleChange = (mapView.scaleFactor / scaleFactorOld) - 1;

        mapView.posX -= dx * scaleChange;
        mapView.posY -= dy * scaleChange;

        mapView.applyTransform(mapView.posX, mapView.posY, mapView.scaleFactor, mapView.scaleFactor);

        return true;
    }
}
