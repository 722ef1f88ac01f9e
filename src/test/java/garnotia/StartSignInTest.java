/*
 * Covers how the app starts and signs in. Splash waits, then opens Login or BottomTabs depending
 * on the "loginStatus" preference. Login sends the typed credentials to UserLogin.php and stores
 * the returned user, and AfterLogin forwards to BottomTabs with the task cleared. A wrong
 * password, an incomplete reply or an empty field leaves the user on Login, and an empty field
 * sends no request at all. The last test checks how RequiredFunction.checkResponse unwraps a
 * reply.
 */
package garnotia;

import android.content.Intent;
import android.widget.EditText;

import com.garnotia.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import garnotia.GarnoTia.AfterLogin;
import garnotia.GarnoTia.BottomTabs;
import garnotia.GarnoTia.Login;
import garnotia.GarnoTia.SharedPrefs;
import garnotia.GarnoTia.Splash;
import garnotia.helper.RequiredFunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class StartSignInTest extends AppTest {

    private Intent splashRoute() {
        Splash splash = Robolectric.setupActivity(Splash.class);
        // Splash opens the next screen after a delay, so three seconds of main-looper time are run
        // before its intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashRoutesBySignInState() {
        assertEquals(Login.class.getName(), splashRoute().getComponent().getClassName());
        // Once "loginStatus" is "true", the splash skips Login and opens BottomTabs.
        context.getSharedPreferences("GarnoTia", 0).edit().putString("loginStatus", "true").commit();
        assertEquals(BottomTabs.class.getName(), splashRoute().getComponent().getClassName());
    }

    private Login fillLogin(String user, String pass) {
        Login login = Robolectric.setupActivity(Login.class);
        ((EditText) login.findViewById(R.id.username)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(pass);
        // Tapping the button does not wait for a reply, so callers wait on the toast themselves.
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    @Test
    public void signInStoresTheUserAndReachesHome() {
        Intent next = signIn();
        assertEquals(AfterLogin.class.getName(), next.getComponent().getClassName());
        SharedPrefs prefs = new SharedPrefs(context);
        assertEquals("true", prefs.GetPreferencesLoginStatus());
        assertEquals(seedUser().get("user_id"), prefs.GetPreferencesUserId());
        assertEquals(seedUser().get("address_line1"), prefs.GetPreferencesAddressLine());
        // The stored password differs from the typed "demo123", so it is not kept as plain text.
        assertNotEquals("demo123", prefs.GetPreferencesPassword());
        assertEquals(1, rows("user"));

        ActivityController<AfterLogin> after = Robolectric.buildActivity(AfterLogin.class, next).setup();
        Intent home = shadowOf(after.get()).getNextStartedActivity();
        assertEquals(BottomTabs.class.getName(), home.getComponent().getClassName());
        // Masking with the flag checks that FLAG_ACTIVITY_CLEAR_TASK is set, whatever other flags
        // come with it.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Robolectric.buildActivity(BottomTabs.class, home).setup();
    }

    @Test
    public void wrongPasswordIsRefused() {
        Login login = fillLogin("demo", "wrong");
        String refused = context.getString(R.string.invalid_username_password);
        waitFor(() -> refused.equals(toast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", new SharedPrefs(context).GetPreferencesLoginStatus());
    }

    @Test
    public void incompleteReplyIsRefused() {
        // Dropping "emp_dept" from the seed user's reply makes sign-in fail with error_msg, and
        // the login button stays clickable.
        seedUser().remove("emp_dept");
        Login login = fillLogin("demo", "demo123");
        String error = context.getString(R.string.error_msg);
        waitFor(() -> error.equals(toast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(login.findViewById(R.id.login_button).isClickable());
    }

    @Test
    public void emptyFieldsSendNothing() {
        fillLogin("", "demo123");
        assertEquals(context.getString(R.string.invalid_username), toast());
        fillLogin("demo", "");
        assertEquals(context.getString(R.string.invalid_password), toast());
        // Both empty-field cases are refused before any request, so UserLogin.php is never called.
        assertEquals(0, server.calls("UserLogin.php"));
    }

    @Test
    public void checkResponseReadsTheReplyEnvelope() {
        RequiredFunction rf = new RequiredFunction();
        // A "response" array yields its first element as JSON text. A string response, or a body
        // that is not JSON, yields "Failure".
        assertEquals("{\"user_id\":\"7\"}", rf.checkResponse("{\"response\":[{\"user_id\":\"7\"}]}", context));
        assertEquals("Failure", rf.checkResponse("{\"response\":\"failure\"}", context));
        assertEquals("Failure", rf.checkResponse("<html>502</html>", context));
    }
}
