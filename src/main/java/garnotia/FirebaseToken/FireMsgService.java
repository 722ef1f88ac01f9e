/*
 * Turns each incoming Firebase message that has a notification payload into a system notification;
 * tapping it opens BottomTabs. The title and body come straight from the payload. The notification
 * uses the default notification sound, a vibration pattern and an expandable big-text style, and
 * it is removed once tapped.
 */
package garnotia.FirebaseToken;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.garnotia.R;

import garnotia.GarnoTia.BottomTabs;

public class FireMsgService extends FirebaseMessagingService {



    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // The same fixed id is used as the PendingIntent request code and the notification id.
        // Each new message therefore replaces the previous notification instead of adding another
        // one.
        int notificationId = 1410;
        // Only notification payloads are handled. A data-only message has no notification, so
        // getNotification() returns null and nothing is shown.
        if (remoteMessage.getNotification() == null) {
            return;
        }
        String title = remoteMessage.getNotification().getTitle();
        String message = remoteMessage.getNotification().getBody();

        Intent intent = new Intent(this, BottomTabs.class);
        // If BottomTabs is already in the task, the activities above it are finished instead of
        // stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The vibration array lists alternating off and on times in milliseconds, starting with a
        // delay: wait 500, vibrate 500, wait 500, vibrate 500, wait 500.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)

                .setContentTitle(title)
                .setSmallIcon(R.drawable.f_notification)
                .setVibrate(new long[]{500, 500, 500, 500, 500})
                .setContentIntent(pendingIntent)
                .setSound(alarmSound)
                .setAutoCancel(true)
                .setContentText(message).setStyle(new NotificationCompat.BigTextStyle().bigText(message));

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, notificationBuilder.build());



    }
}
