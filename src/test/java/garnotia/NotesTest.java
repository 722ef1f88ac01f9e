/*
 * Robolectric tests for client notes, called activities on screen: AddNote creates a note with
 * optional camera photos, posting it when online or saving it locally with sink_flag "0" when
 * offline. TpPageNotes and MyServiceNotes upload unsent local notes and replace them with the
 * server's copies, keeping any whose upload failed. NoteActivityDetails shows a note and its
 * photos. Before each test a user is signed in and client 5 is saved locally, because every note
 * here belongs to that client.
 */
package garnotia;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnotia.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import garnotia.GarnoTia.ActivityImageDetails;
import garnotia.GarnoTia.AddNote;
import garnotia.GarnoTia.BottomTabs;
import garnotia.GarnoTia.NoteActivityDetails;
import garnotia.GarnoTia.TpPageNotes;
import garnotia.bean.Client;
import garnotia.bean.NoteBean;
import garnotia.helper.DbHelperAdapter;
import garnotia.helper.MyServiceNotes;
import garnotia.helper.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotesTest extends AppTest {


    @Before
    public void signedInWithClient() {
        // signIn may start screens; the loop after it drains them, so next() in the tests only
        // sees screens started later.
        signIn();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // Client 5 is the one every AddNote Intent names; its name shows upper-cased on the note
        // screens.
        Client c = new Client();
        c.setUser_id(seedUser().get("user_id"));
        c.setClient_auto_id("5");
        c.setClient_name("Acme Tools");
        c.setAddress("12 Mill Road");
        c.setCity("Pune");
        c.setPin("411001");
        new DbHelperAdapter(context).saveClient(c);
    }


    // AddNote for client 5 with the title typed and one camera photo per entry of photos.
    private AddNote fill(String title, int photos) {
        // The photos are added before the title and details are typed and the submit button is
        // clicked.
        AddNote add = Robolectric.buildActivity(AddNote.class,
                new Intent(context, AddNote.class).putExtra("client_auto_id", "5")).setup().get();
        for (int n = 0; n < photos; n++) {
            photo(add, Activity.RESULT_OK);
        }
        ((EditText) add.findViewById(R.id.note_title)).setText(title);
        ((EditText) add.findViewById(R.id.note_details)).setText("Showed the catalogue");
        add.findViewById(R.id.add_note).performClick();
        return add;
    }

    // Taps "add photo"; the camera answers with the result code.
    private void photo(AddNote add, int result) {
        add.findViewById(R.id.add).performClick();
        // The camera request is read from the for-result queue. The plain started queue is popped
        // as well, so next() will not return this camera start later.
        Intent camera = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera's reply carries an 8x8 bitmap in the "data" extra, which the screen adds as a
        // photo row; for a non-OK result no row is expected.
        shadowOf(add).receiveResult(camera, result,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
    }

    private String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Returns null when no screen was started, which lets tests assert that nothing opened.
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void addNoteOnlineWithPhoto() {
        AddNote add = fill("Demo visit", 1);
        assertEquals("ACME TOOLS", ((TextView) add.findViewById(R.id.company_name)).getText().toString());
        // A location fix is supplied before waiting for the screen to finish, and one local
        // location row is expected afterwards.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(18.52);
        here.setLongitude(73.85);
        shadowOf(context.getSystemService(LocationManager.class)).simulateLocation(here);
        waitFor(add::isFinishing);
        assertEquals(TpPageNotes.class.getName(), next(add));
        assertEquals("Activity submitted successfully", toast());
        Map<String, String> note = server.table("notes").get(0);
        assertEquals("Demo visit", note.get("note_title"));
        assertEquals("5", note.get("client_auto_id"));
        Map<String, String> image = server.table("note_images").get(0);
        // The photo row points at the new note's server id, and the first photo gets index "0".
        assertEquals(note.get("note_id"), image.get("note_id"));
        assertEquals("0", image.get("image_index"));
        assertEquals(1, rows("location"));
    }

    @Test
    public void photoRowsFollowTheCameraAndTheRemoveButtons() {
        AddNote add = Robolectric.buildActivity(AddNote.class,
                new Intent(context, AddNote.class).putExtra("client_auto_id", "5")).setup().get();
        GridLayout grid = add.findViewById(R.id.container);
        photo(add, Activity.RESULT_CANCELED);
        assertEquals(0, grid.getChildCount());
        photo(add, Activity.RESULT_OK);
        photo(add, Activity.RESULT_OK);
        // Each click removes the row at index 0, so two clicks clear both photos.
        grid.getChildAt(0).findViewById(R.id.remove).performClick();
        grid.getChildAt(0).findViewById(R.id.remove).performClick();
        assertEquals(0, grid.getChildCount());
        photo(add, Activity.RESULT_OK);
        ((EditText) add.findViewById(R.id.note_title)).setText("Demo visit");
        add.findViewById(R.id.add_note).performClick();
        waitFor(add::isFinishing);
        // Only the photo added after the removals is uploaded.
        assertEquals(1, server.table("note_images").size());
    }

    @Test
    public void addNoteOfflineSavesItForLater() {
        online(false);
        AddNote add = fill("Phone call", 0);
        assertEquals("Activity saved successfully", toast());
        assertEquals(TpPageNotes.class.getName(), next(add));
        // Saved locally as unsent, with no upload call; offline, TpPageNotes goes straight on to
        // BottomTabs.
        assertEquals("0", note("sink_flag"));
        assertEquals(0, server.calls("AddNoteActivity.php"));
        TpPageNotes wait = Robolectric.setupActivity(TpPageNotes.class);
        assertEquals(BottomTabs.class.getName(), next(wait));
    }

    @Test
    public void syncPostsOfflineNotesAndTakesTheServersCopy() {
        online(false);
        fill("Phone call", 0);
        online(true);
        TpPageNotes wait = Robolectric.setupActivity(TpPageNotes.class);
        waitFor(wait::isFinishing);
        assertEquals("Note saved successfully", toast());
        assertEquals(1, server.calls("AddAllNote.php"));
        assertEquals(1, rows("note"));
        // The local row is replaced by the server's copy: still one row, now under the server's
        // note_id and marked sent.
        assertEquals(server.table("notes").get(0).get("note_id"), note("note_id"));
        assertEquals("1", note("sink_flag"));
    }

    @Test
    public void syncKeepsANoteWhoseUploadFailed() {
        waitFor(fill("Demo visit", 0)::isFinishing);
        waitFor(Robolectric.setupActivity(TpPageNotes.class)::isFinishing);
        online(false);
        fill("Phone call", 0);
        online(true);
        // The second note was saved offline and its upload fails; both notes must remain locally.
        server.fail("AddAllNote.php");
        waitFor(Robolectric.setupActivity(TpPageNotes.class)::isFinishing);
        assertEquals(2, rows("note"));
    }

    @Test
    public void serviceSyncMarksUploadedNotesAndKeepsTheOnesNotSent() {
        DbHelperAdapter db = new DbHelperAdapter(context);
        // A local note with sink_flag "0"; creating the service uploads it and marks it "1".
        db.savenotes(new NoteBean("900", "Visit plan", "Bring the catalogue", "2024-05-02", "10:30 AM", "5", "0"));
        Robolectric.buildService(MyServiceNotes.class).create();
        waitFor(() -> "Note saved successfully".equals(toast()));
        assertEquals("1", note("sink_flag"));

        // the refresh that follows keeps a note whose upload failed
        server.fail("AddAllNote.php");
        db.savenotes(new NoteBean("901", "Call back", "Send the price list", "2024-05-03", "11:00 AM", "5", "0"));
        Robolectric.buildService(MyServiceNotes.class).create();
        String id = server.table("notes").get(0).get("note_id");
        // Waits until the first note's copy under its server id is stored locally, while note 901,
        // whose upload failed, stays under its own id, leaving client 5 with two notes.
        waitFor(() -> new DbHelperAdapter(context).allTrackIdNotes(id).size() == 1);
        assertEquals("Call back", new DbHelperAdapter(context).allTrackIdNotes("901").get(0).getNote_Title());
        assertEquals(2, db.allClientNotes("5").size());
        assertEquals(1, db.allTrackIdNotes("901").size());
    }

    @Test
    public void viewNoteWithItsPhotos() {
        waitFor(fill("Demo visit", 1)::isFinishing);
        waitFor(Robolectric.setupActivity(TpPageNotes.class)::isFinishing);
        String id = note("note_id");
        // The note id is passed under the "track_id" extra.
        Intent open = new Intent(context, NoteActivityDetails.class).putExtra("track_id", id);
        NoteActivityDetails details = Robolectric.buildActivity(NoteActivityDetails.class, open).setup().get();
        assertEquals("ACME TOOLS", ((TextView) details.findViewById(R.id.company_name)).getText().toString());
        assertTrue(((ImageView) details.findViewById(R.id.avatar)).getDrawable() != null);
        RecyclerView grid = (RecyclerView) details.findViewById(R.id.image_recycler_view);
        waitFor(() -> grid.getChildCount() == 1 && loaded(grid.getChildAt(0).findViewById(R.id.menu_image)));
        grid.getChildAt(0).performClick();
        Intent full = shadowOf(details).getNextStartedActivity();
        assertEquals(ActivityImageDetails.class.getName(), full.getComponent().getClassName());
        assertEquals(server.table("note_images").get(0).get("image_activity"), full.getStringExtra("image_activity"));
        ActivityImageDetails image = Robolectric.buildActivity(ActivityImageDetails.class, full).setup().get();
        waitFor(() -> loaded(image.findViewById(R.id.image)));

        online(false);
        details = Robolectric.buildActivity(NoteActivityDetails.class, open).setup().get();
        // Offline, the screen shows only the count of attached images instead of loading them.
        assertEquals("There are 1 images attached. Please connect to internet.",
                ((TextView) details.findViewById(R.id.image_count)).getText().toString());
    }

    @Test
    public void aNoteNotStoredHereOpensAndAnUnreachableServerIsReported() {
        String ip = URL.ip;
        // URL.ip is redirected to a port where nothing answers and is restored in the finally
        // block; note 99 is not stored locally.
        URL.ip = "127.0.0.1:1/webservices_v4";
        try {
            NoteActivityDetails details = Robolectric.buildActivity(NoteActivityDetails.class,
                    new Intent(context, NoteActivityDetails.class).putExtra("track_id", "99")).setup().get();
            assertEquals(View.GONE, details.findViewById(R.id.lin2).getVisibility());
            waitFor(() -> "poor internet connection".equals(toast()));
        } finally {
            URL.ip = ip;
        }
    }

    @Test
    public void emptyTitleSendsNothing() {
        // A blank title is refused online and an empty one offline, each with its own message;
        // neither is uploaded or saved, and no screen opens.
        AddNote add = fill(" ", 0);
        assertEquals("Enter activity title", toast());
        online(false);
        fill("", 0);
        assertEquals("Enter valid activity title", toast());
        assertEquals(0, server.calls("AddNoteActivity.php"));
        assertEquals(0, rows("note"));
        assertNull(next(add));
    }

    @Test
    public void failedImageUploadKeepsTheForm() {
        server.fail("AddActivityImages.php");
        AddNote add = fill("Demo visit", 1);
        waitFor(() -> "Failed to save".equals(toast()));
        // When the photo upload fails, the screen stays open and the add-photo button stays
        // usable.
        assertFalse(add.isFinishing());
        assertTrue(add.findViewById(R.id.add).isClickable());
        assertNull(next(add));
    }


    // A column of the one local note.
    private String note(String column) {
        // The column name is concatenated into the query. The helper asserts that at least one row
        // exists and returns the first row's value.
        try (Cursor c = context.openOrCreateDatabase("garnotia.db", 0, null).rawQuery("SELECT " + column + " FROM note", null)) {
            assertTrue(c.moveToFirst());
            return c.getString(0);
        }
    }
}
