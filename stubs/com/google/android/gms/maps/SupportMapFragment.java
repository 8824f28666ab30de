// Stand-in for the Google Maps Android API (com.google.android.gms.maps): SupportMapFragment,
// on the support library (android.support.v4.app.Fragment). Maps is a renderer and is not rebuilt:
// the fragment shows an empty placeholder view and hands out one GoogleMap that keeps its state.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Fragment holding a map, usable from a layout's fragment tag or through
 * {@link #newInstance(GoogleMapOptions)}.
 */
public class SupportMapFragment extends Fragment {

    private static final String ARG_OPTIONS = "MapOptions";

    private GoogleMap map;

    public static SupportMapFragment newInstance(GoogleMapOptions options) {
        SupportMapFragment fragment = new SupportMapFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_OPTIONS, options);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An empty FrameLayout stands in for the map view here; Play services' fragment shows a
        // rendered map.
        return new FrameLayout(inflater.getContext());
    }

    /**
     * Hands the map to the callback on the main thread, after the current message.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(getMap());
            }
        });
    }

    private GoogleMap getMap() {
        if (map == null) {
            GoogleMapOptions options = getArguments() != null
                    ? (GoogleMapOptions) getArguments().getSerializable(ARG_OPTIONS) : null;
            map = new GoogleMap(options != null ? options.getCamera() : null);
        }
        return map;
    }
}
