/*
 * Robolectric tests for the app's client features: the Clients tab list and its search, the local
 * database helper, favourite flags and their upload, adding clients online and offline, the client
 * screen's tabs and actions, note sync, and meeting check-in and close. Each test first seeds the
 * local web service by posting to its own endpoints, then signs in and drives activities,
 * fragments and the update service. A tick starts the update service, and each sync is then
 * awaited through local table row counts or server tables and call counts. The `home` activity and
 * the `updates` service controller are kept in fields, and meeting state lives in the "Temp"
 * shared preferences, so several steps read what earlier steps left there.
 */
package garnotia;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.garnotia.R;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import garnotia.GarnoTia.AddClient;
import garnotia.GarnoTia.AddNote;
import garnotia.GarnoTia.AddProductList;
import garnotia.GarnoTia.BottomTabs;
import garnotia.GarnoTia.ClientActivityDetailsView;
import garnotia.GarnoTia.ClientOrderActivityDetails;
import garnotia.GarnoTia.DetailsDemo1;
import garnotia.GarnoTia.DetailsDemo2;
import garnotia.GarnoTia.MyClientFragmentNew;
import garnotia.GarnoTia.NoteActivityDetails;
import garnotia.GarnoTia.ScheduleMeeting;
import garnotia.GarnoTia.TpPage;
import garnotia.adapter.ClientDetailsRecyclerViewAdapter;
import garnotia.adapter.ClientFeedbackMeetingRecyclerViewAdapter;
import garnotia.adapter.MyClientRecyclerViewAdapter;
import garnotia.bean.Client;
import garnotia.bean.Phonebook;
import garnotia.bean.Track;
import garnotia.bean.UpComingVisitBean;
import garnotia.helper.DbHelperAdapter;
import garnotia.helper.UpdateDataBroadcastService;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ClientsTest extends AppTest {

    /**
     * Created on the first tick and then reused, so every later tick in the same test starts a
     * command on the same service instance.
     */
    private ServiceController<UpdateDataBroadcastService> updates;

    /**
     * Runs before each test: grants the phone-state permission and sets location mode to high
     * accuracy; the check-in refusal test lowers it to battery saving to reach the
     * location-settings dialog.
     */
    @Before
    public void phone() {
        locationFix();
        shadowOf((Application) context).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
    }

    // ---- set-up: the web service's own state, through its endpoints

    private static String post(String endpoint, String... kv) throws Exception {
        // Every set-up call goes to the local server's port under the "/webservices_v4/" prefix as
        // a form-encoded POST.
        HttpURLConnection c = (HttpURLConnection) new java.net.URL("http://127.0.0.1:" + server.port()
                + "/webservices_v4/" + endpoint).openConnection();
        c.setDoOutput(true);
        StringBuilder b = new StringBuilder();
        // Arguments are read in pairs: even index is the key, odd index the value, and only values
        // are URL-encoded, so ("a", "1", "b", "c d") gives "a=1&b=c+d"; an odd count throws at
        // kv[i + 1].
        for (int i = 0; i < kv.length; i += 2)
            b.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        // Closing the output stream before reading ends the request body, so the reply read below
        // belongs to this request.
        try (OutputStream out = c.getOutputStream()) {
            out.write(b.toString().getBytes(StandardCharsets.UTF_8));
        }
        // For an error status HttpURLConnection throws from getInputStream, so a refused set-up
        // post fails the test at once instead of returning text.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** A client of the seed user on the server; returns its client_auto_id. */
    private static String serverClient(String name, String city, String favourite) throws Exception {
        // The office number is "020555" plus the city's length, so "Pune" gives "0205554", which
        // the client-screen test expects on the details tab; user 1 and admin 10 match the seed
        // user the app signs in as.
        post("AddClient.php", "user_id", "1", "admin_id", "10", "company_name", name, "authority_name", "Mr Rao",
                "authority_contact_no", "9811122233", "email_id", "rao@example.com", "address_line", "12 Main Road",
                "pincode", "411001", "city", city, "state", "", "country", "", "contact_no1", "020555" + city.length(),
                "contact_no2", "", "ofc_email_id", "", "category", "Retailer", "sink_flag", "0",
                "web_link", "", "company_description", "", "expiry_date", "2099-12-31", "favourite_flag", favourite);
        // The new id is read from the last row of the clients table, which relies on AddClient.php
        // appending the row it made.
        List<Map<String, String>> clients = server.table("clients");
        return clients.get(clients.size() - 1).get("client_auto_id");
    }

    private static Map<String, String> serverRow(String table, String key, String value) {
        // First row whose column equals the value, or null when none does; a row without that
        // column never matches because the comparison starts from the value.
        for (Map<String, String> r : server.table(table)) if (value.equals(r.get(key))) return r;
        return null;
    }

    private static void scheduleToday(String clientAutoId, String title) throws Exception {
        // The meeting is dated today at 23:59, the last minute of the day, so it lies ahead of the
        // current time and shows as upcoming.
        post("ScheduleMeeting.php", "user_id", "1", "admin_id", "10", "client_auto_id", clientAutoId,
                "meeting_date", LocalDate.now().toString(), "meeting_time", "23:59", "meeting_title", title,
                "next_action", "Meeting", "meeting_description", "Price list", "authority_name", "Mr Rao",
                "authority_contact_no", "9811122233");
    }

    // ---- the app


    private BottomTabs home;

    /** Signs in and opens the Clients tab of the home screen. */
    private MyClientFragmentNew clientsTab() {
        signIn();
        return openTab();
    }

    private MyClientFragmentNew openTab() {
        // The built activity is kept in `home` so tests can read its toolbar and the service it
        // started; setup runs it through create, start and resume.
        home = Robolectric.buildActivity(BottomTabs.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.tab_clients);
        // Only after the Clients item is selected does tab_container hold the clients fragment, so
        // the cast depends on that selection.
        return (MyClientFragmentNew) home.getSupportFragmentManager().findFragmentById(R.id.tab_container);
    }

    /** The update service the shown screen started sends its broadcast once. */
    private void tick() {
        if (updates == null) updates = Robolectric.buildService(UpdateDataBroadcastService.class).create();
        // Flags 0 and start id 1 are passed each time; the two seconds of idle main-looper time
        // let the service's delayed work and posted callbacks run.
        updates.startCommand(0, 1);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The Clients tab after its sync has brought the server's clients and meetings in and a pull to refresh. */
    private MyClientFragmentNew syncedClientsTab() throws InterruptedException {
        MyClientFragmentNew tab = clientsTab();
        // The target counts are taken from the server before syncing, so the local client and
        // track_employee tables must reach exactly the server's row counts.
        int clients = server.table("clients").size(), tracks = server.table("tracks").size();
        // At most three ticks are tried: after attempts 0, 1 and 2 still leave the counts unequal,
        // the assertion fails with "not synced" at attempt 3.
        for (int attempt = 0; rows("client") != clients || rows("track_employee") != tracks; attempt++) {
            assertTrue("not synced", attempt < 3); // a reply slower than Volley's timeout is lost: sync again
            tick();
            // Each attempt polls for up to eight real seconds, sleeping 20 ms between looper
            // idles, because network replies come in on other threads and need wall-clock time.
            for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end
                    && (rows("client") != clients || rows("track_employee") != tracks); Thread.sleep(20))
                shadowOf(getMainLooper()).idle();
        }
        // The pull-to-refresh reloads the list from the now-filled local tables; without it the
        // tab would still show what it loaded before the sync.
        tab.onRefresh();
        return tab;
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Idling first lets pending adapter changes post before layout.
        shadowOf(getMainLooper()).idle();
        // A fixed 1080 by 4000 pixel measure and layout make the RecyclerView create and bind
        // holders for its rows; without layout findViewHolderForAdapterPosition returns null, and
        // 4000 pixels is tall enough for the few rows these tests use.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static RecyclerView list(View root, int id) {
        return laidOut((RecyclerView) root.findViewById(id));
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        // Expects a bound holder at every adapter position, so it must be called on a list that
        // laidOut has measured; a position with no holder throws a NullPointerException here.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            out.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
        return out;
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent started() {
        // getNextStartedActivity removes the intent it returns, so successive calls walk the
        // application's started intents in order and give null once none are left.
        return shadowOf((Application) org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next screen started, past the system's own (camera, dialer, permissions). */
    private static String startedClass() {
        Intent next = started();
        while (next != null && next.getComponent() == null) next = started();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The client screen, opened by a tap on the client's row of the list. */
    private DetailsDemo1 openClient(MyClientFragmentNew tab, String name) {
        RecyclerView clients = list(tab.getView(), R.id.myclient_recycler_view);
        // Row names are shown in upper case, so the row is found by the upper-cased name; a
        // missing name gives index -1 and the lookup throws instead of tapping the wrong row.
        row(clients, texts(clients, R.id.comapny_name).indexOf(name.toUpperCase())).performClick();
        Intent details = started();
        assertEquals(DetailsDemo1.class.getName(), details.getComponent().getClassName());
        // The screen is built from the exact intent the row tap started, so it receives the same
        // extras the app would pass.
        return Robolectric.buildActivity(DetailsDemo1.class, details).setup().get();
    }

    private String temp(String key) {
        // Mode 0 is the private mode; a missing key gives null, which the meeting tests use to
        // tell an unset value from a stored one.
        return context.getSharedPreferences("Temp", 0).getString(key, null);
    }

    private static View popup() {
        PopupWindow w = shadowOf((Application) org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Only a popup that is still showing counts, so a dismissed minutes form reads as null.
        return w != null && w.isShowing() ? w.getContentView() : null;
    }

    /**
     * Setting the text directly fires the field's text watchers, which is how the search field
     * filters the list in these tests.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    // ---- jobs

    @Test
    public void listShowsFavouritesFirstAndSearchMatchesNameOrCity() throws Exception {
        // Beta is the only favourite and the sync has not run yet, so the empty-list view shows
        // until the tick brings all three clients in.
        serverClient("Alpha Traders", "Pune", "0");
        serverClient("Beta Stores", "Mumbai", "1");
        serverClient("Gamma Foods", "Nagpur", "0");
        MyClientFragmentNew tab = clientsTab();
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.empty_client).getVisibility());
        shadowOf(getMainLooper()).idle();
        assertTrue(((Toolbar) home.findViewById(R.id.app_bar)).getMenu().findItem(R.id.add) != null);
        // Opening the home screen must start the update service; the tick below then makes it send
        // its broadcast.
        assertEquals(UpdateDataBroadcastService.class.getName(),
                shadowOf(home).getNextStartedService().getComponent().getClassName());
        tick();
        waitFor(() -> rows("client") == 3);
        tab.onRefresh();
        RecyclerView clients = list(tab.getView(), R.id.myclient_recycler_view);
        // Beta, flagged favourite, is first; the others follow in the order shown, and names are
        // upper-cased.
        assertEquals(Arrays.asList("BETA STORES", "GAMMA FOODS", "ALPHA TRADERS"), texts(clients, R.id.comapny_name));
        // Row 2 is Alpha, whose address is joined as address, city, pincode with ", " between the
        // parts.
        assertEquals("12 Main Road, Pune, 411001", texts(clients, R.id.address).get(2));
        assertEquals("No Upcoming meeting", texts(clients, R.id.upcoming).get(0));

        EditText search = tab.getView().findViewById(R.id.search);
        // "MUM" matches Beta's city Mumbai regardless of case, and "gamma" matches a company name,
        // so the filter checks both name and city.
        search.setText("MUM");
        assertEquals(Arrays.asList("BETA STORES"), texts(list(tab.getView(), R.id.myclient_recycler_view), R.id.comapny_name));
        search.setText("gamma");
        assertEquals(Arrays.asList("GAMMA FOODS"), texts(list(tab.getView(), R.id.myclient_recycler_view), R.id.comapny_name));
        search.setText("il"); // a part of the word "failure" matches no client
        assertEquals(0, list(tab.getView(), R.id.myclient_recycler_view).getAdapter().getItemCount());
    }

    @Test
    public void localListsGiveEachRowOnceWithItsOwnClient() {
        // Exercises the database helper directly, with no server or screen involved.
        DbHelperAdapter db = new DbHelperAdapter(context);
        for (String id : new String[]{"5", "6"}) {
            Client c = new Client(); // as added offline: no cancel flag, no next meeting
            c.setUser_id("1");
            c.setClient_auto_id(id);
            c.setClient_name("Client " + id);
            c.setClient_expiry_date("2099-12-31");
            db.saveClient(c);
        }
        // Reading the same list twice must give two rows both times, so a repeated read does not
        // add duplicate rows.
        assertEquals(2, db.allClients("1").size());
        assertEquals(2, db.allClients("1").size());
        // The client was saved with no cancel flag, and the read must give "0" for it.
        assertEquals("0", db.allClients("1").get(0).getCancel_flag());

        String day = LocalDate.now().toString();
        // Two tracks for today: track 7 of type "Visit" for client 6 and track 8 of type "Meeting"
        // for client 5, so a lookup by track id must join only client 6's name.
        db.saveTrack(new Track("7", "10", "1", "6", "Demo", day, "", "", "", "", day, "11:00", "Visit", "", "10:00:00", "", "0", "0"));
        db.saveTrack(new Track("8", "10", "1", "5", "Talk", day, "", "", "", "", day, "12:00", "Meeting", "", "", "", "0", "0"));
        List<UpComingVisitBean> track = db.allUpcomingTrack1("7");
        assertEquals(1, track.size());
        assertEquals("Client 6", track.get(0).getClient_name());
        // The result is not checked; the call only has to run without throwing on these rows.
        db.allTrack("10", "6");
        assertEquals(1, db.UpcomingTrack("1", "6").size());
        // For user 1 today exactly one track counts as a visit and none as a call.
        assertEquals(1, db.UpcomingVisitCount("1", day));
        assertEquals(0, db.UpcomingCallCount("1", day));

        Phonebook entry = new Phonebook();
        entry.setPhone_book_name("Mr Rao");
        assertNotEquals(-1, db.savePhonebook(entry));
    }

    /**
     * Search narrows the list to Alpha so the heart on row 0 is Alpha's; locally that gives
     * favourite 1 with sink_flag 2, while Beta keeps favourite 0 and sink_flag 1.
     */
    @Test
    public void heartMarksTheShownClientAndTheNextSyncUploadsIt() throws Exception {
        String alpha = serverClient("Alpha Traders", "Pune", "0");
        serverClient("Beta Stores", "Mumbai", "0");
        MyClientFragmentNew tab = syncedClientsTab();
        ((EditText) tab.getView().findViewById(R.id.search)).setText("alpha");
        row(list(tab.getView(), R.id.myclient_recycler_view), 0).findViewById(R.id.favorite_flag).performClick();
        assertEquals("1|2", local("SELECT favourite_flag, sink_flag FROM client WHERE client_auto_id = ?", alpha));
        assertEquals("0|1", local("SELECT favourite_flag, sink_flag FROM client WHERE company_name = ?", "Beta Stores"));

        // The tick uploads the change through a single updateSinkClient.php call, and Beta's
        // favourite on the server stays "0".
        tick();
        waitFor(() -> "1".equals(serverRow("clients", "client_auto_id", alpha).get("favourite_flag")));
        assertEquals(1, server.calls("updateSinkClient.php"));
        assertEquals("0", serverRow("clients", "company_name", "Beta Stores").get("favourite_flag"));
    }

    /**
     * Opens garnotia.db, runs the query with one argument and returns the first row's first two
     * columns joined by "|", failing with "no row" when nothing matches; callers pick the column
     * order, so "0|1" can mean favourite|sink or sink|favourite.
     */
    private String local(String sql, String arg) {
        android.database.Cursor c = context.openOrCreateDatabase("garnotia.db", 0, null).rawQuery(sql, new String[]{arg});
        try {
            assertTrue("no row", c.moveToFirst());
            return c.getString(0) + "|" + c.getString(1);
        } finally {
            c.close();
        }
    }

    private AddClient addClientForm() {
        // A fresh form each time, created, started and resumed by setup.
        return Robolectric.buildActivity(AddClient.class).setup().get();
    }

    /**
     * Fills the five fields the form checks, all through the window's decor view; the office
     * number keeps its space as typed.
     */
    private static void fillClient(Activity form, String name) {
        type(form.getWindow().getDecorView(), R.id.company_name, name);
        type(form.getWindow().getDecorView(), R.id.address, "4 Station Road");
        type(form.getWindow().getDecorView(), R.id.city, "Nashik");
        type(form.getWindow().getDecorView(), R.id.ofc_contact1, "0253 444555");
        type(form.getWindow().getDecorView(), R.id.client_name, "Ms Joshi");
    }

    /**
     * Category choices arrive from the server, so the test waits for the three entries before
     * picking index 1, which the server stores as "Wholesaler".
     */
    @Test
    public void addClientOnlinePostsItWithTheChosenCategory() {
        signIn();
        AddClient form = addClientForm();
        Spinner category = form.findViewById(R.id.category);
        waitFor(() -> category.getAdapter().getCount() == 3);
        category.setSelection(1);
        fillClient(form, "Delta Mart");
        form.findViewById(R.id.add_client).performClick();
        waitFor(form::isFinishing);
        Map<String, String> c = serverRow("clients", "company_name", "Delta Mart");
        assertEquals("Wholesaler", c.get("company_category_name"));
        assertEquals("Ms Joshi", c.get("authority_name"));
        // A new client takes the signed-in user's expiry date, not a date from the form.
        assertEquals(seedUser().get("expiry_date"), c.get("client_expiry_date"));
        assertEquals(context.getString(R.string.pull_down), toast());
    }

    @Test
    public void clientAddedOfflineIsUploadedByTheListSync() {
        MyClientFragmentNew tab = clientsTab();
        // The tab is signed in and opened online, and the test waits until the category reply is
        // stored under responce_category before going offline to use the form.
        waitFor(() -> !context.getSharedPreferences("Temp", 0).getString("responce_category", "").isEmpty());
        tab.getView().findViewById(R.id.fab).performClick();
        // The floating button opens AddClient for a result, so it shows in the home activity's
        // result queue.
        assertEquals(AddClient.class.getName(), shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
        online(false);
        AddClient form = addClientForm();
        ((Spinner) form.findViewById(R.id.category)).setSelection(0);
        fillClient(form, "Echo Agencies");
        form.findViewById(R.id.add_client).performClick();
        assertTrue(form.isFinishing());
        tab.onRefresh();
        row(list(tab.getView(), R.id.myclient_recycler_view), 0).findViewById(R.id.favorite_flag).performClick();
        // Offline the client is saved with sink_flag 0 and, after the heart tap, favourite 1;
        // nothing reached AddClient.php yet.
        assertEquals("0|1", local("SELECT sink_flag, favourite_flag FROM client WHERE company_name = ?", "Echo Agencies"));
        assertEquals(0, server.calls("AddClient.php"));

        online(true);
        // Back online, the tick sends the whole client, favourite included, through AddClient.php,
        // so no updateSinkClient.php call is needed.
        tick();
        waitFor(() -> serverRow("clients", "company_name", "Echo Agencies") != null);
        assertEquals("Retailer", serverRow("clients", "company_name", "Echo Agencies").get("company_category_name"));
        assertEquals("1", serverRow("clients", "company_name", "Echo Agencies").get("favourite_flag"));
        assertEquals(0, server.calls("updateSinkClient.php"));
        waitFor(() -> context.getString(R.string.client_sink_successfully).equals(toast()));
        waitFor(() -> "1|1".equals(local("SELECT sink_flag, favourite_flag FROM client WHERE company_name = ?", "Echo Agencies")));
        // Counts GetAllClients.php calls so the wait below proves a later sync ran before
        // AddClient.php is checked to be still at one call.
        int refreshes = server.calls("GetAllClients.php");
        tick(); // the uploaded client is not sent again
        waitFor(() -> server.calls("GetAllClients.php") > refreshes);
        assertEquals(1, server.calls("AddClient.php"));
    }

    /** Each row's tap opens the client on that row, and its heart flips that client in the local table. */
    private void tapsReadTheRowsOnScreen(MyClientFragmentNew tab) {
        // Reads the names shown now, so each tap is checked against the row on screen.
        RecyclerView clients = list(tab.getView(), R.id.myclient_recycler_view);
        List<String> names = texts(clients, R.id.comapny_name);
        for (int i = 0; i < names.size(); i++) {
            row(clients, i).performClick();
            Intent details = started();
            assertTrue("row " + i + " opened nothing", details != null);
            // The opened screen's company_name extra, upper-cased, must equal the row's shown
            // name, so taps use the current list and not an older one.
            assertEquals(names.get(i), details.getStringExtra("company_name").toUpperCase());
        }
        int last = names.size() - 1;
        // Matched on UPPER(company_name) because the list shows names upper-cased; the first
        // column is the favourite flag.
        String heart = "SELECT favourite_flag, company_name FROM client WHERE UPPER(company_name) = ?";
        String before = local(heart, names.get(last));
        row(clients, last).findViewById(R.id.favorite_flag).performClick();
        // The heart must flip the flag: "1" becomes "0" and anything else becomes "1".
        assertEquals(before.startsWith("1") ? "0" : "1", local(heart, names.get(last)).substring(0, 1));
    }

    @Test
    public void rowTapsAfterSearchClearAddAndPullDownReadTheListOnScreen() throws Exception {
        // Search is set and cleared online, then again offline, a client is added offline, and the
        // list is checked after each refresh, online and offline.
        serverClient("Alpha Traders", "Pune", "0");
        serverClient("Beta Stores", "Mumbai", "0");
        MyClientFragmentNew tab = syncedClientsTab();
        EditText search = tab.getView().findViewById(R.id.search);
        search.setText("sai");
        search.setText("");
        online(false);
        search.setText("sai");
        search.setText("");
        AddClient form = addClientForm();
        fillClient(form, "Echo Agencies");
        form.findViewById(R.id.add_client).performClick();
        tab.onRefresh();
        tapsReadTheRowsOnScreen(tab);
        online(true);
        tab.onRefresh();
        tapsReadTheRowsOnScreen(tab);
    }

    @Test
    public void otherClientListAdaptersPassRowTapsAndFadeTheActionsOut() {
        // Both adapters run on a plain activity, without the app's screens.
        Activity host = Robolectric.setupActivity(Activity.class);
        ClientFeedbackMeetingRecyclerViewAdapter meetings = new ClientFeedbackMeetingRecyclerViewAdapter(host,
                new ArrayList<>(Arrays.asList(new Track())));
        List<Integer> taps = new ArrayList<>();
        // The meeting adapter's listener must get the tapped row's position.
        meetings.setOnItemClickListener((p, v) -> taps.add(p));
        meetings.onCreateViewHolder(new FrameLayout(host), 0).itemView.performClick();
        assertEquals(1, taps.size());

        Client client = new Client();
        client.setClient_name("Alpha Traders");
        client.setCity("Pune");
        MyClientRecyclerViewAdapter clients = new MyClientRecyclerViewAdapter(host, new ArrayList<>(Arrays.asList(client)));
        MyClientRecyclerViewAdapter.MyViewHolder holder = clients.onCreateViewHolder(new FrameLayout(host), 0);
        clients.onBindViewHolder(holder, 0);
        host.setContentView(holder.itemView);
        View item = holder.itemView.findViewById(R.id.item), actions = holder.itemView.findViewById(R.id.action_layout);
        item.performClick();
        item.performClick(); // the action row fades out, then hides
        assertEquals(View.VISIBLE, actions.getVisibility());
        // 300 ms of looper time lets the fade finish, after which the action row is gone.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, actions.getVisibility());
    }

    @Test
    public void clientScreenShowsItsTabsActionsAndSyncsItsNotesAndOrders() throws Exception {
        // The server gets a client with a meeting today, one order and one note, so each of the
        // client screen's lists should end up with a single row.
        String id = serverClient("Alpha Traders", "Pune", "0");
        scheduleToday(id, "Price list");
        post("AddOrder.php", "user_id", "1", "admin_id", "10", "order_sqlite_id", "1", "order_no", "202405021200001",
                "product_id", "1", "product_name", "Green Tea 250g", "product_cost", "120", "product_quantitiy", "2",
                "unit", "Box", "sink_flag", "0", "client_auto_id", id, "payment_type", "Cash", "order_status", "Pending");
        post("AddNoteActivity.php", "user_id", "1", "admin_id", "10", "note_title", "Samples", "note_details",
                "Left two samples", "client_auto_id", id);
        MyClientFragmentNew tab = syncedClientsTab();
        DetailsDemo1 first = openClient(tab, "Alpha Traders");
        tick(); // the client screen's own sync brings its notes and orders in
        waitFor(() -> rows("note") == 1 && rows("placed_order") == 1);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Each of the two fetches runs once during that sync.
        assertEquals(1, server.calls("GetAllNoteClient.php"));
        assertEquals(1, server.calls("GetOrderDetails.php"));
        first.finish();

        // A fresh screen built from the same intent loads the synced rows, since the first screen
        // was open before they arrived.
        DetailsDemo1 screen = Robolectric.buildActivity(DetailsDemo1.class, first.getIntent()).setup().get();
        assertEquals("ALPHA TRADERS", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.subtitle)).getText().toString().startsWith("Upcoming Meeting On "));
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // The three arrays line up by tab index: the expected fragment class name, its list id,
        // and the screen a row tap opens; tab 0 has null because its row is checked another way.
        String[] opens = {null, ClientActivityDetailsView.class.getName(), ClientOrderActivityDetails.class.getName(),
                NoteActivityDetails.class.getName()};
        String[] pages = {"ClientDetailsView", "ClientActivityAction", "ClientOrderActivity", "ActivityDetailsView"};
        int[] lists = {R.id.client_details_recycler, R.id.client_activity_action, R.id.client_activity_action,
                R.id.note_activity_action};
        for (int tabNo = 0; tabNo < 4; tabNo++) {
            pager.setCurrentItem(tabNo);
            shadowOf(getMainLooper()).idle();
            Fragment page = null;
            // Pages are found by simple class name among the screen's fragments; if none matches,
            // page stays null and the next line throws.
            for (Fragment f : screen.getSupportFragmentManager().getFragments())
                if (f.getClass().getSimpleName().equals(pages[tabNo])) page = f;
            RecyclerView rows = list(page.getView(), lists[tabNo]);
            assertEquals(1, rows.getAdapter().getItemCount());
            if (tabNo == 0) {
                TextView contact = row(rows, 0).findViewById(R.id.contact_no1);
                // The only office number, from "020555" and the four letters of Pune.
                assertEquals("0205554", contact.getText().toString());
                contact.performClick(); // the only office number dials
                Intent dial = started();
                assertEquals(Intent.ACTION_DIAL, dial.getAction());
                assertEquals("tel:0205554", dial.getData().toString());
                List<Integer> taps = new ArrayList<>();
                ((ClientDetailsRecyclerViewAdapter) rows.getAdapter()).setOnItemClickListener((p, v) -> taps.add(p));
                row(rows, 0).performClick(); // a listener set on the details list hears the row's tap
                assertEquals(Arrays.asList(0), taps);
            } else {
                row(rows, 0).performClick();
                assertEquals(opens[tabNo], startedClass());
            }
        }
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.add, 0);
        assertEquals(AddClient.class.getName(), startedClass());
        FloatingActionsMenu actions = screen.findViewById(R.id.multiple_actions);
        List<String> opened = new ArrayList<>();
        Intent note = null;
        // Only floating buttons with a title are tapped, so the menu's own toggle button is
        // skipped; each must open a screen for this client, and the AddNote intent is kept for the
        // offline note.
        for (int i = 0; i < actions.getChildCount(); i++)
            if (actions.getChildAt(i) instanceof FloatingActionButton
                    && ((FloatingActionButton) actions.getChildAt(i)).getTitle() != null) {
                actions.getChildAt(i).performClick();
                Intent next = started();
                assertEquals(id, next.getStringExtra("client_auto_id"));
                opened.add(next.getComponent().getClassName());
                if (next.getComponent().getClassName().equals(AddNote.class.getName())) note = next;
            }
        // Compared as sets, so the order of the menu's buttons does not matter.
        assertEquals(new HashSet<>(Arrays.asList(ScheduleMeeting.class.getName(), AddProductList.class.getName(),
                AddNote.class.getName())), new HashSet<>(opened));

        online(false); // a note made offline from the client screen...
        AddNote add = Robolectric.buildActivity(AddNote.class, note).setup().get();
        type(add.getWindow().getDecorView(), R.id.note_title, "Call back");
        add.findViewById(R.id.add_note).performClick();
        online(true);
        // The note is saved offline with no screen showing, so a new client screen is built to run
        // the sync.
        Robolectric.buildActivity(DetailsDemo1.class, first.getIntent()).setup();
        tick(); // ...goes up with the screen's next sync
        waitFor(() -> serverRow("notes", "note_title", "Call back") != null && "Note saved successfully".equals(toast()));
        assertEquals(id, serverRow("notes", "note_title", "Call back").get("client_auto_id"));
    }

    @Test
    public void noteUploadedByEitherClientScreenIsNotSentAgain() throws Exception {
        String id = serverClient("Alpha Traders", "Pune", "0");
        row(list(syncedClientsTab().getView(), R.id.myclient_recycler_view), 0).performClick();
        Intent client = started();
        int sent = 0;
        for (Class<? extends Activity> screen : Arrays.<Class<? extends Activity>>asList(DetailsDemo1.class, DetailsDemo2.class)) {
            ActivityController<? extends Activity> shown = Robolectric.buildActivity(screen,
                    new Intent(client).setClass(context, screen)).setup();
            online(false);
            AddNote add = Robolectric.buildActivity(AddNote.class, new Intent().putExtra("client_auto_id", id)).setup().get();
            String title = "Call back " + screen.getSimpleName();
            type(add.getWindow().getDecorView(), R.id.note_title, title);
            add.findViewById(R.id.add_note).performClick();
            online(true);
            tick();
            // The second column is the lowest sink_flag, so "1|1" means one row with this title,
            // uploaded.
            waitFor(() -> "1|1".equals(local("SELECT COUNT(*), MIN(sink_flag) FROM note WHERE note_title = ?", title)));
            int fetches = server.calls("GetOrderDetails.php");
            tick(); // the uploaded note is not sent again
            // A rise in GetOrderDetails.php calls proves the second sync ran, so the
            // AddAllNote.php count below is final for this screen.
            waitFor(() -> server.calls("GetOrderDetails.php") > fetches);
            shown.pause();
            // One upload per screen: the count must be 1 after the first screen and 2 after the
            // second.
            assertEquals(++sent, server.calls("AddAllNote.php"));
        }
        // a note whose upload fails stays through the refetch of the client's notes
        Robolectric.buildActivity(DetailsDemo1.class, new Intent(client).setClass(context, DetailsDemo1.class)).setup();
        // From here every AddAllNote.php call is refused, so "Send samples" can never upload.
        server.fail("AddAllNote.php");
        online(false);
        AddNote add = Robolectric.buildActivity(AddNote.class, new Intent().putExtra("client_auto_id", id)).setup().get();
        type(add.getWindow().getDecorView(), R.id.note_title, "Send samples");
        add.findViewById(R.id.add_note).performClick();
        online(true);
        synchronized (server) { // the screen's own requests may be in the stand-in's hands
            // Copies the first server note so the new one keeps its client and other fields,
            // changing only its id and title.
            Map<String, String> office = new HashMap<>(server.table("notes").get(0));
            office.put("note_id", "990");
            office.put("note_title", "From the office");
            server.table("notes").add(office);
        }
        tick();
        // The second column is the constant 1, so "1|1" means exactly one local row with that
        // title.
        waitFor(() -> "1|1".equals(local("SELECT COUNT(*), 1 FROM note WHERE note_title = ?", "From the office")));
        // The refused note is still there with sink_flag 0, so the refetch of the client's notes
        // did not replace it.
        assertEquals("1|0", local("SELECT COUNT(*), MIN(sink_flag) FROM note WHERE note_title = ?", "Send samples"));
    }

    @Test
    public void clientDetailsRowReusedForAnotherClientShowsItsSections() throws Exception {
        serverClient("Alpha Traders", "Pune", "0");
        serverClient("Beta Stores", "Mumbai", "0");
        // Only Alpha's row on the server gets a description.
        server.table("clients").get(0).put("company_description", "Tea wholesale");
        syncedClientsTab();
        ClientDetailsRecyclerViewAdapter adapter = new ClientDetailsRecyclerViewAdapter(context,
                new DbHelperAdapter(context).allClients(seedUser().get("user_id"))); // Beta Stores, Alpha Traders
        ClientDetailsRecyclerViewAdapter.MyViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        // The same holder is bound first to Beta, then to Alpha, so the section must be hidden for
        // one and shown again for the other.
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.desc_lin1).getVisibility());
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.desc_lin1).getVisibility());
        assertEquals("Tea wholesale", ((TextView) holder.itemView.findViewById(R.id.company_description)).getText().toString());
    }

    @Test
    public void clientScreenShowsTheClientOnTheMap() throws Exception {
        serverClient("Alpha Traders", "Pune", "0");
        // The coordinates are set on the server row before the sync, so they reach the screen only
        // through the local copy.
        server.table("clients").get(0).put("latitude", "18.5204");
        server.table("clients").get(0).put("longitude", "73.8567");
        DetailsDemo1 screen = openClient(syncedClientsTab(), "Alpha Traders");
        Fragment location = screen.getSupportFragmentManager().findFragmentById(R.id.location_fragment);
        // The map fragment's view is a TextView describing the camera position, zoom and marker.
        TextView map = (TextView) location.getChildFragmentManager().findFragmentById(R.id.map).getView();
        assertEquals("Map at (18.5204, 73.8567), zoom 15.0\nMarker Alpha Traders at (18.5204, 73.8567)",
                map.getText().toString());
    }

    @Test
    public void clientScreensOpenWhenNoMeetingStateWasEverSaved() throws Exception {
        scheduleToday(serverClient("Alpha Traders", "Pune", "0"), "Price list");
        MyClientFragmentNew tab = syncedClientsTab();
        // Removing meeting_flag after the sync leaves the screens with no stored meeting state at
        // all.
        context.getSharedPreferences("Temp", 0).edit().remove("meeting_flag").commit();
        DetailsDemo1 screen = openClient(tab, "Alpha Traders");
        assertTrue(((TextView) screen.findViewById(R.id.subtitle)).getText().toString().startsWith("Upcoming Meeting On "));
        // DetailsDemo2 gets the same extras as DetailsDemo1 and must show the same title.
        Activity demo2 = Robolectric.buildActivity(DetailsDemo2.class,
                new Intent(screen.getIntent()).setClass(context, DetailsDemo2.class)).setup().get();
        assertEquals("ALPHA TRADERS", ((TextView) demo2.findViewById(R.id.title)).getText().toString());
    }

    /** The check-in/out icon of the client screen. */
    private static void checkInOut(DetailsDemo1 screen) {
        // The same icon checks in and then, on the next tap, opens the minutes form; idling runs
        // what the tap posted.
        screen.findViewById(R.id.check_out).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static void fillMinutes(View form) {
        // The three fields the minutes form takes from the user.
        type(form, R.id.meetingWith, "Mr Rao");
        type(form, R.id.contactNo, "9811122233");
        type(form, R.id.meetingFeedback, "Will order next week");
    }

    @Test
    public void plannedMeetingIsCheckedInAndClosedWithMinutesAndCard() throws Exception {
        // The meeting is scheduled today, so the first tap checks into that planned track and not
        // a new one.
        String id = serverClient("Alpha Traders", "Pune", "0");
        scheduleToday(id, "Price list");
        String track = server.table("tracks").get(0).get("track_id");
        DetailsDemo1 screen = openClient(syncedClientsTab(), "Alpha Traders");
        checkInOut(screen);
        assertEquals("Meeting Started", ((TextView) screen.findViewById(R.id.subtitle)).getText().toString());
        // Check-in stores meeting_flag "1" and the planned track's id in "Temp", and a location
        // row is saved locally.
        assertEquals("1", temp("meeting_flag"));
        assertEquals(track, temp("meeting_client_track_id"));
        waitFor(() -> serverRow("tracks", "track_id", track).get("check_in_time") != null);
        waitFor(() -> rows("location") == 1);

        checkInOut(screen);
        View form = popup();
        // The minutes form starts with the meeting's title as its topic.
        assertEquals("Price list", ((TextView) form.findViewById(R.id.meetingTopics)).getText().toString());
        fillMinutes(form);
        form.findViewById(R.id.camera1).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera result carries a 40 by 24 bitmap under "data", which is sent as the visiting
        // card.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 24, Bitmap.Config.ARGB_8888)));
        form.findViewById(R.id.save_meeting_details).performClick();

        // Saving ends with a TpPage screen; the server's track then holds the minutes in hh:mm:ss
        // form and one visiting card.
        waitFor(() -> TpPage.class.getName().equals(startedClass()));
        Map<String, String> t = serverRow("tracks", "track_id", track);
        assertEquals("1", t.get("meeting_done"));
        assertEquals("Mr Rao", t.get("meeting_with"));
        assertEquals("Will order next week", t.get("meeting_feedback"));
        assertTrue(t.get("minutes").matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals(1, server.table("visiting_cards").size());
        assertEquals("0", temp("meeting_flag"));
        // After closing, meeting_flag is "0" and meeting_client_id is "-", the values the refusal
        // test also writes for no open meeting.
        assertEquals("-", temp("meeting_client_id"));
        waitFor(() -> server.calls("CloseMeetingFlagUser.php") == 1 && rows("location") == 2);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void directMeetingIsStartedAndClosedFromAReopenedScreen() throws Exception {
        // Alpha's only meeting is tomorrow, so today's check-in has no planned track and creates a
        // new one, the second server track.
        String id = serverClient("Alpha Traders", "Pune", "0");
        serverClient("Zeta Corp", "Mumbai", "0");
        post("ScheduleMeeting.php", "user_id", "1", "admin_id", "10", "client_auto_id", id, "meeting_date",
                LocalDate.now().plusDays(1).toString(), "meeting_time", "10:00", "meeting_title", "Follow-up",
                "next_action", "Meeting", "meeting_description", "", "authority_name", "Mr Rao",
                "authority_contact_no", "9811122233");
        DetailsDemo1 screen = openClient(syncedClientsTab(), "Alpha Traders"); // a later meeting starts as direct
        int trackSyncs = server.calls("GetAllClientTrackSqlite.php");
        checkInOut(screen);
        waitFor(() -> server.table("tracks").size() == 2);
        String track = server.table("tracks").get(1).get("track_id");
        waitFor(() -> track.equals(temp("meeting_client_track_id")));
        // Check-in brings two GetAllClientTrackSqlite.php calls past the count taken before the
        // tap.
        waitFor(() -> server.calls("GetAllClientTrackSqlite.php") == trackSyncs + 2);
        screen.findViewById(R.id.action_a).performClick(); // the client's own address still goes to scheduling
        // The scheduling screen gets the client's own city from its address.
        assertEquals("Pune", started().getStringExtra("city"));

        // A reopened screen must still find the open meeting from the stored track id and offer to
        // close it.
        DetailsDemo1 reopened = Robolectric.buildActivity(DetailsDemo1.class, screen.getIntent()).setup().get();
        checkInOut(reopened);
        View form = popup();
        // The form takes its topic and contact from the client's later meeting; the topic is then
        // changed before saving.
        assertEquals("Follow-up", ((TextView) form.findViewById(R.id.meetingTopics)).getText().toString());
        assertEquals("Mr Rao", ((TextView) form.findViewById(R.id.meetingWith)).getText().toString());
        type(form, R.id.meetingTopics, "First visit");
        fillMinutes(form);
        form.findViewById(R.id.save_meeting_details).performClick();
        waitFor(() -> TpPage.class.getName().equals(startedClass()));
        Map<String, String> t = serverRow("tracks", "track_id", track);
        assertEquals("1", t.get("meeting_done"));
        assertEquals("First visit", t.get("meeting_title"));
        assertEquals("Meeting", t.get("next_action"));
        // A direct meeting is closed through its own endpoint, once.
        assertEquals(1, server.calls("AddMeetingDetailsDirectStartMeeting.php"));
        assertEquals("0", temp("meeting_flag"));
    }

    // ---- rules and error paths

    @Test
    public void addClientFormChecksItsFieldsInOrder() {
        // Each tap stops at the first field that fails, in the order name, office number, city.
        signIn();
        AddClient form = addClientForm();
        Spinner category = form.findViewById(R.id.category);
        waitFor(() -> category.getAdapter().getCount() == 3);
        View add = form.findViewById(R.id.add_client);
        add.performClick();
        assertEquals(context.getString(R.string.enter_comapny_name), toast());
        fillClient(form, "Delta Mart");
        // "12" fails the office-number check while the other fields are filled.
        type(form.getWindow().getDecorView(), R.id.ofc_contact1, "12");
        add.performClick();
        assertEquals(context.getString(R.string.enter_office_contact_no), toast());
        type(form.getWindow().getDecorView(), R.id.ofc_contact1, "0253 444555");
        // A city of only a space fails the city check.
        type(form.getWindow().getDecorView(), R.id.city, " ");
        add.performClick();
        assertEquals(context.getString(R.string.enter_city), toast());
        assertFalse(form.isFinishing());
        assertEquals(0, server.calls("AddClient.php"));
    }

    @Test
    public void addClientRefusedOrUnreadableGivesTheFormBack() {
        signIn();
        server.fail("AddClient.php");
        AddClient form = addClientForm();
        waitFor(() -> ((Spinner) form.findViewById(R.id.category)).getAdapter().getCount() == 3);
        fillClient(form, "Delta Mart");
        View add = form.findViewById(R.id.add_client), name = form.findViewById(R.id.company_name);
        add.performClick();
        waitFor(() -> context.getString(R.string.failed_to_save).equals(toast()));
        // After the refusal the fields and the button can be used again.
        assertTrue(name.isEnabled() && add.isClickable());
        add.performClick();
        // A second tap disables the fields while its request is pending.
        assertFalse(name.isEnabled());
        // A reply that cannot be read as JSON must also give the form back.
        form.checkStatus("<b>Warning</b>: database busy"); // a reply that is not JSON
        assertTrue(name.isEnabled() && add.isClickable());
        assertFalse(form.isFinishing());
    }

    @Test
    public void attendanceIconOpensTheDialogOfTheAttendanceState() {
        signIn();
        // Attendance flag "1" opens the checkout dialog; "0" only shows a toast.
        context.getSharedPreferences("Attendance", 0).edit().putString("attendance_flag", "1").commit();
        openTab().getView().findViewById(R.id.a_image).performClick();
        assertEquals("CheckoutDialog", ShadowDialog.getLatestDialog().getClass().getSimpleName());
        context.getSharedPreferences("Attendance", 0).edit().putString("attendance_flag", "0").commit();
        // A new home screen is opened so the changed flag is read again.
        openTab().getView().findViewById(R.id.a_image).performClick();
        assertEquals("You have been marked as Absent today.", toast());
    }

    @Test
    public void checkInIsRefusedWhileAnotherMeetingIsOpenOrLocationIsOff() throws Exception {
        serverClient("Alpha Traders", "Pune", "0");
        MyClientFragmentNew tab = syncedClientsTab();
        // An open meeting stored for another client must block check-in here.
        context.getSharedPreferences("Temp", 0).edit().putString("meeting_flag", "1")
                .putString("meeting_client_id", "999").commit();
        DetailsDemo1 screen = openClient(tab, "Alpha Traders");
        checkInOut(screen);
        assertEquals("Please Close the Previous Meeting", toast());
        assertNull(popup());
        assertEquals(0, server.calls("StartMeetingFlagUserDirect.php"));
        // The stored meeting is left unchanged.
        assertEquals("999", temp("meeting_client_id"));

        context.getSharedPreferences("Temp", 0).edit().putString("meeting_flag", "0")
                .putString("meeting_client_id", "-").commit();
        // With location in battery-saving mode, check-in asks for location settings before any
        // server call.
        Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_BATTERY_SAVING);
        checkInOut(Robolectric.buildActivity(DetailsDemo1.class, screen.getIntent()).setup().get());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing()); // location settings asked for
        assertEquals(0, server.calls("StartMeetingFlagUserDirect.php"));
    }

    @Test
    public void minutesRefusedByTheServerKeepTheMeetingOpen() throws Exception {
        String id = serverClient("Alpha Traders", "Pune", "0");
        // Check-in succeeds first, and only the minutes upload is refused.
        scheduleToday(id, "Price list");
        DetailsDemo1 screen = openClient(syncedClientsTab(), "Alpha Traders");
        checkInOut(screen);
        waitFor(() -> server.calls("StartMeetingFlagUser.php") == 1);
        server.fail("AddMeetingDetails.php");
        checkInOut(screen);
        View form = popup();
        fillMinutes(form);
        form.findViewById(R.id.save_meeting_details).performClick();
        // Waits for the refused upload and for the save button to work again.
        waitFor(() -> server.calls("AddMeetingDetails.php") == 1 && form.findViewById(R.id.save_meeting_details).isClickable());
        // The form stays open, meeting_flag stays "1", no close call or next screen follows, and
        // the server track is still not done.
        assertTrue(popup() != null);
        assertEquals("1", temp("meeting_flag"));
        assertEquals(0, server.calls("CloseMeetingFlagUser.php"));
        assertNull(startedClass());
        assertEquals("0", serverRow("tracks", "client_auto_id", id).get("meeting_done"));
    }
}
