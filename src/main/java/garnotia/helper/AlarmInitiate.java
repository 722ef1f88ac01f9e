/*
 * When any broadcast arrives, reads the stored user id from SharedPrefs and passes it with the
 * context to AlarmSetter.setupAlarm, which schedules the repeating alarm.
 */
package garnotia.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import garnotia.GarnoTia.SharedPrefs;

public class AlarmInitiate extends BroadcastReceiver {
    String user_id;

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPrefs Prefs = new SharedPrefs(context);
        user_id = Prefs.GetPreferencesUserId();
        AlarmSetter.setupAlarm(context, user_id);
    }
}
