// Stand-in for Google Play services Maps (the served AAR is AndroidX-only): the map's control settings.
package com.google.android.gms.maps;

public final class UiSettings {

    private boolean zoomControls;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }
}
