/*
 * Starts the repeating location alarm through LocationEventReceiver.setupAlarm, using the user id
 * stored in preferences.
 */
package garnotia.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import garnotia.GarnoTia.SharedPrefs;

public class LocationStarterReciever extends BroadcastReceiver {
    String user_id;
    @Override
    public void onReceive(Context context, Intent intent) {
        final SharedPrefs Prefs = new SharedPrefs(context);
        user_id = Prefs.GetPreferencesUserId();
        LocationEventReceiver.setupAlarm(context,user_id);
    }
}
