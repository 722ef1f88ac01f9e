/*
 * Tests the MyProfileNew profile screen and the way it chooses between two avatar views. It shows
 * a loaded photo in "sample" when one is available, and initials in "sample1" otherwise. The photo
 * can come from GetProfileImage.php while online, or from the "profile_image" path in the
 * "GarnoTia" preferences while offline. The last test walks the UpdateProfile flow: an image is
 * picked through ACTION_GET_CONTENT, saved to the server and shown on the profile it returns to.
 * The helpers upload a photo for user 1 and report which avatar view is visible.
 */
package garnotia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnotia.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Base64;

import garnotia.GarnoTia.BottomTabs;
import garnotia.GarnoTia.MyProfileNew;
import garnotia.GarnoTia.SharedPrefs;
import garnotia.GarnoTia.UpdateProfile;
import garnotia.helper.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTest {

    // A 6x4 PNG.
    private static byte[] photo() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The blank bitmap is 6 pixels wide, so showsPhoto can tell it apart from the 48-pixel
        // placeholder.
        Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    // The seed user's photo, uploaded straight to the stand-in; returns its path.
    private static String uploadPhoto() throws Exception {
        // Posts a form body with user_id=1 and the Base64 PNG. The Base64 text is URL-encoded
        // because it can contain '+', '/' and '='.
        HttpURLConnection c = (HttpURLConnection) new java.net.URL("http://127.0.0.1:" + server.port()
                + "/webservices_v4/UpdateProfileImage.php").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("user_id=1&image=" + URLEncoder.encode(Base64.getEncoder().encodeToString(photo()),
                "UTF-8")).getBytes());
        // The reply's "response" field holds the path under which the server stored the image. The
        // tests compare that path with what the app saves.
        return new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8")).getString("response");
    }

    private static MyProfileNew open(Intent intent) {
        // An empty Intent is enough whenever the screen needs no extras.
        return Robolectric.buildActivity(MyProfileNew.class, intent).setup().get();
    }

    // The avatar shows a loaded photo, not the 48-px logo placeholder. Volley's ImageLoader hands bitmaps over
    // 100 ms later: let the main looper's clock run that long.
    private static boolean showsPhoto(Activity a) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Drawable d = ((ImageView) a.findViewById(R.id.sample)).getDrawable();
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() != 48;
    }

    private static boolean visible(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }


    @Test
    public void homeOpensTheProfileWithInitialsWhenThereIsNoPhoto() {
        signIn();
        BottomTabs tabs = Robolectric.setupActivity(BottomTabs.class);
        // Drops the activities BottomTabs started on setup, so the next one read is the one opened
        // by the profile tab.
        shadowOf(tabs).clearNextStartedActivities();
        tabs.findViewById(R.id.tab_profile).performClick();
        Intent next = shadowOf(tabs).getNextStartedActivity();
        assertEquals(MyProfileNew.class.getName(), next.getComponent().getClassName());

        MyProfileNew p = open(next);
        waitFor(() -> visible(p, R.id.sample1));
        // The seed user has no photo, so one GetProfileImage.php call leaves the initials shown
        // and the photo view gone.
        assertEquals(1, server.calls("GetProfileImage.php"));
        assertTrue(((ImageView) p.findViewById(R.id.sample1)).getDrawable() != null);
        assertEquals(View.GONE, p.findViewById(R.id.sample).getVisibility());
        assertEquals("Demo User", text(p, R.id.name));
        assertEquals("9876543210", text(p, R.id.contact));
        assertEquals("demo@example.com", text(p, R.id.email));
    }

    @Test
    public void profileShowsThePhotoTheServerHolds() throws Exception {
        signIn();
        String path = uploadPhoto();
        MyProfileNew p = open(new Intent());
        waitFor(() -> showsPhoto(p));
        assertTrue(visible(p, R.id.sample));
        assertEquals(View.GONE, p.findViewById(R.id.sample1).getVisibility());
        // After loading the photo, the screen stores the server's path in preferences.
        assertEquals(path, new SharedPrefs(context).GetPreferencesProfileImage());
    }

    @Test
    public void offlineProfileUsesTheStoredPhotoPathOrInitials() throws Exception {
        signIn();
        String path = uploadPhoto();
        // The stored path lets the offline screen load the photo without any GetProfileImage.php
        // call.
        context.getSharedPreferences("GarnoTia", 0).edit().putString("profile_image", path).commit();
        online(false);
        MyProfileNew p = open(new Intent());
        waitFor(() -> showsPhoto(p));
        assertEquals("Demo User", text(p, R.id.name));
        assertEquals(0, server.calls("GetProfileImage.php"));

        // The literal string "null" counts as no photo, so the initials are visible at once,
        // without waiting.
        context.getSharedPreferences("GarnoTia", 0).edit().putString("profile_image", "null").commit();
        MyProfileNew q = open(new Intent());
        assertTrue(visible(q, R.id.sample1));
        assertEquals(View.GONE, q.findViewById(R.id.sample).getVisibility());
    }

    @Test
    public void changedPhotoGoesToTheServerAndShowsOnTheProfile() {
        signIn();
        MyProfileNew p = open(new Intent());
        waitFor(() -> visible(p, R.id.sample1));
        shadowOf(p).clearNextStartedActivities();
        p.findViewById(R.id.edit).performClick();
        Intent edit = shadowOf(p).getNextStartedActivity();
        assertEquals(UpdateProfile.class.getName(), edit.getComponent().getClassName());

        UpdateProfile up = Robolectric.buildActivity(UpdateProfile.class, edit).setup().get();
        up.findViewById(R.id.pick).performClick();
        Intent pick = shadowOf(up).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // Registers the PNG bytes as the content behind the picked URI, so UpdateProfile can read
        // them once the result is delivered.
        shadowOf(context.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(photo()));
        shadowOf(up).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(up).clearNextStartedActivities();
        up.findViewById(R.id.save).performClick();
        // Saving uploads the photo and then opens MyProfileNew, so the test waits for that start.
        waitFor(() -> shadowOf(up).peekNextStartedActivity() != null);

        Intent back = shadowOf(up).getNextStartedActivity();
        assertEquals(MyProfileNew.class.getName(), back.getComponent().getClassName());
        assertTrue(up.isFinishing());
        String path = new SharedPrefs(context).GetPreferencesProfileImage();
        // The new path matches the seed user's record and the first row of the server's
        // "profile_images" table.
        assertEquals(path, seedUser().get("profile_image"));
        assertEquals(path, server.table("profile_images").get(0).get("profile_image"));
        MyProfileNew shown = open(back);
        waitFor(() -> showsPhoto(shown));
    }

    @Test
    public void editIsRefusedOffline() {
        signIn();
        online(false);
        MyProfileNew p = open(new Intent());
        shadowOf(p).clearNextStartedActivities();
        p.findViewById(R.id.edit).performClick();
        // Offline, the edit button shows a toast and opens nothing.
        assertEquals("Please Connect to Internet", toast());
        assertNull(shadowOf(p).getNextStartedActivity());
    }

    @Test
    public void noLastNameShowsTheInitialOfflineAndWhenTheServerIsUnreachable() {
        signIn();
        // With an empty last name the initials still show offline.
        context.getSharedPreferences("GarnoTia", 0).edit().putString("last_name", "").commit();
        online(false);
        assertTrue(visible(open(new Intent()), R.id.sample1));
        online(true);
        String ip = URL.ip;
        // URL.ip is static and shared, so it is pointed at port 1 on localhost to make the profile
        // request fail, and restored in finally so later tests reach the normal address.
        URL.ip = "127.0.0.1:1/webservices_v4";
        try {
            MyProfileNew p = open(new Intent());
            waitFor(() -> visible(p, R.id.sample1));
        } finally {
            URL.ip = ip;
        }
    }
}
