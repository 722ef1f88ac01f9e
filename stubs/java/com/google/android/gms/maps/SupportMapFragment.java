// Stand-in for Google Play services Maps (the served AAR is AndroidX-only): a support Fragment holding one map,
// drawn as a plain placeholder that lists the camera target and the markers.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SupportMapFragment extends Fragment {

    private GoogleMap map;

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView placeholder = new TextView(inflater.getContext());
        placeholder.setBackgroundColor(Color.rgb(200, 230, 201));
        placeholder.setTextColor(Color.BLACK);
        map = new GoogleMap(placeholder);
        return placeholder;
    }

    /** Hands the map to the callback at once, on the calling (main) thread. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (map == null) {
            map = new GoogleMap(null);
        }
        callback.onMapReady(map);
    }
}
