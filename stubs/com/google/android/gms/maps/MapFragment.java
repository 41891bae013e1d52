// Stand-in for the Google Maps MapFragment (platform fragment): a holds the map once its view exists, and callbacks waiting for it.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MapFragment extends Fragment {
    public final b a = new b();

    public static final class b {
        public c a;
        public final List<OnMapReadyCallback> d = new ArrayList<>();
    }

    public static final class c {
        private final GoogleMap map;

        c(GoogleMap map) {
            this.map = map;
        }

        /** getMapAsync */
        public void a(OnMapReadyCallback callback) {
            callback.onMapReady(map);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GoogleMap map = new GoogleMap(new p2.f_2());
        View view = map.w.createView(inflater.getContext());
        a.a = new c(map);
        for (OnMapReadyCallback callback : a.d) a.a.a(callback);
        a.d.clear();
        return view;
    }
}
