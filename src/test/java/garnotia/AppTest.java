package garnotia;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.ZoneOffset;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import garnotia.stub.WebService;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Runs the app under Robolectric against the web-service stand-in, started once in this JVM on a loopback port.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final WebService server = WebService.start(0);

    static {
        System.setProperty("garnotia.ip", "127.0.0.1:" + server.port() + "/webservices_v4");
        System.setProperty("garnotia.ip_images", "127.0.0.1:" + server.port() + "/");
    }

    protected final Context context = RuntimeEnvironment.getApplication();

    // Each test runs at about noon local time, whatever the wall clock reads: the JVM's zone is chosen so before the
    // test's own fields are set, and restored after the test.
    private final TimeZone zone = TimeZone.getDefault();
    {
        long utcMinutes = System.currentTimeMillis() / 60000 % 1440;
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds((int) (720 - utcMinutes) * 60)));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Before
    public void resetServer() {
        server.reset();
    }

    // Idles the main looper until the condition holds (replies arrive on Volley's threads), at most 30 s.
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ShadowToast.getTextOfLatestToast();
    }

    // The phone's network: connected as the test began, or none.
    protected void online(boolean on) {
        android.net.ConnectivityManager cm = context.getSystemService(android.net.ConnectivityManager.class);
        if (network == null) {
            network = cm.getActiveNetworkInfo();
        }
        shadowOf(cm).setActiveNetworkInfo(on ? network : null);
    }

    private android.net.NetworkInfo network;

    // The phone has a GPS fix at 18.52, 73.85, location on, and the app may read it and use the camera.
    protected void locationFix() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.CAMERA);
        android.location.LocationManager lm = context.getSystemService(android.location.LocationManager.class);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(18.52);
        fix.setLongitude(73.85);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
    }

    // Whether the network image shows a bitmap; Volley's ImageLoader hands bitmaps over 100 ms after they arrive,
    // so the clock moves on while waiting.
    protected static boolean loaded(android.view.View image) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150));
        android.graphics.drawable.Drawable d = ((android.widget.ImageView) image).getDrawable();
        return d instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) d).getBitmap() != null;
    }

    // Signs the seed user in through the Login screen, as a user would; returns the screen Login opens next.
    protected android.content.Intent signIn() {
        garnotia.GarnoTia.Login login = org.robolectric.Robolectric.setupActivity(garnotia.GarnoTia.Login.class);
        ((android.widget.EditText) login.findViewById(com.garnotia.R.id.username)).setText("demo");
        ((android.widget.EditText) login.findViewById(com.garnotia.R.id.password)).setText("demo123");
        login.findViewById(com.garnotia.R.id.login_button).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    // Rows in a table of the app's local database.
    protected long rows(String table) {
        try (android.database.sqlite.SQLiteDatabase db = context.openOrCreateDatabase("garnotia.db", 0, null)) {
            return android.database.DatabaseUtils.queryNumEntries(db, table);
        }
    }

    // The seed user's session, as Login stores it.
    protected Map<String, String> seedUser() {
        return server.table("users").get(0);
    }
}
