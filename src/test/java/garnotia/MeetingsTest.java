/*
 * Robolectric tests for the meeting screens: scheduling, rescheduling, cancelling and viewing
 * client meetings against the in-process `server`. Each test seeds server rows with `client` and
 * `track`, builds a screen from an Intent, types into its fields and clicks, then checks toasts,
 * server rows and local database rows. A successful submit leads to TpPage, which pulls clients
 * and meetings into the local tables and opens BottomTabs once. `syncThroughTpPage` checks that
 * sequence, so tests that read local rows or open the detail screens call it first.
 */
package garnotia;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.garnotia.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import garnotia.GarnoTia.BottomTabs;
import garnotia.GarnoTia.ClientActivityDeatails2;
import garnotia.GarnoTia.ClientActivityDetailsView;
import garnotia.GarnoTia.RescheduleMeeting;
import garnotia.GarnoTia.ScheduleMeeting;
import garnotia.GarnoTia.TpPage;
import garnotia.GarnoTia.ViewImage;
import garnotia.adapter.ClientActivityRecyclerViewAdapter;
import garnotia.bean.Track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeetingsTest extends AppTest {

    /**
     * Base64 text posted as a visiting card in viewPastMeetingWithVisitingCard; that test then
     * compares against the card string the server stored, not against this constant.
     */
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGP4z8AARAwQCgAf7gP9i18U1AAAAABJRU5ErkJggg==";
    /**
     * Seeded rows and expected values are built from this, so the past, today and upcoming cases
     * keep their meaning on any run day.
     */
    final LocalDate TODAY = LocalDate.now();

    // A client of the seed user on the server.
    private void client(String id, String name) {
        // Every optional column is first set to an empty string, then the putAll calls overwrite
        // the columns that matter. The values are split over two Map.of calls because Map.of
        // accepts at most ten pairs.
        Map<String, String> c = new java.util.LinkedHashMap<>();
        for (String k : "email_id pincode state country contact_no1 contact_no2 ofc_email_id web_link company_description regi_date".split(" ")) c.put(k, "");
        c.putAll(Map.of("client_auto_id", id, "client_id", id, "user_id", "1", "added_by", "1", "company_name", name,
                "authority_name", "Ravi", "authority_contact_no", "9800000000", "address_line", "1 Main Road", "city", "Pune"));
        c.putAll(Map.of("company_category_name", "Retailer", "latitude", "0.0", "longitude", "0.0", "favourite_flag", "0",
                "client_expiry_date", "2099-12-31", "disable", "0", "last_check_in", "-", "last_check_in_time", "-"));
        server.table("clients").add(c);
    }

    // A meeting of the seed user with client 1 on the server.
    private Map<String, String> track(String id, LocalDate day, String done) {
        // Copied into a HashMap because Map.of is immutable and rejects null values, and this row
        // still needs the null check-in times below and later edits by callers.
        Map<String, String> t = new java.util.HashMap<>(Map.of("track_id", id, "client_auto_id", "1", "user_id", "1",
                "admin_id", "10", "meeting_title", "Price list", "meeting_description", "Bring samples",
                "meeting_with", "Ravi", "meeting_contact_no", "9800000000", "next_action", "Call", "fullname", "Demo User"));
        // The meeting date and the next meeting date are both set to the given day; `done` fills
        // meeting_done, for example "1" for the Done badge.
        t.putAll(Map.of("meeting_date", day.toString(), "next_meeting_date", day.toString(), "next_meeting_time", "10:30",
                "meeting_done", done, "cancel_meeting_flag", "0", "meeting_feedback", ""));
        t.put("check_in_time", null);
        t.put("check_out_time", null);
        server.table("tracks").add(t);
        // Returns the same map object that was added, so a caller can change the seeded row before
        // syncing, as upcomingMeetingStatusBadges does with the cancel flag.
        return t;
    }

    // The next screen of the given class that the app starts (other starts are passed over).
    private Intent started(Class<?> screen) {
        // A one-slot array, because the lambda passed to waitFor can only capture effectively
        // final locals.
        Intent[] found = {null};
        waitFor(() -> {
            // Takes started intents off the application's queue until one targets the wanted
            // class; the others are consumed and lost. `found` is tested before each poll, so
            // nothing after the match is taken. If no match is queued yet, waitFor calls this
            // again.
            for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Drains every remaining started intent and fails if any targets the given class, so the queue
     * is empty afterwards.
     */
    private static void assertNotStarted(Class<?> screen) {
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            assertTrue(i.getComponent() == null || !i.getComponent().getClassName().equals(screen.getName()));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // TpPage refreshes clients and meetings into the local tables, then opens home once.
    private void syncThroughTpPage(Intent tp) throws InterruptedException {
        // Home must start and TpPage must finish. The sleep and the main-looper idle then let any
        // later posted start run, and assertNotStarted checks that none opened home a second time.
        // The pull of meetings must also happen exactly once.
        TpPage page = Robolectric.buildActivity(TpPage.class, tp).setup().get();
        started(BottomTabs.class);
        assertTrue(page.isFinishing());
        Thread.sleep(2100);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotStarted(BottomTabs.class);
        assertEquals(1, server.calls("GetAllClientTrackSqlite.php"));
    }

    private ScheduleMeeting schedule(String title) {
        // The contact extra is the literal text "null"; the real number is typed into the field
        // below, and that typed value is the one expected on the server.
        Intent i = new Intent(context, ScheduleMeeting.class).putExtra("user_id", "1").putExtra("client_auto_id", "1")
                .putExtra("client_id", "1").putExtra("company_name", "Acme Traders").putExtra("address_line", "1 Main Road")
                .putExtra("city", "Pune").putExtra("state", "").putExtra("country", "").putExtra("pincode", "")
                .putExtra("authority_name", "Ravi").putExtra("authority_contact_no", "null").putExtra("admin_id", "10");
        ScheduleMeeting s = Robolectric.buildActivity(ScheduleMeeting.class, i).setup().get();
        ((EditText) s.findViewById(R.id.authority_contact)).setText("9800000000");
        ((EditText) s.findViewById(R.id.meeting_title)).setText(title);
        ((EditText) s.findViewById(R.id.meeting_date)).setText(TODAY.getYear() + 1 + "-3-5");
        ((EditText) s.findViewById(R.id.meeting_time)).setText("9:5");
        // The date and time are typed unpadded (month 3, day 5, time 9:5). scheduleMeeting expects
        // the server row to hold them zero-padded, as 03-05 and 09:05.
        s.findViewById(R.id.schedule_meeting).performClick();
        return s;
    }

    @Test
    public void scheduleMeeting() throws Exception {
        signIn();
        client("1", "Acme Traders");
        client("2", "Bharat Stores");
        ScheduleMeeting s = schedule("Price list");
        assertEquals("Ravi", text(s, R.id.authority_name));
        // The address shown joins address_line and city with ", "; the empty state, country and
        // pincode extras add nothing to it.
        assertEquals("1 Main Road, Pune", text(s, R.id.address));
        Intent tp = started(TpPage.class);
        assertEquals(context.getString(R.string.schedule_meeting_toast), toast());
        // No meeting was seeded, so the first tracks row is the one just created.
        Map<String, String> t = server.table("tracks").get(0);
        // Trace: next year, 3, 5 with 9:5 becomes "-03-05 09:05". The next action is the fixed
        // "Meeting", and admin id 10 comes from the Intent extra.
        assertEquals(TODAY.getYear() + 1 + "-03-05 09:05 Price list Ravi 9800000000 Meeting 10",
                String.join(" ", t.get("next_meeting_date"), t.get("next_meeting_time"), t.get("meeting_title"),
                        t.get("meeting_with"), t.get("meeting_contact_no"), t.get("next_action"), t.get("admin_id")));
        syncThroughTpPage(tp);
        // Both server clients reach the local client table, but only the one new meeting reaches
        // track_employee.
        assertEquals(2, rows("client"));
        assertEquals(1, rows("track_employee"));
    }

    @Test
    public void refusedSyncOpensHomeOnce() throws InterruptedException {
        // Even when the client request is refused, TpPage still opens home exactly once.
        server.fail("GetAllClients.php");
        TpPage page = Robolectric.buildActivity(TpPage.class).setup().get();
        started(BottomTabs.class);
        assertTrue(page.isFinishing());
        Thread.sleep(2100);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotStarted(BottomTabs.class);
    }

    private RescheduleMeeting reschedule(String trackId) {
        Intent i = new Intent(context, RescheduleMeeting.class).putExtra("user_id", "1").putExtra("client_auto_id", "1")
                .putExtra("client_id", "1").putExtra("company_name", "Acme Traders").putExtra("meeting_title", "Price list")
                .putExtra("admin_id", "10").putExtra("track_id", trackId).putExtra("address", "1 Main Road Pune");
        // Only builds the screen; each test fills in and submits the form itself.
        return Robolectric.buildActivity(RescheduleMeeting.class, i).setup().get();
    }

    @Test
    public void rescheduleMeeting() throws Exception {
        signIn();
        client("1", "Acme Traders");
        client("2", "Bharat Stores");
        track("5", TODAY.plusDays(1), "0");
        RescheduleMeeting r = reschedule("5");
        assertEquals("Price list", text(r, R.id.meeting_title));
        ((EditText) r.findViewById(R.id.meeting_date)).setText(TODAY.getYear() + "-12-5");
        ((EditText) r.findViewById(R.id.meeting_time)).setText("9:5");
        r.findViewById(R.id.reschedule_button).performClick();
        Intent tp = started(TpPage.class);
        assertEquals(context.getString(R.string.meeting_reschedule), toast());
        Map<String, String> t = server.table("tracks").get(0);
        // The typed "12-5" and "9:5" are stored padded as "-12-05" and "09:05".
        assertEquals(TODAY.getYear() + "-12-05", t.get("next_meeting_date"));
        assertEquals("09:05", t.get("next_meeting_time"));
        syncThroughTpPage(tp);
        assertEquals(2, rows("client"));
        assertEquals(1, rows("track_employee"));
    }

    @Test
    public void cancelMeeting() throws Exception {
        signIn();
        client("1", "Acme Traders");
        track("5", TODAY, "0");
        // Synced first so that track 5 exists in the local track_employee table, which cancelFlag
        // reads at the end.
        syncThroughTpPage(new Intent(context, TpPage.class));
        RescheduleMeeting r = reschedule("5");
        // Ticking the checkbox shows the cancel section that holds the reason field and the cancel
        // button.
        r.findViewById(R.id.cancelCheckbox).performClick();
        assertEquals(android.view.View.VISIBLE, r.findViewById(R.id.cancelMeeting).getVisibility());
        ((EditText) r.findViewById(R.id.reason)).setText("Client away");
        r.findViewById(R.id.cancel_button).performClick();
        started(TpPage.class);
        assertEquals(context.getString(R.string.meeting_cancelled), toast());
        assertEquals("1", server.table("tracks").get(0).get("cancel_meeting_flag"));
        assertEquals("Client away", server.table("tracks").get(0).get("meeting_feedback"));
        // The cancel is recorded both on the server row and in the local copy of the meeting.
        assertEquals("1", cancelFlag("5"));
    }

    private String cancelFlag(String trackId) {
        // DatabaseUtils.stringForQuery throws when no row matches, so a track missing from the
        // local table fails the test.
        return android.database.DatabaseUtils.stringForQuery(context.openOrCreateDatabase("garnotia.db", 0, null),
                "SELECT cancel_flag FROM track_employee WHERE track_id = ?", new String[]{trackId});
    }

    private ClientActivityDeatails2 upcoming(String trackId) {
        Intent i = new Intent(context, ClientActivityDeatails2.class).putExtra("user_id", "1")
                .putExtra("client_name", "Acme Traders").putExtra("client_auto_id", "1").putExtra("track_id", trackId);
        return Robolectric.buildActivity(ClientActivityDeatails2.class, i).setup().get();
    }

    @Test
    public void viewUpcomingMeeting() throws Exception {
        signIn();
        client("1", "Acme Traders");
        track("5", TODAY.plusDays(2), "0");
        syncThroughTpPage(new Intent(context, TpPage.class));
        ClientActivityDeatails2 d = upcoming("5");
        // The company name is shown upper-cased, and the topic and attendee values carry a leading
        // space.
        assertEquals("ACME TRADERS", text(d, R.id.company_name));
        assertEquals("Scheduled", text(d, R.id.status));
        assertEquals("Call Regarding", text(d, R.id.tag1));
        assertEquals(" Price list", text(d, R.id.meetingTopic));
        assertEquals(" Ravi", text(d, R.id.meetingWith));
        assertEquals("Bring samples", text(d, R.id.meetingDetails));
        assertEquals(android.view.View.GONE, d.findViewById(R.id.lin6).getVisibility());
        assertEquals(android.view.View.GONE, d.findViewById(R.id.lin5).getVisibility());
        // Opening the screen fetches the meeting's visiting cards exactly once.
        waitFor(() -> server.calls("GetMeetingVisitingCard.php") == 1);
    }

    @Test
    public void upcomingMeetingStatusBadges() throws Exception {
        signIn();
        client("1", "Acme Traders");
        // One row per badge: a past undone meeting (Unattended), a done one (Done), a cancelled
        // one (Cancelled), and one that the Temp preferences mark as in progress (Going On).
        track("5", TODAY.minusDays(2), "0");
        track("6", TODAY, "1");
        track("7", TODAY, "0").put("cancel_meeting_flag", "1");
        track("8", TODAY, "0");
        syncThroughTpPage(new Intent(context, TpPage.class));
        // commit writes the preferences synchronously, so they are in place before track 8's
        // screen reads them.
        context.getSharedPreferences("Temp", 0).edit().putString("meeting_client_track_id", "8")
                .putString("meeting_flag", "1").commit();
        assertEquals("Unattended", text(upcoming("5"), R.id.status));
        assertEquals("Done", text(upcoming("6"), R.id.status));
        ClientActivityDeatails2 cancelled = upcoming("7");
        assertEquals("Cancelled", text(cancelled, R.id.status));
        assertEquals("Meeting cancellation reason", text(cancelled, R.id.tag3));
        assertEquals("Going On", text(upcoming("8"), R.id.status));
    }

    @Test
    public void historyRowWithoutDatesIsUnattended() {
        // A history row whose two time fields are null and whose date fields are empty; the list
        // shows it as "UnAttended", with different capitals from the detail screen's "Unattended".
        Track t = new Track("5", "10", "1", "1", "Price list", "", "", "", "Ravi", "98", "", "", "Call", "Demo User",
                null, null, "0", "0");
        ClientActivityRecyclerViewAdapter a = new ClientActivityRecyclerViewAdapter(context, new ArrayList<>(List.of(t)), "0", "-");
        // A bare FrameLayout serves only as the parent for inflating the row.
        ClientActivityRecyclerViewAdapter.MyViewHolder row = a.onCreateViewHolder(new android.widget.FrameLayout(context), 0);
        a.onBindViewHolder(row, 0);
        assertEquals("UnAttended", ((TextView) row.itemView.findViewById(R.id.meeting_status)).getText().toString());
    }


    @Test
    public void viewPastMeetingWithVisitingCard() throws Exception {
        client("1", "Acme Traders");
        track("5", TODAY.minusDays(3), "0");
        // The card is posted straight to the upload endpoint, with no signIn. The form body is
        // URL-encoded because the Base64 alphabet includes '+', '/' and '=', which form encoding
        // would otherwise change.
        HttpURLConnection c = (HttpURLConnection) new java.net.URL("http://127.0.0.1:" + server.port()
                + "/webservices_v4/AddMeetingDetails.php").openConnection();
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(("track_id=5&visiting_card=" + URLEncoder.encode(PNG, "UTF-8")).getBytes());
        }
        assertEquals(200, c.getResponseCode());
        // The stored string is what the full-screen viewer must receive, checked after the grid
        // tap.
        String card = server.table("visiting_cards").get(0).get("visiting_card");
        // Several extras hold the literal text "null" rather than a missing value.
        Intent i = new Intent(context, ClientActivityDetailsView.class).putExtra("user_id", "1").putExtra("client_auto_id", "1")
                .putExtra("track_id", "5").putExtra("client_name", "Acme Traders").putExtra("meeting_title", "Price list")
                .putExtra("meeting_feedback", "null").putExtra("meeting_date", TODAY.minusDays(3).toString())
                .putExtra("meeting_description", "").putExtra("meeting_with", "Ravi").putExtra("meeting_contact_no", "98")
                .putExtra("check_in_time", "10:00:00").putExtra("check_out_time", "10:40:00").putExtra("next_action", "null")
                .putExtra("meeting_cancel_flag", "0").putExtra("meeting_done_flag", "0");
        ClientActivityDetailsView v = Robolectric.buildActivity(ClientActivityDetailsView.class, i).setup().get();
        TextView status = v.findViewById(R.id.status);
        assertEquals("UnAttended", status.getText().toString());
        // The badge's GradientDrawable fill is checked as an ARGB int, not just its text.
        assertEquals(0xFF616161, ((GradientDrawable) status.getBackground()).getColor().getDefaultColor());
        assertEquals("Meeting Regarding", text(v, R.id.tag1));
        // The duration is the check-in and check-out extras joined by " To ".
        assertEquals("10:00:00 To 10:40:00", text(v, R.id.duration));
        RecyclerView grid = v.findViewById(R.id.image_recycler_view);
        // Waits until the card grid has exactly one child and its image has loaded, since the
        // cards arrive over the network.
        waitFor(() -> grid.getChildCount() == 1 && loaded(grid.getChildAt(0).findViewById(R.id.menu_image)));
        grid.getChildAt(0).performClick();
        Intent full = started(ViewImage.class);
        assertEquals(card, full.getStringExtra("image_activity"));
        ViewImage view = Robolectric.buildActivity(ViewImage.class, full).setup().get();
        waitFor(() -> loaded(view.findViewById(R.id.image)));
    }

    @Test
    public void visitingCardErrorIsShownOnceTheRetriesRunOut() {
        // The meeting is saved straight into the local table, so the upcoming screen finds it
        // without a sync.
        new garnotia.helper.DbHelperAdapter(context).saveTrack(new Track("5", "10", "1", "1", "Price list",
                TODAY.toString(), "", "", "Ravi", "98", TODAY.toString(), "10:30", "Call", "Demo User", null, null, "0", "0"));
        Intent past = new Intent(context, ClientActivityDetailsView.class);
        for (String k : "meeting_title meeting_description meeting_feedback meeting_with meeting_contact_no next_action".split(" "))
            past.putExtra(k, "");
        past.putExtra("track_id", "5").putExtra("client_name", "Acme Traders").putExtra("meeting_date", TODAY.toString())
                .putExtra("meeting_cancel_flag", "0").putExtra("meeting_done_flag", "0");
        String ip = garnotia.helper.URL.ip;
        // URL.ip is a static field shared by every test, so the finally block restores it.
        garnotia.helper.URL.ip = "127.0.0.1:1/webservices_v4"; // nothing answers there
        try {
            String error = context.getString(R.string.error_msg);
            upcoming("5");
            waitFor(() -> error.equals(toast()));
            // The toast record is cleared so the second wait can only pass on the past-meeting
            // screen's own error toast.
            org.robolectric.shadows.ShadowToast.reset();
            Robolectric.buildActivity(ClientActivityDetailsView.class, past).setup();
            waitFor(() -> error.equals(toast()));
        } finally {
            garnotia.helper.URL.ip = ip;
        }
    }

    @Test
    public void datePickerRefusesPastDays() {
        RescheduleMeeting r = reschedule("5");
        r.findViewById(R.id.meeting_date).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DatePickerDialog dialog = (DatePickerDialog) ((DialogFragment) r.getSupportFragmentManager()
                .findFragmentByTag("DatePicker")).getDialog();
        DatePicker picker = dialog.getDatePicker();
        // The picker's minimum date must fall between this midnight and now, so earlier days
        // cannot be chosen.
        long midnight = TODAY.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        assertTrue(picker.getMinDate() >= midnight && picker.getMinDate() <= System.currentTimeMillis());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Accepting the preset date writes it unpadded as year-month-day.
        assertEquals(TODAY.getYear() + "-" + TODAY.getMonthValue() + "-" + TODAY.getDayOfMonth(), text(r, R.id.meeting_date));
    }

    @Test
    public void emptyRequiredFieldsSendNothing() {
        // A title of a single space is refused. On the reschedule screen the reason is left empty.
        schedule(" ");
        assertEquals(context.getString(R.string.enter_meeting_title), toast());
        RescheduleMeeting r = reschedule("5");
        r.findViewById(R.id.cancelCheckbox).performClick();
        r.findViewById(R.id.cancel_button).performClick();
        assertEquals(context.getString(R.string.enter_reason), toast());
        // Idling the main looper lets any queued work run before checking that neither endpoint
        // was called.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, server.calls("ScheduleMeeting.php") + server.calls("CancelMeeting.php"));
    }

    @Test
    public void failureReplyKeepsTheForm() {
        track("5", TODAY, "0");
        server.fail("ScheduleMeeting.php");
        server.fail("ReScheduleMeeting.php");
        server.fail("CancelMeeting.php");
        ScheduleMeeting s = schedule("Price list");
        String notSaved = context.getString(R.string.failed_to_save);
        waitFor(() -> notSaved.equals(toast()));
        // After the failed save the button and the fields stay usable, so the user can retry.
        assertTrue(s.findViewById(R.id.schedule_meeting).isClickable());
        assertTrue(s.findViewById(R.id.meeting_title).isEnabled());
        s.findViewById(R.id.schedule_meeting).performClick();
        // Called directly with a non-JSON reply while the second click's request is in flight; it
        // must show the generic error and leave the form editable, and the failure toast from the
        // request follows.
        s.checkStatus("<html>502 Bad Gateway</html>"); // a reply that is not the service's JSON
        assertEquals(context.getString(R.string.error_msg), toast());
        assertTrue(s.findViewById(R.id.meeting_title).isEnabled());
        waitFor(() -> notSaved.equals(toast()));
        RescheduleMeeting r = reschedule("5");
        ((EditText) r.findViewById(R.id.meeting_date)).setText("2099-1-2");
        ((EditText) r.findViewById(R.id.meeting_time)).setText("9:00");
        r.findViewById(R.id.reschedule_button).performClick();
        String failed = context.getString(R.string.failed_to_reschedule);
        waitFor(() -> failed.equals(toast()));
        assertTrue(r.findViewById(R.id.reschedule_button).isClickable());
        assertTrue(r.findViewById(R.id.meeting_title).isEnabled());
        r.findViewById(R.id.cancelCheckbox).performClick();
        ((EditText) r.findViewById(R.id.reason)).setText("Client away");
        r.findViewById(R.id.cancel_button).performClick();
        String notCancelled = context.getString(R.string.failed_to_cancel);
        waitFor(() -> notCancelled.equals(toast()));
        assertTrue(r.findViewById(R.id.reason).isEnabled());
        // None of the three failed requests changed the single seeded server row, and no success
        // path opened TpPage.
        assertEquals(1, server.table("tracks").size());
        assertEquals("0", server.table("tracks").get(0).get("cancel_meeting_flag"));
        assertNotStarted(TpPage.class);
    }
}
