/*
 * Schedules and cancels a repeating wake-up alarm whose broadcasts come back to this same
 * receiver. setupAlarm and cancelAlarm both build their PendingIntent through
 * getStartPendingIntent, so a cancel matches only while both keep the same component, action and
 * request code. onReceive sorts incoming broadcasts by action and starts a wakeful service only
 * once a service intent has been set.
 */
package garnotia.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import java.util.Calendar;
import java.util.Date;

public class AlarmSetter extends WakefulBroadcastReceiver {

    private static final String ACTION_START_NOTIFICATION_SERVICE = "ACTION_START_NOTIFICATION_SERVICE";

    private static final String ACTION_DELETE_NOTIFICATION = "ACTION_DELETE_NOTIFICATION";

    private static final int MAX_SECONDS = 1;
    public String attendance_flag;
    Context mContext;

    /**
     * RTC_WAKEUP fires on wall-clock time and wakes the device. A second call replaces the earlier
     * alarm, because AlarmManager treats an equal PendingIntent as the same alarm.
     */
    public static void setupAlarm(Context context, String user_id) {
        AlarmManager alarmManager =
                (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent alarmIntent = getStartPendingIntent(context);

        // Repeats every five minutes, starting now
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, getTriggerAt(new Date()), 300000, alarmIntent);
    }

    public static void cancelAlarm(Context context) {
        AlarmManager alarmManager =
                (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent alarmIntent = getStartPendingIntent(context);
        alarmManager.cancel(alarmIntent);
    }

    /**
     * Converts the Date to epoch milliseconds through a Calendar, so with new Date() the first
     * trigger is the current moment.
     */
    private static long getTriggerAt(Date now) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        return calendar.getTimeInMillis();
    }

    /**
     * Uses request code 0 and the fixed start action. FLAG_UPDATE_CURRENT reuses a matching
     * existing PendingIntent and replaces its extras.
     */
    private static PendingIntent getStartPendingIntent(Context context) {
        Intent intent = new Intent(context, AlarmSetter.class);
        intent.setAction(ACTION_START_NOTIFICATION_SERVICE);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Has the same component and request code as the start intent, but its different action keeps
     * the two PendingIntents distinct.
     */
    public static PendingIntent getDeleteIntent(Context context) {
        Intent intent = new Intent(context, AlarmSetter.class);
        intent.setAction(ACTION_DELETE_NOTIFICATION);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        Intent serviceIntent = null;
        mContext = context;

        if (ACTION_START_NOTIFICATION_SERVICE.equals(action)) {
        } else if (ACTION_DELETE_NOTIFICATION.equals(action)) {
        }
        if (serviceIntent != null) {
            startWakefulService(context, serviceIntent);
        }
    }
}
