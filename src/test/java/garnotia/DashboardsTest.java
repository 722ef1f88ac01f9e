/*
 * Robolectric tests of the home tabs and the notice screen. Each test seeds meetings on the fake
 * server and orders, notes, attendance or notices in the local database. It then builds the home
 * tabs through home(), which signs in and syncs before they open, and drives them through clicks,
 * the week strip or the month grid. The results are checked through row contents, started
 * activities and services, toasts, dialogs and server tables. The field home and the counter
 * picked hold state between helper calls within one test, so home() must run before any helper
 * that reads home.
 */
package garnotia;

import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garnotia.R;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import devs.mulham.horizontalcalendar.HorizontalCalendarView;
import garnotia.GarnoTia.AddNote;
import garnotia.GarnoTia.BottomTabs;
import garnotia.GarnoTia.ClientActivityDeatails2;
import garnotia.GarnoTia.ClientOrderActivityDetails;
import garnotia.GarnoTia.DashboardNew;
import garnotia.GarnoTia.DetailsDemo2;
import garnotia.GarnoTia.NoteActivityDetails;
import garnotia.GarnoTia.NoticeFragment;
import garnotia.GarnoTia.RescheduleMeeting;
import garnotia.GarnoTia.TpPage;
import garnotia.bean.NoteBean;
import garnotia.bean.Notice;
import garnotia.bean.OrderBean;
import garnotia.bean.User;
import garnotia.helper.DbHelperAdapter;
import garnotia.helper.UpdateDataBroadcastService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Relies on the inherited server, context, signIn, waitFor, rows, toast and seedUser, none of
 * which are declared here.
 */
public class DashboardsTest extends AppTest {

    /**
     * Set by home() and read by tab, list, shown, item, pick, next and fetched, so those helpers
     * need home() to have run first.
     */
    private BottomTabs home;

    /**
     * Formats with Locale.US so the digits and separators stay ASCII even while a test has changed
     * the default locale; day(-1) is yesterday, day(0) today.
     */
    private static String day(int fromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, fromToday);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    /**
     * Takes alternating keys and values: row("a", "1", "b", null) maps a to 1 and b to null. An
     * odd count throws at kv[i + 1], and a repeated key keeps its last value.
     */
    private static Map<String, String> row(String... kv) {
        Map<String, String> r = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put(kv[i], kv[i + 1]);
        return r;
    }

    // A client of the seed user on the server with a meeting on that day; the meeting's track_id (= client id).
    private String meeting(String id, String company, String day, String time) {
        // Contact numbers are built by appending the id, so each seeded client gets distinct ones;
        // regi_date lies 30 days back.
        server.table("clients").add(row("client_auto_id", id, "client_id", id, "user_id", "1", "added_by", "1",
                "company_name", company, "authority_name", "Asha", "authority_contact_no", "9000000" + id,
                "email_id", "a@x.in", "address_line", "1 Road", "pincode", "411001", "city", "Pune", "state", "MH",
                "country", "India", "company_category_name", "Retailer", "contact_no1", "9111111" + id,
                "contact_no2", "", "ofc_email_id", "", "web_link", "", "company_description", "", "latitude", "0",
                "longitude", "0", "favourite_flag", "0", "client_expiry_date", "2099-12-31", "regi_date", day(-30),
                "disable", "0", "last_check_in", "-", "last_check_in_time", "-"));
        // track_id is the client id, so tracks.get(n) follows the order of meeting() calls.
        // meeting_done is "0" and check_in_time is null until a test starts the meeting.
        server.table("tracks").add(row("track_id", id, "client_auto_id", id, "user_id", "1", "admin_id", "10",
                "meeting_title", "Demo", "meeting_description", "Show the range", "meeting_feedback", null,
                "meeting_with", "Asha", "meeting_contact_no", "9000000" + id, "next_action", "Meeting",
                "meeting_date", day, "next_meeting_date", day, "next_meeting_time", time, "check_in_time", null,
                "check_out_time", null, "minutes", null, "sms_contact", null, "meeting_done", "0",
                "cancel_meeting_flag", "0", "fullname", "Demo User"));
        return id;
    }

    /**
     * Written straight to the local database, not the server; order_no becomes "ORD" plus autoId,
     * which is how tests find it (autoId "1" gives "ORD1").
     */
    private void order(String autoId, String clientId, String day) {
        new DbHelperAdapter(context).saveOrderList(new OrderBean(autoId, "ORD" + autoId, "1", "1", "Green Tea", "120",
                "Box", "2", "Pending", "1", day, "10", clientId, "10:30", "Demo User", "Cash"));
    }

    /**
     * The note id is what the note row later passes as its track_id extra.
     */
    private void note(String id, String clientId, String day) {
        new DbHelperAdapter(context).savenotes(new NoteBean(id, "Note " + id, "Details", day, "12:00", clientId, "1"));
    }

    // Signed in and punched in (no meeting open), clients and meetings synced by TpPage, then the home tabs.
    private BottomTabs home() {
        signIn();
        // commit() writes synchronously, so the cleared meeting state is in place before TpPage or
        // the tabs read it.
        context.getSharedPreferences("Temp", 0).edit().putString("meeting_flag", "0")
                .putString("meeting_client_track_id", "-").commit();
        // Counted before TpPage starts so the wait below has a fixed target.
        int tracks = server.table("tracks").size();
        Robolectric.setupActivity(TpPage.class);
        // Blocks until the local track_employee table holds as many rows as the server's tracks
        // table.
        waitFor(() -> rows("track_employee") == tracks);
        // The location mode is set before BottomTabs is built so anything the tabs check on
        // creation already sees it.
        Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, 3);
        home = Robolectric.buildActivity(BottomTabs.class).setup().get();
        fetched(day(0));
        return home;
    }

    // Waits until the day's meetings from GetUpcomingTrackDetails.php have reached the day tab.
    private void fetched(String date) {
        // If the server has no meeting on that date nothing will arrive, so the wait below passes
        // at once instead of hanging.
        boolean any = server.table("tracks").stream().anyMatch(t -> date.equals(t.get("next_meeting_date")));
        DashboardNew tab = (DashboardNew) home.getSupportFragmentManager().findFragmentById(R.id.tab_container);
        // results may hold null entries, which are skipped.
        waitFor(() -> !any || tab.results.stream().anyMatch(r -> r != null && date.equals(r.getNext_meeting_date())));
    }

    private void tab(int id) {
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(id);
        waitFor(() -> true);
    }

    private RecyclerView list(int id) {
        return (RecyclerView) home.findViewById(id);
    }

    /**
     * Returns 0 both for a hidden list and for one without an adapter, so 0 does not tell an empty
     * list from a hidden one.
     */
    private int shown(int id) {
        View v = home.findViewById(id);
        return v.getVisibility() == View.VISIBLE && ((RecyclerView) v).getAdapter() != null
                ? ((RecyclerView) v).getAdapter().getItemCount() : 0;
    }

    /**
     * Waits until the row at that position is bound; the position must be within what the list
     * lays out.
     */
    private View item(RecyclerView list, int position) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private View item(int listId, int position) {
        return item(list(listId), position);
    }

    /**
     * Starts at 0 in every test because JUnit makes a fresh instance per test.
     */
    private int picked; // the strip's selected day, in days from today

    // Moves the day dashboard's week strip by that many days (it shows three days either side of the selected one).
    private void pick(int days) {
        HorizontalCalendarView strip = (HorizontalCalendarView) home.findViewById(R.id.calendarView);
        // The middle child is the selected day. With 7 children, 7 / 2 = 3, so pick(1) clicks
        // child 4 and pick(-1) child 2; only offsets up to 3 land on a child.
        strip.getChildAt(strip.getChildCount() / 2 + days).performClick();
        // Offsets add up, so pick(1) then pick(-1) returns to today and waits for today's
        // meetings.
        picked += days;
        fetched(day(picked));
    }

    private Intent next() {
        // Each call consumes one started activity, so calls must follow the order of the clicks.
        return shadowOf(home).getNextStartedActivity();
    }

    private static String name(Intent intent) {
        return intent.getComponent().getClassName();
    }

    // ---- day dashboard

    @Test
    public void dayDashboardShowsTheDayPickedOnTheStrip() {
        meeting("501", "Acme", day(0), "10:00");
        meeting("502", "Beta", day(1), "11:00");
        order("1", "501", day(0));
        note("7", "502", day(1));
        home();
        // Only the meeting on day(0) is expected; the other is on day(1).
        assertEquals(1, shown(R.id.today_recyclerview));
        // The company name is expected upper-cased in the row.
        assertEquals("ACME", text(item(R.id.today_recyclerview, 0), R.id.comapny_name));
        assertEquals("Scheduled", text(item(R.id.today_recyclerview, 0), R.id.meeting_stutus_new));
        assertEquals("ORD1", text(item(R.id.today_order_recyclerview, 0), R.id.order_no));
        // The only note belongs to day(1), so today's notes list is expected empty.
        assertEquals(0, shown(R.id.today_notes_recyclerview));

        pick(1);
        assertEquals("BETA", text(item(R.id.today_recyclerview, 0), R.id.comapny_name));
        assertEquals(0, shown(R.id.today_order_recyclerview));
        assertEquals("Note 7", text(item(R.id.today_notes_recyclerview, 0), R.id.note_title));
        assertEquals(View.GONE, home.findViewById(R.id.emptytodaylist).getVisibility());
    }

    @Test
    public void aDayPickedOnANonEnglishPhoneShowsItsLists() {
        meeting("502", "Beta", day(1), "11:00");
        Locale locale = Locale.getDefault();
        // Under a French default, only the test's own date strings stay ASCII, through day(). The
        // finally block restores the locale so later tests do not inherit it.
        Locale.setDefault(Locale.FRANCE);
        try {
            home();
            pick(1);
            assertEquals("BETA", text(item(R.id.today_recyclerview, 0), R.id.comapny_name));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void pendingOrdersAreUploadedWhileTheDayShows() {
        meeting("501", "Acme", day(0), "10:00");
        // Stores a pending order locally so the upload triggered below has something to send.
        new DbHelperAdapter(context).saveOrder("20240501101010" + "1", "1", "1", "Green Tea", "120", "2", "Box",
                "1", "0", "501", "Cash", "Pending");
        home();
        // Showing the day tab is expected to have started the update service.
        Intent service = shadowOf((android.app.Application) context).getNextStartedService();
        assertEquals(UpdateDataBroadcastService.class.getName(), name(service));
        context.sendBroadcast(new Intent("com.websmithing.broadcasttest.displayevent")); // the service's tick
        // Success means the pending row has left product_order and one row is in placed_order.
        waitFor(() -> rows("product_order") == 0 && rows("placed_order") == 1);
        assertEquals("2", server.table("orders").get(0).get("required_quantity"));
    }

    // ---- month dashboard

    private CompactCalendarView month() {
        tab(R.id.tab_month);
        return (CompactCalendarView) home.findViewById(R.id.compactcalendar_view);
    }

    // Taps the day of the shown month on the grid: a header row of day names, then one row per week.
    private void tapDay(CompactCalendarView grid, String date) {
        Calendar c = Calendar.getInstance();
        // Date.valueOf needs yyyy-MM-dd, which day() supplies.
        c.setTime(java.sql.Date.valueOf(date));
        int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, 1);
        // Cells are counted from a Monday-first grid. If the month starts on a Wednesday
        // (DAY_OF_WEEK 4), (4 - 2 + 7) % 7 = 2 blank cells, and the 10th gets offset 2 + 9 = 11.
        int offset = (c.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY + 7) % 7 + dayOfMonth - 1;
        // The grid is rendered once off-screen before its per-day height is read for the tap
        // position.
        grid.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(grid.getWidth(), grid.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888)));
        float w = grid.getWidth() / 7f, h = grid.getHeightPerDay();
        // The column is offset % 7 and the row is offset / 7 plus one header row, each centred
        // with +0.5. Offset 11 gives x = 4.5 widths and y = 2.5 heights.
        float x = (offset % 7 + 0.5f) * w, y = (offset / 7 + 1.5f) * h;
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the main looper run the tap's handling and the list updates it starts.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    @Test
    public void monthMarksDaysAndATappedDayShowsItsListsAndAttendance() {
        // Picks a neighbour inside the same month so tapDay's arithmetic applies: the 2nd when
        // today is the 1st, otherwise yesterday.
        String other = day(0).endsWith("-01") ? day(1) : day(-1);
        meeting("501", "Acme", day(0), "10:00");
        order("1", "501", other);
        note("7", "501", other);
        DbHelperAdapter db = new DbHelperAdapter(context);
        // The two attendance rows differ in their third and last fields; the test expects today to
        // read Present and the other day Absent.
        db.saveAttendence(new User("10", "1", "1", day(0), day(0), "1"));
        db.saveAttendence(new User("10", "1", "2", other, other, "0"));
        home();
        CompactCalendarView grid = month();
        int mark = ContextCompat.getColor(context, R.color.colorPrimary);
        List<Event> marks = grid.getEvents(java.sql.Date.valueOf(other));
        // The other day carries one order and one note, and two marks are expected there; today
        // carries only the meeting and expects one.
        assertEquals(2, marks.size());
        assertEquals(mark, marks.get(0).getColor());
        assertEquals(1, grid.getEvents(java.sql.Date.valueOf(day(0))).size());

        tapDay(grid, other);
        assertEquals("Absent", text(home.getWindow().getDecorView(), R.id.present_absent));
        // No meeting is on the other day, so the month's meeting list is expected empty.
        assertEquals(0, shown(R.id.calender_recycler_view));
        assertEquals("ORD1", text(item(R.id.today_order_recyclerview, 0), R.id.order_no));
        assertEquals("Note 7", text(item(R.id.today_notes_recyclerview, 0), R.id.note_title));
        tapDay(grid, day(0));
        assertEquals("Present", text(home.getWindow().getDecorView(), R.id.present_absent));
        assertEquals("ACME", text(item(R.id.calender_recycler_view, 0), R.id.comapny_name));
    }

    @Test
    public void aMonthRowsActionPanelFadesOutWhenClosed() {
        meeting("501", "Acme", day(0), "10:00");
        home();
        month();
        View row = item(R.id.calender_recycler_view, 0);
        View actions = row.findViewById(R.id.action_layout);
        row.findViewById(R.id.item).performClick();
        assertEquals(View.VISIBLE, actions.getVisibility());
        row.findViewById(R.id.item).performClick();
        // A second click still leaves the panel visible; it is expected to be gone only after 300
        // ms of looper time, so hiding is delayed.
        assertEquals(View.VISIBLE, actions.getVisibility());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertEquals(View.GONE, actions.getVisibility());
    }

    @Test
    public void anEmptyDaySaysNothingToDisplay() {
        home();
        CompactCalendarView grid = month();
        tapDay(grid, day(0));
        // With no attendance row, the state is expected to read NA.
        assertEquals("NA", text(home.getWindow().getDecorView(), R.id.present_absent));
        TextView empty = (TextView) home.findViewById(R.id.empty_calender_list);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(context.getString(R.string.nothing_to_display), empty.getText().toString());
    }

    // ---- meeting actions

    @Test
    public void startAndStopAMeetingWithMinutes() {
        meeting("501", "Acme", day(0), "10:00");
        meeting("502", "Beta", day(0), "15:00");
        home();
        // The test expects the 15:00 meeting at position 0, ahead of the 10:00 one.
        View beta = item(R.id.today_recyclerview, 0);
        assertEquals("BETA", text(beta, R.id.comapny_name));
        beta.findViewById(R.id.b_start_meeting).performClick();
        waitFor(() -> server.calls("StartMeetingFlagUser.php") == 1);
        // Index 1 is Beta because it was seeded second.
        waitFor(() -> server.table("tracks").get(1).get("check_in_time") != null);
        assertEquals("502", seedUser().get("open_track_id"));
        assertEquals("502", context.getSharedPreferences("Temp", 0).getString("meeting_client_track_id", ""));
        assertEquals("Going On", text(beta, R.id.meeting_stutus_new));

        // A second click on the same button, now that the meeting is going on, is expected to open
        // the closing form.
        beta.findViewById(R.id.b_start_meeting).performClick();
        PopupWindow popup = shadowOf((android.app.Application) context).getLatestPopupWindow();
        View form = popup.getContentView();
        // The form is expected to be prefilled with the track's meeting_with value.
        assertEquals("Asha", ((EditText) form.findViewById(R.id.meetingWith)).getText().toString());
        ((EditText) form.findViewById(R.id.meetingTopics)).setText("Prices agreed");
        form.findViewById(R.id.save_meeting_details).performClick();
        waitFor(() -> server.calls("CloseMeetingFlagUser.php") == 1);
        Map<String, String> held = server.table("tracks").get(1);
        assertEquals("1", held.get("meeting_done"));
        assertEquals("Prices agreed", held.get("meeting_title"));
        // Closing is expected to clear the user's open track on the server and reset the local
        // flag, then reopen TpPage and finish the tabs.
        assertEquals("", seedUser().get("open_track_id"));
        assertEquals("0", context.getSharedPreferences("Temp", 0).getString("meeting_flag", ""));
        assertEquals(TpPage.class.getName(), name(next()));
        assertTrue(home.isFinishing());
    }

    @Test
    public void aMeetingStartsOnlyOnItsDayAndWhenNoOtherIsOpen() {
        meeting("501", "Acme", day(0), "10:00");
        meeting("502", "Beta", day(1), "11:00");
        home();
        pick(1);
        item(R.id.today_recyclerview, 0).findViewById(R.id.b_start_meeting).performClick();
        // The toast is expected to spell the meeting's date with the US pattern MMM d, yyyy.
        String on = new SimpleDateFormat("MMM d, yyyy", Locale.US).format(java.sql.Date.valueOf(day(1)));
        assertEquals("You cannot check-in for this meeting now, as it is scheduled on " + on
                + ". If you want, you may reschedule it for Today.", toast());

        // Marks track 502 as open locally, without any server call, to test the refusal path.
        context.getSharedPreferences("Temp", 0).edit().putString("meeting_flag", "1")
                .putString("meeting_client_track_id", "502").commit();
        // Back to today, where Acme's meeting is on its own day but another is marked open.
        pick(-1);
        item(R.id.today_recyclerview, 0).findViewById(R.id.b_start_meeting).performClick();
        assertEquals("Please Close the Previous Meeting", toast());
        // Neither refusal may reach the start endpoint.
        assertEquals(0, server.calls("StartMeetingFlagUser.php"));
    }

    @Test
    public void dayRowsOpenTheirScreens() {
        meeting("501", "Acme", day(0), "10:00");
        order("1", "501", day(0));
        note("7", "501", day(0));
        home();
        View acme = item(R.id.today_recyclerview, 0);
        // Every next() below must follow its click at once, since each call pops the latest
        // started activity.
        acme.findViewById(R.id.b_details).performClick();
        Intent details = next();
        assertEquals(DetailsDemo2.class.getName(), name(details));
        assertEquals("Acme", details.getStringExtra("company_name"));
        assertEquals("501", details.getStringExtra("client_auto_id"));
        acme.findViewById(R.id.b_reschedule).performClick();
        Intent reschedule = next();
        assertEquals(RescheduleMeeting.class.getName(), name(reschedule));
        assertEquals("501", reschedule.getStringExtra("track_id"));
        // The address extra is expected as address line, city, " - " and pincode.
        assertEquals("1 Road Pune - 411001", reschedule.getStringExtra("address"));
        acme.findViewById(R.id.b_product).performClick();
        assertEquals("501", next().getStringExtra("track_id"));
        // The b_location button is expected to open AddNote, not a map.
        acme.findViewById(R.id.b_location).performClick();
        Intent addNote = next();
        assertEquals(AddNote.class.getName(), name(addNote));
        assertEquals("501", addNote.getStringExtra("client_auto_id"));
        item(R.id.today_order_recyclerview, 0).performClick();
        Intent order = next();
        assertEquals(ClientOrderActivityDetails.class.getName(), name(order));
        assertEquals("ORD1", order.getStringExtra("order_no"));
        item(R.id.today_notes_recyclerview, 0).performClick();
        Intent note = next();
        assertEquals(NoteActivityDetails.class.getName(), name(note));
        assertEquals("7", note.getStringExtra("track_id"));
    }

    @Test
    public void monthRowsOpenTheirScreens() {
        meeting("501", "Acme", day(0), "10:00");
        order("1", "501", day(1));
        order("2", "501", day(0));
        note("7", "501", day(1));
        note("8", "501", day(0));
        home();
        // The month tab's lists are expected to hold today's order and note (ORD2, note 8), not
        // those of day(1).
        month();
        item(R.id.today_order_recyclerview, 0).performClick();
        assertEquals("ORD2", next().getStringExtra("order_no"));
        item(R.id.today_notes_recyclerview, 0).performClick();
        assertEquals("8", next().getStringExtra("track_id"));
        item(R.id.calender_recycler_view, 0).findViewById(R.id.b_details).performClick();
        Intent details = next();
        assertEquals(DetailsDemo2.class.getName(), name(details));
        assertEquals("Acme", details.getStringExtra("company_name"));
        item(R.id.calender_recycler_view, 0).findViewById(R.id.b_product).performClick();
        assertEquals(ClientActivityDeatails2.class.getName(), name(next()));
    }

    @Test
    public void attendanceIconOpensTheDialogOfTheDaysState() {
        home();
        String[] dialogs = {"ProgDialog", "CheckoutDialog", "PunchedOutDialog"};
        // flags[i] pairs with dialogs[i]: "2" with ProgDialog, "1" with CheckoutDialog and "3"
        // with PunchedOutDialog.
        String[] flags = {"2", "1", "3"};
        for (int i = 0; i < 3; i++) {
            context.getSharedPreferences("Attendance", 0).edit().putString("attendance_flag", flags[i]).commit();
            // Alternates month, day, month so the icon is checked on both tabs.
            tab(i % 2 == 0 ? R.id.tab_month : R.id.tab_day);
            home.findViewById(R.id.a_image).performClick();
            assertEquals(dialogs[i], ShadowDialog.getLatestDialog().getClass().getSimpleName());
        }
        // With flag "0" the icon is expected to show a toast instead of a dialog.
        context.getSharedPreferences("Attendance", 0).edit().putString("attendance_flag", "0").commit();
        tab(R.id.tab_month);
        home.findViewById(R.id.a_image).performClick();
        assertEquals("You are not present today.", toast());
    }

    @Test
    public void noticeMenuOpensTheNotices() {
        home();
        assertTrue(shadowOf(home).clickMenuItem(R.id.notice));
        assertEquals(NoticeFragment.class.getName(), name(next()));
    }

    // ---- notices

    private RecyclerView notices(int count) {
        DbHelperAdapter db = new DbHelperAdapter(context);
        for (int i = 1; i <= count; i++) {
            // Odd ids target the user and even ids a department; %02d keeps the day two digits for
            // counts up to 15.
            db.saveNotice(new Notice(String.valueOf(i), "10", "Notice " + i, "Details " + i,
                    String.format("2024-05-%02d", i), "10:00", "1", i % 2 == 0 ? "department" : "user"));
        }
        NoticeFragment screen = Robolectric.setupActivity(NoticeFragment.class);
        // Only gives the new screen a waitFor pass; its condition is already true.
        waitFor(() -> true);
        return (RecyclerView) screen.findViewById(R.id.notice_recycler_view);
    }

    private View notice(RecyclerView list, int position) {
        // Scrolling first lets a position that is off-screen get bound.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean open(View row) {
        return row.findViewById(R.id.expandableLayout).getVisibility() == View.VISIBLE;
    }

    @Test
    public void noticesShowNewestFirstAndOpenToTheirText() {
        RecyclerView list = notices(3);
        assertEquals(3, list.getAdapter().getItemCount());
        View first = notice(list, 0);
        // Newest first means position k holds notice count - k, so notice 3 is at position 0; odd
        // ids read For You.
        assertEquals("Notice 3", text(first, R.id.notice_title));
        // The date is expected in the pattern MMM dd, yyyy | hh:mm a.
        assertEquals("May 03, 2024 | 10:00 AM", text(first, R.id.notice_date));
        assertEquals("For You", text(first, R.id.user));
        assertEquals("For Your Department", text(notice(list, 1), R.id.user));
        assertFalse(open(first));
        first.findViewById(R.id.lin1).performClick();
        assertTrue(open(first));
        assertEquals("Details 3", text(first, R.id.notice_description));
    }

    @Test
    public void noNoticesSaySo() {
        NoticeFragment screen = Robolectric.setupActivity(NoticeFragment.class);
        assertEquals(context.getString(R.string.no_notice_found), text(screen.getWindow().getDecorView(), R.id.empty_notice));
    }

    @Test
    public void oneNoticeOpenAtATimeAndAClosedOneStaysClosed() {
        // With 15 notices, positions 13 and 14 (notices 2 and 1) sit far from the top, so
        // scrolling back to 0 makes their rows rebind.
        RecyclerView list = notices(15);
        notice(list, 13).findViewById(R.id.lin1).performClick();
        notice(list, 14).findViewById(R.id.lin1).performClick();
        assertTrue(open(notice(list, 14)));
        // Opening position 14 is expected to close position 13.
        assertFalse(open(notice(list, 13)));
        notice(list, 14).findViewById(R.id.lin1).performClick();
        // After 14 is closed, a scroll to the top and back rebinds it, and it must still be
        // closed.
        notice(list, 0);
        assertFalse(open(notice(list, 14)));
    }
}
