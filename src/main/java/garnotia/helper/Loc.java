/*
 * Takes a fix either from the phone's current location via onConnected or from one-shot provider
 * requests via startLocationUpdates; onLocationChanged then stores it and may save a LocationBean.
 * The get* methods are setters and must run before a fix arrives. initial must run first of all,
 * because both fix paths read the stored context. Each of the three tag methods arms a single
 * save, and onLocationChanged clears the tag afterwards.
 */
package garnotia.helper;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import garnotia.GarnoTia.GPSTracker;
import garnotia.bean.LocationBean;

// Takes a location fix: keeps it in the "Temp" prefs (attendance_latitude/longitude) and, when a user and a tag were
// given, records it once as a row of the location table.
public class Loc implements LocationListener {

    private Context context;
    private String user_id, device_id, device_name, client_auto_id, tag, type;
    private int battery;

    public void getUser(String user_id) {
        this.user_id = user_id;
    }

    public void getDeviceId(String device_id) {
        this.device_id = device_id;
    }

    public void getDeviceName(String device_name) {
        this.device_name = device_name;
    }

    public void getBattery(int battery) {
        this.battery = battery;
    }

    public void getClientAutoId(String client_auto_id) {
        this.client_auto_id = client_auto_id;
    }

    /**
     * Each tag method sets the tag and its matching type together, so type is never null when a
     * row is saved. Calling another tag method before a fix arrives replaces both.
     */
    public void getStartMeetLocation(String tag) {
        this.tag = tag;
        type = "meeting";
    }

    public void getCheckInLocation(String tag) {
        this.tag = tag;
        type = "attendance";
    }

    public void getContinueLocation(String tag) {
        this.tag = tag;
        type = "continue";
    }

    public void initial(Context context) {
        // The application context is kept instead of the caller's, so holding this listener does
        // not hold an activity.
        this.context = context.getApplicationContext();
    }

    // Asks each enabled provider for one new fix, which arrives on the main thread.
    public void startLocationUpdates(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : lm.getProviders(true)) {
            // With several providers enabled, several fixes may arrive. For example, with GPS and
            // network both on, the first fix saves a row and clears the tag, and the second only
            // updates the prefs.
            lm.requestSingleUpdate(provider, this, Looper.getMainLooper());
        }
    }

    // Takes the fix the phone already has.
    public void onConnected(Bundle bundle) {
        Location location = new GPSTracker(context).getLocation();
        if (location != null) {
            onLocationChanged(location);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // commit writes the prefs synchronously, so the coordinates are stored before any row is
        // built, even for fixes that are not saved.
        context.getSharedPreferences("Temp", Context.MODE_PRIVATE).edit()
                .putString("attendance_latitude", String.valueOf(location.getLatitude()))
                .putString("attendance_longitude", String.valueOf(location.getLongitude()))
                .commit();
        if (user_id == null || tag == null) {
            return;
        }
        LocationBean bean = new LocationBean();
        bean.setUser_id(user_id);
        bean.setLatitude(location.getLatitude());
        bean.setLongitude(location.getLongitude());
        bean.setLocation_date(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        bean.setLocation_of(tag);
        bean.setLocation_type(type);
        bean.setClient_id(client_auto_id);
        bean.setDevice_id(device_id);
        bean.setDevice_name(device_name);
        bean.setBattery(battery);
        // Any geocoder failure, including an IOException or a null result, is swallowed; the
        // address fields stay null and the row is still saved.
        try {
            List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (!found.isEmpty()) {
                Address a = found.get(0);
                bean.setStreet_name(a.getThoroughfare());
                bean.setSub_locality(a.getSubLocality());
                bean.setCity(a.getLocality());
                bean.setState(a.getAdminArea());
                bean.setPincode(a.getPostalCode());
                bean.setCountry(a.getCountryName());
                bean.setCountry_code(a.getCountryCode());
                bean.setPhone_no(a.getPhone());
            }
        } catch (Exception e) {
        }
        new DbHelperAdapter(context).saveLocation(bean);
        // Clearing the tag makes later fixes update only the prefs until a tag method is called
        // again.
        tag = null;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
