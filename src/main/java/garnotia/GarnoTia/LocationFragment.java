/*
 * Shows one client's position on an embedded map and lets the user open that position in the
 * external maps app. onViewCreated reads the client id, name and coordinate strings from the host
 * activity's intent extras. It asks the nested map fragment for its map only when a connection
 * exists, and onMapReady then centres and marks the map from those same strings. Tapping the
 * location label checks connectivity, the installed maps package and the device location setting
 * before sending a view intent, with an install prompt as the fallback.
 */
package garnotia.GarnoTia;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.garnotia.R;

import java.util.ArrayList;

import garnotia.Permissions.CheckPermissions;
import garnotia.bean.Track;
import garnotia.helper.RequiredFunction;
import garnotia.helper.URL;

public class LocationFragment  extends Fragment
implements OnMapReadyCallback {

    /**
     * Request codes passed to the permission helper so that location and camera results can be
     * told apart.
     */
    static final Integer LOCATION = 0x1;
    static final Integer CAMERA = 0x5;

    /**
     * Set in onViewCreated from stored preferences and intent extras; client_name later becomes
     * the marker title.
     */
    String user_id, admin_id, client_auto_id, client_name;
    SharedPrefs Prefs;
    TextView location;

    GPSTracker gps;

    public ArrayList<Track> results = new ArrayList<Track>();

    /**
     * Kept as the raw intent strings and parsed to doubles only where the map or the external link
     * needs numbers.
     */
    String latitude, longitude;

    URL url = new URL();
    RequiredFunction rf = new RequiredFunction();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain the nested map fragment with id map and the TextView
        // with id location.
        return inflater.inflate(R.layout.activity_location_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getContext();
        Prefs = new SharedPrefs(getActivity().getApplicationContext());
        user_id = Prefs.GetPreferencesUserId();
        admin_id = Prefs.GetPreferencesAdminId();
        gps = new GPSTracker(getActivity());

        // getExtras() returns null for an intent without extras, so the host activity must be
        // started with client_auto_id, company_name, latitude and longitude in its bundle.
        client_auto_id = getActivity().getIntent().getExtras().getString("client_auto_id");
        client_name = getActivity().getIntent().getExtras().getString("company_name");

        latitude = getActivity().getIntent().getExtras().getString("latitude");
        longitude = getActivity().getIntent().getExtras().getString("longitude");

        // The map lives inside this fragment's layout, so it is looked up through the child
        // fragment manager; the result is null if the layout lacks it.
        SupportMapFragment mapFragment =
                (SupportMapFragment) this.getChildFragmentManager()
                        .findFragmentById(R.id.map);

        Typeface font1 = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Medium.ttf");
        location = (TextView)view.findViewById(R.id.location);
        location.setTypeface(font1);

        try {

            // Map loading starts only when online; offline, the label shows the no-internet text
            // and onMapReady is never called.
            if(rf.isConnected(getActivity())) {
                if (mapFragment != null) {
                    // getMapAsync calls back into onMapReady on this fragment once the map object
                    // is ready.
                    mapFragment.getMapAsync(this);
                }
            }
            else{
                location.setText(R.string.no_internet_loc);
            }

        }catch(Exception e){

        }

        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps made while offline do nothing at all.
                if(rf.isConnected(getActivity())) {

                    boolean googleMapsInstalled = isGoogleMapsInstalled();

                    if (googleMapsInstalled) {

                        // From KitKat on, the secure LOCATION_MODE setting is read; earlier
                        // releases lack that setting, so the else branch tests whether the GPS
                        // provider is enabled instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                            int locationMode = 0;
                            try {
                                locationMode = getLocationMode(getActivity().getApplication());

                                // Only high-accuracy mode opens the map; any other mode, including
                                // location off, shows the settings prompt instead.
                                if (locationMode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY){

                                    double lat = Double.parseDouble(String.valueOf(latitude));
                                    double lng = Double.parseDouble(String.valueOf(longitude));



                                    // Example: latitude "12.97" and longitude "77.59" give
                                    // .../maps/place/12.97,77.59; Double's string form is used, so
                                    // "12" would print as 12.0.
                                    String url = "https://www.google.co.in/maps/place/" + lat + "," + lng ;

                                    Intent maps = new Intent(android.content.Intent.ACTION_VIEW,
                                            Uri.parse(url));
                                    // Pinning the intent to the maps app's activity means a failed
                                    // launch throws, and the catch turns that into the install
                                    // dialog.
                                    maps.setClassName("com.google.android.apps.maps","com.google.android.maps.MapsActivity");
                                    try {
                                        startActivity(maps);
                                    }catch(Exception e){
                                        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                                        dialog.setMessage("Install Google Maps");
                                        dialog.setCancelable(false);

                                        dialog.setPositiveButton("Install", getGoogleMapsListener());

                                        AlertDialog alert = dialog.create();
                                        alert.show();

                                    }

                                }else{
                                    gps.showSettingsAlert();
                                }

                            } catch (Settings.SettingNotFoundException e) {
                            }

                        }else {

                            try {
                                // Any exception in this branch, such as a coordinate string that
                                // fails to parse, ends in the same install dialog.
                                LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                                boolean gps_enabled = false;

                                try {

                                    // A failing provider query leaves gps_enabled false, which
                                    // leads to the settings prompt below.
                                    gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                                } catch (Exception ex) {
                                }

                                if (gps_enabled) {

                                    double lat = Double.parseDouble(String.valueOf(latitude));
                                    double lng = Double.parseDouble(String.valueOf(longitude));



                                    String url = "https://www.google.co.in/maps/place/" + lat + "," + lng;

                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    i.setClassName("com.google.android.apps.maps","com.google.android.maps.MapsActivity");
                                    try{
                                        startActivity(i);
                                    }catch(Exception e){

                                        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                                        dialog.setMessage("Install Google Maps");
                                        dialog.setCancelable(false);

                                        dialog.setPositiveButton("Install", getGoogleMapsListener());

                                        AlertDialog alert = dialog.create();
                                        alert.show();

                                    }

                                } else {

                                    // Pre-KitKat counterpart of the settings prompt used in the
                                    // branch above.
                                    gps.showSettingsAlertJelly();

                                }
                            } catch (Exception ex) {

                                AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                                dialog.setMessage("Install Google Maps");
                                dialog.setCancelable(false);

                                dialog.setPositiveButton("Install", getGoogleMapsListener());

                                AlertDialog alert = dialog.create();
                                alert.show();

                            }


                        }
                    }else{

                        // Reached when the package manager does not know the maps package.
                        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                        dialog.setMessage("Install Google Maps");
                        dialog.setCancelable(false);

                        dialog.setPositiveButton("Install", getGoogleMapsListener());

                        AlertDialog alert = dialog.create();
                        alert.show();


                    }


                }
            }
        });

    }

    /**
     * The returned listener opens the store page for the maps package and then finishes the host
     * activity, so the user leaves this screen as well.
     */
    public DialogInterface.OnClickListener getGoogleMapsListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.google.android.apps.maps&hl=en"));
                startActivity(intent);
                getActivity().finish();
            }
        };
    }

    /**
     * Presence is tested by asking the package manager for the app's info: a NameNotFoundException
     * means false, and any other result means true.
     */
    public boolean isGoogleMapsInstalled()
    {
        try
        {
            getActivity().getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0 );
            return true;
        }
        catch(PackageManager.NameNotFoundException e)
        {
            return false;
        }
    }

    /**
     * Reads LOCATION_MODE through the host activity's content resolver; SettingNotFoundException
     * propagates to the click handler, which then does nothing.
     */
    public int getLocationMode(Context context) throws Settings.SettingNotFoundException {
        return Settings.Secure.getInt(getActivity().getContentResolver(), Settings.Secure.LOCATION_MODE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the permission requests are made again each time the fragment
        // starts.
        checkAppPermissions();
    }

    private void checkAppPermissions() {
        CheckPermissions cp = new CheckPermissions();

        String locationPermission = Manifest.permission.ACCESS_FINE_LOCATION;
        // Location and camera are requested one after the other, each with its own request code.
        cp.askForPermission(getActivity(), locationPermission, LOCATION);
        //Camera
        String cameraPermission = Manifest.permission.CAMERA;
        cp.askForPermission(getActivity(), cameraPermission, CAMERA);

    }

    @Override
    public void onMapReady(GoogleMap map) {

        map.setMapType(GoogleMap.MAP_TYPE_HYBRID);

        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

        }

        // Coordinates come straight from the intent strings; a null or non-numeric value throws
        // NumberFormatException or NullPointerException here.
        Double lat = Double.parseDouble(latitude);
        Double lng = Double.parseDouble(longitude);
        CameraUpdate center =
                CameraUpdateFactory.newLatLng(new LatLng(lat,lng));

        // This call replaces the hybrid type set at the top, so the map ends up with the normal
        // type.
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // The camera jumps to the client position first, then animates to zoom level 15 around
        // that same centre.
        map.moveCamera(center);
        CameraUpdate zoom=CameraUpdateFactory.zoomTo(15);
        map.animateCamera(zoom);
        // The marker sits on the same point as the camera centre and is titled with the
        // company_name extra.
        map.addMarker(new MarkerOptions().position(new LatLng(lat, lng)).title(client_name));
        // Turns on the traffic, indoor and building layers and shows the on-screen zoom buttons.
        map.setTrafficEnabled(true);
        map.setIndoorEnabled(true);
        map.setBuildingsEnabled(true);
        map.getUiSettings().setZoomControlsEnabled(true);
    }

}
