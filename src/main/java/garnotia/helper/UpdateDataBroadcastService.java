package garnotia.helper;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

// While started, sends the broadcast the client and dashboard screens sync on: soon after start, then every 30 s
// (longer than a request's round trip).
public class UpdateDataBroadcastService extends Service {

    public static final String BROADCAST_ACTION = "com.websmithing.broadcasttest.displayevent";
    static final long FIRST_DELAY = 1000;
    static final long PERIOD = 30000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable sendUpdate = new Runnable() {
        @Override
        public void run() {
            sendBroadcast(new Intent(BROADCAST_ACTION));
            handler.postDelayed(this, PERIOD);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.removeCallbacks(sendUpdate);
        handler.postDelayed(sendUpdate, FIRST_DELAY);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(sendUpdate);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
