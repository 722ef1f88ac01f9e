/*
 * Shows, for a day picked on a horizontal calendar, the user's visits, orders and notes, which it
 * reads through DbHelperAdapter, and lets the user start and end client meetings. The running
 * meeting is kept in the "Temp" shared preferences. Starting a meeting posts a start flag and then
 * records a location. Ending one opens a popup form whose save posts the details, resets that
 * state and closes the meeting. formatedDate, the chosen yyyy-MM-dd day, is shared by the list
 * loaders, the server queries and the click handlers. While the fragment is resumed, a broadcast
 * receiver uploads each stored order row whose sink flag is "0", and each accepted upload
 * refreshes the local order table.
 */
package garnotia.GarnoTia;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.garnotia.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import devs.mulham.horizontalcalendar.HorizontalCalendar;
import devs.mulham.horizontalcalendar.HorizontalCalendarListener;
import devs.mulham.horizontalcalendar.HorizontalCalendarView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import garnotia.Permissions.CheckPermissions;
import garnotia.adapter.NewOrderListRecyclerViewAdapter;
import garnotia.adapter.NotesRecyclerViewAdapter;
import garnotia.adapter.TaskUpcomingClientReyclerViewAdapter;
import garnotia.bean.Client;
import garnotia.bean.NoteBean;
import garnotia.bean.OrderBean;
import garnotia.bean.ProductBean;
import garnotia.bean.Track;
import garnotia.bean.UpComingVisitBean;
import garnotia.bean.User;
import garnotia.helper.AppController;
import garnotia.helper.DbHelperAdapter;
import garnotia.helper.Loc;
import garnotia.helper.LocationEventReceiver;
import garnotia.helper.RequiredFunction;
import garnotia.helper.URL;
import garnotia.helper.UpdateDataBroadcastService;
import garnotia.parsers.Parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashboardNew extends Fragment {
    /**
     * Every request path in this class is built by putting url.ip between a scheme prefix and a
     * script name, so all endpoints share one host value.
     */
    URL url = new URL();
    /**
     * rf.isConnected gates every network path here, and rf.validText, rf.validTextM and
     * rf.checkSpecialCharacter are applied to the popup's fields before a save is posted.
     */
    RequiredFunction rf = new RequiredFunction();

    /*Intent for Background service*/
    private Intent intent;
    /**
     * Section headings that are shown or hidden together with the visits list (t0), the orders
     * list (t1) and the notes list (t2); all three are hidden when every list for the day is
     * empty.
     */
    TextView t0, t1, t2;
    /**
     * Outcome of the last server reply. checkStatusO, getObjectStartMeeting, getObjectCloseMeeting
     * and checkStatus each set it to "failure" or "success", and checkStatus also returns it; a
     * reply that is not JSON leaves it unchanged.
     */
    String status = "failure";
    Date datesel;
    String selectDate, selectDate1;
    /**
     * The day currently shown, as yyyy-MM-dd. onViewCreated sets it to today and the calendar
     * listener sets it to the picked day. Every database query, server fetch and click handler
     * reads it, and getDataSetList may replace a null value with "-".
     */
    public String formatedDate;
    /**
     * The picked day in "MMM d, yyyy" form, used only in the message that refuses to start a
     * meeting on another day; only the calendar listener assigns it.
     */
    String ToastDate;
    /**
     * startFocus replaces this Chronometer on each call; the meeting duration is computed from
     * elapsed-realtime values stored in preferences, not read from this widget.
     */
    Chronometer focus;
    /**
     * Counts the attempts of start_meeting_flag_user; its error handler sends the request again
     * only while the count is below 3.
     */
    int startFlagRetries = 1;
    /**
     * Request codes passed with the location and camera permissions to cp.askForPermission in
     * checkAppPermissions.
     */
    static final Integer LOCATION = 0x1;
    static final Integer CAMERA = 0x5;

    /**
     * Visits for the visible day. The visit click handler refreshes it through inListOrder and
     * indexes it by adapter position, and getObjectList replaces it with parsed server rows.
     */
    public ArrayList<UpComingVisitBean> results = new ArrayList<UpComingVisitBean>();
    /**
     * Handed to the first mOrderAdapter built in onViewCreated; getObjectOrder later swaps in the
     * orders parsed from the server reply.
     */
    public ArrayList<OrderBean> orderResults = new ArrayList<OrderBean>();
    public ArrayList<User> resultAtt = new ArrayList<User>();
    public ArrayList<Client> resultsC = new ArrayList<Client>();
    public ArrayList<Track> resultsT = new ArrayList<Track>();
    /**
     * Handed to the first mNoteAdapter built in onViewCreated.
     */
    public ArrayList<NoteBean> resultsN = new ArrayList<NoteBean>();


    /**
     * Built once in onViewCreated from results and the stored meeting track id and flag; onResume
     * casts this instance to register the visit click listener.
     */
    public RecyclerView.Adapter<TaskUpcomingClientReyclerViewAdapter.MyViewHolder> mAdapter;
    /**
     * Rebuilt from the day's orders on every order refresh; onResume casts it to register the
     * order click listener.
     */
    public RecyclerView.Adapter<NewOrderListRecyclerViewAdapter.MyViewHolder> mOrderAdapter;
    /**
     * Rebuilt from the day's notes on every note refresh; onResume casts it to register the note
     * click listener.
     */
    public RecyclerView.Adapter<NotesRecyclerViewAdapter.MyViewHolder> mNoteAdapter;

    public RecyclerView.LayoutManager mLayoutManager;
    public RecyclerView.LayoutManager mOrderLayoutManager;
    public RecyclerView.LayoutManager mNoteLayoutManager;

    /**
     * The visits, orders and notes lists get the same setup in onViewCreated: a fixed size and a
     * LinearLayoutManager, which lays items out vertically by default.
     */
    public RecyclerView mRecyclerView;
    public RecyclerView mOrderRecyclerview;
    public RecyclerView mNoteRecyclerview;

    /**
     * Holds the nothing_to_display text. It is shown only when the visit, order and note counts
     * are all 0, and any list that finds rows hides it.
     */
    TextView empty_msg;
    /**
     * Popup form fields, bound in callPopup. add_meeting_details disables them while a save is
     * pending, and its error handler enables them again.
     */
    MaterialEditText meeting_email;
    MaterialEditText meetingTopics;
    MaterialEditText meetingDetails;
    MaterialEditText meetingFeedback;
    MaterialEditText meetingWith;
    MaterialEditText meetingContact;
    /**
     * Bound to the popup's contactNo field. It is validated before a save and sent as sms_contact,
     * separately from meetingContact, which goes out as meeting_contacts.
     */
    MaterialEditText smsContact;
    String sink_flag, product_sink_flag;
    String web_link;
    String company_description;
    /**
     * Scratch fields. updateUI overwrites the product, client and order values for each unsynced
     * row just before calling saveOrder.
     */
    String clientautoId, company_name, client_id, address_line, city, state, country, pincode, company_category, contact_no1, contact_no2, email_id,
            authority_name, authority_contact_no, client_auto_id, added_by, product_id, product_name, product_cost, product_quanty,
            attendance;
    /**
     * Check-in and check-out times from SharedPrefs. onViewCreated parses the first two characters
     * of each as an hour, so both must begin with a two-digit hour when set.
     */
    String admin_id, attendance_check_in, attendance_check_in_time, attendance_check_out_time, user_id;
    String user_id1;
    String latitude, longitude;
    String attendance_check_out;
    String unit;
    String today_date;
    String email;
    Bundle bundle;
    /**
     * Battery percentage computed just before a meeting location is recorded; it is set to 0 when
     * the lookup throws.
     */
    int batLevel;
    String ofc_email_id;
    String device_id, device_name;
    String expiry_date;
    String order_no_sqlite;
    /**
     * updateUI compares this with "0", and only rows whose sink flag is "0" are uploaded.
     */
    String order_sync_flag;
    String order_no;
    String payment_type;
    String order_auto_id;
    String payment_order_status;

    /**
     * Progress indicator. It is shown when a meeting save is queued and hidden when the reply is
     * "failure" or the request fails.
     */
    ProgressBarHandler handle;
    private SharedPreferences prefs;
    private SharedPreferences attendancePrefs;
    private SharedPreferences prefs11;
    private SharedPreferences tempPrefs;
    /**
     * Shared preferences file for the running meeting. meeting_flag is "1" after a start and "0"
     * after a close, and meeting_client_track_id is "-" once cleared. s_time and start_time hold
     * the start, and minutes_of_meeting, e_time and e_date are written on close.
     */
    private String prefName = "Temp";
    /**
     * Attendance preferences. Their attendance_flag, from "0" to "3", picks what a tap on the
     * attendance image shows.
     */
    private String prefName1 = "Attendance";

    Button save_meeting;
    /**
     * Used by the start branch for the location-settings prompts; the two location-saving methods
     * create their own GPSTracker instead.
     */
    GPSTracker gps;
    /**
     * The popup's photo preview. onActivityResult writes the captured bitmap into it, so callPopup
     * must have bound it before a picture comes back.
     */
    ImageView imageView;
    /**
     * The meeting-details popup. checkStatus dismisses it once the server accepts the save.
     */
    PopupWindow popupWindow;
    /**
     * A snapshot of the Temp preferences taken once in onViewCreated; writes made later while the
     * fragment is shown do not update these copies.
     */
    String meeting_client_id11, meeting_client_track_id11;
    /**
     * start_meeting_flag_user posts track_idfeedback, so the start branch sets it just before that
     * call. onViewCreated seeds both fields from the last visit row of the day.
     */
    String s_time11, start_time11, meeting_flag11, clientautoidfeedback, track_idfeedback;
    /**
     * Base64 JPEG of the visiting-card photo, null until a picture is taken; add_meeting_details
     * sends "-" in its place when it is null or empty.
     */
    String imageString;
    /**
     * Request code that ties the camera intent started in callPopup to onActivityResult.
     */
    private static final int CAMERA_REQUEST = 1888;
    String address;
    /**
     * Toolbar title format: the full month name and a four-digit year in the device locale.
     */
    private SimpleDateFormat dateFormatForMonth = new SimpleDateFormat(
            "MMMM yyyy", Locale.getDefault());
    TextView tag;

    /**
     * Inflates the dashboard layout without attaching it, because the fragment manager adds the
     * returned view to container itself; attaching here as well would add it twice.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_dashboard_new, container, false);
        return view;
    }

    /**
     * Reads the stored user, attendance and meeting values and builds the toolbar, the calendar
     * and the three lists for today. It schedules location alarms inside working hours and
     * installs the calendar listener that reloads everything for a picked day.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // SharedPrefs supplies the user, admin, expiry and attendance values; the user id and both
        // attendance times are read again a few lines below into other fields.
        SharedPrefs Prefs = new SharedPrefs(getActivity().getApplicationContext());
        user_id = Prefs.GetPreferencesUserId();
        admin_id = Prefs.GetPreferencesAdminId();
        expiry_date=Prefs.GetPreferencesExpiryDate();
        attendance_check_in=Prefs.GetPreferencesCheckInTime();
        attendance_check_out=Prefs.GetPreferencesCheckOutTime();

        handle = new ProgressBarHandler(getActivity());



        // Meeting state is read only here; the adapters and the reschedule check use these copies,
        // not fresh reads.
        tempPrefs = getActivity().getSharedPreferences(prefName, Context.MODE_PRIVATE);
        meeting_client_id11 = tempPrefs.getString("meeting_client_id", "");
        meeting_client_track_id11 = tempPrefs.getString("meeting_client_track_id", "");

        s_time11 = tempPrefs.getString("s_time", "");
        start_time11 = tempPrefs.getString("start_time", "");
        meeting_flag11 = tempPrefs.getString("meeting_flag", "");

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.app_bar);

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        // Without this call the fragment would not receive onCreateOptionsMenu or
        // onOptionsItemSelected for the toolbar that was just set as the activity's action bar.
        setHasOptionsMenu(true);

        // Both fonts must exist under assets/fonts, because Typeface.createFromAsset throws when
        // the file is missing and this call is not guarded.
        Typeface tool = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Light.ttf");
        Typeface font1 = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Medium.ttf");

        final TextView title = (TextView) view.findViewById(R.id.main_toolbar_title);

        // The title starts at the current month; the calendar listener moves it to the month of
        // each picked day.
        title.setText(dateFormatForMonth.format(new Date()));
        title.setTypeface(font1);

        user_id = Prefs.GetPreferencesUserId();
        attendance_check_in_time = Prefs.GetPreferencesCheckInTime();
        attendance_check_out_time = Prefs.GetPreferencesCheckOutTime();
        device_id = Prefs.GetPreferencesDeviceId();
        device_name = Prefs.GetPreferencesDeviceName();

        // Location alarms are set only when both attendance times are stored and the current hour
        // lies from the check-in hour up to, but not including, the check-out hour. For example,
        // "09:30:00" and "18:00:00" give hours 9 and 18, so the alarm is set from 09:00 through
        // 17:59 and not at 18:00. parseInt runs outside the try, so a time that does not start
        // with two digits throws here.
        if (!attendance_check_in_time.equals("") && !attendance_check_out_time.equals("")) {
            String check_in_tm = attendance_check_in_time.substring(0, 2);
            String check_out_tm = attendance_check_out_time.substring(0, 2);

            final Calendar cal = Calendar.getInstance();
            int timeOfDay = cal.get(Calendar.HOUR_OF_DAY);
            if (timeOfDay >= Integer.parseInt(check_in_tm) && timeOfDay < Integer.parseInt(check_out_tm)) {
                try {

                    // Any failure while scheduling is swallowed, so the dashboard still opens.
                    LocationEventReceiver.setupAlarm(getActivity().getApplicationContext(), user_id);


                } catch (Exception s) {

                }
            }


        }

        t0 = (TextView) view.findViewById(R.id.t0);
        t1 = (TextView) view.findViewById(R.id.t1);
        t2 = (TextView) view.findViewById(R.id.t2);


        // All three section headings use the medium font, and the empty message uses the light
        // one.
        t0.setTypeface(font1);
        t1.setTypeface(font1);
        t2.setTypeface(font1);

    /* ends 30 years from now */
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 30);


    /* starts 30 years before now */
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.YEAR, -30);

        // Seven days fit on screen, each showing an abbreviated day name over a two-digit day
        // number with the month hidden. Today is preselected, and the selected day's text turns
        // white on a transparent background.
        HorizontalCalendar horizontalCalendar = new HorizontalCalendar.Builder(getActivity(), R.id.calendarView)
                .startDate(startDate.getTime())
                .endDate(endDate.getTime())
                .datesNumberOnScreen(7)
                .dayNameFormat("EEE")
                .dayNumberFormat("dd")
                .monthFormat("MMM")
                .showDayName(true)
                .showMonthName(false)
                .textColor(ContextCompat.getColor(getContext(), R.color.horizontalDateColor), Color.WHITE)
                .selectedDateBackground(Color.TRANSPARENT)
                .selectorColor(Color.WHITE)
                .defaultSelectedDate(new Date())
                .build();

        try {

            // When the launching intent carries caller "Schedulemeeting", the hosting activity is
            // finished at once. With no such extra, caller is null and the exception from equals
            // is swallowed, so nothing happens.
            String caller = getActivity().getIntent().
                    getStringExtra("caller");
            if (caller.equals("Schedulemeeting")) {
                getActivity().finish();
            }
        } catch (Exception e) {

        }


        attendancePrefs = getActivity().getSharedPreferences(prefName1, Context.MODE_PRIVATE);
        // Read once here; a tap on the attendance image uses this copy.
        attendance = attendancePrefs.getString("attendance_flag", "");
        today_date = attendancePrefs.getString("today_date", "");

        ImageView imageView = (ImageView) view.findViewById(R.id.a_image);
        // Maps attendance_flag to a response: "2" shows ProgDialog, "1" shows CheckoutDialog, "3"
        // shows PunchedOutDialog, "0" shows a not-present toast, and an empty flag does nothing.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                final Calendar c = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                String formattedDate = df.format(c.getTime());
                SimpleDateFormat tf = new SimpleDateFormat("HH:mm:ss");
                String time = tf.format(c.getTime());

                if (attendance.equals("") || attendance.equals(null)) {


                } else {

                    if (attendance.equals("2")) {

                        ProgDialog progDialog = new ProgDialog(getActivity());
                        progDialog.show();


                    } else if (attendance.equals("1")) {


                        CheckoutDialog progDialog = new CheckoutDialog(getActivity());
                        progDialog.show();

                    } else if (attendance.equals("3")) {
                        PunchedOutDialog dialog = new PunchedOutDialog(getActivity());
                        dialog.show();
                    } else if (attendance.equals("0")) {
                        try {
                            Toast.makeText(getActivity(), "You are not present today.", Toast.LENGTH_SHORT).show();
                        } catch (Exception s) {
                        }
                    }


                }


                if (attendance_check_in_time.equals("") || attendance_check_in_time.equals(null)) {


                } else {
                    // Separately from the flag, if the current time equals the stored check-in
                    // time to the second (both "09:30:00", for example), ProgDialog opens when the
                    // stored attendance date is not today or no attendance is stored.
                    if (time.equals(attendance_check_in_time)) {

                        SharedPrefs sharedPrefs = new SharedPrefs(getActivity());

                        if (!sharedPrefs.GetPreferencesAttendanceDate().equals(formattedDate) || sharedPrefs.GetPreferencesAttendance().equals("")) {
                            ProgDialog progDialog = new ProgDialog(getActivity());
                            progDialog.show();

                        }


                    }
                }


            }
        });


        // Kept for the start branch's settings alerts: showSettingsAlert on KitKat and later,
        // showSettingsAlertJelly before that.
        gps = new GPSTracker(getContext());

        // A first Chronometer, so focus is never null before startFocus runs.
        focus = new Chronometer(getContext());


        empty_msg = (TextView) view.findViewById(R.id.emptytodaylist);

        empty_msg.setTypeface(tool);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.today_recyclerview);

        // A fixed size lets the RecyclerView skip a relayout of itself when the adapter's contents
        // change; the same setting is used for all three lists.
        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);

        if (!meeting_client_track_id11.equals("") || !meeting_client_track_id11.equals(null) || !meeting_flag11.equals("") || meeting_flag11.equals(null)) {
            // Created from results, which is still empty at this point, plus the stored meeting
            // track id and flag. onResume relies on this instance being set to attach the visit
            // click listener.
            mAdapter = new TaskUpcomingClientReyclerViewAdapter(results, getContext(), meeting_client_track_id11, meeting_flag11);

        }


        mOrderRecyclerview = (RecyclerView) view.findViewById(R.id.today_order_recyclerview);

        mOrderRecyclerview.setHasFixedSize(true);

        mOrderLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        mOrderRecyclerview.setLayoutManager(mOrderLayoutManager);

        // Built from orderResults. Each order refresh below replaces mOrderAdapter with an
        // instance built from the database rows.
        mOrderAdapter = new NewOrderListRecyclerViewAdapter(orderResults, getContext());

        mNoteRecyclerview = (RecyclerView) view.findViewById(R.id.today_notes_recyclerview);

        mNoteRecyclerview.setHasFixedSize(true);

        mNoteLayoutManager = new LinearLayoutManager(getContext().getApplicationContext());
        mNoteRecyclerview.setLayoutManager(mNoteLayoutManager);

        // Built from resultsN. Each note refresh below replaces mNoteAdapter with an instance
        // built from the database rows.
        mNoteAdapter = new NotesRecyclerViewAdapter(resultsN, getContext());


        // Must exist before onResume starts the service and before onPause stops it.
        intent = new Intent(getContext(), UpdateDataBroadcastService.class);

        try {
            DbHelperAdapter db = new DbHelperAdapter(getContext());

            if (!user_id.equals("") || !user_id.equals(null) || !formatedDate.equals("") || !formatedDate.equals(null)) {

                ArrayList<UpComingVisitBean> myDataF = db.UpcomingAlls1(user_id, formatedDate);

                // After the loop, both fields hold the client and track ids of the last row
                // returned; with no rows they keep their earlier values.
                for (int i = 0; i < myDataF.size(); i++) {
                    clientautoidfeedback = myDataF.get(i).getClient_auto_id();
                    track_idfeedback = myDataF.get(i).getTrack_id();
                }

            }

        } catch (Exception s) {

        }


        // When rf.isConnected returns true, the day's visits are requested from the server; the
        // reply arrives later, on the response callback, through getObjectList.
        if (rf.isConnected(getActivity())) {
            try {
                getDataSetList();
            } catch (Exception s) {

            }
        }

        final Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // From here on formatedDate holds today as yyyy-MM-dd, and the three blocks below load
        // each list for that day.
        formatedDate = df.format(c.getTime());

        // These counts decide whether empty_msg is shown after all three lists load; a block whose
        // query throws leaves its count at 0.
        int visitCount = 0, orderCount = 0, noteCount = 0;

        try {

            DbHelperAdapter db = new DbHelperAdapter(getContext());

            if (!user_id.equals("") || !user_id.equals(null) || !formatedDate.equals("") || !formatedDate.equals(null)) {

                // Visits for the user and day. An empty result hides the list and t0. Otherwise
                // empty_msg is hidden, t0 is shown, and a new adapter carrying the stored meeting
                // track id and flag is attached.
                ArrayList<UpComingVisitBean> myData = db.UpcomingAlls1(user_id, formatedDate);

                visitCount = myData.size();
                if (myData.size() == 0) {

                    mRecyclerView.setVisibility(View.GONE);
                    t0.setVisibility(View.GONE);
                } else {

                    empty_msg.setVisibility(View.GONE);
                    t0.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    TaskUpcomingClientReyclerViewAdapter adapter = new TaskUpcomingClientReyclerViewAdapter(getContext(), myData, meeting_client_track_id11, meeting_flag11);


                    mRecyclerView.setAdapter(adapter);
                }

            }


        } catch (Exception s) {

        }

        try {

            DbHelperAdapter db = new DbHelperAdapter(getContext());

            if (!user_id.equals("") || !user_id.equals(null) || !formatedDate.equals("") || !formatedDate.equals(null)) {

                // Orders for the user and day follow the same show-or-hide rule, with t1 as their
                // heading.
                ArrayList<OrderBean> orders = db.allOrderListNew(user_id, formatedDate);

                mOrderAdapter = new NewOrderListRecyclerViewAdapter(getContext(), orders);
                orderCount = orders.size();

                if (orders.size() == 0) {
                    mOrderRecyclerview.setVisibility(View.GONE);
                    t1.setVisibility(View.GONE);
                } else {
                    empty_msg.setVisibility(View.GONE);
                    t1.setVisibility(View.VISIBLE);
                    NewOrderListRecyclerViewAdapter adapter = new NewOrderListRecyclerViewAdapter(getContext(), orders);
                    mOrderRecyclerview.setVisibility(View.VISIBLE);

                    mOrderRecyclerview.setAdapter(adapter);
                }

            }


        } catch (Exception s) {

        }

        try {
            DbHelperAdapter db = new DbHelperAdapter(getContext());

            if (formatedDate == null || !formatedDate.equals("") || !formatedDate.equals(null)) {

                // Notes are queried by date alone, not by user, and follow the same show-or-hide
                // rule with t2.
                ArrayList<NoteBean> myData = db.allNoteDate(formatedDate);
                mNoteAdapter = new NotesRecyclerViewAdapter(getContext(), myData);
                noteCount = myData.size();
                if (myData.size() == 0) {
                    mNoteRecyclerview.setVisibility(View.GONE);
                    t2.setVisibility(View.GONE);
                } else {
                    empty_msg.setVisibility(View.GONE);
                    t2.setVisibility(View.VISIBLE);
                    NotesRecyclerViewAdapter adapter = new NotesRecyclerViewAdapter(getContext(), myData);
                    mNoteRecyclerview.setVisibility(View.VISIBLE);
                    mNoteRecyclerview.setAdapter(adapter);
                }

            }


        } catch (Exception s) {

        }

        // Runs after all three loads, so any list that found rows has already hidden empty_msg;
        // the message appears only when all three counts are 0.
        if (visitCount == 0 && orderCount == 0 && noteCount == 0) {
            empty_msg.setVisibility(View.VISIBLE);
            empty_msg.setText(R.string.nothing_to_display);
            t0.setVisibility(View.GONE);
            t1.setVisibility(View.GONE);
            t2.setVisibility(View.GONE);
        }


        // Repeats the whole load for a picked day. It converts the date into formatedDate, moves
        // the title to that month, requests visits from the server, and then reloads visits,
        // orders and notes from the database.
        horizontalCalendar.setCalendarListener(new HorizontalCalendarListener() {
            @Override
            public void onDateSelected(final Date date, int position) {
                // Counts start again at 0 for each pick, so an earlier day's rows cannot keep
                // empty_msg hidden.
                int visitCount = 0, orderCount = 0, noteCount = 0;
                if (!user_id.equals("") || !user_id.equals(null)) {

                    selectDate = date.toString();

                    // The Date is turned into its toString text and parsed back with a pattern in
                    // the US locale. If parsing throws ParseException, the whole refresh for this
                    // pick is skipped and the screen keeps the previous day.
                    DateFormat formatter = new SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy", Locale.US);
                    Date date1 = null;
                    try {
                        date1 = formatter.parse(String.valueOf(date));

                        Calendar cal = Calendar.getInstance();

                        cal.setTime(date1);

                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat df1 = new SimpleDateFormat("MMM d, yyyy");

                        // formatedDate changes before the fetches below because getDataSetList and
                        // every query read it; ToastDate keeps the same day for the refusal
                        // message.
                        formatedDate = df.format(cal.getTime());

                        ToastDate = df1.format(cal.getTime());

                        if (dateFormatForMonth.equals("") || dateFormatForMonth.equals(null)) {

                        } else {
                            // The title follows the month of the picked day.
                            title.setText(dateFormatForMonth.format(date));
                            title.setTypeface(font1);
                        }


                        if (rf.isConnected(getActivity())) {
                            try {
                                // Same server request as on first load, now with the picked day's
                                // formatedDate.
                                getDataSetList();
                            } catch (Exception s) {

                            }
                        }


                        try {

                            DbHelperAdapter db = new DbHelperAdapter(getContext());

                            if (!user_id.equals("") || !user_id.equals(null) || !formatedDate.equals("") || !formatedDate.equals(null)) {

                                // Visits for the picked day, shown or hidden with t0 exactly as on
                                // first load.
                                ArrayList<UpComingVisitBean> myData = db.UpcomingAlls1(user_id, formatedDate);

                                visitCount = myData.size();
                                if (myData.size() == 0) {

                                    mRecyclerView.setVisibility(View.GONE);
                                    t0.setVisibility(View.GONE);
                                } else {

                                    empty_msg.setVisibility(View.GONE);
                                    t0.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    TaskUpcomingClientReyclerViewAdapter adapter = new TaskUpcomingClientReyclerViewAdapter(getContext(), myData, meeting_client_track_id11, meeting_flag11);


                                    mRecyclerView.setAdapter(adapter);
                                }

                            }


                        } catch (Exception s) {

                        }

                        try {

                            DbHelperAdapter db = new DbHelperAdapter(getContext());

                            if (!user_id.equals("") || !user_id.equals(null) || !formatedDate.equals("") || !formatedDate.equals(null)) {

                                // Orders for the picked day, shown or hidden with t1 exactly as on
                                // first load.
                                ArrayList<OrderBean> orders = db.allOrderListNew(user_id, formatedDate);

                                mOrderAdapter = new NewOrderListRecyclerViewAdapter(getContext(), orders);
                                orderCount = orders.size();

                                if (orders.size() == 0) {
                                    mOrderRecyclerview.setVisibility(View.GONE);
                                    t1.setVisibility(View.GONE);
                                } else {
                                    empty_msg.setVisibility(View.GONE);
                                    mOrderRecyclerview.setVisibility(View.VISIBLE);
                                    t1.setVisibility(View.VISIBLE);
                                    NewOrderListRecyclerViewAdapter adapter = new NewOrderListRecyclerViewAdapter(getContext(), orders);


                                    mOrderRecyclerview.setAdapter(adapter);
                                }

                            }


                        } catch (Exception s) {

                        }

                        try {
                            DbHelperAdapter db = new DbHelperAdapter(getContext());

                            if (!formatedDate.equals("") || !formatedDate.equals(null)) {

                                // Notes for the picked day, queried by date alone and shown or
                                // hidden with t2.
                                ArrayList<NoteBean> myData = db.allNoteDate(formatedDate);
                                mNoteAdapter = new NotesRecyclerViewAdapter(getContext(), myData);
                                noteCount = myData.size();
                                if (myData.size() == 0) {
                                    mNoteRecyclerview.setVisibility(View.GONE);
                                    t2.setVisibility(View.GONE);
                                } else {
                                    empty_msg.setVisibility(View.GONE);
                                    t2.setVisibility(View.VISIBLE);
                                    NotesRecyclerViewAdapter adapter = new NotesRecyclerViewAdapter(getContext(), myData);
                                    mNoteRecyclerview.setVisibility(View.VISIBLE);
                                    mNoteRecyclerview.setAdapter(adapter);
                                }

                            }


                        } catch (Exception s) {

                        }

                        // Unlike the first load, this also hides all three lists, so a list whose
                        // query threw does not keep an earlier day's rows on screen.
                        if (visitCount == 0 && orderCount == 0 && noteCount == 0) {
                            empty_msg.setVisibility(View.VISIBLE);
                            empty_msg.setText(R.string.nothing_to_display);
                            t0.setVisibility(View.GONE);
                            t1.setVisibility(View.GONE);
                            t2.setVisibility(View.GONE);
                            mNoteRecyclerview.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.GONE);
                            mOrderRecyclerview.setVisibility(View.GONE);
                        }

                    } catch (ParseException e) {

                    }
                }
            }

            @Override
            public void onCalendarScroll(HorizontalCalendarView calendarView, int dx, int dy) {
            }

            @Override
            public boolean onDateLongClicked(Date date, int position) {
                return true;
            }
        });


        intent = new Intent(getContext(), UpdateDataBroadcastService.class);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate menu to add items to action bar if it is present.
        inflater.inflate(R.menu.tool_menu, menu);
    }

    /**
     * Only the notice item launches anything. It starts NoticeFragment with
     * FLAG_ACTIVITY_CLEAR_TOP, which clears activities above an existing instance in the task.
     * Every item, handled or not, returns true, so the selection is treated as consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.notice:
            try {

            Intent intent=new Intent(getActivity(),NoticeFragment.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

            }catch (Exception s)
            {

            }
            break;


        }

        return true;
    }

    /**
     * Posts user_id and the current formatedDate to the script named in url_path and hands the
     * reply text to getObjectList; network errors are ignored and the list stays as it was.
     */
    private void getDataSetList() {

        String url_path = "http://" + url.ip + "/GetUpcomingTrackDetails.php";

        String tag_json_obj = "json_obj_req";

        try {


            StringRequest stringRequest = new StringRequest(Request.Method.POST, url_path,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            getObjectList(response);

                        }
                    },

                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Volley calls this when it builds the request body at dispatch time, so
                    // user_id and formatedDate are read then, not when getDataSetList was called.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", user_id);

                    // date for fetching records

                    if (formatedDate == null) {
                        // A null date is replaced by "-" in the field itself, so later readers of
                        // formatedDate also see "-".
                        formatedDate = "-";
                    }

                    params.put("date", formatedDate);
                    return params;
                }
            };
            AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);
        } catch (Exception e) {
        }
    }

    /**
     * Reads the top-level response field. On "failure" the visit list's adapter is removed;
     * otherwise Parser.parseUpcomingClients turns the reply into the results field.
     */
    public void getObjectList(String response) {
        String check = null;

        ArrayList<UpComingVisitBean> clientArrayList = new ArrayList<UpComingVisitBean>();
        try {

            JSONObject object = new JSONObject(response);

            check = object.getString("response");
            if (check.equalsIgnoreCase("failure")) {

            } else {
                Parser parsers = new Parser();
                ArrayList<UpComingVisitBean> trackArrayList = parsers.parseUpcomingClients(response);
                results = trackArrayList;
            }

        } catch (Exception s) {

        }

        try {
            // If the reply was not parsed, check is still null and this call throws; the catch
            // then leaves the list untouched.
            if (check.equalsIgnoreCase("failure") || check == null) {
                mRecyclerView.setAdapter(null);
            }

        } catch (Exception s) {

        }

    }


    @Override
    public void onPause() {
        // Reverses onResume. The pairing matters, because unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        super.onPause();
        // Unregister broadcast listener
        getActivity().unregisterReceiver(broadcastReceiver);
        getActivity().stopService(intent);
    }


    /**
     * The upload step, run for each broadcast while rf.isConnected returns true. Every row from
     * db.allOrder whose sink flag is "0" is sent in its own saveOrder request. The shared fields
     * are overwritten for each row, but saveOrder captures them as final parameters, so each
     * request keeps its own row's values.
     */
    private void updateUI(Context content, Intent i) {

        if (rf.isConnected(getActivity())) {

            DbHelperAdapter db = new DbHelperAdapter(getActivity());


            List<ProductBean> orderLines = db.allOrder(user_id);

            if (orderLines.isEmpty()) {

            } else {

                for (int row = 0; row < orderLines.size(); row++) {

                    order_sync_flag = orderLines.get(row).getSink_flag();

                    if (order_sync_flag.equals("0")) {

                        order_no = orderLines.get(row).getOrder_no();
                        order_auto_id = orderLines.get(row).getOrder_auto_id();
                        product_id = orderLines.get(row).getProduct_id();
                        product_cost = orderLines.get(row).getProduct_cost();
                        product_quanty = orderLines.get(row).getRequired_quantity();
                        unit = orderLines.get(row).getProduct_unit();
                        product_name = orderLines.get(row).getProduct_name();
                        clientautoId = orderLines.get(row).getClient_auto_id();
                        product_sink_flag = orderLines.get(row).getSink_flag();
                        payment_type = orderLines.get(row).getPayment_type();
                        payment_order_status = orderLines.get(row).getDelivery_type();


                        // A failure while queueing one row is caught, so the rows after it are
                        // still sent.
                        try {
                            saveOrder(user_id, admin_id, order_no, product_id, product_name, product_cost, product_quanty, product_sink_flag,
                                    unit, clientautoId, order_auto_id, payment_type, payment_order_status);

                        } catch (Exception s) {

                        }


                    }


                }

            }

        }

    }

    /**
     * Asks the server for all of the user's orders, with no date, and passes the reply to
     * getObjectOrder; checkStatusO calls it after each accepted upload.
     */
    public void placedOrderList() {
        String url_path = "http://" + url.ip + "/GetAllOrderDetailsUser.php";
        String tag_json_obj = "json_obj_req";

        try {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url_path,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            getObjectOrder(response);


                        }
                    },
                    new Response.ErrorListener() {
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
            AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);
        } catch (Exception e) {
        }

    }

    // order list response ----------

    public void getObjectOrder(String response) {
        // On a non-failure reply, db.deleteOrderDetailsUser runs first, then every object in the
        // response array is saved as an OrderBean, so each call rebuilds the user's stored orders
        // from this reply. A key missing from any object throws, stops the loop and keeps only the
        // rows saved before it.
        String check = null;
        String fullname;

        ArrayList<OrderBean> clientArrayList = new ArrayList<OrderBean>();
        try {
            JSONObject object = new JSONObject(response);
            check = object.getString("response");

            if (check.equalsIgnoreCase("failure")) {


            } else {

                DbHelperAdapter db = new DbHelperAdapter(getActivity());


                try {

                    // A failure here is swallowed so that saving still goes ahead.
                    db.deleteOrderDetailsUser();


                } catch (Exception sc) {
                }


                Parser parsers = new Parser();
                ArrayList<OrderBean> trackArrayList = parsers.parseOrder(response);
                // The same reply is parsed twice: once by Parser into orderResults, and once
                // below, row by row, for storage.
                orderResults = trackArrayList;


                // The response key that was checked as text above is read here as an array of
                // order objects.
                JSONArray orders = object.getJSONArray("response");

                for (int j = 0; j < orders.length(); j++) {

                    JSONObject order = orders.getJSONObject(j);

                    // fetch the current data from the json inner object

                    String client_auto_id = order.getString("client_auto_id");
                    String order_auto_id = order.getString("order_auto_id");
                    String order_no = order.getString("order_no");
                    String product_id = order.getString("product_id");
                    String product_name = order.getString("product_name");
                    String product_cost = order.getString("product_cost");
                    String unit = order.getString("unit");
                    String requried_quantity = order.getString("required_quantity");
                    String order_status = order.getString("order_status");
                    String sink_flag = order.getString("sink_flag");
                    String order_date = order.getString("order_date");
                    String order_time = order.getString("order_time");
                    fullname = order.getString("fullname");
                    String payment_type = order.getString("payment_type");

                    try {
                        // Each row is stored with the current user and admin ids, which come from
                        // this fragment and not from the reply; a failed save skips only that row.
                        db.saveOrderList(new OrderBean(order_auto_id, order_no, user_id, product_id, product_name, product_cost,
                                unit, requried_quantity, order_status, sink_flag, order_date, admin_id, client_auto_id, order_time,
                                fullname, payment_type));
                    } catch (Exception e) {
                    }


                }


            }

        } catch (Exception s) {

        }

    }

    /**
     * Registered in onResume and removed in onPause. Each broadcast runs updateUI, and any
     * exception it throws is swallowed so the receiver keeps working.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {


                updateUI(context, intent);


            } catch (Exception s) {

            }


        }
    };

    /**
     * Posts one order row and passes the reply to checkStatusO. The row's order_auto_id goes out
     * as order_sqlite_id, the quantity under the key product_quantitiy, and the delivery type as
     * order_status.
     */
    private void saveOrder(final String user_id, final String admin_id, final String order_no, final String product_id, final String product_name,
                           final String product_cost, final String product_quanty, final String product_sink_flag, final String unit, final String client_auto_id,
                           final String order_auto_id, final String payment_type, final String payment_order_status) {

        String url_path = "http://" + url.ip + "/AddOrder.php";

        String tag_json_obj = "json_array_req";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_path,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        checkStatusO(response);


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {


                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", user_id);
                params.put("order_sqlite_id", order_auto_id);
                params.put("admin_id", admin_id);
                params.put("order_no", order_no);
                params.put("product_id", product_id);
                params.put("product_name", product_name);
                params.put("product_cost", product_cost);
                params.put("product_quantitiy", product_quanty);
                params.put("unit", unit);
                params.put("sink_flag", product_sink_flag);
                params.put("client_auto_id", client_auto_id);
                params.put("payment_type", payment_type);
                params.put("order_status", payment_order_status);


                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);

    }

    /**
     * A reply that is not "failure" uses its response text as the order number: that text is
     * passed to db.deleteOrderTempProductOrderNo, and placedOrderList then reloads the user's
     * orders from the server.
     */
    public void checkStatusO(String response) {

        String check = null;
        try {
            JSONObject object = new JSONObject(response);


            check = object.getString("response");


            if (check.equalsIgnoreCase("failure")) {


                status = "failure";


            } else {

                status = "success";

                DbHelperAdapter db = new DbHelperAdapter(getActivity());

                db.deleteOrderTempProductOrderNo(check);

                placedOrderList();


            }


        } catch (Exception s) {

        }


    }

    /**
     * Starts the service and registers the receiver that onPause later undoes. It then attaches
     * the visit, order and note click listeners; mAdapter, mOrderAdapter and mNoteAdapter must
     * already be set by onViewCreated, since each is cast and called without a null check.
     */
    @Override
    public void onResume() {
        super.onResume();

        // intent was created in onViewCreated, which runs before the first onResume.
        getActivity().startService(intent);

        getActivity().registerReceiver(broadcastReceiver,
                new IntentFilter("com.websmithing.broadcasttest.displayevent"));

        // Visit clicks are dispatched on the id of the tapped view: start/stop meeting, details,
        // reschedule, product, location, and a default that matches the product case.
        if (!user_id.equals("") || !user_id.equals(null)) {

            ((TaskUpcomingClientReyclerViewAdapter) mAdapter).setOnItemClickListener(new TaskUpcomingClientReyclerViewAdapter.MyClickListener() {

                @Override
                public void onItemClick(int position, View v, ImageView start_meeting, ImageView meeting_status, TextView client_name, TextView time, TextView meeting_start_status, LinearLayout rescheduled) {
                    // results is refreshed from the database on every click before any branch
                    // reads it by position.
                    results = new DbHelperAdapter(getContext()).inListOrder(results, user_id, formatedDate);

                    if (v.getId() == R.id.b_start_meeting) {
                        if (rf.isConnected(getActivity())) {
                            // Both today and the visit's next_meeting_date are parsed with
                            // yyyy-MM-dd, so only the calendar day is compared; a visit on another
                            // day gets the refusal toast and the click stops. If the visit's date
                            // fails to parse, the comparison throws and the outer catch ends the
                            // click quietly.
                            long date = System.currentTimeMillis();

                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            String dateString = sdf.format(date);
                            Date startDate = null;
                            Date today = null;
                            try {
                                today = sdf.parse(dateString);
                            } catch (ParseException e) {

                            }

                            String next_meeting_date = results.get(position).getNext_meeting_date();

                            try {
                                startDate = sdf.parse(next_meeting_date);
                            } catch (ParseException e) {

                            }
                            try {
                                if (today.compareTo(startDate) == 0) {

                                } else {
                                    try {
                                        Toast.makeText(v.getContext(), "You cannot check-in for this meeting now, as it is scheduled on " + ToastDate + ". If you want, you may reschedule it for Today.", Toast.LENGTH_LONG).show();
                                    } catch (Exception e) {

                                    }

                                    return;
                                }


                                int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                                if (currentapiVersion >= android.os.Build.VERSION_CODES.KITKAT) {
                                    try {
                                        // From KitKat on, only the high-accuracy location mode
                                        // lets the click continue. Any other mode shows the
                                        // settings alert, and a missing setting ends the click
                                        // without a message.
                                        if (getLocationMode(getActivity().getApplication()) == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY) {

                                        } else {

                                            gps.showSettingsAlert();
                                            return;

                                        }
                                    } catch (Settings.SettingNotFoundException e) {
                                        return;
                                    }

                                } else {


                                    // Before KitKat, only the GPS provider's enabled state is
                                    // checked, and an exception while querying counts as disabled.
                                    LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                                    boolean gps_enabled = false;
                                    try {
                                        gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                                    } catch (Exception ex) {
                                    }


                                    if (!gps_enabled) {

                                        gps.showSettingsAlertJelly();
                                        return;
                                    }

                                }

                                // Row values read once here feed both the start branch and the
                                // popup opened by the end branch.
                                String ClientName = results.get(position).getClient_name();
                                String ClientAutoId = results.get(position).getClient_auto_id();
                                String track_id = results.get(position).getTrack_id();
                                String MeetingTopic = results.get(position).getMeeting_title();
                                String ClientContact1 = results.get(position).getContact_no1();
                                String ClientContact2 = results.get(position).getContact_no2();


                                String ClientEmailId = results.get(position).getEmail_id();
                                String MeetingContact = results.get(position).getMeeting_contact();
                                String AuthorityContact = results.get(position).getAuthority_contact_no();
                                String MeetingWith = results.get(position).getMeeting_with();
                                String MeetingDescription = results.get(position).getMeeting_description();
                                String AuthorityName = results.get(position).getAuthority_name();

                                // prefName is set back to "Temp" because both branches below read
                                // and write the meeting state through it.
                                prefName = "Temp";

                                SharedPreferences prefs3 = v.getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
                                String meeting_client_id = prefs3.getString("meeting_client_id", "");
                                String meeting_client_track_id = prefs3.getString("meeting_client_track_id", "");
                                // meeting_flag must be stored as a number. The empty default makes
                                // parseInt throw, and the outer catch then ends the click with no
                                // action.
                                int meeting_flag = Integer.parseInt(prefs3.getString("meeting_flag", ""));


                                // Start branch: no meeting is running (flag 0), and the stored
                                // track is either this row's or the "-" written by the last close.
                                if ((meeting_flag == 0 && track_id.equals(meeting_client_track_id)) || (meeting_flag == 0 && meeting_client_track_id.equals("-"))) {

                                    // The tapped view's tag becomes "1" while its row shows a
                                    // running meeting.
                                    v.setTag("1");
                                    meeting_status.setBackgroundResource(0);
                                    meeting_status.setImageResource(R.drawable.white_dot);
                                    start_meeting.setImageResource(R.drawable.f_stop);
                                    client_name.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_text));
                                    if (currentapiVersion >= android.os.Build.VERSION_CODES.KITKAT) {
                                        time.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGrayBg));
                                    } else {
                                        time.setTextColor(ContextCompat.getColor(getContext(), R.color.dateColor));
                                    }

                                    final Calendar c = Calendar.getInstance();
                                    SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
                                    // This wall-clock start, in HH:mm:ss, is later sent as s_time
                                    // with the meeting details; the elapsed-realtime value below
                                    // is what measures the duration.
                                    final String formattedDate = df.format(c.getTime());

                                    if (currentapiVersion < android.os.Build.VERSION_CODES.KITKAT) {
                                        try {
                                            // Before KitKat the start time is also shown as a
                                            // toast.
                                            Toast.makeText(getContext(), formattedDate, Toast.LENGTH_SHORT).show();
                                        } catch (Exception e) {

                                        }
                                    }


                                    // startFocus returns SystemClock.elapsedRealtime(), stored
                                    // below as text and later subtracted from the end value.
                                    final long start_time = startFocus(v.getContext(), true);

                                    prefs = v.getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
                                    final SharedPreferences.Editor editor = prefs.edit();

                                    editor.putString("s_time", String.valueOf(formattedDate));
                                    editor.putString("start_time", String.valueOf(start_time));
                                    editor.putString("meeting_flag", String.valueOf(1));
                                    editor.putString("meeting_client_id", String.valueOf(ClientAutoId));
                                    editor.putString("meeting_client_track_id", String.valueOf(track_id));

                                    // commit writes synchronously, so the end branch of a later
                                    // click reads these values even if the process is stopped in
                                    // between.
                                    editor.commit();


                                    meeting_status.setImageResource(R.drawable.round);
                                    start_meeting.setImageResource(R.drawable.f_meeting_start);
                                    meeting_start_status.setBackgroundResource(0);
                                    meeting_start_status.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.m_going_on));
                                    meeting_start_status.setText("Going On");
                                    // While the meeting runs, the row's reschedule control only
                                    // shows a refusal toast.
                                    rescheduled.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Toast.makeText(v.getContext(), "You cannot reschedule this meeting", Toast.LENGTH_SHORT).show();
                                        }
                                    });


                                    client_name.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_text));
                                    time.setTextColor(ContextCompat.getColor(getContext(), R.color.dateColor));


                                    // start_meeting_flag_user's parameters read track_idfeedback
                                    // when the request is dispatched, so it is set to this row's
                                    // track before the call.
                                    track_idfeedback = track_id;
                                    // If the server accepts the start flag, getObjectStartMeeting
                                    // goes on to record the start location for this client.
                                    start_meeting_flag_user(user_id, ClientAutoId);


                                } else if ((meeting_flag == 1 && track_id.equals(meeting_client_track_id)) || (meeting_flag == 1 && meeting_client_track_id.equals("-"))) {

                                    // End branch, for flag 1 with a matching or "-" track. A
                                    // missing topic becomes empty, and a missing meeting-with or
                                    // contact value falls back to the client's authority name or
                                    // contact before the popup opens. The literal text "null"
                                    // counts as missing.
                                    if (MeetingTopic.equals("null") || MeetingTopic.equals("") || MeetingTopic.equals(null)) {
                                        MeetingTopic = "";
                                    }

                                    if (MeetingWith.equals("null") || MeetingWith.equals("") || MeetingWith.equals(null)) {
                                        MeetingWith = AuthorityName;
                                    } else if (MeetingWith.equals("null") || MeetingWith.equals("") || MeetingWith.equals(null) && AuthorityName.equals("null") || AuthorityName.equals("") || AuthorityName.equals(null)) {
                                        MeetingWith = "";

                                    }

                                    if (MeetingContact.equals("null") || MeetingContact.equals("") || MeetingContact.equals(null)) {
                                        MeetingContact = AuthorityContact;
                                    } else if (MeetingContact.equals("null") || MeetingContact.equals("") || MeetingContact.equals(null) && AuthorityContact.equals("null") || AuthorityContact.equals("") || AuthorityContact.equals(null)) {
                                        MeetingContact = "";

                                    }


                                    meeting_status.setBackgroundResource(0);
                                    meeting_status.setImageResource(R.drawable.round);
                                    start_meeting.setImageResource(R.drawable.f_meeting_start);
                                    meeting_start_status.setBackgroundResource(0);
                                    meeting_start_status.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.m_going_on));
                                    meeting_start_status.setText("Going On");
                                    rescheduled.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Toast.makeText(v.getContext(), "You cannot reschedule this meeting", Toast.LENGTH_SHORT).show();
                                        }
                                    });


                                    client_name.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_text));
                                    time.setTextColor(ContextCompat.getColor(getContext(), R.color.dateColor));

                                    Calendar c = Calendar.getInstance();
                                    SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
                                    SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
                                    String formattedDate = df.format(c.getTime());
                                    String formattedDate1 = df1.format(c.getTime());

                                    // e_time and e_date are the wall-clock end time and day sent
                                    // with the details and stored when the meeting closes.
                                    String e_time = formattedDate;
                                    String e_date = formattedDate1;

                                    if (currentapiVersion < android.os.Build.VERSION_CODES.KITKAT) {
                                        try {
                                            Toast.makeText(getContext(), e_time, Toast.LENGTH_SHORT).show();
                                            Toast.makeText(getContext(), e_date, Toast.LENGTH_SHORT).show();
                                        } catch (Exception e) {

                                        }
                                    }


                                    // Like the start call, this returns the current elapsed
                                    // realtime in milliseconds, which is the end point of the
                                    // duration.
                                    final long end_time = startFocus(v.getContext(), false);

                                    prefName = "Temp";

                                    SharedPreferences prefs2 = v.getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
                                    // start_time must hold the number written when the meeting
                                    // started; an empty value makes parseLong throw, and the outer
                                    // catch ends the click.
                                    final long start_time = Long.parseLong(prefs2.getString("start_time", ""));
                                    final String s_time = prefs2.getString("s_time", "");


                                    // The value is in whole seconds. For example, a start of
                                    // 1,000,000 ms and an end of 4,725,000 ms give 3725 s, so
                                    // hours = 1, minutes = (3725 % 3600) / 60 = 2 and seconds =
                                    // 3725 % 60 = 5, formatted as "01:02:05".
                                    int mom_minutes = (int) ((end_time - start_time) / 1000);

                                    // calculate hours minutes and seconds
                                    int hours = mom_minutes / 3600;
                                    int minutes = (mom_minutes % 3600) / 60;
                                    int seconds = mom_minutes % 60;

                                    String timeString = String.format("%02d:%02d:%02d", hours, minutes, seconds);


                                    // On KitKat and later, the state reset and the server close
                                    // wait for checkStatus to receive a successful save from this
                                    // popup.
                                    callPopup(timeString, ClientAutoId, track_id, MeetingTopic, ClientName, ClientContact1, ClientContact2, ClientEmailId, s_time, e_time, e_date, MeetingContact, AuthorityContact, MeetingWith, MeetingDescription);

                                    if (currentapiVersion >= android.os.Build.VERSION_CODES.KITKAT) {
                                        // Ending here leaves meeting_flag at 1 until the popup is
                                        // saved, so a second tap on the same row opens the popup
                                        // again.
                                        return;
                                    }

                                    // below KitKat the stored meeting is reset and closed right away
                                    SharedPreferences prefs2f = v.getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
                                    final SharedPreferences.Editor editor_f = prefs2f.edit();

                                    editor_f.putString("minutes_of_meeting", timeString);
                                    editor_f.putString("meeting_flag", String.valueOf(0));
                                    editor_f.putString("meeting_client_id", String.valueOf("-"));
                                    editor_f.putString("meeting_client_track_id", String.valueOf("-"));
                                    editor_f.putString("s_time", String.valueOf(s_time));
                                    editor_f.putString("e_time", String.valueOf(e_time));
                                    editor_f.putString("e_date", String.valueOf(e_date));


                                    // From here the Temp state matches what checkStatus writes
                                    // after a save: flag 0, ids "-", and the duration and times
                                    // kept.
                                    editor_f.commit();

                                    meeting_status.setBackgroundResource(0);
                                    meeting_status.setImageResource(R.drawable.white_dot);
                                    start_meeting.setImageResource(R.drawable.f_meeting_start);

                                    meeting_start_status.setBackgroundResource(0);
                                    meeting_start_status.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.m_going_on));
                                    meeting_start_status.setText("Going On");
                                    rescheduled.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Toast.makeText(v.getContext(), "You cannot reschedule this meeting", Toast.LENGTH_SHORT).show();
                                        }
                                    });


                                    client_name.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_text));
                                    time.setTextColor(ContextCompat.getColor(getContext(), R.color.dateColor));


                                    // Before KitKat, the server close is sent right away, without
                                    // waiting for the popup's save.
                                    close_meeting_flag_user(user_id, ClientAutoId);


                                } else {
                                    try {
                                        // Any other combination means another meeting is still
                                        // open, for example flag 1 with a different stored track.
                                        Toast.makeText(v.getContext(), "Please Close the Previous Meeting", Toast.LENGTH_SHORT).show();
                                    } catch (Exception g) {

                                    }

                                }
                            } catch (Exception s) {
                                // Any exception in the start or end steps ends the click without a
                                // message.
                                return;
                            }
                        } else {

                            try {
                                Toast.makeText(v.getContext(), "Please Connect to Internet", Toast.LENGTH_SHORT).show();
                            } catch (Exception s) {

                            }


                        }
                    } else if (v.getId() == R.id.b_details) {
                        // Details come from a fresh UpcomingAlls1 query for the same user and day,
                        // so position must index rows in the order the adapter shows them. An
                        // out-of-range position throws and skips the extras, but the activity
                        // still starts.
                        Intent intent = new Intent(getContext(), DetailsDemo2.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            try {
                                DbHelperAdapter db = new DbHelperAdapter(getContext());

                                ArrayList<UpComingVisitBean> myData = db.UpcomingAlls1(user_id, formatedDate);


                                intent.putExtra("user_id", user_id);
                                intent.putExtra("client_auto_id", myData.get(position).getClient_auto_id());
                                intent.putExtra("client_id", myData.get(position).getClient_id());
                                intent.putExtra("company_name", myData.get(position).getClient_name());
                                intent.putExtra("address_line", myData.get(position).getAddress_line());
                                intent.putExtra("city", myData.get(position).getCity());
                                intent.putExtra("state", myData.get(position).getState());
                                intent.putExtra("country", myData.get(position).getCountry());
                                intent.putExtra("pincode", myData.get(position).getPincode());
                                intent.putExtra("company_category_name", myData.get(position).getCompany_category());
                                intent.putExtra("contact_no1", myData.get(position).getContact_no1());
                                intent.putExtra("contact_no2", myData.get(position).getContact_no2());
                                intent.putExtra("email_id", myData.get(position).getEmail_id());
                                intent.putExtra("authority_name", myData.get(position).getAuthority_name());
                                intent.putExtra("authority_contact_no", myData.get(position).getAuthority_contact_no());

                                intent.putExtra("added_by", myData.get(position).getAdded_by());
                                intent.putExtra("latitude", myData.get(position).getLatitude());

                                intent.putExtra("longitude", myData.get(position).getLongitude());

                                intent.putExtra("ofc_email_id", myData.get(position).getOfc_emali_id());
                                intent.putExtra("web_link", myData.get(position).getWeb_link());
                                intent.putExtra("company_description", myData.get(position).getCompany_description());

                                intent.putExtra("last_check_in", myData.get(position).getLast_check_in());
                                intent.putExtra("last_check_in_time", myData.get(position).getLast_check_in_time());

                                // The admin id comes from this fragment's stored value, not from
                                // the visit row.
                                intent.putExtra("admin_id", admin_id);
                                // next meeting date and time
                                intent.putExtra("next_meeting_date", myData.get(position).getNext_meeting_date());
                                intent.putExtra("next_meeting_time", myData.get(position).getNext_meeting_time());
                            } catch (Exception s) {

                            }



                        startActivity(intent);

                    } else if (v.getId() == R.id.b_reschedule) {

                        // Rescheduling needs a connection. A row whose track matches the stored
                        // running meeting is refused while meeting_flag11, read in onViewCreated,
                        // is "1".
                        if (rf.isConnected(getActivity())) {
                            try {


                                String track_id = results.get(position).getTrack_id();

                                prefName = "Temp";
                                SharedPreferences prefs3 = v.getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);

                                String meeting_client_track_id = prefs3.getString("meeting_client_track_id", "");

                                prefs = v.getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
                                final SharedPreferences.Editor editor = prefs.edit();
                                editor.putString("meeting_client_track_id", String.valueOf(track_id));

                                if (track_id.equals(meeting_client_track_id) && meeting_flag11.equals("1")) {
                                    try {
                                        Toast.makeText(v.getContext(), "You cannot reschedule this meeting", Toast.LENGTH_SHORT).show();
                                    } catch (Exception s) {

                                    }

                                    return;

                                } else {
                                    Intent intent = new Intent(getContext(), RescheduleMeeting.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                    DbHelperAdapter db = new DbHelperAdapter(getContext());

                                    // Only results, refreshed at the top of the click, supplies
                                    // the extras below.
                                    ArrayList<UpComingVisitBean> visits = db.UpcomingAlls1(user_id, formatedDate);

                                    intent.putExtra("user_id", user_id);
                                    intent.putExtra("client_auto_id", results.get(position).getClient_auto_id());
                                    intent.putExtra("client_id", results.get(position).getClient_id());
                                    intent.putExtra("company_name", results.get(position).getClient_name());
                                    intent.putExtra("meeting_title", results.get(position).getMeeting_title());
                                    intent.putExtra("admin_id", results.get(position).getAdmin_id());
                                    intent.putExtra("track_id", results.get(position).getTrack_id());

                                    // The pincode is appended after " - " only when it is neither
                                    // empty nor the text "null". Line L, city C and pin P give "L
                                    // C - P"; without a pin the result is "L C".
                                    if (results.get(position).getPincode().equals("null") || results.get(position).getPincode().equals("") || results.get(position).getPincode().equals("null")) {
                                        intent.putExtra("address", results.get(position).getAddress_line() + " " + results.get(position).getCity());
                                    } else {
                                        intent.putExtra("address", results.get(position).getAddress_line() + " " + results.get(position).getCity() + " - " + results.get(position).getPincode());
                                    }


                                    startActivity(intent);


                                }
                            } catch (Exception s) {

                            }
                        } else {

                            try {
                                Toast.makeText(v.getContext(), "Please Connect to Internet", Toast.LENGTH_SHORT).show();
                            } catch (Exception s) {

                            }
                        }


                    } else if (v.getId() == R.id.b_product) {

                        // Opens ClientActivityDeatails2 with the user, client, track and client
                        // name of the row at position in a fresh query for the day; the default
                        // branch at the end does the same.
                        Intent intent = new Intent(getContext(), ClientActivityDeatails2.class);

                        DbHelperAdapter db = new DbHelperAdapter(getContext());

                        try {

                            ArrayList<UpComingVisitBean> myDataF = db.UpcomingAlls1(user_id, formatedDate);


                            intent.putExtra("user_id", user_id);
                            intent.putExtra("client_auto_id", myDataF.get(position).getClient_auto_id());
                            intent.putExtra("track_id", myDataF.get(position).getTrack_id());
                            intent.putExtra("client_name", myDataF.get(position).getClient_name());
                            startActivity(intent);

                        } catch (Exception g) {

                        }


                    } else if (v.getId() == R.id.b_location) {

                        // Opens AddNote for the client of the row at position, with the user and
                        // admin ids; an out-of-range position throws, and the activity is then not
                        // started.
                        Intent intent = new Intent(getActivity(), AddNote.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        DbHelperAdapter db = new DbHelperAdapter(getContext());

                        try {

                            ArrayList<UpComingVisitBean> myDataF = db.UpcomingAlls1(user_id, formatedDate);


                            intent.putExtra("user_id", user_id);
                            intent.putExtra("client_auto_id", myDataF.get(position).getClient_auto_id());
                            intent.putExtra("admin_id", admin_id);

                            startActivity(intent);

                        } catch (Exception g) {

                        }

                    } else {

                        Intent intent = new Intent(getContext(), ClientActivityDeatails2.class);

                        DbHelperAdapter db = new DbHelperAdapter(getContext());

                        try {

                            ArrayList<UpComingVisitBean> myDataF = db.UpcomingAlls1(user_id, formatedDate);


                            intent.putExtra("user_id", user_id);
                            intent.putExtra("client_auto_id", myDataF.get(position).getClient_auto_id());
                            intent.putExtra("track_id", myDataF.get(position).getTrack_id());
                            intent.putExtra("client_name", myDataF.get(position).getClient_name());
                            startActivity(intent);

                        } catch (Exception g) {

                        }
                    }

                }
            });

            // order list --------------

            if (!user_id.equals("") || !user_id.equals(null)) {

            ((NewOrderListRecyclerViewAdapter) mOrderAdapter).setOnItemClickListener(new NewOrderListRecyclerViewAdapter.MyClickListener() {
                // client_auto_id comes from the adapter, and the client name is looked up from it.
                // The day's orders are queried again so that position selects the order whose
                // number, status, date, time, name and payment type are passed on.
                @Override
                public void onItemClick(int position, View v, String client_auto_id) {
                    String client_name = null;

                    Intent intent = new Intent(getContext(), ClientOrderActivityDetails.class);

                    try {

                        DbHelperAdapter db = new DbHelperAdapter(getContext());
                        client_name = db.getClientName(client_auto_id);


                        ArrayList<OrderBean> myData = db.allOrderListNew(user_id, formatedDate);
                        intent.putExtra("user_id", user_id);
                        intent.putExtra("client_auto_id", client_auto_id);
                        intent.putExtra("order_no", myData.get(position).getOrder_no());
                        intent.putExtra("order_status", myData.get(position).getOrder_status());
                        intent.putExtra("order_date", myData.get(position).getOrder_date());
                        intent.putExtra("order_time", myData.get(position).getOrder_time());
                        intent.putExtra("fullname", myData.get(position).getFullname());
                        intent.putExtra("payment_mode", myData.get(position).getPayment_type());
                        intent.putExtra("company_name", client_name);
                        startActivity(intent);

                    } catch (Exception s) {

                    }
                }
            });

        }

            if (!user_id.equals("") || !user_id.equals(null)) {

            ((NotesRecyclerViewAdapter) mNoteAdapter).setOnItemClickListener(new NotesRecyclerViewAdapter.MyClickListener() {
                // Queries the day's notes again by date and passes the selected note's title,
                // details, date, time, track and client to NoteActivityDetails; a failure starts
                // nothing.
                @Override
                public void onItemClick(int position, View v) {

                    Intent intent = new Intent(getActivity(), NoteActivityDetails.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    try {
                        DbHelperAdapter db = new DbHelperAdapter(getActivity());
                        ArrayList<NoteBean> myData = db.allNoteDate(formatedDate);

                        intent.putExtra("note_title", myData.get(position).getNote_Title());
                        intent.putExtra("note_details", myData.get(position).getNote_Details());
                        intent.putExtra("note_date", myData.get(position).getNote_Date());
                        intent.putExtra("note_time", myData.get(position).getNote_Time());
                        intent.putExtra("track_id", myData.get(position).getTrack_id());
                        intent.putExtra("client_auto_id", myData.get(position).getClient_auto_id());

                        startActivity(intent);

                    } catch (Exception s) {

                    }

                }
            });


        }

        }

    }

    /**
     * Posts user_id and track_idfeedback, and a reply leads to getObjectStartMeeting. On a network
     * error the request is sent again while startFlagRetries is below 3: from its start value of
     * 1, that allows two retries after the first attempt.
     */
    private void start_meeting_flag_user(final String user_id, final String client_auto_id) {

        String url_path = "http://" + url.ip + "/StartMeetingFlagUser.php";

        String tag_json_obj = "json_obj_req";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_path,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        getObjectStartMeeting(response, client_auto_id);


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // retry up to two more times
                        if (startFlagRetries < 3) {
                            start_meeting_flag_user(user_id, client_auto_id);
                            startFlagRetries = startFlagRetries + 1;
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", user_id);
                // Read when the request is dispatched, so it holds whatever track the start branch
                // set last.
                params.put("track_id", track_idfeedback);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);

    }

    /**
     * Any reply other than "failure" records success and saves the start location for the client.
     * A reply that is not JSON is swallowed, and status keeps its earlier value.
     */
    public void getObjectStartMeeting(String response, final String client_auto_id) {

        try {
            JSONObject object = new JSONObject(response);

            String check = object.getString("response");

            if (check.equalsIgnoreCase("failure")) {

                status = "failure";

            } else {

                status = "success";
                saveStartMeetingLocation(client_auto_id);
            }


        } catch (Exception d) {

        }

    }

    /**
     * Gathers the battery level and, if GPSTracker can get a location, hands the user, device,
     * battery and client to Loc with the start_meeting_location tag before starting its location
     * updates.
     */
    private void saveStartMeetingLocation(String client_auto_id) {

        int unknown = -1;
        GPSTracker gps = new GPSTracker(getContext());

        BatteryManager bm = (BatteryManager) getContext().getSystemService(Context.BATTERY_SERVICE);
        // From Lollipop on, the percentage comes straight from BatteryManager. Earlier versions
        // read the sticky ACTION_BATTERY_CHANGED intent, which registerReceiver returns without
        // registering anything when the receiver is null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            } catch (Exception s) {
                batLevel = 0;
            }

        } else {

            try {
                IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                Intent batteryStatus = getContext().registerReceiver(null, iFilter);

                int level =
                        batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, unknown) : unknown;
                int scale = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, unknown) : unknown;

                // The percentage is level divided by scale, times 100. For example, level 50 and
                // scale 100 give 0.5, so batLevel is 50.
                float batteryPct = level / (float) scale;
                batLevel = (int) (batteryPct * 100);


            } catch (Exception s) {
                batLevel = 0;
            }


        }

        // When GPSTracker says no location can be obtained, nothing is recorded and a toast asks
        // the user to turn on GPS.
        if (gps.canGetLocation()) {


            Loc loc = new Loc();


            loc.getUser(user_id);
            loc.getDeviceId(device_id);
            loc.getDeviceName(device_name);

            loc.getBattery(batLevel);

            loc.getClientAutoId(client_auto_id);


            loc.getStartMeetLocation("start_meeting_location");

            try {
                // Each Loc step has its own try, so a failure in one step does not skip the next.
                loc.initial(getContext());

            } catch (Exception s) {

            }

            try {
                loc.startLocationUpdates(getContext());
            } catch (Exception s) {

            }

            try {
                loc.onConnected(bundle);
            } catch (Exception s) {

            }


        } else {
            try {
                Toast.makeText(getContext(), "Please turn on GPS & check Location Settings", Toast.LENGTH_LONG).show();
            } catch (Exception s) {

            }
        }

    }

    /**
     * Posts only user_id, with no track id, and ignores network errors. A non-failure reply leads
     * through getObjectCloseMeeting to saveCloseMeetingLocation.
     */
    private void close_meeting_flag_user(final String user_id, final String client_auto_id) {

        String url_path = "http://" + url.ip + "/CloseMeetingFlagUser.php";

        String tag_json_obj = "json_obj_req";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_path,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        getObjectCloseMeeting(response, client_auto_id);


                    }
                },
                new Response.ErrorListener() {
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
        AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);

    }

    /**
     * Mirrors getObjectStartMeeting: any reply other than "failure" records success and saves the
     * close location for the client.
     */
    public void getObjectCloseMeeting(String response, final String client_auto_id) {

        try {
            JSONObject object = new JSONObject(response);

            String check = object.getString("response");

            if (check.equalsIgnoreCase("failure")) {

                status = "failure";

            } else {

                status = "success";
                saveCloseMeetingLocation(client_auto_id);
            }


        } catch (Exception d) {

        }

    }

    /**
     * Follows the same steps as saveStartMeetingLocation, except that the battery is read before
     * the GPSTracker is made and the location is tagged close_meeting_location.
     */
    private void saveCloseMeetingLocation(String client_auto_id) {
        int unknown = -1;
        BatteryManager bm = (BatteryManager) getContext().getSystemService(Context.BATTERY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            } catch (Exception s) {
                batLevel = 0;
            }

        } else {


            try {
                IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                Intent batteryStatus = getContext().registerReceiver(null, iFilter);

                int level =
                        batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, unknown) : unknown;
                int scale = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, unknown) : unknown;

                float batteryPct = level / (float) scale;
                batLevel = (int) (batteryPct * 100);


            } catch (Exception s) {
                batLevel = 0;
            }


        }


        GPSTracker gps = new GPSTracker(getContext());


        if (gps.canGetLocation()) {

            Loc loc = new Loc();


            loc.getUser(user_id);
            loc.getDeviceId(device_id);
            loc.getDeviceName(device_name);

            loc.getBattery(batLevel);

            loc.getClientAutoId(client_auto_id);

            loc.getStartMeetLocation("close_meeting_location");


            try {
                loc.initial(getContext());
            } catch (Exception s) {
            }

            try {
                loc.startLocationUpdates(getContext());
            } catch (Exception s) {

            }

            try {
                loc.onConnected(bundle);
            } catch (Exception s) {

            }

        } else {
            try {
                Toast.makeText(getContext(), "Please turn on GPS & check Location Settings", Toast.LENGTH_LONG).show();
            } catch (Exception s) {

            }
        }

    }

    // starts or stops a chronometer and returns the current elapsed realtime
    public long startFocus(final Context context, boolean starttimer) {
        focus = new Chronometer(context);
        long elapsedMillis;
        long elapsedMillis2 = 0;

        // Both branches return SystemClock.elapsedRealtime(), which keeps counting through deep
        // sleep and ignores wall-clock changes, so the measured meeting length is unaffected if
        // the user changes the clock.
        if (starttimer) {

            focus.setBase(SystemClock.elapsedRealtime());
            focus.start();
            elapsedMillis2 = SystemClock.elapsedRealtime();


        } else if (!starttimer) {

            elapsedMillis = SystemClock.elapsedRealtime() - focus.getBase();


            elapsedMillis2 = SystemClock.elapsedRealtime();


            focus.stop();
        }


        return elapsedMillis2;

    }

    /**
     * Opens a full-screen, focusable popup prefilled with the client name, meeting-with, contact,
     * email, description and topic. Its save button validates meeting-with, the SMS contact and
     * the topic in that order, shows the message for the first that fails, and otherwise posts
     * through add_meeting_details.
     */
    private void callPopup(final String timeString, final String clientAutoId, final String trackId, final String MeetingTopic,
                           final String clientName, final String clientContact1,
                           final String clientContact2, final String ClientEmailId,
                           final String s_time, final String e_time, final String e_date,
                           final String meet_contact, final String auth_contact, final String meeting_with,
                           String meeting_description) {

        Typeface font1 = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Medium.ttf");
        Typeface font2 = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Light.ttf");


        LayoutInflater inflater = (LayoutInflater) getActivity().getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflate the custom layout/view
        View customView = inflater.inflate(R.layout.add_meeting_details_dialog, null);


        imageView = (ImageView) customView.findViewById(R.id.imageView1);
        ImageView B = (ImageView) customView.findViewById(R.id.camera1);
        // The camera button requests a picture with ACTION_IMAGE_CAPTURE through the fragment's
        // own startActivityForResult, so the result returns to this fragment's onActivityResult.
        B.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_REQUEST);
            }
        });


        // MATCH_PARENT in both directions, with focusable set to true, makes the popup cover the
        // screen and take key input away from the dashboard.
        popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.animationName);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // null drawable is passed so as to reflect the back button press event
        // on the Popup window
        popupWindow.setBackgroundDrawable(null);
        popupWindow.showAtLocation(customView, Gravity.CENTER, 0, 0);
        popupWindow.setOutsideTouchable(false);

        MaterialEditText companyName = (MaterialEditText) customView.findViewById(R.id.companyName);
        companyName.setTypeface(font2);
        companyName.setText(clientName);
        // The company name is shown but cannot be focused or edited.
        companyName.setClickable(false);
        companyName.setFocusable(false);

        meeting_email = (MaterialEditText) customView.findViewById(R.id.email);
        meeting_email.setClickable(false);

        meetingWith= (MaterialEditText) customView.findViewById(R.id.meetingWith);
        meetingWith.setTypeface(font2);
        smsContact= (MaterialEditText) customView.findViewById(R.id.contactNo);
        smsContact.setTypeface(font2);

        // In this and the following fields, the literal text "null" is treated like an empty value
        // and shown as an empty field.
        if(meeting_with.equals(null) || meeting_with.equals("null") || meeting_with.equals("")){

            meetingWith.setText("");
        }
        else{

            meetingWith.setText(meeting_with) ;
        }

        if(meet_contact.equals(null) || meet_contact.equals("null") || meet_contact.equals("")){

            smsContact.setText("");
        }
        else{

            smsContact.setText(meet_contact) ;
        }

        if(ClientEmailId.equals("null") || ClientEmailId.equals(null)){

            meeting_email.setText("");
        }
        else{

            meeting_email.setText(ClientEmailId) ;
        }

        if(meeting_description.equals("null") || meeting_description.equals(null) || meeting_description.equals("")){

            MaterialEditText meetingDetails21 = (MaterialEditText) customView.findViewById(R.id.meetingDetails);
            meetingDetails21.setText("");
        }
        else{

            MaterialEditText meetingDetails21 = (MaterialEditText) customView.findViewById(R.id.meetingDetails);
            meetingDetails21.setText(meeting_description);
        }


        TextView tag1 = (TextView) customView.findViewById(R.id.tag1);
        tag1.setTypeface(font2);


        meeting_email.setTypeface(font2);

        tag = (TextView) customView.findViewById(R.id.tag);
        tag.setTypeface(font2);

        meetingTopics = (MaterialEditText) customView.findViewById(R.id.meetingTopics);
        meetingTopics.setTypeface(font2);
        // The topic comes from the visit row, or is empty after the end branch's fallback.
        meetingTopics.setText(MeetingTopic);

        meetingDetails = (MaterialEditText) customView.findViewById(R.id.meetingDetails);
        meetingDetails.setTypeface(font2);

        meetingFeedback = (MaterialEditText) customView.findViewById(R.id.meetingFeedback);
        meetingFeedback.setTypeface(font2);

        meetingWith = (MaterialEditText) customView.findViewById(R.id.meetingWith);
        meetingWith.setTypeface(font2);

        meetingContact = (MaterialEditText) customView.findViewById(R.id.meetingContact);
        meetingContact.setTypeface(font2);

        save_meeting = (Button) customView.findViewById(R.id.save_meeting_details);
        save_meeting.setTypeface(font2);

        save_meeting.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.GINGERBREAD)
            @Override
            public void onClick(View v) {
                // validTextM is applied to meeting-with and the SMS contact, and validText to the
                // topic; a failure shows the matching string resource.
                if (rf.validTextM(meetingWith.getText().toString())) {
                    if (rf.validTextM(smsContact.getText().toString())) {


                        if (rf.validText(meetingTopics.getText().toString())) {

                            if (imageString != "-") {

                                // The topic, meeting-with, feedback and details pass through
                                // rf.checkSpecialCharacter before sending, while the SMS and
                                // meeting contacts are sent as typed.
                                String val_meeting_topic = rf.checkSpecialCharacter(meetingTopics.getText().toString());
                                String val_meeting_details = null, val_meeting_feedback = null, val_meeting_with;

                                val_meeting_with= rf.checkSpecialCharacter(meetingWith.getText().toString());

                                if (!meetingFeedback.getText().toString().equals("") || !meetingFeedback.getText().toString().equals(null)){

                                    val_meeting_feedback = rf.checkSpecialCharacter(meetingFeedback.getText().toString());
                                }

                                if (!meetingDetails.getText().toString().equals("") || !meetingDetails.getText().toString().equals(null)){

                                    val_meeting_details = rf.checkSpecialCharacter(meetingDetails.getText().toString());
                                }

                                add_meeting_details(user_id, clientAutoId, trackId, smsContact.getText().toString(), val_meeting_topic, val_meeting_with, meetingContact.getText().toString(), val_meeting_feedback, val_meeting_details, s_time, e_time, timeString, e_date, admin_id);
                                // The indicator appears only after the request is queued;
                                // checkStatus on "failure", or the error handler, hides it again.
                                handle.show();
                            } else {

                                try {
                                    Toast.makeText(getActivity().getApplicationContext(), R.string.image_upload, Toast.LENGTH_SHORT).show();
                                } catch (Exception s) {

                                }

                            }


                        } else {

                            try {
                                Toast.makeText(getActivity().getApplicationContext(), R.string.enter_meeting_topic, Toast.LENGTH_SHORT).show();
                            } catch (Exception s) {

                            }


                        }


                    } else {

                        try {
                            Toast.makeText(getActivity().getApplicationContext(), R.string.sms_contact, Toast.LENGTH_SHORT).show();
                        } catch (Exception s) {

                        }

                    }

                } else {
                    try {
                        Toast.makeText(getActivity().getApplicationContext(), R.string.enter_meeting_with, Toast.LENGTH_SHORT).show();
                    } catch (Exception s) {

                    }

                }
            }
        });

    }

    /**
     * Compresses at JPEG quality 50 and Base64-encodes with the DEFAULT flags, which break the
     * text into lines of 76 characters.
     */
    public String getStringImage(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        byte[] imageBytes = baos.toByteArray();
        String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);

        return encodedImage;
    }

    /**
     * For a capture without an output URI, the camera returns a small thumbnail Bitmap in the
     * "data" extra. It is previewed in the popup and kept as imageString for the save, and a
     * cancelled capture leaves any earlier photo in place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {

            Bitmap photo = (Bitmap) data.getExtras().get("data");
            int height = photo.getHeight();
            int width = photo.getWidth();

            if (height > width) {

                imageView.setImageBitmap(photo);
            } else {
                imageView.setImageBitmap(photo);

            }

            imageString = getStringImage(photo);


        }
    }


    // method for adding meeting details---------

    private void add_meeting_details(final String user_id, final String clientAutoId, final String trackId,
                                     final String smsContactText, final String meetingTopicsText,
                                     final String meetingWithText, final String meetingContactText, final String meetingFeedbackText,
                                     final String meetingDetailsText, final String s_time, final String e_time,
                                     final String timeString, final String e_date, final String adminId) {


        // Disables the save button and every form field before posting, so the details cannot be
        // edited or sent twice while the request is pending; checkStatus handles the reply.
        String url_path = "http://" + url.ip + "/AddMeetingDetails.php";

        String tag_json_obj = "json_obj_req";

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
                        checkStatus(getActivity().getApplicationContext(), response, timeString, s_time, e_time, e_date, clientAutoId);


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request restores the progress indicator, the save button and
                        // the fields, so the user can try again.
                        try {
                            Toast.makeText(getActivity().getApplicationContext(), R.string.error_msg, Toast.LENGTH_SHORT).show();
                            handle.hide();
                            save_meeting.setClickable(true);
                            meeting_email.setClickable(true);
                            smsContact.setEnabled(true);
                            meetingTopics.setEnabled(true);
                            meetingDetails.setEnabled(true);
                            meetingFeedback.setEnabled(true);
                            meetingContact.setEnabled(true);
                            meetingWith.setEnabled(true);
                        } catch (Resources.NotFoundException s) {

                        }


                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", user_id);
                params.put("client_auto_id", clientAutoId);
                params.put("track_id", trackId);
                params.put("meeting_topics", meetingTopicsText);
                params.put("sms_contact", smsContactText);
                params.put("meeting_details_item", meetingDetailsText);
                params.put("meeting_feedback", meetingFeedbackText);
                params.put("meeting_with", meetingWithText);
                params.put("meeting_contacts", meetingContactText);
                params.put("s_time", s_time);
                params.put("e_time", e_time);
                params.put("mom", timeString);
                params.put("meeting_date", e_date);
                params.put("admin_id", adminId);
                // The photo goes out as visiting_card, or "-" when no picture was taken.
                if (imageString != null && imageString != "") {
                    params.put("visiting_card", imageString);
                } else {
                    params.put("visiting_card", "-");
                }

                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);


    }

    /**
     * On "failure", only the progress indicator is hidden and the save button restored. Otherwise
     * the Temp preferences are reset to no running meeting, the server close is sent, the popup is
     * dismissed, and after a one-second pause the host activity is finished and TpPage is started.
     * It returns "success" or "failure", or the raw reply when that is not JSON.
     */
    public String checkStatus(Context applicationContext, String response, String timeString, String s_time, String e_time, String e_date, String clientAutoId) {

        try {
            JSONObject object = new JSONObject(response);

            String check = object.getString("response");

            if (check.equalsIgnoreCase("failure")) {

                status = "failure";
                handle.hide();
                save_meeting.setClickable(true);
                response = status;


            } else {

                status = "success";
                try {
                    // prefName still holds "Temp" here, so this reset writes to the same file that
                    // the start branch wrote.
                    prefs11 = applicationContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
                    final SharedPreferences.Editor editor_f = prefs11.edit();

                    editor_f.putString("minutes_of_meeting", timeString);
                    editor_f.putString("meeting_flag", String.valueOf(0));
                    editor_f.putString("meeting_client_id", String.valueOf("-"));
                    editor_f.putString("meeting_client_track_id", String.valueOf("-"));
                    editor_f.putString("s_time", String.valueOf(s_time));
                    editor_f.putString("e_time", String.valueOf(e_time));
                    editor_f.putString("e_date", String.valueOf(e_date));


                    editor_f.commit();
                } catch (Exception s) {

                }


                try {
                    // The close is sent only after the details are accepted, so the server never
                    // sees a close for an unsaved meeting from this path.
                    close_meeting_flag_user(user_id, clientAutoId);
                } catch (Exception s) {

                }


                popupWindow.dismiss();
                Thread.sleep(1000);
                getActivity().finish();
                Intent tpPageIntent = new Intent(getActivity().getApplicationContext(), TpPage.class);
                startActivity(tpPageIntent);
                response = status;

            }

        } catch (JSONException | InterruptedException e) {
        }

        return response;


    }

    /**
     * Reads Settings.Secure.LOCATION_MODE through the fragment's context and throws
     * SettingNotFoundException when the value is absent; the start branch then ends the click.
     */
    public int getLocationMode(Context context) throws Settings.SettingNotFoundException {
        return Settings.Secure.getInt(getContext().getContentResolver(), Settings.Secure.LOCATION_MODE);
    }

    /**
     * The permission requests run on every start, which comes before each onResume.
     */
    @Override
    public void onStart() {
        super.onStart();

        checkAppPermissions();

    }

    /**
     * Clears the app's cache directory when the fragment is destroyed; any failure is ignored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            deleteCache(getContext());
        } catch (Exception s) {

        }
    }

    /**
     * Removes the cache directory tree; deleteDir's result is not checked.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth first, removing children before their directory, because File.delete fails on
     * a non-empty directory. The first child that cannot be deleted stops the walk and returns
     * false. A null dir, a path that is neither file nor directory, or a listing that throws also
     * returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            try {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteDir(new File(dir, children[i]));
                    if (!success) {
                        return false;
                    }
                }
                return dir.delete();
            } catch (Exception s) {

            }

        } else if (dir != null && dir.isFile()) {
            try {
                return dir.delete();
            } catch (Exception e) {
            }
        } else {
            return false;
        }
        return false;
    }


    // asks for the runtime permissions (Marshmallow and above)
    private void checkAppPermissions() {
        // Called on each start, so each permission is passed to cp.askForPermission every time the
        // fragment becomes visible.
        CheckPermissions cp = new CheckPermissions();
        cp.askForPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION, LOCATION);
        cp.askForPermission(getActivity(), Manifest.permission.CAMERA, CAMERA);
    }
}
