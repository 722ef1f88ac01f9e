/*
 * Exercises the app's attendance flow and background work under Robolectric against the test
 * server set up in AppTest. The flows covered are punching in and out through the home dialogs and
 * TpAttendance, the client, note and order sync services, the periodic tick sent to
 * LocationEventReceiver, reminder and push notifications, and the rules the attendance flag keeps.
 * The helpers at the top read shared preferences, the local garnotia.db database and the server's
 * tables, and they fire alarms and broadcasts by hand. Most tests sign in first, so the app holds
 * the seed user's session, and each one then asserts on server rows, preferences and local tables
 * rather than on views alone.
 */
package garnotia;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;

import com.garnotia.R;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import garnotia.FirebaseToken.FireMsgService;
import garnotia.GarnoTia.ApplyChanges1;
import garnotia.GarnoTia.Attendance;
import garnotia.GarnoTia.BottomTabs;
import garnotia.GarnoTia.ProgDialog;
import garnotia.GarnoTia.PunchedOutDialog;
import garnotia.GarnoTia.TpAttendance;
import garnotia.bean.Client;
import garnotia.bean.FakeApps;
import garnotia.bean.NoteBean;
import garnotia.helper.DbHelperAdapter;
import garnotia.helper.LocationEventReceiver;
import garnotia.helper.MyReceiver;
import garnotia.helper.MyServiceClient;
import garnotia.helper.MyServiceNotes;
import garnotia.helper.MyServiceOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests under "jobs" run one screen or service to its end; tests under "rules" pin down one
 * decision each.
 */
public class AttendanceBackgroundTest extends AppTest {

    /**
     * AppTest's instance initializer moves the zone to about local noon before this field is set,
     * so TODAY is formatted in that zone and matches the date the app computes during the test.
     */
    private final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    // ---- helpers


    private SharedPreferences prefs(String name) {
        // Mode 0 is Context.MODE_PRIVATE.
        return context.getSharedPreferences(name, 0);
    }

    private String flag() {
        // As the tests use it, the flag is "2" when attendance is not yet marked, "1" when
        // present, "0" when absent and "3" once the user has punched out. It is null if it was
        // never written.
        return prefs("Attendance").getString("attendance_flag", null);
    }

    // The working hours the seed user signs in with, "HH:mm:ss", minutes from now.
    private static String clock(int minutes) {
        // Minutes may be negative. At 12:00:05 local, clock(-10) gives "11:50:05" and clock(32)
        // gives "12:32:05". Because AppTest holds the time near noon, these shifts stay within
        // today.
        return new SimpleDateFormat("HH:mm:ss").format(new Date(System.currentTimeMillis() + minutes * 60000L));
    }

    private void hours(String in, String out) {
        // Tests call this before signIn, so Login receives these hours with the session.
        seedUser().put("attendance_in_time", in);
        seedUser().put("attendance_out_time", out);
    }

    private Intent started(Activity a) {
        // Robolectric removes the intent from its queue, so each started screen is returned once;
        // null means nothing is queued.
        return shadowOf(a).getNextStartedActivity();
    }

    // Waits until the activity starts the screen (skipping other starts, e.g. permission requests); returns its intent.
    private Intent await(Activity a, Class<?> screen) {
        // The one-element array lets the lambda record the match, since a captured local must be
        // effectively final.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Drains queued starts until one names the screen. Starts without a component, or for
            // another class, are consumed and dropped. Once a match is found the loop stops, so
            // later starts stay queued for the next call.
            for (Intent i; found[0] == null && (i = started(a)) != null; )
                if (i.getComponent() != null && name(i).equals(screen.getName())) found[0] = i;
            return found[0] != null;
        });
        // This is never null, because waitFor fails with "timed out" after 30 s.
        return found[0];
    }

    private static String name(Intent i) {
        return i.getComponent().getClassName();
    }

    private String first(String sql) {
        // Returns column 0 of the first row as text, or null when the query finds no row.
        try (Cursor c = context.openOrCreateDatabase("garnotia.db", 0, null).rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private Map<String, String> attendance() {
        // Returns the first server attendance row, or null when nothing has been marked yet.
        return server.table("attendance").isEmpty() ? null : server.table("attendance").get(0);
    }

    private Dialog checkout(Activity home) throws Exception {
        // getConstructor finds only a public constructor taking an Activity.
        java.lang.reflect.Constructor<?> c = Class.forName("garnotia.GarnoTia.CheckoutDialog").getConstructor(Activity.class);
        // setAccessible lets newInstance run from this package even if the dialog class itself is
        // not public.
        c.setAccessible(true);
        Dialog d = (Dialog) c.newInstance(home);
        d.show();
        return d;
    }

    private void presentToday() {
        Map<String, String> a = new LinkedHashMap<>();
        // Seeds today's record as present with an empty out_date and out_time. Signing in
        // afterwards then gives flag "1", and a punch-out has something to close.
        String[] kv = {"attendence_id", "1", "user_id", "1", "admin_id", "10", "in_date", TODAY, "in_time", "09:05:00",
                "out_date", "", "out_time", "", "present_flag", "1"};
        // Reads the array two entries at a time as key and value; LinkedHashMap keeps the column
        // order.
        for (int i = 0; i < kv.length; i += 2) a.put(kv[i], kv[i + 1]);
        server.table("attendance").add(a);
    }

    private void tick() {
        // Delivers the same action the tick alarm carries straight to LocationEventReceiver.
        context.sendBroadcast(new Intent(context, LocationEventReceiver.class).setAction("ACTION_START_NOTIFICATION_SERVICE"));
        // Idling runs onReceive and work posted to the main thread; server replies arrive later
        // and still need waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<ScheduledAlarm> alarms(Class<?> receiver) {
        List<ScheduledAlarm> out = new ArrayList<>();
        // Keeps only the alarms whose PendingIntent targets the receiver class, matched by
        // component class name.
        for (ScheduledAlarm a : shadowOf((AlarmManager) context.getSystemService(AlarmManager.class)).getScheduledAlarms())
            if (name(shadowOf(a.operation).getSavedIntent()).equals(receiver.getName())) out.add(a);
        return out;
    }

    // Fires the reminder alarm set for the given time; returns the notification MyReceiver shows.
    private Notification fireReminder(long at) {
        AlarmManager am = (AlarmManager) context.getSystemService(AlarmManager.class);
        // Only alarms due at exactly this millisecond are fired, so todayAt must reproduce the
        // app's trigger time exactly. If nothing matches, no notification appears and the size
        // check below fails with 0.
        for (ScheduledAlarm a : alarms(MyReceiver.class)) if (a.triggerAtTime == at) shadowOf(am).fireAlarm(a);
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> shown = shadowOf((NotificationManager) context.getSystemService(NotificationManager.class)).getAllNotifications();
        // Exactly one notification is expected, so callers cancel earlier ones first.
        assertEquals(1, shown.size());
        assertEquals(BottomTabs.class.getName(), name(shadowOf(shown.get(0).contentIntent).getSavedIntent()));
        return shown.get(0);
    }

    private long todayAt(String time, int minutes) throws Exception {
        // Parsed in the default zone, like clock. With time "11:50:05", minutes 120 give today at
        // 13:50:05; with "12:32:05", minutes -30 give 12:02:05.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(TODAY + " " + time).getTime() + minutes * 60000L;
    }

    // ---- jobs

    @Test
    public void punchInMarksAttendanceArmsTheTickAndOpensHome() {
        // Signing in comes first so the punch-in runs with a session, and locationFix gives
        // TpAttendance a location to send.
        signIn();
        locationFix();
        BottomTabs home = Robolectric.setupActivity(BottomTabs.class);
        // The dialog opens directly on home. but1 reveals hidden_panel, but4 returns to
        // main_screen without closing, and but1 followed by but3 starts TpAttendance.
        ProgDialog dialog = new ProgDialog(home);
        dialog.show();
        dialog.findViewById(R.id.but1).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.hidden_panel).getVisibility());
        dialog.findViewById(R.id.but4).performClick(); // back to the question
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.main_screen).getVisibility());
        dialog.findViewById(R.id.but1).performClick();
        dialog.findViewById(R.id.but3).performClick();
        Intent punch = await(home, TpAttendance.class);
        // Robolectric records service starts for the whole application, so without this the first
        // service read from tp below would be that one.
        shadowOf(home).clearStartedServices(); // the home tab's own update service

        TpAttendance tp = Robolectric.buildActivity(TpAttendance.class, punch).setup().get();
        await(tp, BottomTabs.class);
        // Three rows in fake_apps is the signal the test waits for before checking anything else.
        waitFor(() -> rows("fake_apps") == 3);
        assertEquals("Your attendance is marked", toast());
        assertEquals("1", attendance().get("present_flag"));
        assertEquals("1", flag());
        assertTrue(prefs("Attendance").getLong("checkin_millis", 0) > 0);
        assertEquals(TODAY, prefs("Attendance").getString("today_date", null));
        assertEquals(1, rows("attendance"));
        assertEquals("18.52", prefs("Temp").getString("attendance_latitude", null));
        assertEquals("checkin_attendance_location", first("SELECT location_of FROM location WHERE user_id = '1' AND client_id = '-'"));
        // 300000 ms is a five-minute repeat.
        assertEquals(300000L, alarms(LocationEventReceiver.class).get(0).interval);
        // The three sync services are expected in this order: clients, orders, notes.
        assertEquals(MyServiceClient.class.getName(), name(shadowOf(tp).getNextStartedService()));
        assertEquals(MyServiceOrder.class.getName(), name(shadowOf(tp).getNextStartedService()));
        assertEquals(MyServiceNotes.class.getName(), name(shadowOf(tp).getNextStartedService()));
    }

    @Test
    public void punchInWaitsForAFixAndReportsARefusal() {
        signIn();
        // MarkAttendance.php is made to refuse, so the only toast should be the error message.
        server.fail("MarkAttendance.php");
        Intent punch = new Intent(context, TpAttendance.class).putExtra("button_flag", "1").putExtra("present_flag", "1");
        Robolectric.buildActivity(TpAttendance.class, punch).setup(); // no fix yet: nothing is sent
        locationFix();
        TpAttendance tp = Robolectric.buildActivity(TpAttendance.class, punch).setup().get();
        await(tp, BottomTabs.class);
        assertEquals(context.getString(R.string.attendance_error_msg), toast());
        // A single call shows that the first activity, built before a location existed, sent
        // nothing, and that the refusal was not retried.
        assertEquals(1, server.calls("MarkAttendance.php"));
    }

    @Test
    public void punchOutGoesThroughApplyChangesToHome() throws Exception {
        // The record is seeded before signIn so Login reports the user as present, as the next
        // line checks.
        presentToday();
        signIn();
        assertEquals("1", flag());
        locationFix();
        BottomTabs home = Robolectric.setupActivity(BottomTabs.class);
        Dialog dialog = checkout(home);
        // but2 on the checkout dialog punches out; the flag should then read "3" and the dialog
        // should close.
        dialog.findViewById(R.id.but2).performClick();
        await(home, ApplyChanges1.class);
        assertFalse(dialog.isShowing());
        assertEquals("You have punched out", toast());
        assertEquals(TODAY, attendance().get("out_date"));
        assertEquals("3", flag());
        assertEquals("checkout_attendance_location", first("SELECT location_of FROM location"));

        // Robolectric does not launch started activities by itself, so the wait screen is built
        // here to check that it leads back home.
        ApplyChanges1 wait = Robolectric.setupActivity(ApplyChanges1.class);
        await(wait, BottomTabs.class);

        // a second punch-out the same day is "already"
        checkout(home).findViewById(R.id.but2).performClick();
        await(home, ApplyChanges1.class);
        // The server still holds today's out_date, so this reply differs from the first
        // punch-out's.
        assertEquals("You have already punched out today", toast());
    }

    @Test
    public void legacyAttendanceScreenMarksTheSignedInUser() {
        signIn();
        // An earlier date in attendance_date is what the screen must replace with TODAY.
        prefs("GarnoTia").edit().putString("attendance", "1").putString("attendance_date", "2024-05-01").commit();
        Attendance screen = Robolectric.setupActivity(Attendance.class);
        screen.findViewById(R.id.but1).performClick();
        // This is checked before any reply arrives, so the date is written on the tap itself.
        assertEquals(TODAY, prefs("GarnoTia").getString("attendance_date", null));
        waitFor(() -> toast() != null);
        assertEquals("Your attendance is marked", toast());
        assertEquals("1", attendance().get("user_id"));
        assertEquals("1", attendance().get("present_flag"));
    }

    @Test
    public void clientSyncUploadsOfflineAndEditedClients() {
        signIn();
        DbHelperAdapter db = new DbHelperAdapter(context);
        db.saveClient(client("900", "0", 0));
        // MyServiceClient is started with flags 0 and startId 1, not only created as the note and
        // order services are below. sink_flag "0" marks a client that was never sent.
        Robolectric.buildService(MyServiceClient.class).create().startCommand(0, 1);
        waitFor(() -> server.calls("GetAllClientTrackSqlite.php") > 0 && "1".equals(first("SELECT sink_flag FROM client")));
        Map<String, String> sent = server.table("clients").get(0);
        assertEquals("Acme Traders", sent.get("company_name"));
        // The uploaded expiry is the signed-in user's expiry date, not the "2099-12-31" set on the
        // local client.
        assertEquals(seedUser().get("expiry_date"), sent.get("client_expiry_date"));
        assertEquals("Client saved", toast());
        String id = sent.get("client_auto_id");
        // The local row takes the server's client_auto_id in place of the local 900.
        assertEquals(id, first("SELECT client_auto_id FROM client"));

        // made a favourite offline: sink_flag "2" goes up through updateSinkClient
        db.updateClient(client(id, "2", 1));
        Robolectric.buildService(MyServiceClient.class).create().startCommand(0, 1);
        waitFor(() -> server.calls("updateSinkClient.php") == 1 && "1".equals(first("SELECT sink_flag FROM client")));
        assertEquals("1", server.table("clients").get(0).get("favourite_flag"));
        // The update changes the existing server row, so there is still one.
        assertEquals(1, server.table("clients").size());

        // a client whose upload is refused stays through the refresh that follows
        server.fail("AddClient.php");
        db.saveClient(client("901", "0", 0));
        // The refresh count is taken before the run, so the wait below needs a new refresh, not
        // one made earlier.
        int refreshes = server.calls("GetAllClientTrackSqlite.php");
        Robolectric.buildService(MyServiceClient.class).create().startCommand(0, 1);
        waitFor(() -> server.calls("GetAllClientTrackSqlite.php") > refreshes);
        // Client 901 keeps sink_flag "0", so it is sent again on a later run.
        assertEquals("0", first("SELECT sink_flag FROM client WHERE client_auto_id = 901"));
    }

    private static Client client(String id, String sink, int favourite) {
        // Only the id, sink flag and favourite value vary; the other positional values stay fixed
        // so an upload can be found by company_name.
        return new Client(id, "Acme Traders", "Ravi", "9800000001", "acme@example.com", "1 Main Road", "411001",
                "Pune", "Maharashtra", "India", "Retailer", "1", "0.0", "0.0", "1", "-", "9800000002", "", sink, "",
                favourite, "", "", "", "", "", "", "2099-12-31", "", "", "", "", "", "", "0");
    }

    @Test
    public void notesSyncUploadsOfflineNotesAndRefreshes() {
        signIn();
        DbHelperAdapter db = new DbHelperAdapter(context);
        db.savenotes(new NoteBean("900", "Visit plan", "Bring the catalogue", "2024-05-02", "10:30 AM", "5", "0"));
        // Creating the service is enough to start the upload.
        Robolectric.buildService(MyServiceNotes.class).create();
        waitFor(() -> "Note saved successfully".equals(toast()));
        assertEquals("Visit plan", server.table("notes").get(0).get("note_title"));
        assertEquals("10:30 AM", server.table("notes").get(0).get("note_time"));

        // With the local notes removed, the second run is expected to refill the table from the
        // server with one row, carrying the server's note_id and sink_flag "1".
        db.deletenote();
        Robolectric.buildService(MyServiceNotes.class).create();
        waitFor(() -> rows("note") == 1);
        assertEquals(server.table("notes").get(0).get("note_id"), first("SELECT note_id FROM note"));
        assertEquals("1", first("SELECT sink_flag FROM note"));
    }

    @Test
    public void orderSyncUploadsPendingLinesAndRefreshesPlacedOrders() {
        signIn();
        new DbHelperAdapter(context).saveOrder("202405021010101", "1", "1", "Green Tea 250g", "120", "2", "Box", "1",
                "0", "5", "Cash", "Dispatched");
        Robolectric.buildService(MyServiceOrder.class).create();
        // An empty product_order table shows that the pending line went up and was removed
        // locally.
        waitFor(() -> rows("product_order") == 0);
        Map<String, String> line = server.table("orders").get(0);
        assertEquals("202405021010101", line.get("order_no"));
        assertEquals("2", line.get("required_quantity"));

        // The second run fills placed_order from the server, keyed by the server's order_auto_id.
        Robolectric.buildService(MyServiceOrder.class).create();
        waitFor(() -> rows("placed_order") == 1);
        assertEquals(line.get("order_auto_id"), first("SELECT order_auto_id FROM placed_order"));
    }

    @Test
    public void tickFetchesNoticesAndRecordsLocationInWorkingHours() {
        // 00:00:00 to 24:00:00 covers the whole day, so the tick always falls inside working
        // hours.
        hours("00:00:00", "24:00:00");
        presentToday();
        signIn();
        locationFix();
        // A refused account check leaves the session in place; compare the account-check test
        // below, where the same call wipes it.
        server.fail("GetUserState.php");
        tick();
        waitFor(() -> rows("notice") == 3 && server.calls("GetUserState.php") == 1);
        assertEquals("alarm_location", first("SELECT location_of FROM location WHERE user_id = '1'"));
        // user_id is still set, so the tick did not clear the session.
        assertEquals("1", prefs("GarnoTia").getString("user_id", null));
    }

    @Test
    public void tickAfterHoursClosesTheOpenMeetingAndRemindsToPunchOut() throws Exception {
        // The working day ended 10 minutes ago, so this tick falls after hours.
        String out = clock(-10);
        hours("00:00:00", out);
        presentToday();
        signIn();
        // open_track_id "7" on the server and meeting_flag "1" locally describe a meeting left
        // open; the wait below passes once the server clears it.
        seedUser().put("open_track_id", "7");
        prefs("Temp").edit().putString("meeting_flag", "1").putString("meeting_client_id", "5").commit();
        tick();
        waitFor(() -> "".equals(seedUser().get("open_track_id")));
        // The forgot-to-punch-out alarm is expected 120 minutes after the out time.
        Notification n = fireReminder(todayAt(out, 120));
        assertEquals("Attendance Reminder", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("You forgot to punchout", n.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void tickRemindsToMarkAttendanceBeforeWork() throws Exception {
        // Work starts in 32 minutes. The mark-attendance reminder falls 30 minutes before that, 2
        // minutes from now, which is still in the future when set.
        String in = clock(32);
        hours(in, "24:00:00");
        signIn();
        assertEquals("2", flag());
        tick();
        // signIn alone leaves the flag at "2", so the text asks to mark attendance.
        Notification n = fireReminder(todayAt(in, -30));
        assertEquals("Hey, don't forget to mark your attendance!", n.extras.getString(Notification.EXTRA_TEXT));
    }

    // A restarted process numbers its reminders from 0 again, while the alarms set before keep theirs.
    private void freshProcess() {
        // These static lists are emptied as a restarted process would find them.
        LocationEventReceiver.forgotPunchOutMillis.clear();
        LocationEventReceiver.reminderMillis.clear();
        LocationEventReceiver.status.clear();
        LocationEventReceiver.descriptionArray.clear();
    }

    @Test
    public void remindersSetAgainShowTheirOwnText() throws Exception {
        signIn();
        // The account check is refused so the session survives all three ticks.
        server.fail("GetUserState.php");
        // At 12:00:05, out is "12:32:05" and serves first as the in-time. The first tick sets a
        // mark-attendance reminder for 12:02:05. The second tick, with that value as the out-time
        // and flag "1", sets a punch-out reminder for the same 12:02:05.
        String out = clock(32), late = clock(-10);
        prefs("GarnoTia").edit().putString("attendance_in_time", out).putString("attendance_out_time", "24:00:00").commit();
        freshProcess();
        tick();
        freshProcess();
        prefs("GarnoTia").edit().putString("attendance_in_time", "00:00:00").putString("attendance_out_time", out).commit();
        prefs("Attendance").edit().putString("attendance_flag", "1").commit();
        // Both reminders share one trigger time and both lists start again from 0, so the single
        // notification must carry the second one's text.
        tick();
        // fireReminder fires every alarm due at that time, yet still expects exactly one
        // notification.
        assertEquals("Hey! Do punch-out as you leave for home.", fireReminder(todayAt(out, -30)).extras.getString(Notification.EXTRA_TEXT));
        ((NotificationManager) context.getSystemService(NotificationManager.class)).cancelAll();
        // After cancelAll the next fireReminder counts only new notifications. An out-time 10
        // minutes past puts this tick after hours, with its reminder 120 minutes later.
        prefs("GarnoTia").edit().putString("attendance_out_time", late).commit();
        tick();
        assertEquals("You forgot to punchout", fireReminder(todayAt(late, 120)).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void eachReminderNotificationOpensHome() throws Exception {
        for (int i = 0; i < 2; i++) {
            // The broadcast goes straight to MyReceiver, with no alarm involved.
            context.sendBroadcast(new Intent(context, MyReceiver.class).putExtra("title", "Attendance Reminder"));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            // MyReceiver numbers by the wall clock, which idleFor leaves alone: let it reach a later millisecond
            long handled = System.currentTimeMillis();
            while (System.currentTimeMillis() == handled) {
                Thread.yield();
            }
        }
        List<Notification> shown = shadowOf((NotificationManager) context.getSystemService(NotificationManager.class)).getAllNotifications();
        // Two entries show that the two broadcasts did not share one notification id.
        assertEquals(2, shown.size());
        for (Notification n : shown) {
            // Sending each content intent must open home.
            n.contentIntent.send();
            assertEquals(BottomTabs.class.getName(), name(shadowOf((android.app.Application) context).getNextStartedActivity()));
        }
    }

    @Test
    public void rebootArmsTheTickAgain() {
        signIn();
        // Signing in alone sets no tick alarm.
        assertTrue(alarms(LocationEventReceiver.class).isEmpty());
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // The boot broadcast sets the same five-minute tick as a punch-in.
        assertEquals(300000L, alarms(LocationEventReceiver.class).get(0).interval);
    }

    @Test
    public void pushMessageShowsANotificationThatOpensHome() {
        FireMsgService service = Robolectric.setupService(FireMsgService.class);
        // The notification's title and text should pass through to the shown notification
        // unchanged.
        service.onMessageReceived(new RemoteMessage(new RemoteMessage.Notification("New notice", "Office closed Monday")));
        Notification n = shadowOf((NotificationManager) context.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("New notice", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Office closed Monday", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(BottomTabs.class.getName(), name(shadowOf(n.contentIntent).getSavedIntent()));

        // a data-only message has no notification part: nothing more is shown
        service.onMessageReceived(new RemoteMessage(null));
        // The count is still 1 from the first message.
        assertEquals(1, shadowOf((NotificationManager) context.getSystemService(NotificationManager.class)).getAllNotifications().size());
    }

    // ---- rules

    @Test
    public void attendanceFlagChoosesWhatTheDialogsShow() {
        signIn();
        locationFix();
        BottomTabs home = Robolectric.setupActivity(BottomTabs.class);
        // "2": not yet marked, the question shows
        assertEquals("2", flag());
        ProgDialog ask = new ProgDialog(home);
        ask.show();
        assertEquals(View.VISIBLE, ask.findViewById(R.id.main_screen).getVisibility());
        assertNotEquals(View.VISIBLE, ask.findViewById(R.id.already).getVisibility());

        // offline: one tap, one settings prompt
        online(false);
        ask.findViewById(R.id.but1).performClick();
        // Only AlertDialogs among all shown dialogs are counted, so the question dialog itself is
        // excluded.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof android.app.AlertDialog).count());
        online(true);

        // absent: "0", and the server records it
        ask.findViewById(R.id.but2).performClick();
        assertFalse(ask.isShowing());
        assertEquals("0", flag());
        // The absent answer reaches TpAttendance as present_flag "0".
        Intent absent = await(home, TpAttendance.class);
        assertEquals("0", absent.getStringExtra("present_flag"));
        TpAttendance tp = Robolectric.buildActivity(TpAttendance.class, absent).setup().get();
        await(tp, BottomTabs.class);
        // The server stores the absence as present_flag "0".
        assertEquals("0", attendance().get("present_flag"));

        // "3": punched out, only the "already" panel shows
        prefs("Attendance").edit().putString("attendance_flag", "3").commit();
        ProgDialog done = new ProgDialog(home);
        done.show();
        assertEquals(View.VISIBLE, done.findViewById(R.id.already).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.main_screen).getVisibility());
        // PunchedOutDialog is expected to close on but1.
        PunchedOutDialog told = new PunchedOutDialog(home);
        told.show();
        told.findViewById(R.id.but1).performClick();
        assertFalse(told.isShowing());
    }

    @Test
    public void secondPunchInTheSameDayIsAlready() {
        signIn();
        locationFix();
        Intent punch = new Intent(context, TpAttendance.class).putExtra("button_flag", "1").putExtra("present_flag", "1");
        for (int i = 0; i < 2; i++) {
            TpAttendance tp = Robolectric.buildActivity(TpAttendance.class, punch).setup().get();
            await(tp, BottomTabs.class);
        }
        // Both punches reach the server, yet it keeps a single row.
        assertEquals(2, server.calls("MarkAttendance.php"));
        assertEquals(1, server.table("attendance").size());
        // Only the first punch shows a toast.
        assertEquals(1, ShadowToast.shownToastCount());
        // The "already" reply adds no second local location or attendance row.
        assertEquals(1, rows("location"));
        assertEquals(1, rows("attendance"));
    }

    @Test
    public void punchOutFailureShowsTheErrorPanel() throws Exception {
        signIn();
        locationFix();
        BottomTabs home = Robolectric.setupActivity(BottomTabs.class);
        // With no attendance record on the server, the punch-out cannot be saved.
        Dialog dialog = checkout(home);
        dialog.findViewById(R.id.but2).performClick();
        waitFor(() -> toast() != null);
        assertEquals(context.getString(R.string.failed_to_save), toast());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.panel).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.main_screen).getVisibility());
        // The flag stays at "2", so a failed punch-out changes nothing locally.
        assertEquals("2", flag());
    }

    @Test
    public void failedUploadsKeepTheLocalRowsPending() {
        signIn();
        // The four uploads are refused: a new client, an edited client (sink "2"), a note and an
        // order line.
        for (String e : new String[]{"AddClient.php", "updateSinkClient.php", "AddAllNote.php", "AddOrder.php"}) server.fail(e);
        DbHelperAdapter db = new DbHelperAdapter(context);
        db.saveClient(client("900", "0", 0));
        db.saveClient(client("901", "2", 1));
        db.savenotes(new NoteBean("900", "Visit plan", "Bring the catalogue", "2024-05-02", "10:30 AM", "5", "0"));
        db.saveOrder("202405021010101", "1", "1", "Green Tea 250g", "120", "2", "Box", "1", "0", "5", "Cash", "Pending");
        Robolectric.buildService(MyServiceClient.class).create().startCommand(0, 1);
        Robolectric.buildService(MyServiceNotes.class).create();
        Robolectric.buildService(MyServiceOrder.class).create();
        waitFor(() -> server.calls("AddClient.php") + server.calls("updateSinkClient.php") + server.calls("AddAllNote.php")
                + server.calls("AddOrder.php") == 4);
        // Half a second more of looper time gives any follow-up request a chance to run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        // No full client refresh follows a refused upload.
        assertEquals(0, server.calls("GetAllClients.php"));
        assertEquals(2, rows("client"));
        assertEquals("0", first("SELECT sink_flag FROM note"));
        assertEquals(1, rows("product_order"));
        assertNull(toast());
    }

    @Test
    public void accountCheckOnTheTickWipesPrefsAndData() {
        signIn();
        // A row in fake_apps makes the wipe visible in one more table.
        new DbHelperAdapter(context).saveFakeApps(new FakeApps("1", "Fake GPS", "com.lexa.fakegps"));
        tick();
        // When GetUserState.php is not refused, the tick's account check is expected to clear the
        // GarnoTia preferences, the Attendance preferences and the local user and fake_apps
        // tables.
        waitFor(() -> prefs("GarnoTia").getAll().isEmpty());
        assertEquals(1, server.calls("GetUserState.php"));
        assertTrue(prefs("Attendance").getAll().isEmpty());
        assertEquals(0, rows("user"));
        assertEquals(0, rows("fake_apps"));
    }

    @Test
    public void tickTurnsYesterdaysPunchOutBackToNotMarked() {
        signIn();
        // The account check is refused so its wipe cannot be what resets the flag.
        server.fail("GetUserState.php");
        prefs("Attendance").edit().putString("attendance_flag", "3").putString("today_date", "2024-05-01").commit();
        prefs("GarnoTia").edit().putString("attendance_date", "2024-05-01").commit();
        tick();
        // The flag "3" was stored for an earlier today_date, and the tick sets it back to "2", not
        // yet marked.
        assertEquals("2", flag());
    }
}
