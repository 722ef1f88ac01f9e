/*
 * Posts a notification whose title and text come from the broadcast's "title" and "desc" extras;
 * tapping it opens BottomTabs.
 */
package garnotia.helper;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.garnotia.R;

import garnotia.GarnoTia.BottomTabs;

public class MyReceiver extends BroadcastReceiver {

    int MID = 0;
    @Override
    public void onReceive(Context context, Intent intent) {
        long when = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Intent notificationIntent = new Intent(context, BottomTabs.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code comes from the current time, so each notification gets its own
        // PendingIntent. FLAG_ONE_SHOT allows it to fire once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) when,
                notificationIntent, PendingIntent.FLAG_ONE_SHOT);
        String title = intent.getStringExtra("title");
        String desc = intent.getStringExtra("desc");

        Uri alarmSound = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(
                context)
                .setSmallIcon(R.drawable.f_notification).setContentTitle(title).setContentText(desc)
                .setSound(alarmSound).setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setVibrate(new long[] { 1000, 1000, 1000, 1000, 1000 });

        // The id is the current time cut to an int and negated, so calls at different moments get
        // different ids and each posts a separate notification instead of replacing the last one.
        int id = (int)System.currentTimeMillis();
        notificationManager.notify(-id, mNotifyBuilder.build());
        MID++;
    }
}
