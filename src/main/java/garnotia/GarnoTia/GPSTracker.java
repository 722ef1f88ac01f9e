/*
 * Reads the location on demand and registers no listener, so a result is only as new as the last
 * fix a provider already holds. getLatitude, getLongitude and getTag each call getLocation again,
 * so two of them can read different fixes if a new one arrives between the calls. canGetLocation
 * hands the check to RequiredFunction. showSettingsAlert offers to open the system location
 * settings.
 */
package garnotia.GarnoTia;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import garnotia.helper.RequiredFunction;

// The phone's location as Android's LocationManager knows it, and the way to its location settings.
public class GPSTracker {

    private final Context mContext;

    public GPSTracker(Context context) {
        mContext = context;
    }

    public boolean canGetLocation() {
        return RequiredFunction.isLocationEnabled(mContext);
    }

    // The newest fix of the enabled providers, or null.
    public Location getLocation() {
        Location best = null;
        // Without location permission getLastKnownLocation throws SecurityException. It is caught,
        // and the method returns the best fix found so far or null.
        try {
            LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            // getProviders(true) lists only enabled providers, and the fix with the largest
            // getTime wins.
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
        }
        return best;
    }

    public double getLatitude() {
        Location l = getLocation();
        // When there is no fix this returns 0, the same value as a real coordinate of 0.
        return l == null ? 0 : l.getLatitude();
    }

    public double getLongitude() {
        Location l = getLocation();
        return l == null ? 0 : l.getLongitude();
    }

    // The provider of the current fix, "-" without one.
    public String getTag() {
        Location l = getLocation();
        return l == null ? "-" : l.getProvider();
    }

    public void showSettingsAlert() {
        new AlertDialog.Builder(mContext)
                .setTitle("GPS settings")
                .setMessage("GPS is not enabled. Do you want to go to the settings menu?")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Shows the same dialog as showSettingsAlert.
     */
    public void showSettingsAlertJelly() {
        showSettingsAlert();
    }
}
