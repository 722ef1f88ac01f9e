// Stand-in for Google Play services Maps (the served AAR is AndroidX-only): keeps the map's type, camera, markers
// and flags, and writes the camera target and the markers into its placeholder view.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes only the camera target, zoom and markers as text into a TextView; unlike the real map,
 * the map type and the traffic, indoor and building flags change nothing shown.
 */
public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_HYBRID = 4;

    private final TextView view;
    private final List<MarkerOptions> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean traffic, indoor, buildings;

    GoogleMap(TextView view) {
        this.view = view;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (update.zoom != null) {
            zoom = update.zoom;
        }
        draw();
    }

    /**
     * Jumps at once, unlike the library, which animates the camera.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
        draw();
    }

    public void setTrafficEnabled(boolean enabled) {
        traffic = enabled;
    }

    public void setIndoorEnabled(boolean enabled) {
        indoor = enabled;
    }

    public void setBuildingsEnabled(boolean enabled) {
        buildings = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    private void draw() {
        if (view == null) {
            return;
        }
        StringBuilder s = new StringBuilder("Map at " + target + ", zoom " + zoom);
        for (MarkerOptions m : markers) {
            s.append("\nMarker ").append(m.getTitle()).append(" at ").append(m.getPosition());
        }
        view.setText(s);
    }
}
