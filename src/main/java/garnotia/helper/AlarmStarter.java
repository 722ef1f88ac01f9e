/*
 * Schedules one-shot wall-clock alarms that broadcast to MyReceiver with title and desc extras,
 * one alarm for each time in the list passed to init. Each alarm uses its list index as its
 * request code, which keeps the PendingIntents apart.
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

public class AlarmStarter extends AppCompatActivity {


    Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void init(Context context, ArrayList<Long> millies, String title, String description) {

        mContext = context;
        Intent reminderIntent = new Intent(context, MyReceiver.class);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // The index i is the request code. For example, times 1000 and 2000 get codes 0 and 1, and
        // a later init that reuses an index replaces that alarm and its extras.
        for (int i = 0; i < millies.size(); i++) {

            am.set(AlarmManager.RTC_WAKEUP, millies.get(i), getDistinctPendingIntent(reminderIntent, i, title, description));

        }
    }

    private PendingIntent getDistinctPendingIntent(Intent intent, int requestId, String notiTitle, String notiDescription) {

        intent.putExtra("title", notiTitle);
        intent.putExtra("desc", notiDescription);
        return PendingIntent.getBroadcast(mContext, requestId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
