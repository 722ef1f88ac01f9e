/*
 * Schedules one-shot wall-clock alarms that broadcast to MyReceiver from parallel lists of times,
 * status flags and descriptions, and can cancel one alarm by request code. Only entries whose
 * status is 1 get an alarm. Each alarm uses its list index as its request code, a shared title and
 * its own description. init and initSingle run the same loop. cancelAlarmIfExists must be given
 * the same request code and an equal intent for the cancel to match.
 */
package garnotia.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;

public class AttendanceAlarmStarter extends AppCompatActivity {

    Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void init(Context context, ArrayList<Long> millies, ArrayList<Integer> status, String title, ArrayList<String> description) {

        mContext = context;
        Intent reminderIntent = new Intent(context, MyReceiver.class);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // The lists are read by the same index, so status and description must be at least as long
        // as millies. For example, status [1,0,1] schedules indexes 0 and 2 and leaves code 1
        // unused. A null status entry throws when it is unboxed.
        for (int i = 0; i < millies.size(); i++) {
            if (status.get(i) == 1) {
                am.set(AlarmManager.RTC_WAKEUP, millies.get(i),
                        getDistinctPendingIntent(reminderIntent, i, title, description.get(i)));
            }
        }
    }

    public void initSingle(Context context, ArrayList<Long> millies, ArrayList<Integer> status, String title, ArrayList<String> description) {

        mContext = context;
        Intent reminderIntent = new Intent(context, MyReceiver.class);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        for (int i = 0; i < millies.size(); i++) {
            if (status.get(i) == 1) {
                am.set(AlarmManager.RTC_WAKEUP, millies.get(i),
                        getDistinctPendingIntent(reminderIntent, i, title, description.get(i)));
            }
        }
    }

    public void cancelAlarmIfExists(Context mContext, int requestCode, Intent intent) {
        try {
            // With flags 0, this returns the matching PendingIntent if one exists and otherwise
            // creates one. Cancelling it removes any alarm with that code and intent, and any
            // exception is dropped.
            PendingIntent pendingIntent =
                    PendingIntent.getBroadcast(mContext, requestCode, intent, 0);
            AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            am.cancel(pendingIntent);
        } catch (Exception e) {
        }
    }

    private PendingIntent getDistinctPendingIntent(Intent intent, int requestId, String notiTitle, String notiDescription) {

        intent.putExtra("title", notiTitle);
        intent.putExtra("desc", notiDescription);
        // FLAG_UPDATE_CURRENT gives an existing PendingIntent for the same request code and an
        // equal intent these extras.
        return PendingIntent.getBroadcast(mContext, requestId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
