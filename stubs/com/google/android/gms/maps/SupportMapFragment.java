// Stand-in for the Google Maps SupportMapFragment: a plain map view over the in-process map state.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    public final GoogleMap map = new GoogleMap(new p2.f_2());

    @Override
    public View J(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return map.delegate.createView(inflater.getContext());
    }

    /** getMapAsync: the map is handed over on the main looper. */
    public void getMapAsync(OnMapReadyCallback callback) {
        // Unlike the real getMapAsync, nothing checks that the caller is on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
