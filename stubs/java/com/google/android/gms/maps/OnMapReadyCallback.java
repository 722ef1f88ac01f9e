// Stand-in for Google Play services Maps (the served AAR is AndroidX-only): the callback that receives the map.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
