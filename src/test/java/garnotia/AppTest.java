package garnotia;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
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
