/*
 * Stand-in for com.google.android.gms.maps.SupportMapFragment (play-services-maps), whose map needs
 * Google Play services on the device: this fragment's view is the stand-in GoogleMap's plain view.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private GoogleMap map;
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map = new GoogleMap(inflater.getContext());
        for (OnMapReadyCallback callback : waiting) {
            getMapAsync(callback);
        }
        waiting.clear();
        return map.view;
    }

    /** Hands the map to the callback on the main thread, never within this call; before the view exists, once it does. */
    public void getMapAsync(OnMapReadyCallback callback) {
        // Can be called from any thread; the library throws IllegalStateException when called off
        // the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (map == null) {
                waiting.add(callback);
            } else {
                callback.onMapReady(map);
            }
        });
    }
}
