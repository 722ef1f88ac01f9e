/*
 * Shows one client's details in a four-tab pager and runs the check-in and check-out cycle for
 * that client's meetings. The open meeting's state is kept in the "Temp" shared preferences so it
 * outlasts this screen. onCreate reads the client from the launch extras and wires the floating
 * action buttons and the checkout image. A tap on that image either records a meeting start
 * (timestamps, flags, a start request, then a location capture) or, when a meeting is already
 * open, shows a popup that collects meeting details. A successful post of those details clears the
 * flags, sends a close request and moves to TpPage. While the screen is resumed, a broadcast
 * receiver pushes unsynced local notes and refreshes notes and orders; a start-meeting reply also
 * refreshes the client and track tables, all through Volley's shared queue into DbHelperAdapter.
 */
package garnotia.GarnoTia;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.amulyakhare.textdrawable.TextDrawable;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.gms.maps.GoogleMap;
import com.garnotia.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.fabric.sdk.android.Fabric;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import garnotia.bean.Client;
import garnotia.bean.NoteBean;
import garnotia.bean.OrderBean;
import garnotia.bean.Track;
import garnotia.helper.AppController;
import garnotia.helper.DbHelperAdapter;
import garnotia.helper.Loc;
import garnotia.helper.RequiredFunction;
import garnotia.helper.URL;
import garnotia.helper.UpdateDataBroadcastService;
import garnotia.parsers.Parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most of the activity's state lives in package-private fields. Click handlers, Volley callbacks
 * and popups all read and overwrite those fields, so a value such as meetingTrackId, admin_id or
 * direct_track_id can differ between one tap or request and the next. Trace a field's writers
 * before reusing it.
 */
public class DetailsDemo1 extends AppCompatActivity {

    /**
     * client_auto_id and activity_track_id are scratch slots that updateUI and getObjectNote
     * overwrite while walking notes. They hold the last note handled, not this screen's client;
     * that id is in clientAutoId and clientautoId.
     */
    String client_auto_id, clientId, activity_track_id;
    /**
     * admin_id starts from the launch extras, but getObjectTrack reassigns it from every track row
     * it parses. Any request built afterwards carries the last row's value. clientautoId is a
     * second copy of the client_auto_id extra; the order, note and start-meeting code use the two
     * copies interchangeably.
     */
    String admin_id, clientautoId;

    public GoogleMap mMap;

    /**
     * deviceName and deviceId come from SharedPrefs in onCreate and are handed to every location
     * capture. The note_* fields are per-note scratch values that updateUI and getObjectNote write
     * on each loop pass.
     */
    String emailId, note_date, note_time, note_title, note_details, deviceName, deviceId;
    /**
     * Seeded from the track id saved in preferences, then replaced by the server's reply in
     * checkStatusStartDirect. The direct popup's save button reads this field when it is clicked,
     * so it sees the newest value rather than the one passed when the popup opened.
     */
    String direct_track_id;
    /**
     * The *Direct fields start as copies of the matching extras in onCreate. The checkout handler
     * then adjusts them before a direct meeting's popup: a blank or "null" title becomes empty,
     * and the "meeting with" value falls back to the authority name.
     */
    String meetingTitle, meetingTopicDirect, meetingWithDirect, meetingContactNoDirect, meetingDateNew, meetingNotes;

    String addedBy, contactNo1, contactNo2;

    /**
     * All of these come from the launch extras. Several are dereferenced without null checks
     * (lastchcekin, lastcheckintime, nextMeetingDate, meeting_with, authorityName,
     * meetingContactNo), so the launching screen must supply each key.
     */
    String lastchcekin, lastcheckintime, nextMeetingDate, nextMeetingTime, meeting_with, authorityName, authorityContact, meetingContactNo;

    /**
     * Shown when meeting details are posted. It is hidden again by the post's response handler or
     * its error handler.
     */
    ProgressBarHandler handle;
    /**
     * Battery percentage that the save*Location methods compute just before building a Loc. It is
     * set to 0 when the platform call throws.
     */
    int batLevel;
    Bundle connectionHint;
    Context context;

    /**
     * The client's address, category and sync flag come from the extras. synch_flag equal to "1"
     * is the gate every floating action button checks before leaving this screen.
     */
    String addressLine, city, state, country, pincode, c_category, companyemail_id, synch_flag, clientAutoId, clientName;
    /**
     * meetingClientId, meetingClientTrackId, meetingSTime, meetingStartTime and meetingFlag are
     * read once from preferences in onCreate. The checkout handler's "today" branch compares
     * against this snapshot, not against a fresh read.
     */
    String meetingClientId, meetingClientTrackId, meetingSTime, meetingFlag, meetingStartTime, sink_flagNote, sink_flagSync;
    /**
     * Bound to the views of whichever meeting popup was inflated last. The add_meeting_details*
     * methods disable them while a post is in flight, and their error handlers enable them again.
     */
    EditText meetingWith, meetingContact, meeting_email, meetingTopics, meetingDetails, meetingFeedback;
    Spinner actionPerform;
    /**
     * meetingTrackId starts from the "track_id" extra. The checkout handler treats "-", "null" and
     * "direct_meeting_start" as meaning no planned meeting. It writes "direct_meeting_start"
     * itself when it starts an ad-hoc meeting, so every later tap on this screen takes the direct
     * branch.
     */
    String meetingTrackId, userId, sink_flag_order;

    ImageView checkout;

    EditText notes, smsContact;

    /**
     * Request code passed with the camera intent from both popups. onActivityResult matches this
     * value before reading the photo.
     */
    private static final int CAMERA_REQUEST = 1888;
    /**
     * Preview inside the current popup. onActivityResult draws the captured photo here, so it must
     * point at the popup that launched the camera.
     */
    ImageView imageView;
    /**
     * Base64 JPEG of the last captured photo, filled by onActivityResult. The post methods send it
     * as visiting_card, or send "-" when it is null or the empty-string literal.
     */
    String imageString;
    /**
     * The popup opened last. checkStatus and checkStatusDirect dismiss it after a successful post.
     */
    PopupWindow popupWindow;
    Button save_meeting;
    TextView last_seen, companyname, tag;
    private ImageView mProfileImage;
    private Intent intent;
    /**
     * startFocus replaces this Chronometer on every call. Only the clock reading that startFocus
     * returns is used by callers.
     */
    Chronometer focus;
    /**
     * Retry counter shared by both start-meeting requests, starting at 1. Each error handler
     * resends while it is below 3, then increments it. Trace: 1 resends and becomes 2, 2 resends
     * and becomes 3, 3 stops. That allows at most two resends in total for this activity instance,
     * across both request kinds.
     */
    int retryCount = 1;
    RequiredFunction rf = new RequiredFunction();
    GPSTracker gps;
    URL url = new URL();
    /**
     * resultsO, results, resultsT and resultsN hold the lists most recently parsed from server
     * replies. The database written alongside them is what other screens read.
     */
    public ArrayList<OrderBean> resultsO = new ArrayList<OrderBean>();
    public ArrayList<Client> results = new ArrayList<Client>();
    public ArrayList<Client> myData = new ArrayList<Client>();
    public ArrayList<Track> resultsT = new ArrayList<Track>();
    public ArrayList<NoteBean> resultsN = new ArrayList<NoteBean>();

    /**
     * Outcome of the last reply handled by a check* method: "success" or "failure". checkStatus
     * and checkStatusDirect also return it in place of the raw response.
     */
    String status = "failure";
    /**
     * Name of the private preferences file that holds the open meeting's state. Its keys are
     * meeting_flag, meeting_client_id, meeting_client_track_id, s_time, start_time, position and
     * the minutes_of_meeting, e_time and e_date written at close.
     */
    private String prefName = "Temp";
    private SharedPreferences tempPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo1);

        // Crashlytics is initialised before the rest of setup, so failures in the code that
        // follows are reported through it.
        Fabric.with(this, new Crashlytics());

        final SharedPrefs prefs = new SharedPrefs(getApplicationContext());
        deviceId = prefs.GetPreferencesDeviceId();
        deviceName = prefs.GetPreferencesDeviceName();

        // Mode 0 is MODE_PRIVATE. Missing keys default to the empty string here, which later
        // comparisons against "-" or "1" treat as "no match".
        tempPrefs = getSharedPreferences(prefName, 0);
        meetingClientId = tempPrefs.getString("meeting_client_id", "");
        meetingClientTrackId = tempPrefs.getString("meeting_client_track_id", "");
        // The direct-meeting track id starts as whatever track id was stored when a meeting was
        // last started.
        direct_track_id = meetingClientTrackId;
        meetingSTime = tempPrefs.getString("s_time", "");
        meetingStartTime = tempPrefs.getString("start_time", "");
        // "1" while a meeting is open and "0" after checkStatus or checkStatusDirect closes it.
        // The checkout handler rereads the flag from preferences before starting or ending, but
        // this copy drives the title text and the today-branch gate.
        meetingFlag = tempPrefs.getString("meeting_flag", "");

        handle = new ProgressBarHandler(this);
        gps = new GPSTracker(this);
        // getExtras() must be non-null; the launching intent has to carry a bundle. Each getString
        // below returns null for an absent key.
        admin_id = getIntent().getExtras().getString("admin_id");
        userId = getIntent().getExtras().getString("user_id");
        clientId = getIntent().getExtras().getString("client_id");
        // The same extra is read again into clientautoId further down. Both copies must hold the
        // same id because different requests use different ones.
        clientAutoId = getIntent().getExtras().getString("client_auto_id");
        // Must be non-blank. Its length sets the title truncation, and its first trimmed character
        // builds the avatar.
        clientName = getIntent().getExtras().getString("company_name");
        addressLine = getIntent().getExtras().getString("address_line");
        city = getIntent().getExtras().getString("city");

        state = getIntent().getExtras().getString("state");
        country = getIntent().getExtras().getString("country");
        pincode = getIntent().getExtras().getString("pincode");
        c_category = getIntent().getExtras().getString("company_category_name");
        authorityName = getIntent().getExtras().getString("authority_name");
        authorityContact = getIntent().getExtras().getString("authority_contact_no");
        emailId = getIntent().getExtras().getString("email_id");
        contactNo1 = getIntent().getExtras().getString("contact_no1");
        contactNo2 = getIntent().getExtras().getString("contact_no2");
        addedBy = getIntent().getExtras().getString("added_by");
        clientautoId = getIntent().getExtras().getString("client_auto_id");
        companyemail_id = getIntent().getExtras().getString("ofc_email_id");
        meeting_with = getIntent().getExtras().getString("meeting_with");
        meetingTitle = getIntent().getExtras().getString("meeting_title");
        meetingContactNo = getIntent().getExtras().getString("meeting_contact_no");
        // The planned meeting's track id. Its value picks the planned or the direct branch in the
        // checkout handler.
        meetingTrackId = getIntent().getExtras().getString("track_id");
        lastchcekin = getIntent().getExtras().getString("last_check_in");
        lastcheckintime = getIntent().getExtras().getString("last_check_in_time");
        nextMeetingDate = getIntent().getExtras().getString("next_meeting_date");
        nextMeetingTime = getIntent().getExtras().getString("next_meeting_time");
        meetingNotes = getIntent().getExtras().getString("meeting_description");
        // "1" marks a client already stored on the server. The reschedule, product and note
        // buttons refuse to leave this screen for any other value.
        synch_flag = getIntent().getExtras().getString("synch_flag");
        // The *Direct copies start equal to the planned values. The checkout handler may blank or
        // replace them before a direct meeting's popup.
        meetingTopicDirect = meetingTitle;
        meetingWithDirect = meeting_with;
        meetingContactNoDirect = meetingContactNo;


        // Loaded from the app's assets. font1 styles the title; font2 styles the subtitle and the
        // avatar letter.
        final Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
        final Typeface font2 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");

        checkout = (ImageView) findViewById(R.id.check_out);
        // Placeholder only; startFocus builds a new Chronometer whenever it is called.
        focus = new Chronometer(this);
        // String.valueOf maps null to "null", so this comparison cannot throw. When the open
        // meeting belongs to this client, the image offers check-out; otherwise it offers
        // check-in.
        if (String.valueOf(meetingClientId).equals(String.valueOf(clientAutoId))) {
            checkout.setImageResource(R.drawable.f_chechout);
        } else {
            checkout.setImageResource(R.drawable.f_checkin2);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar keeps only the custom title, subtitle and avatar views declared in the
        // layout.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // The four tabs are added in a fixed order. That order gives them positions 0 to 3, which
        // the pager and the adapter share.
        tabLayout.addTab(tabLayout.newTab().setIcon(ContextCompat.getDrawable(this, R.drawable.f_client_details_new)));
        tabLayout.addTab(tabLayout.newTab().setIcon(ContextCompat.getDrawable(this, R.drawable.f_details)));
        tabLayout.addTab(tabLayout.newTab().setIcon(ContextCompat.getDrawable(this, R.drawable.f_product_new)));
        tabLayout.addTab(tabLayout.newTab().setIcon(ContextCompat.getDrawable(this, R.drawable.f_notes)));

        // The adapter is built with the tab count, so the number of pages matches the number of
        // tabs.
        final MdMyPagerAdapter adapter = new MdMyPagerAdapter
                (getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Asks the adapter to refresh on every page selection, so pages can be rebuilt
                // with current data each time the user switches.
                viewPager.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Two-way sync between pager and tabs. This listener moves the tab indicator when the
        // pager is swiped, and the tab listener below moves the pager when a tab is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tapping a tab scrolls the pager to the page at the same index.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        companyname = (TextView) findViewById(com.like.view.R.id.title);
        mProfileImage = (ImageView) findViewById(R.id.avatar);
        // Names of 22 or more characters are cut to their first 20 plus "..". A 25-character name
        // therefore shows as 22 characters; a 21-character name shows whole.
        if (clientName.length() >= 22) {
            companyname.setText(clientName.substring(0, 20).toUpperCase() + "..");
        } else {
            companyname.setText(clientName.toUpperCase());
        }
        companyname.setTypeface(font1);

        last_seen = (TextView) findViewById(R.id.subtitle);
        // Subtitle text is chosen below from the check-in and meeting fields.
        last_seen.setTypeface(font2);

        //Format the Meeting Date in proper Format

        try {
            // Converts the next meeting date from yyyy-MM-dd to a "MMM dd, yyyy" form for the
            // subtitle. When the value is missing, "null" or malformed, parse throws and the empty
            // catch leaves meetingDateNew unset.
            String meeting_temp = nextMeetingDate;
            String DATE_FORMAT_I = "yyyy-MM-dd";
            String DATE_FORMAT_O = "MMM dd, yyyy";

            SimpleDateFormat formatIn = new SimpleDateFormat(DATE_FORMAT_I);
            Date startDate = formatIn.parse(meeting_temp);

            SimpleDateFormat formatOut = new SimpleDateFormat(DATE_FORMAT_O);
            String meeting_temp_formatted = formatOut.format(startDate);
            meetingDateNew = meeting_temp_formatted;


        } catch (Exception e) {
        }

        // Three cases. If there has never been a check-in and there is no next meeting, the
        // no_checkin text is shown. If there is no next meeting, the last check-in date and time
        // are shown. Otherwise the meeting line is built below.
        if (lastchcekin.equals("-") && lastcheckintime.equals("-") && (nextMeetingDate.equals("") || nextMeetingDate.equals("null") || nextMeetingDate.equals(null) || nextMeetingDate.length() == 0)) {
            last_seen.setText(R.string.no_checkin);
        } else if (nextMeetingDate.equals("") || nextMeetingDate.equals("null") || nextMeetingDate.equals(null) || nextMeetingDate.length() == 0) {
            last_seen.setText("Last Checkin On " + lastchcekin + " | " + lastcheckintime);
        } else {

            // With a next meeting on record, an open meeting for this client reads "Meeting going
            // on". Anything else shows the formatted upcoming date and time.
            if (meetingFlag.equals("1") && (meetingClientId.equals(clientAutoId))) {
                last_seen.setText("Meeting going on");
            } else {
                last_seen.setText("Upcoming Meeting On " + meetingDateNew + " | " + nextMeetingTime);
            }

        }
        // Builds a 50 by 50 round badge with the first letter of the trimmed client name,
        // upper-cased on a light grey fill. charAt(0) throws if the trimmed name is empty, so
        // clientName must contain a non-space character.
        TextDrawable drawable = TextDrawable.builder()
                .beginConfig()

                .textColor(R.color.colorPrimary)
                .width(50)
                .height(50)

                .bold()
                .toUpperCase()
                .useFont(font2)
                .endConfig()
                .buildRound(String.valueOf(clientName.trim().charAt(0)), Color.LTGRAY);

        mProfileImage.setImageDrawable(drawable);

        // The reschedule button is declared in the layout. The document and activity buttons are
        // created in code below and added to the same menu.
        final FloatingActionButton actionA = (FloatingActionButton) findViewById(R.id.action_a);
        actionA.setColorNormal(ContextCompat.getColor(DetailsDemo1.this, R.color.colorPrimary));
        actionA.setColorPressed(ContextCompat.getColor(DetailsDemo1.this, R.color.colorPrimary));
        actionA.setIconDrawable(ContextCompat.getDrawable(DetailsDemo1.this, R.drawable.f_reschedule_white));
        actionA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionA.setTitle("Action A");

                // Rescheduling is allowed only for clients already synced to the server. Any other
                // synch_flag value gets a toast and no navigation.
                if (synch_flag.equals("1")) {

                    // Also needs a live connection; offline, the no_internet toast is shown and
                    // the screen stays put.
                    if (rf.isConnected(DetailsDemo1.this)) {
                        Intent intent = new Intent(DetailsDemo1.this, ScheduleMeeting.class);
                        // The same extras this screen received are forwarded to ScheduleMeeting.
                        // With FLAG_ACTIVITY_CLEAR_TOP, if ScheduleMeeting is already on the task
                        // stack, the activities above it are cleared.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        intent.putExtra("user_id", userId);
                        intent.putExtra("client_auto_id", clientautoId);
                        intent.putExtra("client_id", clientId);
                        intent.putExtra("company_name", clientName);
                        intent.putExtra("address_line", addressLine);
                        intent.putExtra("city", city);
                        intent.putExtra("state", state);
                        intent.putExtra("country", country);
                        intent.putExtra("pincode", pincode);
                        intent.putExtra("authority_name", authorityName);
                        intent.putExtra("authority_contact_no", authorityContact);
                        intent.putExtra("added_by", addedBy);
                        intent.putExtra("admin_id", admin_id);
                        startActivity(intent);
                        // This screen finishes after launching, so pressing back from the target
                        // does not return here.
                        DetailsDemo1.this.finish();
                    } else {
                        Toast.makeText(DetailsDemo1.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
                    }
                } else {

                    Toast.makeText(DetailsDemo1.this, "This client is not yet synced", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ShapeDrawable whiteCircle = new ShapeDrawable(new OvalShape());
        whiteCircle.getPaint().setColor(ContextCompat.getColor(DetailsDemo1.this, R.color.white));

        // Built with the base context and styled here, then inserted into the floating menu
        // further down.
        final FloatingActionButton actionC = new FloatingActionButton(getBaseContext());
        actionC.setTitle("Document");

        actionC.setColorNormal(ContextCompat.getColor(DetailsDemo1.this, R.color.colorPrimary));
        actionC.setColorPressed(ContextCompat.getColor(DetailsDemo1.this, R.color.colorPrimary));
        actionC.setIconDrawable(ContextCompat.getDrawable(DetailsDemo1.this, R.drawable.f_product_white_new));
        actionC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionC.setTitle("Action C");

                // Only synced clients may add products; others get the "not yet synced" toast.
                if (synch_flag.equals("1")) {

                    Intent intent = new Intent(DetailsDemo1.this, AddProductList.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    try {
                        DbHelperAdapter db = new DbHelperAdapter(getApplicationContext());

                        // Empties the temporary product table first, so the product list screen
                        // starts without items left over from an earlier client. If this call
                        // throws, the extras below it are skipped, but the activity is still
                        // started.
                        db.deleteAllTempProduct();

                        intent.putExtra("user_id", userId);
                        intent.putExtra("client_auto_id", clientautoId);
                        intent.putExtra("client_id", clientId);
                        intent.putExtra("company_name", clientName);
                        intent.putExtra("address_line", addressLine);
                    } catch (Exception e) {

                    }
                    startActivity(intent);
                    // Finishing here removes this screen from the back stack once the product
                    // screen opens.
                    DetailsDemo1.this.finish();
                } else {
                    Toast.makeText(DetailsDemo1.this, "This client is not yet synced", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Opens AddNote for this client with the user, admin and client ids. The same sync rule as
        // the other buttons applies.
        FloatingActionButton actionD = new FloatingActionButton(getBaseContext());
        actionD.setTitle("Activity");

        actionD.setColorNormal(ContextCompat.getColor(DetailsDemo1.this, R.color.colorPrimary));
        actionD.setColorPressed(ContextCompat.getColor(DetailsDemo1.this, R.color.colorPrimary));
        actionD.setIconDrawable(ContextCompat.getDrawable(DetailsDemo1.this, R.drawable.f_note_white));
        actionD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionA.setTitle("Action R");
                if (synch_flag.equals("1")) {
                    Intent intent = new Intent(DetailsDemo1.this, AddNote.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


                    intent.putExtra("user_id", userId);
                    intent.putExtra("admin_id", admin_id);
                    intent.putExtra("client_auto_id", clientautoId);
                    startActivity(intent);
                    DetailsDemo1.this.finish();
                } else {
                    Toast.makeText(DetailsDemo1.this, "This client is not yet synced", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // actionC and actionD are added in that order, which is the order they appear in the
        // expanded menu.
        final FloatingActionsMenu menuMultipleActions = (FloatingActionsMenu) findViewById(R.id.multiple_actions);
        menuMultipleActions.addButton(actionC);
        menuMultipleActions.addButton(actionD);

        // Check-in and check-out handler. It needs a connection, then branches on whether a
        // planned meeting exists and how its date compares with today. Each branch checks location
        // settings, reads meeting_flag from preferences, and either starts a meeting (flag "0") or
        // ends it and opens the details popup (flag "1").
        checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (rf.isConnected(DetailsDemo1.this)) {

                    // Today's time is formatted as yyyy-MM-dd and parsed back, which drops the
                    // time of day. Comparisons below therefore work on calendar days: at 15:30
                    // today, todayDate is today at 00:00, which compares equal to a meeting dated
                    // today.
                    long date = System.currentTimeMillis();
                    String DATE_FORMAT2 = "yyyy-MM-dd";
                    SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT2);
                    Date todayDate = null;
                    Date startDate = null;
                    String dateString = sdf.format(date);
                    try {
                        todayDate = sdf.parse(dateString);

                    } catch (ParseException e) {
                    }

                    // If the next meeting date is missing or malformed, parse throws, the catch is
                    // empty, and startDate stays null.
                    String next_meeting_date = nextMeetingDate;
                    try {
                        startDate = sdf.parse(next_meeting_date);
                    } catch (ParseException e) {
                    }

                    //Planned Meeting
                    if ((!meetingTrackId.equals(null)) && (!meetingTrackId.equals("-")) && (!meetingTrackId.equals("null")) && (!meetingTrackId.equals("direct_meeting_start"))) {
                        //Meeting date is later than today: handled as a direct meeting
                        if (todayDate.compareTo(startDate) < 0) {


                            // A future-dated planned meeting is started as an ad-hoc one. This is
                            // allowed only when no meeting is open ("-") or the open one belongs
                            // to this client.
                            if (meetingClientId.equals("-") || clientAutoId.equals(meetingClientId)) {

                                if (rf.isConnected(DetailsDemo1.this)) {
                                    // Marks this screen's track id as direct. Any later tap then
                                    // skips the planned-meeting tests and goes to the direct
                                    // branch, which is how the end of this meeting is handled.
                                    meetingTrackId = "direct_meeting_start";
                                    try {

                                        // LOCATION_MODE exists only from KitKat (API 19). Newer
                                        // devices check the mode, and older ones check whether the
                                        // GPS provider is enabled.
                                        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                                        if (currentapiVersion >= Build.VERSION_CODES.KITKAT) {
                                            try {

                                                // Only high-accuracy mode proceeds. Any other mode
                                                // opens the settings prompt and changes no state.
                                                if (getLocationMode(getApplication()) == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY) {

                                                    // Current field values are copied into locals so the
                                                    // calls below see one consistent set.
                                                    String ClientName = clientName;
                                                    String ClientAutoId = clientautoId;
                                                    String ClientContact1 = contactNo1;
                                                    String ClientContact2 = contactNo2;
                                                    String ClientEmailId = emailId;
                                                    String MeetingDescription = meetingNotes;

                                                    // A "null" or empty title is blanked for the popup.
                                                    // Otherwise meetingTopicDirect keeps the value
                                                    // copied from the extras in onCreate.
                                                    if (meetingTitle.equals("null") || (meetingTitle.equals("")) || (meetingTitle.equals(null))) {
                                                        meetingTopicDirect = "";
                                                    }
                                                    // Resolves who the meeting is with. A real
                                                    // meeting_with value is kept. If meeting_with is
                                                    // "null" or empty but an authority name exists, the
                                                    // authority name is used. If neither has a value,
                                                    // the field is emptied.
                                                    if (!authorityName.equals("null") && !authorityName.equals("") && !authorityName.equals(null)
                                                            || !meeting_with.equals("null") && !meeting_with.equals("") && !meeting_with.equals(null)) {
                                                        if (meeting_with.equals("null") || meeting_with.equals("") || meeting_with.equals(null)
                                                                && (!authorityName.equals("null") || !authorityName.equals("") || !authorityName.equals(null))) {
                                                            meetingWithDirect = authorityName;
                                                        }
                                                    } else {
                                                        meetingWithDirect = "";
                                                    }
                                                    // When meetingContactNo is "null" or empty, the
                                                    // authority contact is used in its place.
                                                    if (!meetingContactNo.equals("null") && !meetingContactNo.equals("") && !meetingContactNo.equals(null)) {
                                                        if (authorityContact.equals("null") || authorityContact.equals("")
                                                                || meetingContactNo.equals("null") && meetingContactNo.equals("")
                                                                || meetingContactNo.equals(null)) {
                                                            meetingContactNoDirect = "";
                                                        }
                                                    } else {
                                                        meetingContactNoDirect = authorityContact;
                                                    }

                                                    // Both preference values must be integer strings. If
                                                    // either is missing, parseInt throws on the empty
                                                    // default, the surrounding catch swallows it, and
                                                    // the tap does nothing.
                                                    SharedPreferences prefs1 = getSharedPreferences(prefName, 0);
                                                    int meeting_flag = Integer.parseInt(prefs1.getString("meeting_flag", ""));
                                                    int Position = Integer.parseInt(prefs1.getString("position", ""));

                                                    // Flag 0 means no meeting is open, so this tap
                                                    // starts one.
                                                    if (meeting_flag == 0) {
                                                        last_seen.setText("Meeting Started");
                                                        checkout.setTag("1");
                                                        checkout.setBackgroundResource(0);
                                                        checkout.setImageResource(R.drawable.f_checkin2);

                                                        // s_time is the wall-clock start as HH:mm:ss, kept
                                                        // for display and for the server. start_time is a
                                                        // SystemClock.elapsedRealtime reading that is used
                                                        // only to measure the duration at close.
                                                        Calendar c = Calendar.getInstance();
                                                        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
                                                        String formattedDate = df.format(c.getTime());
                                                        long start_time = startFocus(DetailsDemo1.this, true);
                                                        // commit() writes synchronously. meeting_flag "1"
                                                        // and the client id are therefore on disk before the
                                                        // start request goes out. A later tap, or a new
                                                        // instance of this screen, sees the meeting as open.
                                                        SharedPreferences.Editor editor = getSharedPreferences(prefName, 0).edit();
                                                        editor.putString("s_time", String.valueOf(formattedDate));
                                                        editor.putString("start_time", String.valueOf(start_time));
                                                        editor.putString("meeting_flag", String.valueOf(1));
                                                        editor.putString("meeting_client_id", String.valueOf(ClientAutoId));
                                                        editor.commit();
                                                        checkout.setBackgroundResource(0);
                                                        checkout.setImageResource(R.drawable.f_chechout);

                                                        // Tells the server an ad-hoc meeting has started.
                                                        // Its reply replaces direct_track_id and the stored
                                                        // track id, then triggers the location capture.
                                                        start_meeting_flag_user_direct(userId, ClientAutoId);

                                                    } else if (meeting_flag == 1) {
                                                        // Flag 1 means this client's meeting is open, so
                                                        // this tap ends it. The duration is measured from
                                                        // the stored start reading.
                                                        checkout.setBackgroundResource(0);
                                                        checkout.setImageResource(R.drawable.f_chechout);
                                                        Calendar c = Calendar.getInstance();
                                                        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
                                                        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
                                                        String formattedDate = df.format(c.getTime());
                                                        String formattedDate1 = df1.format(c.getTime());
                                                        String e_time = formattedDate;
                                                        String e_date = formattedDate1;
                                                        // Reads the same elapsedRealtime clock as at start,
                                                        // so the difference below is in milliseconds.
                                                        long end_time = startFocus(DetailsDemo1.this, false);
                                                        SharedPreferences prefs2 = getSharedPreferences(prefName, 0);
                                                        // parseLong throws if start_time was never stored;
                                                        // the outer catch then ends the tap with no popup.
                                                        long start_time = Long.parseLong(prefs2.getString("start_time", ""));
                                                        String s_time = prefs2.getString("s_time", "");
                                                        // The name says minutes, but the value is whole
                                                        // seconds. Trace: 3,725,000 ms gives 3725 s, which
                                                        // splits into 1 hour, 2 minutes and 5 seconds.
                                                        int mom_minutes = (int) ((end_time - start_time) / 1000);
                                                        int hours = mom_minutes / 3600;
                                                        int minutes = ((mom_minutes % 3600) / 60);
                                                        int seconds = (mom_minutes % 60);

                                                        // Zero-padded to HH:MM:SS, so 3725 seconds becomes
                                                        // "01:02:05". This string is posted as the meeting's
                                                        // duration.
                                                        String timeString = String.format("%02d:%02d:%02d", hours, minutes, seconds);

                                                        // Opens the direct-meeting popup with the resolved
                                                        // topic, "meeting with" and contact. The popup's
                                                        // save button uses the direct_track_id field as it
                                                        // stands when clicked.
                                                        callPopupDirectStartMeeting(timeString, ClientAutoId, direct_track_id, meetingTopicDirect, ClientName, ClientContact1, ClientContact2, ClientEmailId, s_time, e_time, e_date, meetingContactNoDirect, meetingContactNoDirect, meetingWithDirect, MeetingDescription);

                                                    } else {
                                                        try {
                                                            // Any flag other than 0 or 1 is treated as a meeting
                                                            // still open elsewhere.
                                                            Toast.makeText(DetailsDemo1.this, "Please Close the Previous Meeting", Toast.LENGTH_SHORT).show();
                                                        } catch (Exception e) {
                                                        }

                                                    }
                                                } else {

                                                    // Shown when location mode is not high accuracy. The
                                                    // meeting is neither started nor ended.
                                                    gps.showSettingsAlert();
                                                }
                                            } catch (Settings.SettingNotFoundException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            // Before KitKat there is no location mode, so the GPS
                                            // provider's enabled state is the gate.
                                            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                                            boolean gps_enabled = false;
                                            try {
                                                // If the call throws, gps_enabled stays false and
                                                // the settings prompt below is shown.
                                                gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                                            } catch (Exception ex) {
                                            }
                                            // Same start and end logic as the KitKat path above.
                                            // The one difference is that ending here shows the
                                            // f_checkout2 image.
                                            if (gps_enabled) {
                                                String ClientName = clientName;
                                                String ClientAutoId = clientautoId;
                                                String ClientContact1 = contactNo1;
                                                String ClientContact2 = contactNo2;
                                                String ClientEmailId = emailId;
                                                String MeetingDescription = meetingNotes;

                                                if (meetingTitle.equals("null") || (meetingTitle.equals("")) || (meetingTitle.equals(null))) {
                                                    meetingTopicDirect = "";
                                                }
                                                if (!authorityName.equals("null") && !authorityName.equals("") && !authorityName.equals(null)
                                                        || !meeting_with.equals("null") && !meeting_with.equals("") && !meeting_with.equals(null)) {
                                                    if (meeting_with.equals("null") || meeting_with.equals("") || meeting_with.equals(null)
                                                            && (!authorityName.equals("null") || !authorityName.equals("") || !authorityName.equals(null))) {
                                                        meetingWithDirect = authorityName;
                                                    }
                                                } else {
                                                    meetingWithDirect = "";
                                                }
                                                if (!meetingContactNo.equals("null") && !meetingContactNo.equals("") && !meetingContactNo.equals(null)) {
                                                    if (authorityContact.equals("null") || authorityContact.equals("")
                                                            || meetingContactNo.equals("null") && meetingContactNo.equals("")
                                                            || meetingContactNo.equals(null)) {
                                                        meetingContactNoDirect = "";
                                                    }
                                                } else {
                                                    meetingContactNoDirect = authorityContact;
                                                }

                                                SharedPreferences prefs1 = getSharedPreferences(prefName, 0);
                                                // Same precondition as above: meeting_flag and
                                                // position must be stored as integer strings.
                                                int meeting_flag = Integer.parseInt(prefs1.getString("meeting_flag", ""));
                                                int Position = Integer.parseInt(prefs1.getString("position", ""));

                                                if (meeting_flag == 0) {
                                                    last_seen.setText("Meeting Started");
                                                    checkout.setTag("1");
                                                    checkout.setBackgroundResource(0);
                                                    checkout.setImageResource(R.drawable.f_checkin2);

                                                    Calendar c = Calendar.getInstance();
                                                    SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
                                                    String formattedDate = df.format(c.getTime());
                                                    // startFocus(true) returns the elapsedRealtime
                                                    // reading that is stored as start_time.
                                                    long start_time = startFocus(DetailsDemo1.this, true);
                                                    SharedPreferences.Editor editor = getSharedPreferences(prefName, 0).edit();
                                                    editor.putString("s_time", String.valueOf(formattedDate));
                                                    editor.putString("start_time", String.valueOf(start_time));
                                                    editor.putString("meeting_flag", String.valueOf(1));
                                                    editor.putString("meeting_client_id", String.valueOf(ClientAutoId));
                                                    editor.commit();
                                                    checkout.setBackgroundResource(0);
                                                    checkout.setImageResource(R.drawable.f_chechout);

                                                    // Reports the ad-hoc start. The reply handler stores
                                                    // the new track id and captures the start location.
                                                    start_meeting_flag_user_direct(userId, ClientAutoId);

                                                } else if (meeting_flag == 1) {
                                                    checkout.setBackgroundResource(0);
                                                    checkout.setImageResource(R.drawable.f_checkout2);
                                                    Calendar c = Calendar.getInstance();
                                                    SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
                                                    SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
                                                    String formattedDate = df.format(c.getTime());
                                                    String formattedDate1 = df1.format(c.getTime());

                                                    String e_time = formattedDate;
                                                    String e_date = formattedDate1;
                                                    long end_time = startFocus(DetailsDemo1.this, false);
                                                    SharedPreferences prefs2 = getSharedPreferences(prefName, 0);
                                                    long start_time = Long.parseLong(prefs2.getString("start_time", ""));
                                                    String s_time = prefs2.getString("s_time", "");
                                                    // Whole seconds between the stored start reading and
                                                    // now; for example, 90,500 ms gives 90, shown as
                                                    // "00:01:30".
                                                    int mom_minutes = (int) ((end_time - start_time) / 1000);

                                                    int hours = mom_minutes / 3600;
                                                    int minutes = ((mom_minutes % 3600) / 60);
                                                    int seconds = (mom_minutes % 60);

                                                    String timeString = String.format("%02d:%02d:%02d", hours, minutes, seconds);

                                                    callPopupDirectStartMeeting(timeString, ClientAutoId, direct_track_id, meetingTopicDirect, ClientName, ClientContact1, ClientContact2, ClientEmailId, s_time, e_time, e_date, meetingContactNoDirect, meetingContactNoDirect, meetingWithDirect, MeetingDescription);

                                                } else {
                                                    Toast.makeText(DetailsDemo1.this, "Please Close the Previous Meeting", Toast.LENGTH_SHORT).show();

                                                }


                                            } else {
                                                // The pre-KitKat settings prompt, shown when GPS is
                                                // off.
                                                gps.showSettingsAlertJelly();
                                            }


                                        }
                                    } catch (Exception e) {
                                    }
                                } else {
                                    try {
                                        // Reached when isConnected turns false between the outer
                                        // check and this one.
                                        Toast.makeText(DetailsDemo1.this, "Please Connect to Internet", Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {
                                    }
                                }
                            } else {
                                try {
                                    // Another client's meeting is open, so nothing starts here
                                    // until that one is closed.
                                    Toast.makeText(DetailsDemo1.this, "Please Close the Previous Meeting", Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                }
                            }

                        }
                        //Meeting date is already past
                        else if (todayDate.compareTo(startDate) > 0) {

                            // A planned meeting dated before today cannot be started from this
                            // screen. The image stays unclickable until the screen is recreated.
                            checkout.setClickable(false);

                            try {
                                Toast toast1 = Toast.makeText(DetailsDemo1.this,
                                        R.string.startdate, Toast.LENGTH_SHORT);
                                toast1.show();
                            } catch (Exception e) {
                            }
                        }
                        //Meeting is scheduled for today
                        else if (todayDate.compareTo(startDate) == 0) {

                            // Uses the meetingClientId and meetingFlag values read in onCreate. It
                            // blocks when another client's meeting was open at that time and the
                            // flag was not "0".
                            if (!String.valueOf(meetingClientId).equals(String.valueOf(clientAutoId)) && !meetingFlag.equals("0")) {
                                try {
                                    Toast.makeText(DetailsDemo1.this, "Please Close the Previous Meeting", Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                }

                            } else {

                                if (rf.isConnected(DetailsDemo1.this)) {

                                    try {
                                        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                                        if (currentapiVersion >= Build.VERSION_CODES.KITKAT) {

                                            try {

                                                // The planned-meeting path needs high-accuracy
                                                // location, like the direct path.
                                                if (getLocationMode(getApplication()) == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY) {

                                                    // Unlike the direct path, these locals are passed
                                                    // straight to the popup. The class fields are left
                                                    // unchanged.
                                                    String ClientName = clientName;
                                                    String ClientAutoId = clientautoId;
                                                    // The planned track id is copied here and later
                                                    // stored in preferences and posted with the details.
                                                    String Track_Id = meetingTrackId;
                                                    String MeetingTopic = meetingTitle;
                                                    String ClientContact1 = contactNo1;
                                                    String ClientContact2 = contactNo2;
                                                    String ClientEmailId = emailId;
                                                    String MeetingContactNo = meetingContactNo;
                                                    String AuthorityContactNo = authorityContact;
                                                    String MeetingWith = meeting_with;
                                                    String MeetingDescription = meetingNotes;

                                                    // MeetingWith keeps meeting_with when it is neither
                                                    // "null" nor empty. Otherwise it takes the authority
                                                    // name.
                                                    if (!meeting_with.equals("null") && !meeting_with.equals("")
                                                            && (!meeting_with.equals(null) || authorityName.equals("null") && authorityName.equals("") && authorityName.equals(null))) {
                                                        if ((meeting_with.equals("null") || meeting_with.equals("") || meeting_with.equals(null))
                                                                && (authorityName.equals("null") || authorityName.equals("") || authorityName.equals(null))) {
                                                            MeetingWith = "";
                                                        }
                                                    } else {
                                                        MeetingWith = authorityName;
                                                    }
                                                    // A "null" or empty meeting contact falls back to
                                                    // the authority contact.
                                                    if (!meetingContactNo.equals("null") && !meetingContactNo.equals("") && !meetingContactNo.equals(null)) {
                                                        if (meetingContactNo.equals("null") || meetingContactNo.equals("")
                                                                || meeting_with.equals(null) && authorityContact.equals("null")
                                                                || authorityContact.equals("") || authorityContact.equals(null)) {
                                                            MeetingContactNo = "";
                                                        }
                                                    } else {
                                                        MeetingContactNo = authorityContact;
                                                    }

                                                    SharedPreferences prefs1 = getSharedPreferences(prefName, 0);
                                                    // The flag is reread from preferences here, so a
                                                    // close done by another instance of this screen is
                                                    // seen.
                                                    int meeting_flag = Integer.parseInt(prefs1.getString("meeting_flag", ""));
                                                    int Position = Integer.parseInt(prefs1.getString("position", ""));

                                                    // Starting a planned meeting takes the same steps as
                                                    // a direct start, plus storing the planned track id.
                                                    if (meeting_flag == 0) {
                                                        last_seen.setText("Meeting Started");
                                                        checkout.setTag("1");
                                                        checkout.setBackgroundResource(0);
                                                        checkout.setImageResource(R.drawable.f_checkin2);

                                                        Calendar c = Calendar.getInstance();
                                                        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
                                                        String formattedDate = df.format(c.getTime());
                                                        long start_time = startFocus(DetailsDemo1.this, true);
                                                        SharedPreferences.Editor editor = getSharedPreferences(prefName, 0).edit();
                                                        editor.putString("s_time", String.valueOf(formattedDate));
                                                        editor.putString("start_time", String.valueOf(start_time));
                                                        editor.putString("meeting_flag", String.valueOf(1));
                                                        editor.putString("meeting_client_id", String.valueOf(ClientAutoId));
                                                        // Storing the planned track id lets a later launch
                                                        // seed direct_track_id and meetingClientTrackId from
                                                        // it.
                                                        editor.putString("meeting_client_track_id", String.valueOf(Track_Id));
                                                        editor.commit();
                                                        checkout.setBackgroundResource(0);
                                                        checkout.setImageResource(R.drawable.f_chechout);

                                                        // Reports the planned start. The request posts
                                                        // meetingTrackId as the track id, and its reply
                                                        // triggers the start-location capture.
                                                        start_meeting_flag_user(userId, ClientAutoId);


                                                    } else if (meeting_flag == 1) {
                                                        // Ending a planned meeting measures the duration the
                                                        // same way as a direct one, then opens the planned
                                                        // popup.
                                                        checkout.setBackgroundResource(0);
                                                        checkout.setImageResource(R.drawable.f_chechout);
                                                        Calendar c = Calendar.getInstance();
                                                        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
                                                        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
                                                        String formattedDate = df.format(c.getTime());
                                                        String formattedDate1 = df1.format(c.getTime());

                                                        String e_time = formattedDate;
                                                        String e_date = formattedDate1;
                                                        long end_time = startFocus(DetailsDemo1.this, false);
                                                        SharedPreferences prefs2 = getSharedPreferences(prefName, 0);
                                                        long start_time = Long.parseLong(prefs2.getString("start_time", ""));
                                                        String s_time = prefs2.getString("s_time", "");
                                                        // Whole seconds since the start reading; 600,000 ms
                                                        // becomes 600 s, formatted as "00:10:00".
                                                        int mom_minutes = (int) ((end_time - start_time) / 1000);

                                                        int hours = mom_minutes / 3600;
                                                        int minutes = ((mom_minutes % 3600) / 60);
                                                        int seconds = (mom_minutes % 60);

                                                        String timeString = String.format("%02d:%02d:%02d", hours, minutes, seconds);


                                                        // Opens the planned popup. Its save button posts the
                                                        // captured Track_Id, not the field.
                                                        callPopup(timeString, ClientAutoId, Track_Id, MeetingTopic, ClientName, ClientContact1, ClientContact2, ClientEmailId, s_time, e_time, e_date, MeetingContactNo, AuthorityContactNo, MeetingWith, MeetingDescription);


                                                    } else {
                                                        try {
                                                            Toast.makeText(DetailsDemo1.this, "Please Close the Previous Meeting", Toast.LENGTH_SHORT).show();
                                                        } catch (Exception e) {
                                                        }

                                                    }

                                                } else {

                                                    // Shown when location mode is not high accuracy on
                                                    // KitKat or later.
                                                    gps.showSettingsAlert();

                                                }
                                            } catch (Settings.SettingNotFoundException e) {
                                            }
                                        } else {
                                            // Pre-KitKat version of the planned flow, gated on the
                                            // GPS provider alone.
                                            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                                            boolean gps_enabled = false;
                                            try {
                                                gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                                            } catch (Exception ex) {
                                            }
                                            if (gps_enabled) {
                                                String ClientName = clientName;
                                                String ClientAutoId = clientautoId;
                                                String Track_Id = meetingTrackId;
                                                String MeetingTopic = meetingTitle;
                                                String ClientContact1 = contactNo1;
                                                String ClientContact2 = contactNo2;
                                                String ClientEmailId = emailId;
                                                String MeetingContactNo = meetingContactNo;
                                                String AuthorityContactNo = authorityContact;
                                                String MeetingWith = meeting_with;
                                                String MeetingDescription = meetingNotes;
                                                // Same resolution as above: a real meeting_with
                                                // value is kept, otherwise the authority name is
                                                // used.
                                                if (!meeting_with.equals("null") && !meeting_with.equals("")
                                                        && (!meeting_with.equals(null) || authorityName.equals("null") && authorityName.equals("") && authorityName.equals(null))) {
                                                    if ((meeting_with.equals("null") || meeting_with.equals("") || meeting_with.equals(null))
                                                            && (authorityName.equals("null") || authorityName.equals("") || authorityName.equals(null))) {
                                                        MeetingWith = "";
                                                    }
                                                } else {
                                                    MeetingWith = authorityName;
                                                }
                                                // The authority contact stands in for a missing
                                                // meeting contact.
                                                if (!meetingContactNo.equals("null") && !meetingContactNo.equals("") && !meetingContactNo.equals(null)) {
                                                    if (meetingContactNo.equals("null") || meetingContactNo.equals("")
                                                            || meeting_with.equals(null) && authorityContact.equals("null")
                                                            || authorityContact.equals("") || authorityContact.equals(null)) {
                                                        MeetingContactNo = "";
                                                    }
                                                } else {
                                                    MeetingContactNo = authorityContact;
                                                }

                                                SharedPreferences prefs1 = getSharedPreferences(prefName, 0);
                                                int meeting_flag = Integer.parseInt(prefs1.getString("meeting_flag", ""));
                                                int Position = Integer.parseInt(prefs1.getString("position", ""));

                                                // Flag 0 starts the planned meeting and records its
                                                // track id.
                                                if (meeting_flag == 0) {
                                                    last_seen.setText("Meeting Started");
                                                    checkout.setTag("1");
                                                    checkout.setBackgroundResource(0);
                                                    checkout.setImageResource(R.drawable.f_checkin2);

                                                    Calendar c = Calendar.getInstance();
                                                    SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
                                                    String formattedDate = df.format(c.getTime());
                                                    long start_time = startFocus(DetailsDemo1.this, true);
                                                    SharedPreferences.Editor editor = getSharedPreferences(prefName, 0).edit();
                                                    editor.putString("s_time", String.valueOf(formattedDate));
                                                    editor.putString("start_time", String.valueOf(start_time));
                                                    editor.putString("meeting_flag", String.valueOf(1));
                                                    editor.putString("meeting_client_id", String.valueOf(ClientAutoId));
                                                    // Stored so later launches know which track the open
                                                    // meeting belongs to.
                                                    editor.putString("meeting_client_track_id", String.valueOf(Track_Id));
                                                    editor.commit();
                                                    checkout.setBackgroundResource(0);
                                                    checkout.setImageResource(R.drawable.f_chechout);

                                                    start_meeting_flag_user(userId, ClientAutoId);


                                                } else if (meeting_flag == 1) {
                                                    checkout.setBackgroundResource(0);
                                                    // The pre-KitKat end path shows f_checkout2, like
                                                    // the direct pre-KitKat path.
                                                    checkout.setImageResource(R.drawable.f_checkout2);
                                                    Calendar c = Calendar.getInstance();
                                                    SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
                                                    SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
                                                    String formattedDate = df.format(c.getTime());
                                                    String formattedDate1 = df1.format(c.getTime());

                                                    String e_time = formattedDate;
                                                    String e_date = formattedDate1;
                                                    long end_time = startFocus(DetailsDemo1.this, false);
                                                    SharedPreferences prefs2 = getSharedPreferences(prefName, 0);
                                                    long start_time = Long.parseLong(prefs2.getString("start_time", ""));
                                                    String s_time = prefs2.getString("s_time", "");
                                                    // Duration in whole seconds from the two
                                                    // elapsedRealtime readings.
                                                    int mom_minutes = (int) ((end_time - start_time) / 1000);

                                                    int hours = mom_minutes / 3600;
                                                    int minutes = ((mom_minutes % 3600) / 60);
                                                    int seconds = (mom_minutes % 60);

                                                    String timeString = String.format("%02d:%02d:%02d", hours, minutes, seconds);

                                                    // Opens the planned popup with the captured values.
                                                    callPopup(timeString, ClientAutoId, Track_Id, MeetingTopic, ClientName, ClientContact1, ClientContact2, ClientEmailId, s_time, e_time, e_date, MeetingContactNo, AuthorityContactNo, MeetingWith, MeetingDescription);

                                                } else {
                                                    Toast.makeText(DetailsDemo1.this, "Please Close the Previous Meeting", Toast.LENGTH_SHORT).show();

                                                }


                                            } else {
                                                // GPS is off on a pre-KitKat device, so the older
                                                // settings prompt is used.
                                                gps.showSettingsAlertJelly();
                                            }


                                        }

                                    } catch (Exception e) {
                                    }

                                } else {
                                    try {
                                        // Connectivity was lost between the outer check and this
                                        // one.
                                        Toast.makeText(DetailsDemo1.this, "Please Connect to Internet", Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        } else {
                            try {
                                Toast.makeText(DetailsDemo1.this, "Please CLose Your Previous Meeting ", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        //Meeting is Direct
                        if ((!meetingClientId.equals("-")) && (!clientAutoId.equals(meetingClientId))) {
                            // A meeting for a different client is open (meetingClientId is neither
                            // "-" nor this client), so a new one cannot start here.
                            try {
                                Toast.makeText(DetailsDemo1.this, "Please Close the Previous Meeting", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                            }

                        } else {

                            // From here the direct branch follows the same start and end steps as
                            // the future-dated planned case.
                            if (rf.isConnected(DetailsDemo1.this)) {
                                // Keeps the direct marker, so later taps stay on this branch.
                                meetingTrackId = "direct_meeting_start";
                                try {
                                    int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                                    if (currentapiVersion >= Build.VERSION_CODES.KITKAT) {

                                        try {

                                            // High-accuracy location is required before any state
                                            // changes.
                                            if (getLocationMode(getApplication()) == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY) {

                                                String ClientName = clientName;
                                                String ClientAutoId = clientautoId;
                                                String ClientContact1 = contactNo1;
                                                String ClientContact2 = contactNo2;
                                                String ClientEmailId = emailId;
                                                String MeetingDescription = meetingNotes;

                                                // A "null" or empty title becomes an empty topic in
                                                // the popup.
                                                if (meetingTitle.equals("null") || (meetingTitle.equals("")) || (meetingTitle.equals(null))) {
                                                    meetingTopicDirect = "";
                                                }
                                                // Same "meeting with" resolution as above. It writes
                                                // meetingWithDirect, which persists for later taps
                                                // on this screen.
                                                if (!authorityName.equals("null") && !authorityName.equals("") && !authorityName.equals(null)
                                                        || !meeting_with.equals("null") && !meeting_with.equals("") && !meeting_with.equals(null)) {
                                                    if (meeting_with.equals("null") || meeting_with.equals("") || meeting_with.equals(null)
                                                            && (!authorityName.equals("null") || !authorityName.equals("") || !authorityName.equals(null))) {
                                                        meetingWithDirect = authorityName;
                                                    }
                                                } else {
                                                    meetingWithDirect = "";
                                                }
                                                // meetingContactNoDirect takes the authority contact
                                                // when the meeting contact is "null" or empty.
                                                if (!meetingContactNo.equals("null") && !meetingContactNo.equals("") && !meetingContactNo.equals(null)) {
                                                    if (authorityContact.equals("null") || authorityContact.equals("")
                                                            || meetingContactNo.equals("null") && meetingContactNo.equals("")
                                                            || meetingContactNo.equals(null)) {
                                                        meetingContactNoDirect = "";
                                                    }
                                                } else {
                                                    meetingContactNoDirect = authorityContact;
                                                }

                                                SharedPreferences prefs1 = getSharedPreferences(prefName, 0);
                                                // Preconditions as before: both values must parse as
                                                // integers, or the catch ends the tap silently.
                                                int meeting_flag = Integer.parseInt(prefs1.getString("meeting_flag", ""));
                                                int Position = Integer.parseInt(prefs1.getString("position", ""));

                                                // Starting a direct meeting stores s_time,
                                                // start_time, flag 1 and the client id. The track id
                                                // comes later from the server's reply.
                                                if (meeting_flag == 0) {
                                                    last_seen.setText("Meeting Started");
                                                    checkout.setTag("1");
                                                    checkout.setBackgroundResource(0);
                                                    checkout.setImageResource(R.drawable.f_checkin2);

                                                    Calendar c = Calendar.getInstance();
                                                    SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
                                                    String formattedDate = df.format(c.getTime());
                                                    long start_time = startFocus(DetailsDemo1.this, true);
                                                    SharedPreferences.Editor editor = getSharedPreferences(prefName, 0).edit();
                                                    editor.putString("s_time", String.valueOf(formattedDate));
                                                    editor.putString("start_time", String.valueOf(start_time));
                                                    editor.putString("meeting_flag", String.valueOf(1));
                                                    editor.putString("meeting_client_id", String.valueOf(ClientAutoId));
                                                    editor.commit();
                                                    checkout.setBackgroundResource(0);
                                                    checkout.setImageResource(R.drawable.f_chechout);

                                                    // Its reply is stored as the track id that the
                                                    // details post will carry.
                                                    start_meeting_flag_user_direct(userId, ClientAutoId);

                                                } else if (meeting_flag == 1) {
                                                    // Ending a direct meeting: compute the duration and
                                                    // open the direct popup.
                                                    checkout.setBackgroundResource(0);
                                                    checkout.setImageResource(R.drawable.f_chechout);
                                                    Calendar c = Calendar.getInstance();
                                                    SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
                                                    SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
                                                    String formattedDate = df.format(c.getTime());
                                                    String formattedDate1 = df1.format(c.getTime());

                                                    String e_time = formattedDate;
                                                    String e_date = formattedDate1;
                                                    long end_time = startFocus(DetailsDemo1.this, false);
                                                    SharedPreferences prefs2 = getSharedPreferences(prefName, 0);
                                                    long start_time = Long.parseLong(prefs2.getString("start_time", ""));
                                                    String s_time = prefs2.getString("s_time", "");
                                                    // For example, 45,000 ms since start gives 45 s,
                                                    // which formats as "00:00:45".
                                                    int mom_minutes = (int) ((end_time - start_time) / 1000);

                                                    int hours = mom_minutes / 3600;
                                                    int minutes = ((mom_minutes % 3600) / 60);
                                                    int seconds = (mom_minutes % 60);

                                                    String timeString = String.format("%02d:%02d:%02d", hours, minutes, seconds);

                                                    // The same direct_track_id field is read again at
                                                    // save time, so the server's reply to the start
                                                    // request is what gets posted.
                                                    callPopupDirectStartMeeting(timeString, ClientAutoId, direct_track_id, meetingTopicDirect, ClientName, ClientContact1, ClientContact2, ClientEmailId, s_time, e_time, e_date, meetingContactNoDirect, meetingContactNoDirect, meetingWithDirect, MeetingDescription);

                                                } else {
                                                    try {
                                                        Toast.makeText(DetailsDemo1.this, "Please Close the Previous Meeting", Toast.LENGTH_SHORT).show();
                                                    } catch (Exception e) {
                                                    }

                                                }
                                            } else {

                                                // The location mode is too low, so the settings
                                                // prompt is shown.
                                                gps.showSettingsAlert();
                                            }
                                        } catch (Settings.SettingNotFoundException e) {
                                        }
                                    } else {
                                        // The pre-KitKat direct flow starts here, gated on the GPS
                                        // provider.
                                        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                                        boolean gps_enabled = false;
                                        try {
                                            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                                        } catch (Exception ex) {
                                        }
                                        if (gps_enabled) {
                                            String ClientName = clientName;
                                            String ClientAutoId = clientautoId;
                                            String ClientContact1 = contactNo1;
                                            String ClientContact2 = contactNo2;
                                            String ClientEmailId = emailId;
                                            String MeetingDescription = meetingNotes;
                                            // Blank or "null" titles are emptied before the popup.
                                            if (meetingTitle.equals("null") || (meetingTitle.equals("")) || (meetingTitle.equals(null))) {
                                                meetingTopicDirect = "";
                                            }
                                            if (!authorityName.equals("null") && !authorityName.equals("") && !authorityName.equals(null)
                                                    || !meeting_with.equals("null") && !meeting_with.equals("") && !meeting_with.equals(null)) {
                                                if (meeting_with.equals("null") || meeting_with.equals("") || meeting_with.equals(null)
                                                        && (!authorityName.equals("null") || !authorityName.equals("") || !authorityName.equals(null))) {
                                                    meetingWithDirect = authorityName;
                                                }
                                            } else {
                                                meetingWithDirect = "";
                                            }
                                            if (!meetingContactNo.equals("null") && !meetingContactNo.equals("") && !meetingContactNo.equals(null)) {
                                                if (authorityContact.equals("null") || authorityContact.equals("")
                                                        || meetingContactNo.equals("null") && meetingContactNo.equals("")
                                                        || meetingContactNo.equals(null)) {
                                                    meetingContactNoDirect = "";
                                                }
                                            } else {
                                                meetingContactNoDirect = authorityContact;
                                            }

                                            // Reread here so the action follows the stored flag,
                                            // not the onCreate snapshot.
                                            SharedPreferences prefs1 = getSharedPreferences(prefName, 0);
                                            int meeting_flag = Integer.parseInt(prefs1.getString("meeting_flag", ""));
                                            int Position = Integer.parseInt(prefs1.getString("position", ""));

                                            // Starts the ad-hoc meeting and persists its state
                                            // before the network call.
                                            if (meeting_flag == 0) {
                                                last_seen.setText("Meeting Started");
                                                checkout.setTag("1");
                                                checkout.setBackgroundResource(0);
                                                checkout.setImageResource(R.drawable.f_checkin2);

                                                Calendar c = Calendar.getInstance();
                                                SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
                                                String formattedDate = df.format(c.getTime());
                                                long start_time = startFocus(DetailsDemo1.this, true);
                                                SharedPreferences.Editor editor = getSharedPreferences(prefName, 0).edit();
                                                editor.putString("s_time", String.valueOf(formattedDate));
                                                editor.putString("start_time", String.valueOf(start_time));
                                                editor.putString("meeting_flag", String.valueOf(1));
                                                editor.putString("meeting_client_id", String.valueOf(ClientAutoId));
                                                editor.commit();
                                                checkout.setBackgroundResource(0);
                                                checkout.setImageResource(R.drawable.f_chechout);

                                                start_meeting_flag_user_direct(userId, ClientAutoId);

                                            } else if (meeting_flag == 1) {
                                                // Ends it using the f_checkout2 image, as in the
                                                // other pre-KitKat path.
                                                checkout.setBackgroundResource(0);
                                                checkout.setImageResource(R.drawable.f_checkout2);
                                                Calendar c = Calendar.getInstance();
                                                SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
                                                SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
                                                String formattedDate = df.format(c.getTime());
                                                String formattedDate1 = df1.format(c.getTime());

                                                String e_time = formattedDate;
                                                String e_date = formattedDate1;
                                                long end_time = startFocus(DetailsDemo1.this, false);
                                                SharedPreferences prefs2 = getSharedPreferences(prefName, 0);
                                                long start_time = Long.parseLong(prefs2.getString("start_time", ""));
                                                String s_time = prefs2.getString("s_time", "");
                                                // Whole seconds; 7,261,000 ms becomes 7261 s,
                                                // formatted as "02:01:01".
                                                int mom_minutes = (int) ((end_time - start_time) / 1000);

                                                int hours = mom_minutes / 3600;
                                                int minutes = ((mom_minutes % 3600) / 60);
                                                int seconds = (mom_minutes % 60);

                                                String timeString = String.format("%02d:%02d:%02d", hours, minutes, seconds);

                                                callPopupDirectStartMeeting(timeString, ClientAutoId, direct_track_id, meetingTopicDirect, ClientName, ClientContact1, ClientContact2, ClientEmailId, s_time, e_time, e_date, meetingContactNoDirect, meetingContactNoDirect, meetingWithDirect, MeetingDescription);

                                            } else {
                                                Toast.makeText(DetailsDemo1.this, "Please Close the Previous Meeting", Toast.LENGTH_SHORT).show();

                                            }


                                        } else {
                                            // GPS is disabled on a pre-KitKat device, so the older
                                            // prompt is shown.
                                            gps.showSettingsAlertJelly();
                                        }


                                    }

                                } catch (Exception e) {
                                }
                            } else {
                                try {
                                    // Connection lost since the outer check.
                                    Toast.makeText(DetailsDemo1.this, "Please Connect to Internet", Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                }
                            }


                        }
                    }
                } else {
                    try {
                        // The outer connectivity check failed; nothing else runs.
                        Toast.makeText(DetailsDemo1.this, "Please Connect to Internet ", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                    }
                }
            }
        });
        // Built here and used by onResume and onPause. Because onCreate always runs before
        // onResume, the intent exists by the time the service is started.
        intent = new Intent(this, UpdateDataBroadcastService.class);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The update service runs and the receiver listens only while this screen is in the
        // foreground.
        startService(intent);
        // The action string must match what the service broadcasts for updateUI to run.
        registerReceiver(broadcastReceiver, new IntentFilter(
                "com.websmithing.broadcasttest.displayevent"));
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregisters the receiver that onResume registered. Doing this in the paired callback
        // keeps the two balanced, and unregistering a receiver that is not registered would throw.
        unregisterReceiver(broadcastReceiver);
        stopService(intent);
    }

    /**
     * Runs updateUI for each broadcast. Exceptions are swallowed so a failed sync pass cannot
     * crash the screen.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                updateUI(context, intent);
            } catch (Exception e) {

            }

        }
    };

    /**
     * Sync pass, run only while connected. Unsynced local notes are pushed one by one, and synced
     * ones trigger a refresh of notes and then orders from the server.
     */
    private void updateUI(Context context, Intent intent) {
        if (rf.isConnected(DetailsDemo1.this)) {
            try {
                DbHelperAdapter db = new DbHelperAdapter(this);

                // The local list hides the myData field, which this method leaves unchanged.
                List<NoteBean> myData = db.allNotes();
                if (!myData.isEmpty()) {
                    for (int i = 0; i < myData.size(); i++) {
                        sink_flagNote = myData.get(i).getSink_flag();
                        // A sink flag of "0" marks a note not yet on the server. It is posted with
                        // its track id so checkStatusNote can mark that row synced.
                        if (sink_flagNote.equals("0")) {
                            note_title = myData.get(i).getNote_Title();
                            note_details = myData.get(i).getNote_Details();
                            client_auto_id = myData.get(i).getClient_auto_id();
                            note_date = myData.get(i).getNote_Date();
                            note_time = myData.get(i).getNote_Time();
                            sink_flagSync = myData.get(i).getSink_flag();
                            addnote(userId, admin_id, note_title, note_details, note_date, note_time, sink_flagSync, client_auto_id, myData.get(i).getTrack_id());
                        } else {

                            try {
                                // A refresh is requested once per synced note, so three synced
                                // notes send three refresh requests.
                                GetAllNotes();
                            } catch (Exception e) {
                            }

                        }
                    }
                } else {
                    // With no local notes, one refresh pulls this client's notes and then orders
                    // from the server.
                    GetAllNotes();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Requests this client's orders. The reply is stored by getObjectOrder, and errors are
     * ignored. The context parameter is not read.
     */
    public void placedOrderList(final Context context) {

        // Plain HTTP to the host held in url.ip. Every request in this class builds its address
        // the same way.
        String url_path = "http://" + url.ip + "/GetOrderDetails.php";
        String tag_json_obj = "json_obj_req";


        try {
            // Creating volley request obj
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url_path,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            getObjectOrder(response);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {


                }
            }) {
                @Override
                protected Map<String, String> getParams() throws
                        AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", userId);
                    params.put("client_auto_id", clientAutoId);


                    return params;
                }
            };

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);

        } catch (Exception e) {
        }
    }

    /**
     * The reply's "response" key holds either the text "failure" or an array of rows. Android's
     * getString returns the array's JSON text, so the check passes for data, and the same key is
     * then read as a JSONArray.
     */
    public void getObjectOrder(String response) {

        ArrayList<OrderBean> clientArrayList = new ArrayList<OrderBean>();
        try {

            JSONObject jObj = new JSONObject(response);

            String check = jObj.getString("response");
            if (!check.equalsIgnoreCase("failure")) {

                DbHelperAdapter db = new DbHelperAdapter(this);


                try {
                    // Deletes this client's stored orders before inserting the fresh rows, so
                    // repeated refreshes do not duplicate them. The delete happens even if a row
                    // later fails to parse.
                    db.deleteOrderDetails(clientautoId);


                } catch (Exception e) {
                }
                Parser parsers = new Parser();
                // Keeps the parsed list in resultsO. The loop below writes the same rows to the
                // database.
                clientArrayList = parsers.parseOrder(response);
                resultsO = clientArrayList;
                JSONArray rows = jObj.getJSONArray("response");
                for (int i = 0; i < rows.length(); i++) {

                    JSONObject row = rows.getJSONObject(i);
                    // A row missing any of these keys throws out of the loop. The outer catch then
                    // ends the refresh, keeping only the rows saved so far.
                    String client_auto_id = row.getString("client_auto_id");
                    String order_auto_id = row.getString("order_auto_id");
                    String order_no = row.getString("order_no");
                    String product_id = row.getString("product_id");
                    String product_name = row.getString("product_name");
                    String product_cost = row.getString("product_cost");
                    String unit = row.getString("unit");
                    String requried_quantity = row.getString("required_quantity");
                    String order_status = row.getString("order_status");
                    String sink_flag = row.getString("sink_flag");
                    String order_date = row.getString("order_date");
                    String order_time = row.getString("order_time");
                    String fullname = row.getString("fullname");
                    String payment_type = row.getString("payment_type");

                    try {

                        // Saved with this screen's userId and admin_id fields, not values from the
                        // row.
                        db.saveOrderList(new OrderBean(order_auto_id, order_no, userId, product_id, product_name, product_cost, unit, requried_quantity, order_status,
                                sink_flag, order_date, admin_id, client_auto_id, order_time, fullname, payment_type));

                    } catch (Exception e) {
                    }




                }


            }

        } catch (Exception e) {
        }
    }

    /**
     * Posts one note to the server. note_id is not sent; it travels only to the reply handler so
     * the matching local row can be marked synced.
     */
    private void addnote(final String user_id, final String admin_id, final String note_title, final String note_details, final String note_date, final String note_time, final String sink_flag_note, final String client_auto_id, final String note_id) {


        String url_path = "http://" + url.ip + "/AddAllNote.php";
        String tag_json_obj = "json_obj_req";

        try {
            // Creating volley request obj
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url_path,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            // On success, the local row with this note_id is flagged as synced.
                            checkStatusNote(response, note_id);


                        }

                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", user_id);
                    params.put("admin_id", admin_id);
                    params.put("note_title", note_title);
                    params.put("note_details", note_details);
                    params.put("note_date", note_date);
                    params.put("note_time", note_time);
                    params.put("client_auto_id", client_auto_id);
                    // The note's current sink flag is sent along with its fields.
                    params.put("sink_flag", sink_flag_note);


                    return params;
                }
            };

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);
        } catch (Exception e) {
        }
    }

    /**
     * Any reply other than "failure" marks the note synced locally and shows a toast. A malformed
     * reply is ignored and the note stays unsynced, so it is retried on the next broadcast.
     */
    public void checkStatusNote(String response, String note_id) {
        try {
            JSONObject jObj = new JSONObject(response);
            String check = jObj.getString("response");
            if (!check.equalsIgnoreCase("failure")) {
                status = "success";
                // Once flagged, updateUI no longer pushes this note on later passes.
                new DbHelperAdapter(this).updateNoteSinkFlag(note_id);
                Toast toast1 = Toast.makeText(DetailsDemo1.this,
                        R.string.note_saved_successfully, Toast.LENGTH_SHORT);
                toast1.show();


            } else {
                status = "failure";
            }
        } catch (Exception e) {

        }


    }

    /**
     * Requests the notes for this user, client and admin; getObjectNote stores them and then
     * triggers the order refresh.
     */
    public void GetAllNotes() {

        String url_path = "http://" + url.ip + "/GetAllNoteClient.php";
        String tag_json_obj = "json_obj_req";

        try {
            // Creating volley request obj
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url_path,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            getObjectNote(response);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }) {
                @Override
                protected Map<String, String> getParams() throws
                        AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", userId);
                    params.put("client_auto_id", clientAutoId);
                    params.put("admin_id", admin_id);


                    return params;
                }
            };

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);

        } catch (Exception e) {
        }
    }

    /**
     * Replaces this client's stored notes with the server's rows. Both branches then request
     * orders, so the order refresh follows whether or not the server returned notes. A JSON error
     * skips the order refresh.
     */
    public void getObjectNote(String response) {
        ArrayList<NoteBean> notesBeansArrayList = new ArrayList<NoteBean>();
        try {


            JSONObject jObj = new JSONObject(response);

            String check = jObj.getString("response");
            if (!check.equalsIgnoreCase("failure")) {


                DbHelperAdapter db = new DbHelperAdapter(this);

                try {
                    // Clears this client's notes first so the download replaces them instead of
                    // appending.
                    db.deleteClientnote(clientautoId);
                } catch (Exception e) {
                }
                Parser parsers = new Parser();
                notesBeansArrayList = parsers.parseNotesBean(response);
                resultsN = notesBeansArrayList;

                JSONArray rows = jObj.getJSONArray("response");

                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);

                    // These writes go to the shared note fields, which updateUI also uses; the
                    // last row's values remain after the loop.
                    note_title = row.getString("note_title");
                    note_details = row.getString("note_details");
                    note_date = row.getString("note_date");
                    note_time = row.getString("note_time");
                    client_auto_id = row.getString("client_auto_id");
                    activity_track_id = row.getString("activity_track_id");

                    String sink_flag_online = row.getString("sink_flag");

                    try {


                        // Each row keeps the sink flag the server sent.
                        db.savenotes(new NoteBean(activity_track_id, note_title, note_details, note_date, note_time, client_auto_id, sink_flag_online));

                    } catch (Exception e) {
                    }


                }
                placedOrderList(context);
            } else {
                placedOrderList(context);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Tells the server an ad-hoc meeting started for this client. The reply goes to
     * checkStatusStartDirect. Errors resend under the shared retry limit.
     */
    private void start_meeting_flag_user_direct(final String user_id, final String clientAutoId) {
        String url_path = "http://" + url.ip + "/StartMeetingFlagUserDirect.php";
        String tag_json_obj = "json_obj_req";


        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_path,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        checkStatusStartDirect(response, clientAutoId);

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Retry up to two more times
                if (retryCount < 3) {
                    // The resend is queued before the counter is increased. Because both start
                    // methods share the counter, earlier failures of one reduce the retries left
                    // for the other.
                    start_meeting_flag_user_direct(user_id, clientAutoId);
                    retryCount++;
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", user_id);
                params.put("admin_id", admin_id);
                params.put("client_auto_id", clientAutoId);
                return params;
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);
    }

    /**
     * Handles the ad-hoc start reply. webservice() runs before the failure check, so the client
     * and track tables refresh either way. The reply text is then stored as the new track id, and
     * only a non-failure reply leads on to the location capture.
     */
    public void checkStatusStartDirect(String response, String clientAutoId) {
        try {


            JSONObject jObj = new JSONObject(response);

            String check = jObj.getString("response");

            webservice();

            // The "response" value itself is the track id for the ad-hoc meeting; the direct popup
            // posts it with the details.
            direct_track_id = check;


            SharedPreferences prefs = getSharedPreferences(prefName, 0);
            SharedPreferences.Editor editor = prefs.edit();
            // Persisting it means a later launch of this screen seeds direct_track_id and
            // meetingClientTrackId with this value.
            editor.putString("meeting_client_track_id", String.valueOf(direct_track_id));
            editor.commit();


            if (!check.equalsIgnoreCase("failure")) {
                status = "success";
                // Captures the device's location, battery and identity, tagged as a meeting start
                // for this client.
                saveStartMeetingLocation(clientAutoId);
            } else {
                status = "failure";
            }
        } catch (Exception e) {
        }


    }

    /**
     * Tells the server a planned meeting started. The track id is read from meetingTrackId when
     * Volley builds the request body, not when this method is called.
     */
    private void start_meeting_flag_user(final String user_id, final String clientAutoId) {
        String url_path = "http://" + url.ip + "/StartMeetingFlagUser.php";
        String tag_json_obj = "json_obj_req";


        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_path,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A non-failure reply leads to the start-location capture.
                        checkStatusStart(response, clientAutoId);

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Retry up to two more times
                if (retryCount < 3) {
                    start_meeting_flag_user(user_id, clientAutoId);
                    retryCount++;
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", user_id);
                params.put("track_id", meetingTrackId);
                return params;
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);
    }

    /**
     * "failure" only records the status. Any other reply records success and captures the start
     * location.
     */
    public void checkStatusStart(String response, String clientAutoId) {
        try {


            JSONObject jObj = new JSONObject(response);

            String check = jObj.getString("response");

            if (!check.equalsIgnoreCase("failure")) {
                status = "success";

                saveStartMeetingLocation(clientAutoId);
            } else {
                status = "failure";
            }
        } catch (Exception e) {
        }


    }

    /**
     * Gathers the battery level and, when the tracker reports a location is available, hands user,
     * device, battery and client to a Loc tagged as a meeting start. Otherwise it only shows a
     * toast.
     */
    private void saveStartMeetingLocation(String clientAutoId) {

        GPSTracker gps = new GPSTracker(this);

        BatteryManager bm = (BatteryManager) getSystemService(BATTERY_SERVICE);
        // From API 21 BatteryManager reports the percentage directly; earlier versions use the
        // sticky battery broadcast.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            try {

                batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            } catch (Exception e) {
                batLevel = 0;
            }

        } else {
            try {
                IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                // Passing a null receiver returns the last sticky battery intent without
                // registering anything, so there is nothing to unregister later.
                Intent batteryStatus = registerReceiver(null, iFilter);

                int level = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
                int scale = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;

                // level over scale gives a fraction. For example, level 30 and scale 50 give 0.6,
                // and the line below turns that into 60.
                float batteryPct = level / (float) scale;

                batLevel = (int) (batteryPct * 100);
            } catch (Exception e) {
                batLevel = 0;
            }
        }

        // check if GPS enabled
        if (gps.canGetLocation()) {
            // Loc is filled through its get* methods and then started.
            Loc loc = new Loc();
            loc.getUser(userId);
            loc.getDeviceId(deviceId);
            loc.getDeviceName(deviceName);
            loc.getBattery(batLevel);
            loc.getClientAutoId(clientAutoId);
            // This string tells the start capture apart from the close capture, which passes
            // "close_meeting_location".
            loc.getStartMeetLocation("start_meeting_location");
            // The three start-up calls run in this order, each in its own try, so a failure in one
            // does not skip the next.
            try {
                loc.initial(this);
            } catch (Exception e) {
            }
            try {
                loc.startLocationUpdates(this);
            } catch (Exception e) {
            }
            try {
                loc.onConnected(connectionHint);
            } catch (Exception e) {
            }

        } else {
            // GPS or Network is not enabled
            try {
                // Shown when the tracker reports that no location can be obtained; nothing is
                // recorded.
                Toast.makeText(this, "Please turn on GPS & check Location Settings",
                        Toast.LENGTH_LONG).show();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Tells the server the meeting is closed and posts only user_id. clientAutoId goes only to the
     * reply handler, which tags the close location with it. Errors are ignored and not retried.
     */
    private void close_meeting_flag_user(final String user_id, final String clientAutoId) {
        String url_path = "http://" + url.ip + "/CloseMeetingFlagUser.php";
        String tag_json_obj = "json_obj_req";


        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_path,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        checkStatusClose(response, clientAutoId);

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", user_id);
                return params;
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);
    }

    /**
     * A non-failure reply records success and captures the close location.
     */
    public void checkStatusClose(String response, String clientAutoId) {
        try {


            JSONObject jObj = new JSONObject(response);

            String check = jObj.getString("response");

            if (!check.equalsIgnoreCase("failure")) {

                status = "success";
                // Mirrors the start capture, with the close tag.
                saveCloseMeetingLocation(clientAutoId);
            } else {
                status = "failure";
            }
        } catch (Exception e) {
        }


    }

    /**
     * Same battery and Loc sequence as saveStartMeetingLocation. The only difference is the
     * "close_meeting_location" tag.
     */
    private void saveCloseMeetingLocation(String clientAutoId) {

        GPSTracker gps = new GPSTracker(this);

        BatteryManager bm = (BatteryManager) getSystemService(BATTERY_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            try {
                batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            } catch (Exception e) {
                batLevel = 0;
            }

        } else {
            try {
                IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                // Sticky battery broadcast read without registering a receiver.
                Intent batteryStatus = registerReceiver(null, iFilter);

                int level = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
                int scale = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;

                // For example, level 80 with scale 100 gives 0.8, stored as 80.
                float batteryPct = level / (float) scale;

                batLevel = (int) (batteryPct * 100);
            } catch (Exception e) {
                batLevel = 0;
            }
        }
        // check if GPS enabled
        if (gps.canGetLocation()) {
            Loc loc = new Loc();
            loc.getUser(userId);
            loc.getDeviceId(deviceId);
            loc.getDeviceName(deviceName);
            loc.getBattery(batLevel);
            loc.getClientAutoId(clientAutoId);
            // Marks this capture as the meeting's close.
            loc.getStartMeetLocation("close_meeting_location");
            // Same ordered start-up of Loc, each step in its own try.
            try {
                loc.initial(this);
            } catch (Exception e) {
            }
            try {
                loc.startLocationUpdates(this);
            } catch (Exception e) {
            }
            try {
                loc.onConnected(connectionHint);
            } catch (Exception e) {
            }

        } else {
            // GPS or Network is not enabled
            try {
                Toast.makeText(this, "Please turn on GPS & check Location Settings",
                        Toast.LENGTH_LONG).show();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns the current SystemClock.elapsedRealtime reading in both branches. Callers store the
     * true-branch value as the start and subtract it from the false-branch value. The Chronometer
     * is rebuilt on every call, so its own base carries nothing between calls.
     */
    public long startFocus(Context context, boolean what) {

        long end_time = 0;
        // A new Chronometer each call means the false branch cannot read the base set at start;
        // the stored start_time is used for that.
        focus = new Chronometer(context);
        long elapsed = 0;
        elapsed = focus.getBase();
        if (what == true) {
            focus.setBase(SystemClock.elapsedRealtime());
            focus.start();
            // This value becomes start_time in preferences, measured in milliseconds since boot.
            end_time = SystemClock.elapsedRealtime();

        } else if (what == false) {

            elapsed = SystemClock.elapsedRealtime() - focus.getBase();
            // The end reading; the caller subtracts the stored start to get the duration.
            end_time = SystemClock.elapsedRealtime();
            focus.stop();

        }
        return end_time;
    }

    /**
     * Shows the planned-meeting details popup, prefilled from the arguments. It wires the camera
     * button and the save button, which validates the inputs and posts through
     * add_meeting_details. The track id, times and duration are captured when the popup opens.
     */
    private void callPopup(final String timeString, final String clientAutoId, final String trackId, String MeetingTopic, String clientName, String clientContact1, String clientContact2, String ClientEmailId, final String s_time, final String e_time, final String e_date, String meet_contact, String auth_contact, String meeting_with, String meeting_notes) {
        LayoutInflater layoutInflater
                = (LayoutInflater) getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, because the PopupWindow supplies the window it is shown in.
        final View popupView = layoutInflater.inflate(R.layout.add_meeting_details_dialog, null);
        imageView = (ImageView) popupView.findViewById(R.id.imageView1);
        imageView = (ImageView) popupView.findViewById(R.id.imageView1);
        imageView = (ImageView) popupView.findViewById(R.id.imageView1);
        imageView = (ImageView) popupView.findViewById(R.id.imageView1);

        ImageView cameraButton = (ImageView) popupView.findViewById(R.id.camera1);
        // The camera result arrives in onActivityResult, which fills imageView and imageString.
        cameraButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_REQUEST);

            }
        });


        // Full-screen and focusable, so the popup takes input instead of the screen behind it.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        popupWindow.setAnimationStyle(R.style.animationName);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(null);
        // Centred over the whole window; the popup's own view serves as the anchor token.
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        // Touches outside the popup do not dismiss it; it closes through checkStatus after a
        // successful save.
        popupWindow.setOutsideTouchable(false);


        Typeface font3 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
        Typeface font4 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");

        // Assigns the tag field to this popup's label so it refers to the current popup.
        this.tag = (TextView) popupView.findViewById(R.id.tag);
        this.tag.setTypeface(font4);

        (((MaterialEditText) popupView.findViewById(R.id.companyName))).setTypeface(font4);
        ((MaterialEditText) popupView.findViewById(R.id.companyName)).setText(clientName);
        ((MaterialEditText) popupView.findViewById(R.id.companyName)).setClickable(false);
        ((MaterialEditText) popupView.findViewById(R.id.companyName)).setFocusable(false);


        meeting_email = (MaterialEditText) popupView.findViewById(R.id.email);
        meeting_email.setClickable(false);
        // Server fields may hold the text "null"; that is shown as an empty field.
        if (ClientEmailId.equals("null") || ClientEmailId.equals(null)) {
            meeting_email.setText("");
        } else {
            meeting_email.setText(ClientEmailId);
        }

        meetingWith = (MaterialEditText) popupView.findViewById(R.id.meetingWith);
        meetingWith.setTypeface(font4);
        // "null" or empty "meeting with" values start blank, so validation asks the user for one.
        if (meeting_with.equals(null) || (meeting_with.equals("null")) || (meeting_with.equals(""))) {
            meetingWith.setText("");
        } else {
            meetingWith.setText(meeting_with);
        }

        // Prefills the details box with the stored meeting notes unless they are "null" or empty.
        if (meeting_notes.equals("null") || meeting_notes.equals(null) || meeting_notes.equals("")) {
            ((MaterialEditText) popupView.findViewById(R.id.meetingDetails)).setText("");
        } else {
            ((MaterialEditText) popupView.findViewById(R.id.meetingDetails)).setText(meeting_notes);
        }


        TextView tag = (TextView) popupView.findViewById(R.id.tag);
        tag.setTypeface(font4);
        TextView tag1 = (TextView) popupView.findViewById(R.id.tag1);
        tag1.setTypeface(font4);
        meeting_email.setTypeface(font4);


        smsContact = (MaterialEditText) popupView.findViewById(R.id.contactNo);
        smsContact.setTypeface(font4);
        // The SMS contact comes from the resolved meeting contact.
        if (meet_contact.equals(null) || (meet_contact.equals("null")) || (meet_contact.equals(""))) {
            smsContact.setText("");
        } else {
            smsContact.setText(meet_contact);
        }

        // The topic is set before the check, then reset to empty if it is "null".
        meetingTopics = (MaterialEditText) popupView.findViewById(R.id.meetingTopics);
        meetingTopics.setText(MeetingTopic);
        meetingTopics.setTypeface(font4);
        if (MeetingTopic.equals(null) || (MeetingTopic.equals("null"))) {
            meetingTopics.setText("");
        } else {
            meetingTopics.setText(MeetingTopic);
        }
        meetingDetails = (MaterialEditText) popupView.findViewById(R.id.meetingDetails);
        meetingDetails.setTypeface(font4);

        meetingFeedback = (MaterialEditText) popupView.findViewById(R.id.meetingFeedback);
        meetingFeedback.setTypeface(font4);
        meetingContact = (MaterialEditText) popupView.findViewById(R.id.meetingContact);
        meetingContact.setTypeface(font4);
        save_meeting = (Button) popupView.findViewById(R.id.save_meeting_details);
        // Validates in a fixed order: "meeting with", SMS contact, topic, then the image. The
        // first failing check decides which toast appears, and nothing is posted.
        save_meeting.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.GINGERBREAD)
            @Override
            public void onClick(View view) {
                if (rf.validTextM(meetingWith.getText().toString())) {
                    if (rf.validTextM(smsContact.getText().toString())) {
                        if (rf.validText(meetingTopics.getText().toString())) {
                            if (imageString != "-") {
                                // Topic and "meeting with" pass through
                                // RequiredFunction.checkSpecialCharacter before being posted.
                                String val_meeting_topic = rf.checkSpecialCharacter(meetingTopics.getText().toString());
                                String val_meeting_with = rf.checkSpecialCharacter(meetingWith.getText().toString());
                                String val_meeting_feedback = null;
                                String val_meeting_details = null;
                                if (!meetingFeedback.getText().toString().equals("") || !meetingFeedback.getText().toString().equals(null)) {
                                    val_meeting_feedback = rf.checkSpecialCharacter(meetingFeedback.getText().toString());
                                }

                                if (!meetingDetails.getText().toString().equals("") || !meetingDetails.getText().toString().equals(null)) {
                                    val_meeting_details = rf.checkSpecialCharacter(meetingDetails.getText().toString());
                                }

                                // Posts the details with the track id, times and duration captured
                                // when the popup opened. The progress indicator is then shown
                                // until the reply or error arrives.
                                add_meeting_details(userId, clientAutoId, trackId, smsContact.getText().toString(), val_meeting_topic, val_meeting_with, meetingContact.getText().toString(), val_meeting_feedback, val_meeting_details, s_time, e_time, timeString, e_date, admin_id);
                                handle.show();
                            } else {
                                try {
                                    Toast.makeText(getApplicationContext(), R.string.image_upload, Toast.LENGTH_SHORT).show();
                                } catch (Resources.NotFoundException e) {
                                }
                            }
                        } else {
                            try {
                                Toast.makeText(getApplicationContext(), R.string.enter_meeting_topic, Toast.LENGTH_SHORT).show();
                            } catch (Resources.NotFoundException e) {
                            }
                        }
                    } else {
                        try {
                            Toast.makeText(getApplicationContext(), R.string.sms_contact, Toast.LENGTH_SHORT).show();
                        } catch (Resources.NotFoundException e) {
                        }
                    }
                } else {
                    try {
                        Toast.makeText(getApplicationContext(), R.string.enter_meeting_with, Toast.LENGTH_SHORT).show();
                    } catch (Resources.NotFoundException e) {
                    }
                }
            }

        });
    }

    /**
     * Direct-meeting version of the details popup. It uses a different layout, its save button
     * posts the current direct_track_id field, and the post goes to the direct-meeting endpoint
     * with a fixed next action.
     */
    private void callPopupDirectStartMeeting(final String timeString, final String clientAutoId, final String trackId, String MeetingTopic, String clientName, String clientContact1, String clientContact2, String ClientEmailId, final String s_time, final String e_time, final String e_date, String meet_contact, String auth_contact, String meeting_with, String meeting_notes) {
        LayoutInflater layoutInflater
                = (LayoutInflater) getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        // This layout must contain the same view ids as the planned popup, because the same fields
        // are bound below.
        final View popupView = layoutInflater.inflate(R.layout.add_meeting_details_dialog_direct_start_meeting, null);
        imageView = (ImageView) popupView.findViewById(R.id.imageView1);
        ImageView cameraButton = (ImageView) popupView.findViewById(R.id.camera1);
        // Shares CAMERA_REQUEST and imageView with the planned popup; the photo lands in whichever
        // popup opened last.
        cameraButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_REQUEST);

            }
        });

        // Full-screen and focusable, like the planned popup.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        popupWindow.setAnimationStyle(R.style.animationName);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        popupWindow.setOutsideTouchable(false);


        Typeface font3 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
        Typeface font4 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");

        this.tag = (TextView) popupView.findViewById(R.id.tag);
        this.tag.setTypeface(font4);

        (((MaterialEditText) popupView.findViewById(R.id.companyName))).setTypeface(font4);
        ((MaterialEditText) popupView.findViewById(R.id.companyName)).setText(clientName);
        ((MaterialEditText) popupView.findViewById(R.id.companyName)).setClickable(false);
        ((MaterialEditText) popupView.findViewById(R.id.companyName)).setFocusable(false);

        meeting_email = (MaterialEditText) popupView.findViewById(R.id.email);
        meeting_email.setClickable(false);
        // The text "null" is shown as an empty email.
        if (ClientEmailId.equals("null") || ClientEmailId.equals(null)) {
            meeting_email.setText("");
        } else {
            meeting_email.setText(ClientEmailId);
        }

        meetingWith = (MaterialEditText) popupView.findViewById(R.id.meetingWith);
        meetingWith.setTypeface(font4);

        smsContact = (MaterialEditText) popupView.findViewById(R.id.contactNo);
        smsContact.setTypeface(font4);

        // A blank "meeting with" starts empty so validation prompts for it.
        if (meeting_with.equals(null) || (meeting_with.equals("null")) || (meeting_with.equals(""))) {
            meetingWith.setText("");
        } else {
            meetingWith.setText(meeting_with);
        }

        if (meeting_notes.equals("null") || meeting_notes.equals(null) || meeting_notes.equals("")) {
            ((MaterialEditText) popupView.findViewById(R.id.meetingDetails)).setText("");
        } else {
            ((MaterialEditText) popupView.findViewById(R.id.meetingDetails)).setText(meeting_notes);
        }

        // The SMS contact is prefilled from the resolved contact unless it is "null" or empty.
        if (meet_contact.equals(null) || (meet_contact.equals("null")) || (meet_contact.equals(""))) {
            smsContact.setText("");
        } else {
            smsContact.setText(meet_contact);
        }


        TextView tag = (TextView) popupView.findViewById(R.id.tag);
        tag.setTypeface(font4);
        TextView tag1 = (TextView) popupView.findViewById(R.id.tag1);
        tag1.setTypeface(font4);
        meeting_email.setTypeface(font4);


        meetingTopics = (MaterialEditText) popupView.findViewById(R.id.meetingTopics);
        meetingTopics.setText(MeetingTopic);
        meetingTopics.setTypeface(font4);
        // Only the text "null" is cleared here; an empty topic simply stays empty.
        if (MeetingTopic.equals(null) || (MeetingTopic.equals("null"))) {
            meetingTopics.setText("");
        }
        meetingDetails = (MaterialEditText) popupView.findViewById(R.id.meetingDetails);
        meetingDetails.setTypeface(font4);

        meetingFeedback = (MaterialEditText) popupView.findViewById(R.id.meetingFeedback);
        meetingFeedback.setTypeface(font4);
        meetingContact = (MaterialEditText) popupView.findViewById(R.id.meetingContact);
        meetingContact.setTypeface(font4);
        save_meeting = (Button) popupView.findViewById(R.id.save_meeting_details);
        // Same validation order as the planned popup: "meeting with", SMS contact, topic, then the
        // image.
        save_meeting.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.GINGERBREAD)
            @Override
            public void onClick(View view) {

                if (rf.validTextM(meetingWith.getText().toString())) {
                    if (rf.validTextM(smsContact.getText().toString())) {
                        if (rf.validText(meetingTopics.getText().toString())) {
                            if (imageString != "-") {
                                String val_meeting_topic = rf.checkSpecialCharacter(meetingTopics.getText().toString());
                                String val_meeting_with = rf.checkSpecialCharacter(meetingWith.getText().toString());
                                String val_meeting_feedback = null;
                                String val_meeting_details = null;
                                if (!meetingFeedback.getText().toString().equals("") || !meetingFeedback.getText().toString().equals(null)) {
                                    val_meeting_feedback = rf.checkSpecialCharacter(meetingFeedback.getText().toString());
                                }

                                if (!meetingDetails.getText().toString().equals("") || !meetingDetails.getText().toString().equals(null)) {
                                    val_meeting_details = rf.checkSpecialCharacter(meetingDetails.getText().toString());
                                }

                                // Reads direct_track_id at click time, so the id returned by the
                                // start reply is what gets posted.
                                add_meeting_details_direct_start_meeting(userId, clientAutoId, direct_track_id, smsContact.getText().toString(), val_meeting_topic, val_meeting_with, meetingContact.getText().toString(), val_meeting_feedback, val_meeting_details, s_time, e_time, timeString, e_date, admin_id);
                                handle.show();
                            } else {
                                try {
                                    Toast.makeText(getApplicationContext(), R.string.image_upload, Toast.LENGTH_SHORT).show();
                                } catch (Resources.NotFoundException e) {
                                }
                            }
                        } else {
                            try {
                                Toast.makeText(getApplicationContext(), R.string.enter_meeting_topic, Toast.LENGTH_SHORT).show();
                            } catch (Resources.NotFoundException e) {
                            }
                        }
                    } else {
                        try {
                            Toast.makeText(getApplicationContext(), R.string.sms_contact, Toast.LENGTH_SHORT).show();
                        } catch (Resources.NotFoundException e) {
                        }
                    }
                } else {
                    try {
                        Toast.makeText(getApplicationContext(), R.string.enter_meeting_with, Toast.LENGTH_SHORT).show();
                    } catch (Resources.NotFoundException e) {
                    }
                }
            }

        });
    }


    /**
     * Compresses the photo as JPEG at quality 50 and encodes the bytes with Base64.DEFAULT, which
     * inserts line breaks into long output. The result is sent as the visiting_card form field.
     */
    public String getStringImage(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        byte[] imageBytes = baos.toByteArray();
        String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        return encodedImage;
    }

    /**
     * Handles only successful camera results for CAMERA_REQUEST; a cancelled capture leaves
     * imageString unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            // With no output location set, the camera app returns a small thumbnail bitmap in the
            // "data" extra.
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            if (photo.getHeight() > photo.getWidth()) {
                imageView.setImageBitmap(photo);
            } else {
                imageView.setImageBitmap(photo);
            }
            // Stored for the next details post from either popup.
            imageString = getStringImage(photo);
        }
    }

    /**
     * Posts the ad-hoc meeting's details. The save button and the inputs are locked first so a
     * second tap cannot send a duplicate. The error handler unlocks them, and the reply goes to
     * checkStatusDirect.
     */
    private void add_meeting_details_direct_start_meeting(final String user_id, final String clientAutoId, final String trackId, final String sms_contact, final String meeting_topics, final String meeting_with, final String meeting_contacts, final String meeting_feedback, final String meeting_details, final String s_time, final String e_time, final String timeString, final String e_date, final String adminId) {
        String url_path = "http://" + url.ip + "/AddMeetingDetailsDirectStartMeeting.php";
        String tag_json_obj = "json_obj_req";
        // Stays locked until an error or a "failure" reply frees it again.
        save_meeting.setClickable(false);


        smsContact.setEnabled(false);
        meeting_email.setEnabled(false);
        meetingTopics.setEnabled(false);
        meetingDetails.setEnabled(false);
        meetingFeedback.setEnabled(false);
        meetingContact.setEnabled(false);
        meetingWith.setEnabled(false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_path,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {


                        checkStatusDirect(getApplicationContext(), response, timeString, s_time, e_time, e_date, clientAutoId);

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error shows error_msg, hides the progress indicator and enables every
                // input again, so the user can retry.
                try {
                    Toast.makeText(getApplicationContext(), R.string.error_msg, Toast.LENGTH_SHORT).show();
                    handle.hide();
                    save_meeting.setClickable(true);

                    smsContact.setEnabled(true);
                    meeting_email.setEnabled(true);
                    meetingTopics.setEnabled(true);
                    meetingDetails.setEnabled(true);
                    meetingFeedback.setEnabled(true);
                    meetingContact.setEnabled(true);
                    meetingWith.setEnabled(true);


                } catch (Resources.NotFoundException e) {
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Form fields sent to the direct-meeting endpoint; mom carries the HH:MM:SS
                // duration and meeting_date the end date.
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", user_id);
                params.put("client_auto_id", clientAutoId);
                params.put("track_id", trackId);
                params.put("meeting_topics", meeting_topics);
                params.put("sms_contact", sms_contact);
                params.put("meeting_details_item", meeting_details);
                params.put("meeting_feedback", meeting_feedback);
                params.put("meeting_with", meeting_with);
                params.put("meeting_contacts", meeting_contacts);
                params.put("s_time", s_time);
                params.put("e_time", e_time);
                params.put("mom", timeString);
                params.put("meeting_date", e_date);
                params.put("admin_id", adminId);
                // Fixed next action for ad-hoc meetings; the planned post sends no next_action
                // field.
                params.put("next_action", "Meeting");

                // Sends the photo when one was taken, else "-".
                if (imageString != null && imageString != "") {
                    params.put("visiting_card", imageString);
                } else {
                    params.put("visiting_card", "-");
                }

                return params;

            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);
    }

    /**
     * On a non-failure reply, resets the meeting state in preferences, sends the close request,
     * dismisses the popup and, after a one-second pause, opens TpPage and finishes. On "failure"
     * it re-enables the save button. It returns the status, or the raw reply if it could not be
     * parsed.
     */
    public String checkStatusDirect(Context context, String response, String timeString, String s_time, final String e_time, String e_date, final String clientAutoId) {
        try {
            JSONObject jObj = new JSONObject(response);

            String check = jObj.getString("response");
            if (!check.equalsIgnoreCase("failure")) {
                status = "success";
                handle.hide();

                try {
                    // Resets meeting_flag to 0 and the client and track ids to "-", the values the
                    // checkout handler reads as "no meeting open". The times and duration are kept
                    // for the next screen.
                    SharedPreferences prefs = getSharedPreferences(prefName, 0);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("minutes_of_meeting", timeString);
                    editor.putString("meeting_flag", String.valueOf(0));
                    editor.putString("meeting_client_id", String.valueOf("-"));
                    editor.putString("meeting_client_track_id", String.valueOf("-"));
                    editor.putString("s_time", String.valueOf(s_time));
                    editor.putString("e_time", String.valueOf(e_time));
                    editor.putString("e_date", String.valueOf(e_date));
                    editor.commit();
                } catch (Exception e) {
                }
                try {
                    // Sent after the preferences are reset; its reply triggers the close-location
                    // capture.
                    close_meeting_flag_user(userId, clientAutoId);
                } catch (Exception e) {
                }


                // Dismissed before navigating away, so the popup is not left attached to a
                // finishing activity.
                popupWindow.dismiss();

                // Waits one second before starting TpPage.
                Thread.sleep(1000);
                Intent back = new Intent(getApplicationContext(), TpPage.class);
                startActivity(back);
                finish();
                // The caller receives "success" or "failure" instead of the raw reply.
                response = status;
            } else {
                status = "failure";
                handle.hide();
                // The server refused the details. The save button is enabled again for another
                // attempt.
                save_meeting.setClickable(true);
                response = status;
            }
        } catch (JSONException | InterruptedException e) {
        }

        return response;
    }

    /**
     * Posts a planned meeting's details. It locks the save button and the inputs, unlocks them on
     * a network error, and passes the reply to checkStatus.
     */
    private void add_meeting_details(final String user_id, final String clientAutoId, final String trackId, final String sms_contact, final String meeting_topics, final String meeting_with, final String meeting_contacts, final String meeting_feedback, final String meeting_details, final String s_time, final String e_time, final String timeString, final String e_date, final String adminId) {
        String url_path = "http://" + url.ip + "/AddMeetingDetails.php";
        String tag_json_obj = "json_obj_req";
        // Prevents a second tap from sending the same details while this post is pending.
        save_meeting.setClickable(false);

        smsContact.setEnabled(false);
        meeting_email.setEnabled(false);
        meetingTopics.setEnabled(false);
        meetingDetails.setEnabled(false);
        meetingFeedback.setEnabled(false);
        meetingContact.setEnabled(false);
        meetingWith.setEnabled(false);


        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_path,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        checkStatus(getApplicationContext(), response, timeString, s_time, e_time, e_date, clientAutoId);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error shows error_msg and unlocks the popup for a retry.
                try {
                    Toast.makeText(getApplicationContext(), R.string.error_msg, Toast.LENGTH_SHORT).show();
                    handle.hide();
                    save_meeting.setClickable(true);

                    smsContact.setEnabled(true);
                    meeting_email.setEnabled(true);
                    meetingTopics.setEnabled(true);
                    meetingDetails.setEnabled(true);
                    meetingFeedback.setEnabled(true);
                    meetingContact.setEnabled(true);
                    meetingWith.setEnabled(true);


                } catch (Resources.NotFoundException e) {
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Same fields as the direct post except next_action, which this endpoint does not
                // receive.
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", user_id);
                params.put("client_auto_id", clientAutoId);
                params.put("track_id", trackId);
                params.put("meeting_topics", meeting_topics);
                params.put("sms_contact", sms_contact);
                params.put("meeting_details_item", meeting_details);
                params.put("meeting_feedback", meeting_feedback);
                params.put("meeting_with", meeting_with);
                params.put("meeting_contacts", meeting_contacts);
                params.put("s_time", s_time);
                params.put("e_time", e_time);
                params.put("mom", timeString);
                params.put("meeting_date", e_date);
                params.put("admin_id", adminId);

                // "-" signals that no photo was taken.
                if (imageString != null && imageString != "") {
                    params.put("visiting_card", imageString);
                } else {
                    params.put("visiting_card", "-");
                }

                return params;

            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);
    }

    /**
     * Planned-meeting counterpart of checkStatusDirect, with the same success and failure
     * handling.
     */
    public String checkStatus(Context context, String response, String timeString, String s_time, final String e_time, String e_date, final String clientAutoId) {
        try {
            JSONObject jObj = new JSONObject(response);
            String check = jObj.getString("response");
            if (!check.equalsIgnoreCase("failure")) {

                status = "success";
                handle.hide();
                try {
                    // Clears the open-meeting markers so the next tap on any client can start a
                    // new meeting.
                    SharedPreferences prefs = getSharedPreferences(prefName, 0);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("minutes_of_meeting", timeString);
                    editor.putString("meeting_flag", String.valueOf(0));
                    editor.putString("meeting_client_id", String.valueOf("-"));
                    editor.putString("meeting_client_track_id", String.valueOf("-"));
                    editor.putString("s_time", String.valueOf(s_time));
                    editor.putString("e_time", String.valueOf(e_time));
                    editor.putString("e_date", String.valueOf(e_date));
                    editor.commit();
                } catch (Exception e) {
                }
                try {
                    // Reports the close to the server; its reply records the close location.
                    close_meeting_flag_user(userId, clientAutoId);
                } catch (Exception e) {
                }

                popupWindow.dismiss();

                // One-second pause before the move to TpPage.
                Thread.sleep(1000);
                Intent back = new Intent(getApplicationContext(), TpPage.class);
                startActivity(back);
                finish();
                response = status;
            } else {
                status = "failure";
                handle.hide();
                // Only the save button is enabled again after a "failure" reply.
                save_meeting.setClickable(true);
                response = status;
            }
        } catch (JSONException | InterruptedException e) {
        }

        return response;
    }


    /**
     * Downloads every client for this user; getObjectClient replaces the local client table with
     * the result.
     */
    public void webservice() {

        String url_path = "http://" + url.ip + "/GetAllClients.php";
        String tag_json_obj = "json_obj_req";

        try {
            // Creating volley request obj
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url_path,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {


                            getObjectClient(response);


                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }) {
                @Override
                protected Map<String, String> getParams() throws
                        AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", userId);


                    return params;
                }
            };

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);

        } catch (Exception e) {
        }
    }

    /**
     * Replaces the local client table with the server's rows. After saving each row it requests
     * the track list, so the number of track requests equals the number of client rows.
     */
    public void getObjectClient(String response) {

        ArrayList<Client> clientArrayList = new ArrayList<Client>();
        try {

            JSONObject jObj = new JSONObject(response);

            String check = jObj.getString("response");
            if (!check.equalsIgnoreCase("failure")) {

                DbHelperAdapter db = new DbHelperAdapter(this);


                try {
                    // Clears every stored client before inserting, so clients removed on the
                    // server disappear locally.
                    db.deleteClient();


                } catch (Exception e) {
                }
                Parser parsers = new Parser();
                clientArrayList = parsers.parseClient(response);
                results = clientArrayList;
                JSONArray rows = jObj.getJSONArray("response");
                for (int i = 0; i < rows.length(); i++) {

                    JSONObject row = rows.getJSONObject(i);
                    // A row missing any key throws out of the loop. Clients saved before it
                    // remain, and later ones are not stored.
                    String auto_client_id = row.getString("client_auto_id");

                    String user_id = row.getString("user_id");
                    String company_name = row.getString("company_name");

                    String authority_name = row.getString("authority_name");

                    String authority_contact_no = row.getString("authority_contact_no");
                    String email_id = row.getString("email_id");
                    String address_line = row.getString("address_line");
                    String pincode = row.getString("pincode");
                    String city = row.getString("city");
                    String state = row.getString("state");
                    String country = row.getString("country");
                    String company_category = row.getString("company_category_name");
                    String added_by = row.getString("added_by");
                    String latitude = row.getString("latitude");
                    String longitude = row.getString("longitude");


                    String client_id = row.getString("client_id");
                    String contact_no1 = row.getString("contact_no1");
                    String contact_no2 = row.getString("contact_no2");
                    String sink_flag = row.getString("sink_flag");

                    String ofc_email_id = row.getString("ofc_email_id");
                    String web_link = row.getString("web_link");
                    String company_description = row.getString("company_description");
                    String next_meeting_date = row.getString("next_meeting_date");
                    String next_meeting_time = row.getString("next_meeting_time");
                    String last_check_in = row.getString("last_check_in");
                    String last_check_in_time = row.getString("last_check_in_time");

                    String client_expiry_date = row.getString("client_expiry_date");
                    String track_id = row.getString("next_meeting_track_id");
                    String meeting_title = row.getString("next_meeting_title");
                    String meeting_description = row.getString("next_meeting_description");
                    String meeting_with = row.getString("next_meeting_with");
                    String meeting_contact_no = row.getString("next_meeting_contact");
                    String next_action = row.getString("next_meeting_action");
                    String last_cancel_flag = row.getString("last_cancel_flag");
                    // favourite_flag is read as an int. A non-numeric value throws and ends the
                    // loop.
                    int favourite_flag = row.getInt("favourite_flag");


                    try {

                        // The Client constructor takes these values in this positional order, so
                        // adding a field means matching its signature.
                        db.saveClient(new Client(auto_client_id, company_name, authority_name, authority_contact_no, email_id, address_line, pincode, city, state, country, company_category, added_by, latitude, longitude, user_id, client_id, contact_no1, contact_no2, sink_flag, ofc_email_id, favourite_flag, web_link, company_description, next_meeting_date, next_meeting_time, last_check_in, last_check_in_time, client_expiry_date, track_id, meeting_title, meeting_description, meeting_with, meeting_contact_no, next_action, last_cancel_flag));

                    } catch (Exception e) {
                    }


                    try {
                        // Called once per saved client, so ten client rows start ten track
                        // downloads. Each one clears and reloads the track table.
                        feedbackSqlite();
                    } catch (Exception e) {
                    }


                }


            }

        } catch (Exception e) {
        }

    }

    /**
     * Downloads the track history. user_id travels in the query string, and the POST body carries
     * no fields.
     */
    public void feedbackSqlite() {
        try {

            String url_path = "http://" + url.ip + "/GetAllClientTrackSqlite.php?user_id=" + userId;
            String tag_json_obj = "json_obj_req";

            // Creating volley request obj
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url_path,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // The reply goes to getObjectTrack, which rebuilds the local track
                            // table.
                            getObjectTrack(response);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }) {
            };

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);
        } catch (Exception e) {
        }
    }

    /**
     * Replaces the local track table with the server's rows. While doing so it overwrites the
     * activity's admin_id with each row's value.
     */
    public void getObjectTrack(String response) {
        ArrayList<Track> trackArrayList = new ArrayList<Track>();
        try {

            JSONObject jObj = new JSONObject(response);

            String check = jObj.getString("response");
            if (!check.equalsIgnoreCase("failure")) {

                DbHelperAdapter db = new DbHelperAdapter(this);


                try {
                    // Clears all stored tracks before inserting the new ones.
                    db.deleteTrack();


                } catch (Exception e) {
                }
                Parser parsers = new Parser();
                trackArrayList = parsers.parseTrack(response);
                resultsT = trackArrayList;
                JSONArray rows = jObj.getJSONArray("response");
                for (int i = 0; i < rows.length(); i++) {

                    JSONObject row = rows.getJSONObject(i);
                    String track_id = row.getString("track_id");

                    String client_auto_id = row.getString("client_auto_id");
                    // This assigns the activity's admin_id field, not a local. Later note, meeting
                    // and start requests send the last row's admin_id.
                    admin_id = row.getString("admin_id");
                    String user_id = row.getString("user_id");
                    String meeting_title = row.getString("meeting_title");
                    String meeting_date = row.getString("meeting_date");

                    String meeting_feedback = row.getString("meeting_feedback");
                    String meeting_description = row.getString("meeting_description");
                    String meeting_contact_no = row.getString("meeting_contact_no");
                    String meeting_with = row.getString("meeting_with");
                    String next_action = row.getString("next_action");
                    String check_in = row.getString("check_in_time");
                    String check_out = row.getString("check_out_time");

                    String meeting_done = row.getString("meeting_done");
                    String next_followup_date = row.getString("next_meeting_date");
                    String next_meeting_time = row.getString("next_meeting_time");
                    String assign_by = row.getString("fullname");
                    String cancel_flag = row.getString("cancel_meeting_flag");


                    try {

                        // Each track is saved with this screen's userId, not the row's user_id
                        // value.
                        db.saveTrack(new Track(track_id, admin_id, userId, client_auto_id, meeting_title, meeting_date, meeting_feedback, meeting_description, meeting_with, meeting_contact_no, next_followup_date, next_meeting_time, next_action, assign_by, check_in, check_out, meeting_done, cancel_flag));

                    } catch (Exception e) {
                    }


                }


            }

        } catch (Exception e) {
        }


    }

    //To check whether the location mode is high Accuracy or not
    public int getLocationMode(Context context) throws Settings.SettingNotFoundException {
        // Reads the system location mode from the secure settings, which exist only from KitKat;
        // the checkout handler calls this only on those versions. A missing setting throws
        // SettingNotFoundException, which the callers catch.
        return Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.add_menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            case R.id.add:
                // The "add" action opens AddClient and leaves this screen on the stack.
                Intent intent = new Intent(DetailsDemo1.this, AddClient.class);
                startActivity(intent);
                break;
            default:
                break;
        }
        // Every item counts as handled, including ids not matched above.
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();

        try {

            // The cache directory is cleared on start, stop and destroy; any failure is ignored.
            trimCache(getApplicationContext());
        } catch (Exception e) {
        }

    }

    @Override
    protected void onStop() {
        super.onStop();

        try {

            trimCache(getApplicationContext());
        } catch (Exception e) {
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {

            trimCache(getApplicationContext());
        } catch (Exception e) {
        }


    }

    /**
     * Deletes the app's cache directory through deleteDir and swallows any exception.
     */
    public static void trimCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes a directory after recursing into its entries, stopping at the first entry whose
     * delete reports false. A null value or a non-directory returns false without deleting
     * anything.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                // Recursion goes depth-first, so a directory's entries are visited before the
                // directory itself.
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            // Removes the now-visited directory itself and returns whether that delete worked.
            return dir.delete();
        } else {
            return false;
        }
    }
}
