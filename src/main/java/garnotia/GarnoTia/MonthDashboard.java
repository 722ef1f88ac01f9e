/*
 * Shows a month calendar and, for the chosen day, that day's client visits, orders and notes read
 * through DbHelperAdapter, with a marker on each date that has any of them. The field formatedDate
 * holds the chosen day as yyyy-MM-dd; the initial load, calendar taps, the server request and
 * every row-click handler key on it. Visit rows drive a meeting cycle kept in the "Temp"
 * SharedPreferences: one tap stores meeting_flag 1 and start times and posts a start flag; the
 * next opens a form whose accepted save resets the flag to 0, posts a close flag and opens TpPage.
 * onResume attaches row listeners to adapters that onViewCreated builds first.
 */
package garnotia.GarnoTia;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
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
import android.widget.EditText;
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
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.garnotia.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import garnotia.Permissions.CheckPermissions;
import garnotia.adapter.NewOrderListRecyclerViewAdapter;
import garnotia.adapter.NotesRecyclerViewAdapter;
import garnotia.adapter.UpcomingClientRecyclerViewAdapter;
import garnotia.bean.NoteBean;
import garnotia.bean.OrderBean;
import garnotia.bean.UpComingVisitBean;
import garnotia.bean.User;
import garnotia.helper.AppController;
import garnotia.helper.DbHelperAdapter;
import garnotia.helper.Loc;
import garnotia.helper.LocationEventReceiver;
import garnotia.helper.RequiredFunction;
import garnotia.helper.URL;
import garnotia.parsers.Parser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lifecycle order matters: onCreateView inflates the layout, onViewCreated reads stored ids and
 * meeting state and fills the lists, onStart requests permissions, and onResume attaches row
 * listeners to the adapter fields that onViewCreated assigned. Volley replies arrive later through
 * callbacks and write back into the same fields, such as results and status, so those fields are
 * shared between the setup code and the response handlers.
 */
public class MonthDashboard extends Fragment {
    /**
     * Request code for the camera intent launched from the meeting form; onActivityResult accepts
     * a result only when the code matches this value and the result is RESULT_OK.
     */
    private static final int CAMERA_REQUEST = 1888;
    /**
     * Request codes handed to CheckPermissions.askForPermission in checkAppPermissions, one for
     * fine location and one for the camera.
     */
    static final Integer LOCATION = 1, CAMERA = 5;
    /**
     * user_id is read from SharedPrefs in onViewCreated and guards and parameterises nearly every
     * query and request. device_id and device_name are forwarded to Loc when a meeting location is
     * saved, and admin_id goes into intents and the meeting form post. track_idfeedback is read by
     * the start-flag request's getParams at send time, so it must be set before that request is
     * queued.
     */
    String user_id, device_id, device_name, admin_id, client_auto_id, track_idfeedback, attendance_check_in, attendance_check_in_time;
    /**
     * Battery percentage filled by saveStartMeetingLocation or saveCloseMeetingLocation just
     * before it is handed to Loc; it is set to 0 whenever reading it throws.
     */
    int batLevel;
    Bundle bundle;
    /**
     * tempPrefs reads the "Temp" store that holds meeting state; attendancePrefs reads the
     * "Attendance" store whose attendance_flag decides which dialog the attendance icon opens.
     */
    private SharedPreferences tempPrefs, attendancePrefs;
    /**
     * Snapshot of the "Temp" meeting state taken once in onViewCreated, each value defaulting to
     * "" when absent. meeting_client_track_id11 and meeting_flag11 are passed to every visit
     * adapter built here, and meeting_flag11 also decides whether rescheduling is refused.
     * attendance holds the flag whose value "1", "2", "3" or anything else selects the icon's
     * dialog.
     */
    String meeting_client_id11, meeting_client_track_id11, meeting_flag11, s_time11, start_time11, attendance, clientautoidfeedback, today_date;
    /**
     * t0, t1 and t2 are the section headings shown or hidden together with the visit, order and
     * note lists; empty_msg is shown when all three lists are empty for the chosen day.
     */
    TextView t0, t1, t2, empty_msg;
    /**
     * Name of the SharedPreferences store holding meeting state: meeting_flag, meeting_client_id,
     * meeting_client_track_id, s_time and start_time, plus e_time, e_date and minutes_of_meeting
     * once a meeting form has been saved.
     */
    private String prefName = "Temp";
    /**
     * Preview image inside the meeting form, assigned in callPopup and filled by onActivityResult;
     * the attendance icon in onViewCreated is a separate local variable with the same name and
     * never touches this field.
     */
    ImageView imageView;
    /**
     * Full-screen meeting form created by callPopup and dismissed by checkStatus once the server
     * accepts the meeting details.
     */
    PopupWindow popupWindow;
    /**
     * Save button of the meeting form; add_meeting_details makes it unclickable while the post is
     * in flight, and the network-error and failure-reply paths make it clickable again.
     */
    Button save_meeting;
    /**
     * imageString holds the Base64 JPEG taken by the camera and is sent as visiting_card, or "-"
     * when no photo exists. formatedDate is the chosen day in yyyy-MM-dd, and ToastDate is the
     * same day in "MMM d, yyyy" for the wrong-day message shown when a meeting is started on
     * another day.
     */
    String meetingWithDirect, meetingTopicDirect, meetingContactNoDirect, formatedDate, imageString, selectDate, ToastDate;
    /**
     * Form fields bound in callPopup; the save handler reads their text, and add_meeting_details
     * disables them until the request fails with a network error.
     */
    EditText meetingTopics, smsContact, meetingWith, meetingDetails, meetingFeedback, meetingContact, meeting_email, meeting_date;
    TextView tag, present_absent;
    /**
     * Progress indicator shown after the form is submitted and hidden when the post fails or the
     * server answers failure.
     */
    ProgressBarHandler handle;
    /**
     * Chronometer replaced with a new instance on every startFocus call.
     */
    Chronometer focus;
    URL url = new URL();
    RequiredFunction rf = new RequiredFunction();
    GPSTracker gps;
    /**
     * mAdapter, mNoteAdapter and mOrderAdapter are the instances onResume casts to their concrete
     * adapter types to attach click listeners; onViewCreated builds all three, and the order and
     * note fields are rebuilt with each chosen day's rows.
     */
    public RecyclerView.Adapter<UpcomingClientRecyclerViewAdapter.MyViewHolder> mAdapter;
    public RecyclerView mRecyclerView;
    public RecyclerView.LayoutManager mLayoutManager;
    /**
     * Visit beans that the start and reschedule handlers index by row position. getObjectList
     * replaces this list with the server's parsed rows, and each visit click replaces it again
     * with inListOrder's result before reading the position.
     */
    public ArrayList<UpComingVisitBean> results = new ArrayList<UpComingVisitBean>();
    /**
     * orderResults and resultsN start empty and only seed the first order and note adapters built
     * in onViewCreated.
     */
    public ArrayList<OrderBean> orderResults = new ArrayList<OrderBean>();
    public ArrayList<UpComingVisitBean> results1 = new ArrayList<UpComingVisitBean>();
    public ArrayList<NoteBean> resultsN = new ArrayList<NoteBean>();
    public RecyclerView mNoteRecyclerview;
    public RecyclerView.Adapter<NotesRecyclerViewAdapter.MyViewHolder> mNoteAdapter;
    public RecyclerView.LayoutManager mNoteLayoutManager;
    public RecyclerView mOrderRecyclerview;
    public RecyclerView.Adapter<NewOrderListRecyclerViewAdapter.MyViewHolder> mOrderAdapter;
    public RecyclerView.LayoutManager mOrderLayoutManager;
    /**
     * Title formatters in the device locale: "MMMM yyyy" gives the month and year, "MMMM" alone
     * lets onMonthScroll compare month names, and "dd" gives a two-digit day number.
     */
    private SimpleDateFormat dateFormatForMonth = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
    private SimpleDateFormat dateFormatForMonthOnly = new SimpleDateFormat("MMMM", Locale.getDefault());
    private SimpleDateFormat dateFormatForDate = new SimpleDateFormat("dd", Locale.getDefault());
    /**
     * Either "success" or "failure", written by getObjectStartMeeting, getObjectCloseMeeting and
     * checkStatus from the most recent server reply; checkStatus also returns it.
     */
    String status = "failure";
    Boolean is_shown = false;
    CompactCalendarView compactCalendarView;
    Context context;
    private SharedPreferences prefs;
    /**
     * Counts sends of the start-flag request for retrying: it starts at 1 and the error handler
     * re-sends while it is below 3, so one fragment instance makes at most two extra attempts in
     * total, counted across all meetings it starts.
     */
    int startFlagRetries = 1;
    /**
     * Name of the "Attendance" store, read in onViewCreated for attendance_flag and today_date.
     */
    private String prefName1 = "Attendance";
    Date date1;

    /**
     * Inflates with attachToRoot false because the fragment manager adds the returned view to the
     * container itself.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_month_dashboard, container, false);
    }


    /**
     * Runs its setup steps in a fixed order: read ids and stored state, wire the attendance icon,
     * set up the calendar and today's title, build the three lists for today, attach the calendar
     * listener, then add the date markers. Each database step sits in its own try block, so a
     * failing query leaves its count at 0 and the remaining steps still run.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The fragment's toolbar becomes the host activity's action bar, and setHasOptionsMenu
        // makes the framework call onCreateOptionsMenu and onOptionsItemSelected on this fragment.
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        setHasOptionsMenu(true);


        // Medium typeface loaded from assets, reused for the title and the three section headings,
        // and by the calendar listener when it retitles.
        final Typeface font1 = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Medium.ttf");
        handle = new ProgressBarHandler(getActivity());
        // This local SharedPrefs wrapper shadows the field prefs, which is a SharedPreferences;
        // later uses of prefs within this method mean the wrapper.
        SharedPrefs prefs = new SharedPrefs(getContext());
        user_id = prefs.GetPreferencesUserId();
        device_id = prefs.GetPreferencesDeviceId();
        device_name = prefs.GetPreferencesDeviceName();
        attendance_check_in_time = prefs.GetPreferencesCheckInTime();

        // Attendance values are read once here; the icon's click handler uses these snapshots
        // rather than reading the store again at click time.
        attendancePrefs = getActivity().getSharedPreferences(prefName1, Context.MODE_PRIVATE);

        attendance = attendancePrefs.getString("attendance_flag", "");
        today_date = attendancePrefs.getString("today_date", "");

        ImageView imageView = (ImageView) view.findViewById(R.id.a_image);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Today's date and the time to the second are formatted at click time for the
                // check-in comparison further down.
                Calendar c = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                String formattedDate = df.format(c.getTime());
                SimpleDateFormat tf = new SimpleDateFormat("HH:mm:ss");
                String time = tf.format(c.getTime());

                // The attendance flag picks one dialog: "2" opens ProgDialog, "1" opens
                // CheckoutDialog, "3" opens PunchedOutDialog, and any other value, including "",
                // only shows a short toast.
                if (!attendance.equals("") || !attendance.equals(null)) {
                    if (attendance.equals("2")) {
                        ProgDialog progDialog = new ProgDialog(getActivity());
                        progDialog.show();
                    } else if (attendance.equals("1")) {
                        CheckoutDialog progDialog = new CheckoutDialog(getActivity());
                        progDialog.show();
                    } else if (attendance.equals("3")) {
                        PunchedOutDialog dialog = new PunchedOutDialog(getActivity());
                        dialog.show();
                    } else {
                        try
                        {
                            Toast.makeText(getActivity(), "You are not present today.", Toast.LENGTH_SHORT).show();
                        }
                        catch (Exception e)
                        {

                        }
                    }
                }

                // A second, independent check also runs on every click and needs the current
                // HH:mm:ss to equal the stored check-in time exactly. With a stored time of
                // 09:30:00, a click at 09:30:00 can open ProgDialog, while a click at 09:30:01
                // skips it.
                if (!attendance_check_in_time.equals(null) || !attendance_check_in_time.equals("")) {
                    if (time.equals(attendance_check_in_time)) {
                        SharedPrefs sharedPrefs = new SharedPrefs(getActivity());
                        // Within that matching second, ProgDialog opens only if the stored
                        // attendance date is not today or the stored attendance value is empty.
                        if (!sharedPrefs.GetPreferencesAttendanceDate().equals(formattedDate) || sharedPrefs.GetPreferencesAttendance().equals("")) {
                            ProgDialog progDialog = new ProgDialog(getActivity());
                            progDialog.show();
                        }

                    }

                }

            }
        });

        // Passes the context and the stored user id to LocationEventReceiver.setupAlarm; this runs
        // every time the view is created.
        LocationEventReceiver.setupAlarm(getContext(), prefs.GetPreferencesUserId());

        Calendar cal = Calendar.getInstance();

        cal.get(Calendar.HOUR_OF_DAY);

        // Ids are read again through the application context; admin_id is read only here and later
        // goes into intents and the meeting form post.
        SharedPrefs Prefs = new SharedPrefs(getActivity().getApplicationContext());
        user_id = Prefs.GetPreferencesUserId();
        admin_id = Prefs.GetPreferencesAdminId();
        tempPrefs = getActivity().getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // Meeting state snapshot from the "Temp" store; each key defaults to "" when it has never
        // been written.
        meeting_client_id11 = tempPrefs.getString("meeting_client_id", "");
        meeting_client_track_id11 = tempPrefs.getString("meeting_client_track_id", "");
        s_time11 = tempPrefs.getString("s_time", "");
        start_time11 = tempPrefs.getString("start_time", "");
        meeting_flag11 = tempPrefs.getString("meeting_flag", "");

        compactCalendarView = (CompactCalendarView) view.findViewById(R.id.compactcalendar_view);
        present_absent = (TextView) view.findViewById(R.id.present_absent);

        // The calendar shows three-letter weekday names, scrolls by month and shows days of
        // neighbouring months in the grid.
        compactCalendarView.setUseThreeLetterAbbreviation(true);
        compactCalendarView.shouldScrollMonth(true);
        // Moving one month forward and then one back leaves the same month on screen as before
        // these two calls; gotoToday below then selects today's date.
        compactCalendarView.showNextMonth();
        compactCalendarView.showPreviousMonth();
        compactCalendarView.getWeekNumberForCurrentMonth();
        compactCalendarView.setUseThreeLetterAbbreviation(true);
        compactCalendarView.displayOtherMonthDays(true);
        compactCalendarView.showCalendar();

        is_shown = true;

        // Selecting today before building the title makes getFirstDayOfCurrentMonth return the
        // first day of the current month.
        gotoToday();

        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(new Date());
        // Two-digit day number of today, joined with the "MMMM yyyy" text of the shown month to
        // form the toolbar title.
        final String dat11 = dateFormatForDate.format(cal1.getTime());

        final Typeface tool = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Light.ttf");
        final TextView title = (TextView) view.findViewById(R.id.main_toolbar_title);
        title.setText(dat11 + " " + dateFormatForMonth.format(compactCalendarView.getFirstDayOfCurrentMonth()));
        title.setTypeface(font1);
        t0 = (TextView) view.findViewById(R.id.t0);
        t1 = (TextView) view.findViewById(R.id.t1);
        t2 = (TextView) view.findViewById(R.id.t2);
        t0.setTypeface(font1);
        t1.setTypeface(font1);
        t2.setTypeface(font1);
        empty_msg = (TextView) view.findViewById(R.id.empty_calender_list);
        // The empty message starts visible; every list that finds rows hides it, and the check
        // after the three queries shows it again when all counts are 0.
        empty_msg.setVisibility(View.VISIBLE);
        empty_msg.setTypeface(tool);
        // Each of the three RecyclerViews gets setHasFixedSize(true) and a vertical
        // LinearLayoutManager; their content changes only by swapping in a new adapter.
        mRecyclerView = (RecyclerView) view.findViewById(R.id.calender_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);

        if (!meeting_client_track_id11.equals(null) || !meeting_client_track_id11.equals("") || !meeting_flag11.equals(null) || !meeting_flag11.equals("")) {
            // Initial visit adapter over results, which is still empty at this point; it is the
            // instance onResume attaches the visit click listener to.
            mAdapter = new UpcomingClientRecyclerViewAdapter(results, getContext(), meeting_client_track_id11, meeting_flag11);
        }

        mOrderRecyclerview = (RecyclerView) view.findViewById(R.id.today_order_recyclerview);
        mOrderRecyclerview.setHasFixedSize(true);
        mOrderLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        mOrderRecyclerview.setLayoutManager(mOrderLayoutManager);
        // Initial order and note adapters over the empty seed lists; the load steps below replace
        // these fields with adapters over today's rows.
        mOrderAdapter = new NewOrderListRecyclerViewAdapter(orderResults, getContext());

        mNoteRecyclerview = (RecyclerView) view.findViewById(R.id.today_notes_recyclerview);
        mNoteRecyclerview.setHasFixedSize(true);
        mNoteLayoutManager = new LinearLayoutManager(getContext().getApplicationContext());
        mNoteRecyclerview.setLayoutManager(mNoteLayoutManager);
        mNoteAdapter = new NotesRecyclerViewAdapter(resultsN, getContext());

        long date = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = sdf.format(date);

        DbHelperAdapter db = new DbHelperAdapter(getActivity());

        // Row counts of today's three lists; a query that throws leaves its count at 0, so it
        // counts as empty in the final check.
        int visitCount = 0, orderCount = 0, noteCount = 0;

        try {
            // Queues the server request for upcoming visits. Volley calls getParams when it builds
            // the request body, so the date sent is whatever formatedDate holds at that moment,
            // with null sent as "-".
            getDataSetList();
        } catch (Exception e) {

        }
        // formatedDate becomes today's yyyy-MM-dd; every list query and later row click uses this
        // value until a calendar day is tapped.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        formatedDate = df.format(c.getTime());

        try {

            // Today's visits for this user: with rows, the list gets a new adapter carrying the
            // meeting snapshot; without rows, the list and its heading are hidden.
            ArrayList<UpComingVisitBean> myData = db.UpcomingAlls1(user_id, formatedDate);
            visitCount = myData.size();
            if (myData.size() == 0) {
                mRecyclerView.setVisibility(View.GONE);
                t0.setVisibility(View.GONE);
            } else {

                empty_msg.setVisibility(View.GONE);
                t0.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);
                RecyclerView.Adapter adapter = new UpcomingClientRecyclerViewAdapter(getContext(), myData, meeting_client_track_id11, meeting_flag11);
                mRecyclerView.setAdapter(adapter);
            }
        } catch (Exception e) {

        }

        DbHelperAdapter db3 = new DbHelperAdapter(getContext());

        try {

            if (!user_id.equals("") || !user_id.equals(null) || !formatedDate.equals("") || !formatedDate.equals(null)) {
                ArrayList<UpComingVisitBean> myDataF = db3.UpcomingAlls1(user_id, formatedDate);
                // The loop keeps only the last row's values, so clientautoidfeedback and
                // track_idfeedback end up holding the last of today's visits; with no rows they
                // keep their earlier values.
                for (int i = 0; i < myDataF.size(); i++) {
                    clientautoidfeedback = myDataF.get(i).getClient_auto_id();
                    track_idfeedback = myDataF.get(i).getTrack_id();
                }
            }

        } catch (Exception e) {

        }

        try {
            DbHelperAdapter db1 = new DbHelperAdapter(getContext());

            if (!user_id.equals("") || !user_id.equals(null) || !formatedDate.equals("") || !formatedDate.equals(null)) {
                // Today's orders for this user; the row count decides whether the order list and
                // its heading show, and feeds the all-empty check.
                ArrayList<OrderBean> orders = db1.allOrderListNew(user_id, formatedDate);
                //get Order List
                mOrderAdapter = new NewOrderListRecyclerViewAdapter(getContext(), orders);
                orderCount = orders.size();
                if (orders.size() == 0) {

                    mOrderRecyclerview.setVisibility(View.GONE);
                    t1.setVisibility(View.GONE);

                } else {
                    empty_msg.setVisibility(View.GONE);
                    t1.setVisibility(View.VISIBLE);
                    mOrderRecyclerview.setVisibility(View.VISIBLE);
                    RecyclerView.Adapter orderAdapter = new NewOrderListRecyclerViewAdapter(getContext(), orders);
                    mOrderRecyclerview.setAdapter(orderAdapter);
                }
            }
        } catch (Exception e) {

        }


        try {
            DbHelperAdapter db2 = new DbHelperAdapter(getContext());

            if (formatedDate == null || !formatedDate.equals("") || !formatedDate.equals(null)) {
                // Notes are looked up by date alone; no user id is passed to allNoteDate.
                ArrayList<NoteBean> myData = db2.allNoteDate(formatedDate);
                mNoteAdapter = new NotesRecyclerViewAdapter(getContext(), myData);
                noteCount = myData.size();
                if (myData.size() == 0) {

                    mNoteRecyclerview.setVisibility(View.GONE);
                    t2.setVisibility(View.GONE);

                } else {
                    empty_msg.setVisibility(View.GONE);
                    t2.setVisibility(View.VISIBLE);
                    RecyclerView.Adapter noteAdapter = new NotesRecyclerViewAdapter(getContext(), myData);
                    mNoteRecyclerview.setVisibility(View.VISIBLE);
                    mNoteRecyclerview.setAdapter(noteAdapter);
                }
            }
        } catch (Exception e) {

        }

        // Only when visits, orders and notes are all empty does the empty message get the
        // nothing_to_display text and all three headings hide.
        if (visitCount == 0 && orderCount == 0 && noteCount == 0) {
            empty_msg.setVisibility(View.VISIBLE);
            empty_msg.setText(R.string.nothing_to_display);
            t0.setVisibility(View.GONE);
            t1.setVisibility(View.GONE);
            t2.setVisibility(View.GONE);
        }

        // Day taps reload everything for the tapped day; month swipes only change the title.
        compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {

                // Tapping a day repeats the initial load for that day and adds the attendance
                // label; the three counts start at 0 on every tap.
                if (!user_id.equals("") || !user_id.equals(null)) {
                    int visitCount = 0, orderCount = 0, noteCount = 0;
                    selectDate = dateClicked.toString();

                    // The tapped Date is turned into its toString text and parsed back with a
                    // matching pattern in Locale.US, the English names Date.toString writes; a
                    // ParseException skips the whole refresh and leaves the previous day's lists
                    // and title in place.
                    DateFormat formatter = new SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy", Locale.US);

                    try {
                        Date date = formatter.parse(String.valueOf(dateClicked));

                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat df1 = new SimpleDateFormat("MMM d, yyyy");
                        // formatedDate is replaced before any query, so the queries below,
                        // getDataSetList and later row clicks all use the tapped day; ToastDate
                        // keeps the same day for the wrong-day message.
                        formatedDate = df.format(cal.getTime());
                        ToastDate = df1.format(cal.getTime());
                        // The title pairs the tapped day number with the month currently displayed
                        // by the calendar.
                        title.setText(dateFormatForDate.format(date) + " " + dateFormatForMonth.format(compactCalendarView.getFirstDayOfCurrentMonth()));
                        title.setTypeface(font1);

                        SimpleDateFormat sdf1 = new SimpleDateFormat("MMM dd, yyyy");
                        sdf1.format(cal.getTime());
                        DbHelperAdapter db = new DbHelperAdapter(getContext());
                        try {
                            if (!user_id.equals("") || !user_id.equals(null) || !formatedDate.equals("") || !formatedDate.equals(null)) {
                                // Attendance label: "NA" when no row exists; otherwise each row
                                // overwrites the text in turn, so the last row decides, with "0"
                                // giving Absent, "1" giving Present and anything else "-". If the
                                // query throws, the previous day's label stays.
                                ArrayList<User> attendanceDays = db.displayAttendenceList(user_id, formatedDate);
                                if (attendanceDays.size() == 0) {
                                    present_absent.setText("NA");
                                }
                                for (int i = 0; i < attendanceDays.size(); i++) {
                                    String present_flag = attendanceDays.get(i).getPresent_flag();
                                    if (present_flag.equals("0")) {
                                        present_absent.setText("Absent");
                                    } else if (present_flag.equals("1")) {
                                        present_absent.setText("Present");
                                    } else {
                                        present_absent.setText("-");
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }

                        try {
                            // Re-queues the visits request so that its params pick up the tapped
                            // day.
                            getDataSetList();
                        } catch (Exception e) {

                        }
                        // The visit, order and note blocks below repeat the initial-load steps,
                        // keyed by the tapped day instead of today.
                        try {

                            if (!user_id.equals("") || !user_id.equals(null) || !formatedDate.equals("") || !formatedDate.equals(null)) {
                                ArrayList<UpComingVisitBean> myData = db.UpcomingAlls1(user_id, formatedDate);
                                visitCount = myData.size();
                                if (myData.size() == 0) {
                                    mRecyclerView.setVisibility(View.GONE);
                                    t0.setVisibility(View.GONE);
                                } else {
                                    empty_msg.setVisibility(View.GONE);
                                    t0.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    RecyclerView.Adapter adapter = new UpcomingClientRecyclerViewAdapter(getContext(), myData, meeting_client_track_id11, meeting_flag11);
                                    mRecyclerView.setAdapter(adapter);
                                }
                            }
                        } catch (Exception e) {

                        }
                        try {
                            DbHelperAdapter db1 = new DbHelperAdapter(getContext());

                            if (!user_id.equals("") || !user_id.equals(null) || !formatedDate.equals("") || !formatedDate.equals(null)) {
                                ArrayList<OrderBean> orders = db1.allOrderListNew(user_id, formatedDate);
                                //get Order List
                                mOrderAdapter = new NewOrderListRecyclerViewAdapter(getContext(), orders);
                                orderCount = orders.size();
                                if (orders.size() == 0) {

                                    mOrderRecyclerview.setVisibility(View.GONE);
                                    t1.setVisibility(View.GONE);

                                } else {
                                    empty_msg.setVisibility(View.GONE);
                                    mOrderRecyclerview.setVisibility(View.VISIBLE);
                                    t1.setVisibility(View.VISIBLE);
                                    RecyclerView.Adapter orderAdapter = new NewOrderListRecyclerViewAdapter(getContext(), orders);
                                    mOrderRecyclerview.setAdapter(orderAdapter);
                                }
                            }
                        } catch (Exception e) {

                        }

                        try {
                            DbHelperAdapter db2 = new DbHelperAdapter(getContext());

                            if (!formatedDate.equals("") || !formatedDate.equals(null)) {
                                ArrayList<NoteBean> myData = db2.allNoteDate(formatedDate);
                                mNoteAdapter = new NotesRecyclerViewAdapter(getContext(), myData);
                                noteCount = myData.size();
                                if (myData.size() == 0) {

                                    mNoteRecyclerview.setVisibility(View.GONE);
                                    t2.setVisibility(View.GONE);
                                } else {
                                    empty_msg.setVisibility(View.GONE);
                                    t2.setVisibility(View.VISIBLE);
                                    RecyclerView.Adapter noteAdapter = new NotesRecyclerViewAdapter(getContext(), myData);
                                    mNoteRecyclerview.setVisibility(View.VISIBLE);
                                    mNoteRecyclerview.setAdapter(noteAdapter);

                                }
                            }
                        } catch (Exception e) {

                        }

                        // Same all-empty rule as the initial load, applied to this tap's own
                        // counts.
                        if (visitCount == 0 && orderCount == 0 && noteCount == 0) {
                            empty_msg.setVisibility(View.VISIBLE);
                            empty_msg.setText(R.string.nothing_to_display);
                            t0.setVisibility(View.GONE);
                            t1.setVisibility(View.GONE);
                            t2.setVisibility(View.GONE);
                        }

                    } catch (ParseException e) {
                    }

                }
            }


            // Month swipes change only the title: when the newly shown month has the same month
            // name as now, the day number is today's; otherwise it is the displayed month's first
            // day, which formats as 01.
            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                if (!user_id.equals("") || !user_id.equals(null)) {

                    final Date date = new Date();
                    String str = dateFormatForMonthOnly.format(date);

                    if (str.equals(dateFormatForMonthOnly.format(firstDayOfNewMonth))) {
                        title.setText(dateFormatForDate.format(date) + " " + dateFormatForMonth.format(compactCalendarView.getFirstDayOfCurrentMonth()));
                        title.setTypeface(font1);
                    } else {
                        title.setText(dateFormatForDate.format(compactCalendarView.getFirstDayOfCurrentMonth()) + " " + dateFormatForMonth.format(compactCalendarView.getFirstDayOfCurrentMonth()));
                        title.setTypeface(font1);
                    }
                }
            }
        });
        //Events
        try {
            // Marks every visit date: the stored date plus " 00:00:00" parses with "yyyy-MM-d
            // HH:mm:ss" to local midnight of that date, and the single d still accepts a two-digit
            // day when parsing. Each marker uses colorPrimary.
            if (!user_id.equals("") || !user_id.equals(null)) {
                ArrayList<UpComingVisitBean> myData = db3.CalendarDate(user_id);
                for (int i = 0; i < myData.size(); i++) {
                    String next_meeting_date = myData.get(i).getNext_meeting_date();
                    Date eventDate = null;
                    try {
                        eventDate = new SimpleDateFormat("yyyy-MM-d HH:mm:ss").parse(next_meeting_date + " 00:00:00");
                    } catch (ParseException e) {
                    }
                    // If a date string fails to parse, eventDate stays null, getTime throws, and
                    // the outer catch ends the loop, so rows after that one get no marker.
                    Long mills = eventDate.getTime();
                    Event ev = new Event(ContextCompat.getColor(getContext(), R.color.colorPrimary), mills);
                    compactCalendarView.addEvent(ev, true);

                }
                // invalidate redraws the calendar once after the loop so the new markers appear.
                compactCalendarView.invalidate();
            }
        } catch (Exception e) {

        }

        try {
            if (!user_id.equals("") || !user_id.equals(null)) {
                // Order dates are marked the same way and in the same colour, so a marker does not
                // tell visits, orders and notes apart.
                ArrayList<OrderBean> myData = db3.CalendarDateOrder(user_id);
                for (int i = 0; i < myData.size(); i++) {
                    String order_date = myData.get(i).getOrder_date();
                    Date eventDate = null;
                    try {
                        eventDate = new SimpleDateFormat("yyyy-MM-d HH:mm:ss").parse(order_date + " 00:00:00");
                    } catch (ParseException e) {
                    }
                    Long mills = eventDate.getTime();
                    Event ev = new Event(ContextCompat.getColor(getContext(), R.color.colorPrimary), mills);
                    compactCalendarView.addEvent(ev, true);

                }
                compactCalendarView.invalidate();
            }
        } catch (Exception e) {

        }


        try {
            if (!user_id.equals("") || !user_id.equals(null)) {
                // Note dates complete the markers, with the same parse rule and the same behaviour
                // when a date cannot be parsed.
                ArrayList<NoteBean> myData = db3.CalendarDateNoteActivity(user_id);
                for (int i = 0; i < myData.size(); i++) {
                    String note_date = myData.get(i).getNote_Date();
                    Date eventDate = null;
                    try {
                        eventDate = new SimpleDateFormat("yyyy-MM-d HH:mm:ss").parse(note_date + " 00:00:00");
                    } catch (ParseException e) {
                    }
                    Long mills = eventDate.getTime();
                    Event ev = new Event(ContextCompat.getColor(getContext(), R.color.colorPrimary), mills);
                    compactCalendarView.addEvent(ev, true);

                }
                compactCalendarView.invalidate();
            }
        } catch (Exception e) {

        }


    }

    /**
     * Selects the current moment in the calendar, taken from a Calendar in the device's default
     * locale.
     */
    public void gotoToday() {
        compactCalendarView.setCurrentDate(Calendar.getInstance(Locale.getDefault()).getTime());
    }


    /**
     * Inflates tool_menu into the toolbar menu enabled by setHasOptionsMenu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.tool_menu, menu);
    }


    /**
     * The notice item starts NoticeFragment.class as an activity with FLAG_ACTIVITY_CLEAR_TOP, and
     * any exception from startActivity is swallowed. Every item, handled or not, is reported as
     * consumed by returning true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.notice:

                try {
                    Intent intent = new Intent(getActivity(), NoticeFragment.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } catch (Exception e) {

                }
                break;

            default:
                break;
        }

        return true;
    }

    /**
     * Posts user_id and date to GetUpcomingTrackDetails.php; a reply goes to getObjectList, and a
     * network error is ignored, leaving results as it was.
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
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", user_id);
                    // A null value cannot be form-encoded into the POST body, so a missing date is
                    // sent as "-" and also written back into formatedDate.
                    if (formatedDate == null) {
                        formatedDate = "-";
                    }
                    params.put("date", formatedDate);
                    return params;
                }

            };
            // The request joins AppController's shared queue under the tag json_obj_req, the same
            // tag every request in this class uses.
            AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);
        } catch (Exception e) {

        }
    }

    /**
     * Reads the response key from the JSON reply: any value other than failure, compared
     * case-insensitively, makes results the parsed visit list. Unparsable JSON or a missing key
     * leaves check null, and null or failure removes the visit list's adapter, so the visit rows
     * disappear from the screen.
     */
    public void getObjectList(String response) {

        String check = null;

        try {
            JSONObject obj = new JSONObject(response);
            check = (obj.getString("response"));


            if (!check.equalsIgnoreCase("failure")) {
                Parser parsers = new Parser();
                ArrayList<UpComingVisitBean> trackArrayList = parsers.parseUpcomingClients(response);
                results = trackArrayList;
            }

        } catch (Exception e) {

        }
        try {
            if (check == null || check.equalsIgnoreCase("failure")) {
                mRecyclerView.setAdapter(null);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Attaches listeners each time the fragment resumes; the visit, order and note adapter fields
     * must already be set by onViewCreated for the casts to reach the listeners.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!user_id.equals("") || !user_id.equals(null)) {
            ((UpcomingClientRecyclerViewAdapter) mAdapter).setOnItemClickListener(new UpcomingClientRecyclerViewAdapter.MyClickListener() {

                @Override
                public void onItemClick(final int position, final View v, ImageView start_meeting, ImageView meeting_status, TextView client_name, TextView time, TextView meeting_start_staus,LinearLayout rescheduled) {
                    // Before any button is handled, results is replaced by inListOrder applied to
                    // the current results for this user and day, and position is then read against
                    // that list.
                    results = new DbHelperAdapter(getContext()).inListOrder(results, user_id, formatedDate);
                    // Start-meeting button: rf.isConnected must return true, the visit must be
                    // scheduled for today, and location must be available before any meeting state
                    // changes.
                    if (v.getId() == R.id.b_start_meeting) {
                        if (rf.isConnected(getActivity())) {


                            // Both today and the visit's next_meeting_date are parsed with
                            // yyyy-MM-dd, giving midnight of each day, so compareTo returns 0 only
                            // for the same calendar day. A failed parse leaves a null Date, the
                            // comparison throws, and the outer catch ends the click without a
                            // message.
                            final SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");

                            long date = System.currentTimeMillis();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            String dateString = sdf.format(date);
                            Date today = null;
                            try {
                                today = sdf1.parse(dateString);

                            } catch (ParseException e) {
                            }


                            String next_meeting_date = results.get(position).getNext_meeting_date();
                            Date startDate = null;
                            try {
                                startDate = sdf1.parse(next_meeting_date);
                            } catch (ParseException e) {
                            }

                            try {
                                if (today.compareTo(startDate) == 0) {
                                    int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                                    // From KitKat on, the secure LOCATION_MODE setting must equal
                                    // high accuracy; older releases fall back to asking
                                    // LocationManager whether the GPS provider is enabled.
                                    if (currentapiVersion >= Build.VERSION_CODES.KITKAT) {
                                        try {
                                            // 3 = Settings.Secure.LOCATION_MODE_HIGH_ACCURACY
                                            if (getLocationMode(getActivity().getApplication()) == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY) {
                                                String ClientName = results.get(position).getClient_name();
                                                String ClientAutoId = results.get(position).getClient_auto_id();
                                                final String track_id1 = results.get(position).getTrack_id();
                                                final String MeetingTopic = results.get(position).getMeeting_title();
                                                final String ClientContact1 = results.get(position).getContact_no1();
                                                final String ClientContact2 = results.get(position).getContact_no2();
                                                final String ClientEmailId = results.get(position).getEmail_id();
                                                final String MeetingContact = results.get(position).getMeeting_contact();
                                                final String AuthorityContact = results.get(position).getAuthority_contact_no();
                                                final String MeetingWith = results.get(position).getMeeting_with();
                                                final String MeetingDescription = results.get(position).getMeeting_description();
                                                final String AuthorityName = results.get(position).getAuthority_name();
                                                final String s_time, e_time;
                                                final String e_date;

                                                // Meeting state is re-read from the "Temp" store at
                                                // click time. meeting_flag must hold an integer
                                                // string: if it was never written, parseInt of ""
                                                // throws NumberFormatException, which the outer
                                                // catch swallows, so the tap does nothing.
                                                SharedPreferences prefs3 = v.getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
                                                String meeting_client_id = prefs3.getString("meeting_client_id", "");
                                                String meeting_client_track_id = prefs3.getString("meeting_client_track_id", "");
                                                final int meeting_flag = Integer.parseInt(prefs3.getString("meeting_flag", ""));

                                                // && binds tighter than ||, so each branch reads as
                                                // (flag test and same track) or (flag test and
                                                // stored track "-"). Flag 0 starts a meeting and
                                                // flag 1 ends it; a stored track that differs from
                                                // this row's gives the close-previous toast.
                                                // Example: flag 1 with track A stored, then tapping
                                                // row B, shows that toast.
                                                if (meeting_flag == 0 && track_id1.equals(meeting_client_track_id) || meeting_flag == 0 && meeting_client_track_id.equals("-")) {
                                                    // Start branch: the row's icons switch to the
                                                    // running look, the start is recorded in the store,
                                                    // and the start flag is posted.
                                                    v.setTag("1");
                                                    meeting_status.setBackgroundResource(0);
                                                    meeting_status.setImageResource(R.drawable.white_dot);
                                                    start_meeting.setImageResource(R.drawable.f_stop);
                                                    client_name.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_text));
                                                    time.setTextColor(ContextCompat.getColor(getContext(), R.color.dateColor));
                                                    Calendar c = Calendar.getInstance();
                                                    SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
                                                    String formattedDate = df.format(c.getTime());

                                                    // start_time stores SystemClock.elapsedRealtime
                                                    // milliseconds for the later duration sum, while
                                                    // s_time stores the wall-clock HH:mm:ss sent to the
                                                    // server.
                                                    long start_time1 = startFocus(v.getContext(), true);
                                                    prefs = v.getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor editor = prefs.edit();
                                                    editor.putString("s_time", String.valueOf(formattedDate));
                                                    editor.putString("start_time", String.valueOf(start_time1));
                                                    editor.putString("meeting_flag", String.valueOf(1));
                                                    editor.putString("meeting_client_id", String.valueOf(ClientAutoId));
                                                    editor.putString("meeting_client_track_id", String.valueOf(track_id1));
                                                    // commit writes synchronously, so the running state
                                                    // is in the store before the start-flag request is
                                                    // queued.
                                                    editor.commit();
                                                    meeting_status.setBackgroundResource(0);
                                                    meeting_status.setImageResource(R.drawable.round);
                                                    start_meeting.setImageResource(R.drawable.f_meeting_start);
                                                    meeting_start_staus.setBackgroundResource(0);
                                                    meeting_start_staus.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.m_going_on));
                                                    meeting_start_staus.setText("Going On");

                                                    // While the meeting runs, the row's reschedule area
                                                    // only shows a refusal toast.
                                                    rescheduled.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View vc) {
                                                            Toast.makeText(vc.getContext(), "You cannot reschedule this meeting", Toast.LENGTH_SHORT).show();
                                                        }
                                                    });

                                                    client_name.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_text));
                                                    time.setTextColor(ContextCompat.getColor(getContext(), R.color.dateColor));

                                                    // track_idfeedback must be set before the call,
                                                    // because the request's getParams reads this field
                                                    // at send time rather than a parameter.
                                                    track_idfeedback = track_id1;
                                                    start_meeting_flag_user(user_id, ClientAutoId);
                                                } else if (meeting_flag == 1 && track_id1.equals(meeting_client_track_id) || meeting_flag == 1 && meeting_client_track_id.equals("-")) {
                                                    meeting_status.setBackgroundResource(0);
                                                    meeting_status.setImageResource(R.drawable.round);
                                                    start_meeting.setImageResource(R.drawable.f_meeting_start);
                                                    meeting_start_staus.setBackgroundResource(0);
                                                    meeting_start_staus.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.m_going_on));
                                                    meeting_start_staus.setText("Going On");
                                                    rescheduled.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View vc) {
                                                            Toast.makeText(vc.getContext(), "You cannot reschedule this meeting", Toast.LENGTH_SHORT).show();
                                                        }
                                                    });

                                                    client_name.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_text));
                                                    time.setTextColor(ContextCompat.getColor(getContext(), R.color.dateColor));

                                                    Calendar c = Calendar.getInstance();
                                                    SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
                                                    SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
                                                    String formattedDate = df.format(c.getTime());
                                                    String formattedDate1 = df1.format(c.getTime());

                                                    e_time = formattedDate;
                                                    e_date = formattedDate1;


                                                    // Stop branch: startFocus(false) returns the current
                                                    // elapsedRealtime, and start_time is the value
                                                    // stored when the meeting started. Long.parseLong
                                                    // throws if start_time is missing, ending the tap
                                                    // through the outer catch.
                                                    long end_time1 = startFocus(v.getContext(), false);
                                                    SharedPreferences prefs2 = v.getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
                                                    long start_time = Long.parseLong(prefs2.getString("start_time", ""));
                                                    s_time = prefs2.getString("s_time", "");

                                                    // mom_minutes holds whole seconds. Example:
                                                    // 5,025,000 ms elapsed gives 5025 s, so hours 1,
                                                    // minutes (5025 % 3600) / 60 = 23, seconds 5025 % 60
                                                    // = 45, formatted as 01:23:45.
                                                    int mom_minutes = (int) ((end_time1 - start_time) / 1000);
                                                    int hours = mom_minutes / 3600;
                                                    int minutes = (mom_minutes % 3600) / 60;
                                                    int seconds = mom_minutes % 60;
                                                    final String timeString = String.format("%02d:%02d:%02d", hours, minutes, seconds);

                                                    String meeting_topic = MeetingTopic;

                                                    // The literal text "null" and an empty topic are
                                                    // both passed to the form as "".
                                                    if (meeting_topic.equals("null") || meeting_topic.equals("") || meeting_topic.equals(null)) {

                                                        meeting_topic = "";
                                                    }

                                                    // When MeetingWith is "null" or empty, AuthorityName
                                                    // takes its place; otherwise MeetingWith is kept as
                                                    // it is.
                                                    String meeting_with = MeetingWith;
                                                    if (!meeting_with.equals("null") && !meeting_with.equals("") && !meeting_with.equals(null)) {
                                                        if ((meeting_with.equals("null") || meeting_with.equals("") || meeting_with.equals(null)) && (AuthorityName.equals("null") || AuthorityName.equals("") || AuthorityName.equals(null))) {
                                                            meeting_with = "";
                                                        }
                                                    } else {
                                                        meeting_with = AuthorityName;
                                                    }

                                                    // Same fallback for the contact number:
                                                    // MeetingContact, or AuthorityContact when
                                                    // MeetingContact is "null" or empty.
                                                    String contact = MeetingContact;
                                                    if (!contact.equals("null") && !contact.equals("") && !contact.equals(null)) {
                                                        if ((contact.equals("null") || contact.equals("") || contact.equals(null)) && (AuthorityContact.equals("null") || AuthorityContact.equals("") || AuthorityContact.equals(null))) {
                                                            contact = "";
                                                        }
                                                    } else {
                                                        contact = AuthorityContact;
                                                    }


                                                    // The popup receives the computed duration, both
                                                    // clock times and today's yyyy-MM-dd as end date;
                                                    // the meeting stays at flag 1 until checkStatus
                                                    // accepts the saved form.
                                                    callPopup(timeString, ClientAutoId, track_id1, meeting_topic, ClientName, ClientContact1, ClientContact2, ClientEmailId, s_time, e_time, e_date, contact, AuthorityContact, meeting_with, MeetingDescription);

                                                } else {
                                                    try {

                                                        Toast.makeText(v.getContext(), "Please Close the Previous Meeting", Toast.LENGTH_SHORT).show();
                                                    } catch (Exception e) {

                                                    }
                                                }
                                            } else {

                                                // Location mode is not high accuracy: GPSTracker's
                                                // settings alert is shown and no meeting state
                                                // changes.
                                                gps = new GPSTracker(getActivity());

                                                gps.showSettingsAlert();
                                            }
                                        } catch (Settings.SettingNotFoundException e) {
                                        }
                                    } else {


                                        // Pre-KitKat path: the same start and stop logic as above,
                                        // gated on the GPS provider instead of location mode; it
                                        // also toasts the recorded times.
                                        final LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                                        boolean gps_enabled = false;

                                        try {
                                            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                                        } catch (Exception e) {

                                        }


                                        if (gps_enabled == true) {

                                            String ClientName = results.get(position).getClient_name();
                                            String ClientAutoId = results.get(position).getClient_auto_id();
                                            final String track_id = results.get(position).getTrack_id();
                                            final String MeetingTopic = results.get(position).getMeeting_title();
                                            final String ClientContact1 = results.get(position).getContact_no1();
                                            final String ClientContact2 = results.get(position).getContact_no2();
                                            final String ClientEmailId = results.get(position).getEmail_id();
                                            final String MeetingContact = results.get(position).getMeeting_contact();
                                            final String AuthorityContact = results.get(position).getAuthority_contact_no();

                                            final String MeetingWith = results.get(position).getMeeting_with();
                                            final String MeetingDescripiton = results.get(position).getMeeting_description();
                                            final String AuthorityName = results.get(position).getAuthority_name();
                                            final String s_time, e_time;
                                            final String e_date;

                                            SharedPreferences prefs3 = v.getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
                                            String meeting_client_id = prefs3.getString("meeting_client_id", "");
                                            String meeting_client_track_id = prefs3.getString("meeting_client_track_id", "");
                                            // Same integer requirement on meeting_flag as in the
                                            // KitKat path; a missing flag ends the tap in the
                                            // outer catch.
                                            final int meeting_flag = Integer.parseInt(prefs3.getString("meeting_flag", ""));

                                            if (meeting_flag == 0 && track_id.equals(meeting_client_track_id) || meeting_flag == 0 && meeting_client_track_id.equals("-")) {
                                                v.setTag("1");
                                                meeting_status.setBackgroundResource(0);
                                                meeting_status.setImageResource(R.drawable.white_dot);
                                                start_meeting.setImageResource(R.drawable.f_stop);
                                                client_name.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_text));
                                                time.setTextColor(ContextCompat.getColor(getContext(), R.color.dateColor));
                                                Calendar c = Calendar.getInstance();
                                                SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
                                                String formattedDate = df.format(c.getTime());
                                                Toast.makeText(getContext(),formattedDate,Toast.LENGTH_SHORT).show();

                                                long start_time1 = startFocus(v.getContext(), true);
                                                prefs = v.getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = prefs.edit();
                                                editor.putString("s_time", String.valueOf(formattedDate));
                                                editor.putString("start_time", String.valueOf(start_time1));
                                                editor.putString("meeting_flag", String.valueOf(1));
                                                editor.putString("meeting_client_id", String.valueOf(ClientAutoId));
                                                editor.putString("meeting_client_track_id", String.valueOf(track_id));
                                                editor.commit();
                                                meeting_status.setBackgroundResource(0);
                                                meeting_status.setImageResource(R.drawable.round);
                                                start_meeting.setImageResource(R.drawable.f_meeting_start);
                                                meeting_start_staus.setBackgroundResource(0);
                                                meeting_start_staus.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.m_going_on));
                                                meeting_start_staus.setText("Going On");
                                                rescheduled.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View vc) {
                                                        Toast.makeText(vc.getContext(), "You cannot reschedule this meeting", Toast.LENGTH_SHORT).show();
                                                    }
                                                });

                                                client_name.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_text));
                                                time.setTextColor(ContextCompat.getColor(getContext(), R.color.dateColor));


                                                track_idfeedback = track_id;
                                                start_meeting_flag_user(user_id, ClientAutoId);
                                            } else if (meeting_flag == 1 && track_id.equals(meeting_client_track_id) || meeting_flag == 1 && meeting_client_track_id.equals("-")) {
                                                meeting_status.setBackgroundResource(0);
                                                meeting_status.setImageResource(R.drawable.round);
                                                start_meeting.setImageResource(R.drawable.f_meeting_start);
                                                meeting_start_staus.setBackgroundResource(0);
                                                meeting_start_staus.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.m_going_on));
                                                meeting_start_staus.setText("Going On");
                                                rescheduled.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View vc) {
                                                        Toast.makeText(vc.getContext(), "You cannot reschedule this meeting", Toast.LENGTH_SHORT).show();
                                                    }
                                                });

                                                client_name.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_text));
                                                time.setTextColor(ContextCompat.getColor(getContext(), R.color.dateColor));
                                                Calendar c = Calendar.getInstance();
                                                SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
                                                SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
                                                String formattedDate = df.format(c.getTime());
                                                String formattedDate1 = df1.format(c.getTime());
                                                e_time = formattedDate;
                                                e_date = formattedDate1;
                                                Toast.makeText(getContext(), e_time, Toast.LENGTH_SHORT).show();
                                                Toast.makeText(getContext(), e_date, Toast.LENGTH_SHORT).show();

                                                long end_time1 = startFocus(v.getContext(), false);
                                                SharedPreferences prefs2 = v.getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
                                                long start_time = Long.parseLong(prefs2.getString("start_time", ""));
                                                s_time = prefs2.getString("s_time", "");

                                                int mom_minutes = (int) ((end_time1 - start_time) / 1000);
                                                int hours = mom_minutes / 3600;
                                                int minutes = (mom_minutes % 3600) / 60;
                                                int seconds = mom_minutes % 60;


                                                final String timeString = String.format("%02d:%02d:%02d", hours, minutes, seconds);

                                                String meeting_topic = MeetingTopic;

                                                if (meeting_topic.equals("null") || meeting_topic.equals("") || meeting_topic.equals(null)) {

                                                    meeting_topic = "";
                                                }

                                                String meeting_with = MeetingWith;
                                                if (!meeting_with.equals("null") && !meeting_with.equals("") && !meeting_with.equals(null)) {
                                                    if ((meeting_with.equals("null") || meeting_with.equals("") || meeting_with.equals(null)) && (AuthorityName.equals("null") || AuthorityName.equals("") || AuthorityName.equals(null))) {
                                                        meeting_with = "";
                                                    }
                                                } else {
                                                    meeting_with = AuthorityName;
                                                }

                                                String contact = MeetingContact;
                                                if (!contact.equals("null") && !contact.equals("") && !contact.equals(null)) {
                                                    if ((contact.equals("null") || contact.equals("") || contact.equals(null)) && (AuthorityContact.equals("null") || AuthorityContact.equals("") || AuthorityContact.equals(null))) {
                                                        contact = "";
                                                    }
                                                } else {
                                                    contact = AuthorityContact;
                                                }


                                                callPopup(timeString, ClientAutoId, track_id, meeting_topic, ClientName, ClientContact1, ClientContact2, ClientEmailId, s_time, e_time, e_date, contact, AuthorityContact, meeting_with, MeetingDescripiton);

                                            } else {

                                                Toast.makeText(v.getContext(), "Please Close the Previous Meeting", Toast.LENGTH_SHORT).show();

                                            }
                                        } else {
                                            // GPS provider disabled: the Jelly variant of
                                            // GPSTracker's settings alert is shown, and no meeting
                                            // state changes.
                                            gps = new GPSTracker(getActivity());
                                            gps.showSettingsAlertJelly();
                                        }
                                    }

                                } else {
                                    // The visit is not scheduled for today: a long toast names
                                    // ToastDate, the tapped calendar day, and suggests
                                    // rescheduling.
                                    Toast.makeText(v.getContext(),
                                            "You cannot check-in for this meeting now, as it is scheduled on " + ToastDate + ". If you want, you may reschedule it for Today",
                                            Toast.LENGTH_LONG).show();
                                }

                            } catch (Exception e) {

                            }
                        } else {
                            try {

                                Toast.makeText(v.getContext(), "Please Connect to Internet", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {

                            }
                        }

                    } else if (v.getId() == R.id.b_details) {

                        // Details button: re-reads the day's visits from the database and indexes
                        // that list by position. startActivity sits outside the try, so
                        // DetailsDemo2 opens even when reading the row fails, carrying only the
                        // extras added before the failure.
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
                                intent.putExtra("next_meeting_date", myData.get(position).getNext_meeting_date());
                                intent.putExtra("next_meeting_time", myData.get(position).getNext_meeting_time());
                                intent.putExtra("admin_id", admin_id);
                            } catch (Exception e) {

                            }

                        startActivity(intent);
                    } else if (v.getId() == R.id.b_reschedule) {
                        // Reschedule button: refused only when this row's track id matches the
                        // stored track and the onViewCreated snapshot meeting_flag11 is "1";
                        // otherwise RescheduleMeeting opens with the visit's ids, title and an
                        // address.
                        if (rf.isConnected(getActivity())) {
                            try {
                                String track_id = results.get(position).getTrack_id();

                                SharedPreferences prefs3 = v.getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
                                String meeting_client_track_id = prefs3.getString("meeting_client_track_id", "");
                                prefs = v.getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString("meeting_client_track_id", String.valueOf(track_id));
                                if (track_id.equals(meeting_client_track_id) && meeting_flag11.equals("1")) {
                                    Toast.makeText(v.getContext(), "You cannot reschedule this meeting", Toast.LENGTH_SHORT).show();
                                } else {
                                    Intent intent = new Intent(getContext(), RescheduleMeeting.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("user_id", user_id);
                                    intent.putExtra("client_auto_id", results.get(position).getClient_auto_id());
                                    intent.putExtra("client_id", results.get(position).getClient_id());
                                    intent.putExtra("company_name", results.get(position).getClient_name());
                                    intent.putExtra("meeting_title", results.get(position).getMeeting_title());
                                    intent.putExtra("admin_id", results.get(position).getAdmin_id());
                                    intent.putExtra("track_id", results.get(position).getTrack_id());

                                    // The pincode is appended only when it is neither "null" nor
                                    // empty, giving "address_line city - pincode"; otherwise the
                                    // address is just "address_line city".
                                    if ((!results.get(position).getPincode().equals("null")) && (!results.get(position).getPincode().equals("")) && (!results.get(position).getPincode().equals("null"))) {
                                        intent.putExtra("address", results.get(position).getAddress_line() + " " + results.get(position).getCity() + " - " + results.get(position).getPincode());
                                    } else {
                                        intent.putExtra("address", results.get(position).getAddress_line() + " " + results.get(position).getCity());
                                    }

                                    startActivity(intent);
                                }
                            } catch (Exception e) {

                            }
                        } else {
                            try {
                                Toast.makeText(v.getContext(), "Please Connect to Internet", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {

                            }
                        }


                    } else if (v.getId() == R.id.b_product) {
                        // Product button: opens ClientActivityDeatails2 for the row at position in
                        // a fresh database read of the day's visits; here startActivity is inside
                        // the try, so nothing opens if reading the row fails.
                        Intent intent = new Intent(getContext(), ClientActivityDeatails2.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        DbHelperAdapter db = new DbHelperAdapter(getContext());
                        try {
                            ArrayList<UpComingVisitBean> myDataF = db.UpcomingAlls1(user_id, formatedDate);

                            intent.putExtra("user_id", user_id);
                            intent.putExtra("client_auto_id", myDataF.get(position).getClient_auto_id());
                            intent.putExtra("track_id", myDataF.get(position).getTrack_id());
                            intent.putExtra("client_name", myDataF.get(position).getClient_name());


                            startActivity(intent);
                        } catch (Exception e) {

                        }
                    } else if (v.getId() == R.id.b_location) {
                        // Location button: opens AddNote with the user, the row's client_auto_id
                        // from a fresh read of the day's visits, and admin_id.
                        Intent intent = new Intent(getActivity(), AddNote.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        DbHelperAdapter db = new DbHelperAdapter(getContext());
                        try {
                            ArrayList<UpComingVisitBean> myDataF = db.UpcomingAlls1(user_id, formatedDate);
                            intent.putExtra("user_id", user_id);
                            intent.putExtra("client_auto_id", myDataF.get(position).getClient_auto_id());
                            intent.putExtra("admin_id", admin_id);
                            startActivity(intent);
                        } catch (Exception e) {

                        }
                    } else {

                        // Any other view in the row behaves like the product button.
                        Intent intent = new Intent(getContext(), ClientActivityDeatails2.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        DbHelperAdapter db = new DbHelperAdapter(getContext());
                        try {
                            ArrayList<UpComingVisitBean> myDataF = db.UpcomingAlls1(user_id, formatedDate);

                            intent.putExtra("user_id", user_id);
                            intent.putExtra("client_auto_id", myDataF.get(position).getClient_auto_id());
                            intent.putExtra("track_id", myDataF.get(position).getTrack_id());
                            intent.putExtra("client_name", myDataF.get(position).getClient_name());

                            startActivity(intent);
                        } catch (Exception e) {

                        }
                    }


                }
            });
            // Order rows: the listener gets client_auto_id from the adapter and looks up the
            // client name, while the order fields come from re-reading the day's orders and
            // indexing by position.
            if (!user_id.equals("") || !user_id.equals(null)) {
                //order clicked
                ((NewOrderListRecyclerViewAdapter) mOrderAdapter).setOnItemClickListener(new NewOrderListRecyclerViewAdapter.MyClickListener() {

                    @Override
                    public void onItemClick(int position, View v, String client_auto_id) {
                        Intent intent = new Intent(getContext(), ClientOrderActivityDetails.class);
                        try {
                            DbHelperAdapter db = new DbHelperAdapter(getContext());
                            String client_name = db.getClientName(client_auto_id);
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

                        } catch (Exception e) {

                        }
                    }

                });
            }
            if (!user_id.equals("") || !user_id.equals(null)) {
                ((NotesRecyclerViewAdapter) mNoteAdapter).setOnItemClickListener(new NotesRecyclerViewAdapter.MyClickListener() {

                    @Override
                    public void onItemClick(int position, View v) {

                        // Note rows: the day's notes are re-read by date, and the tapped position
                        // selects the note whose fields go to NoteActivityDetails.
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
                        } catch (Exception e) {

                        }
                    }
                });
            }

        }
    }

    /**
     * Posts user_id and the track_idfeedback field to StartMeetingFlagUser.php; client_auto_id is
     * not sent but is carried to getObjectStartMeeting for the location save.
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
                            // Each retry builds and queues a fresh request before the counter
                            // rises: the first error re-sends at count 1, the next at count 2, and
                            // from count 3 errors are ignored.
                            start_meeting_flag_user(user_id,client_auto_id);
                            startFlagRetries++;
                        }
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<>();
                map.put("user_id", user_id);
                map.put("track_id", track_idfeedback);
                return map;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);
    }

    /**
     * Any response value other than failure marks success and saves the start location; a failure
     * reply sets status to failure; unparsable JSON changes nothing.
     */
    public void getObjectStartMeeting(String response, String client_auto_id) {

        try {
            JSONObject obj = new JSONObject(response);


            if (!(obj.getString("response")).equalsIgnoreCase("failure")) {

                status = "success";
                saveStartMeetingLocation(client_auto_id);

            } else {

                status = "failure";
            }
        } catch (Exception e) {

        }

    }

    /**
     * Reads the battery level, then, if GPSTracker reports that a location can be obtained, hands
     * user, device, battery and client ids to a Loc labelled start_meeting_location; otherwise a
     * toast asks to turn on GPS.
     */
    private void saveStartMeetingLocation(String client_auto_id) {

        //////battery////
        GPSTracker gps = new GPSTracker(getContext());
        BatteryManager bm = (BatteryManager) getContext().getSystemService(Context.BATTERY_SERVICE);
        // From Lollipop on, BatteryManager reports the capacity percentage directly; below that,
        // the sticky ACTION_BATTERY_CHANGED intent is read by registering a null receiver, which
        // returns the last broadcast without keeping a registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            } catch (Exception e) {
                batLevel = 0;
            }
        } else {

            try {
                IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                Intent batteryStatus = getContext().registerReceiver(null, iFilter);

                int level = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
                int scale = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;

                // Level divided by scale gives the fraction; for example, level 45 with scale 100
                // gives 0.45, stored as 45.
                float batteryPct = level / (float) scale;

                batLevel = (int) (batteryPct * 100);
            } catch (Exception e) {
                batLevel = 0;
            }

        }

        ////battery ends////

        if (gps.canGetLocation()) {

            Loc loc = new Loc();
            loc.getUser(user_id);
            loc.getDeviceId(device_id);
            loc.getDeviceName(device_name);
            loc.getBattery(batLevel);
            loc.getClientAutoId(client_auto_id);
            loc.getStartMeetLocation("start_meeting_location");

            // initial, startLocationUpdates and onConnected are called in that order, each in its
            // own try, so a failing step does not stop the next; bundle is passed to onConnected
            // as it stands.
            try {

                loc.initial(getContext());
            } catch (Exception e) {

            }
            try {

                loc.startLocationUpdates(getContext());
            } catch (Exception e) {

            }
            try {

                loc.onConnected(bundle);
            } catch (Exception e) {

            }

        } else {

            try {
                Toast.makeText(getContext(), "Please turn on GPS & check Location Settings", Toast.LENGTH_LONG).show();

            } catch (Exception e) {

            }

        }


    }

    /**
     * Posts only user_id to CloseMeetingFlagUser.php; unlike the start request, a network error
     * here is not retried.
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
                HashMap<String, String> map = new HashMap<>();
                map.put("user_id", user_id);
                return map;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);
    }

    /**
     * Same reply handling as getObjectStartMeeting, except that success saves the close location.
     */
    public void getObjectCloseMeeting(String response, String client_auto_id) {

        try {
            JSONObject obj = new JSONObject(response);


            if (!(obj.getString("response")).equalsIgnoreCase("failure")) {

                status = "success";
                saveCloseMeetingLocation(client_auto_id);

            } else {

                status = "failure";
            }
        } catch (Exception e) {

        }

    }

    /**
     * Same steps as saveStartMeetingLocation with the label close_meeting_location; here the
     * GPSTracker is created after the battery reading.
     */
    private void saveCloseMeetingLocation(String client_auto_id) {

        //////battery////
        BatteryManager bm = (BatteryManager) getContext().getSystemService(Context.BATTERY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            } catch (Exception e) {
                batLevel = 0;
            }
        } else {

            try {
                IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                Intent batteryStatus = getContext().registerReceiver(null, iFilter);

                int level = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
                int scale = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;

                float batteryPct = level / (float) scale;

                batLevel = (int) (batteryPct * 100);
            } catch (Exception e) {
                batLevel = 0;
            }

        }

        ////battery ends////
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
            } catch (Exception e) {

            }
            try {

                loc.startLocationUpdates(getContext());
            } catch (Exception e) {

            }
            try {

                loc.onConnected(bundle);
            } catch (Exception e) {

            }
        } else {

            try {
                Toast.makeText(getContext(), "Please turn on GPS & check Location Settings", Toast.LENGTH_LONG).show();

            } catch (Exception e) {

            }

        }
    }


    // Returns the current elapsed-realtime timestamp; starts the chronometer when flag is true, stops it otherwise.
    public long startFocus(Context context, boolean flag) {

        long start_time = 0, end_time = 0, elapsedTime = 0;

        // Each call builds a new Chronometer, so nothing carries over between the start and stop
        // calls; the duration comes only from the returned timestamps that the caller stores in
        // and reads from the "Temp" store.
        focus = new Chronometer(context);
        start_time = focus.getBase();
        if (flag == true) {
            focus.setBase(SystemClock.elapsedRealtime());
            focus.start();
            start_time = SystemClock.elapsedRealtime();
            return start_time;
        } else if (flag == false) {
            elapsedTime = SystemClock.elapsedRealtime() - focus.getBase();
            end_time = SystemClock.elapsedRealtime();
            focus.stop();
            return end_time;
        }
        return 0;
    }

    /**
     * Builds and shows the full-screen meeting form pre-filled from the visit, wires the camera
     * button and the save button, and hands validated values to add_meeting_details.
     */
    private void callPopup(final String timeString, final String clientAutoId, final String track_id, String meeting_topic, String clientName, String clientContact1, String clientContact2, String clientEmailId, final String s_time, final String e_time, final String e_date, String meeting_contact1, String meeting_contact2, String meeting_with, String meeting_description) {

        final Typeface font1 = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Medium.ttf");
        final Typeface font2 = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Light.ttf");

        // Inflated with a null parent, so the popup's size comes from the PopupWindow's
        // MATCH_PARENT dimensions rather than a container.
        LayoutInflater mLayoutInflater = (LayoutInflater) getActivity().getBaseContext().getSystemService(android.app.Activity.LAYOUT_INFLATER_SERVICE);
        View popupView = mLayoutInflater.inflate(R.layout.add_meeting_details_dialog, null);


        imageView = (ImageView) popupView.findViewById(R.id.imageView1);
        ImageView B = (ImageView) popupView.findViewById(R.id.camera1);
        // The camera icon starts the system image-capture intent; without an output URI the result
        // carries a small bitmap in the data extra, which onActivityResult reads.
        B.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_REQUEST);
            }
        });


        meeting_email = (MaterialEditText) popupView.findViewById(R.id.email);
        meetingWith = (MaterialEditText) popupView.findViewById(R.id.meetingWith);
        meetingContact = (MaterialEditText) popupView.findViewById(R.id.meetingContact);
        smsContact = (MaterialEditText) popupView.findViewById(R.id.contactNo);

        ((MaterialEditText) popupView.findViewById(R.id.companyName)).setTypeface(font2);
        ((MaterialEditText) popupView.findViewById(R.id.companyName)).setText(clientName);
        ((MaterialEditText) popupView.findViewById(R.id.companyName)).setClickable(false);
        ((MaterialEditText) popupView.findViewById(R.id.companyName)).setFocusable(false);
        meeting_email.setClickable(false);

        meetingWith.setTypeface(font2);
        smsContact.setTypeface(font2);


        // Each pre-filled field treats the literal text "null" like an empty value and shows "".
        if (!(meeting_with.equals(null) || meeting_with.equals("null")) && !meeting_with.equals("")) {
            meetingWith.setText(meeting_with);
        } else {
            meetingWith.setText("");
        }
        if (!(meeting_contact1.equals(null) || meeting_contact1.equals("null")) && !meeting_contact1.equals("")) {
            smsContact.setText(meeting_contact1);
        } else {
            smsContact.setText("");
        }
        if (!(clientEmailId.equals("null") || clientEmailId.equals(null))) {
            meeting_email.setText(clientEmailId);
        } else {
            meeting_email.setText("");
        }

        if (!(meeting_description.equals("null") || meeting_description.equals(null)) && !meeting_description.equals("")) {
            ((MaterialEditText) popupView.findViewById(R.id.meetingDetails)).setText(meeting_description);
        } else {
            ((MaterialEditText) popupView.findViewById(R.id.meetingDetails)).setText("");
        }


        TextView tag1 = (TextView) popupView.findViewById(R.id.tag1);
        tag1.setTypeface(font2);
        meeting_email.setTypeface(font2);

        tag = (TextView) popupView.findViewById(R.id.tag);
        tag.setTypeface(font2);

        meetingTopics = (MaterialEditText) popupView.findViewById(R.id.meetingTopics);
        meetingTopics.setTypeface(font2);
        meetingTopics.setText(meeting_topic);
        meetingTopics.setTypeface(font2);

        meetingDetails = (MaterialEditText) popupView.findViewById(R.id.meetingDetails);
        meetingDetails.setTypeface(font2);

        meetingFeedback = (MaterialEditText) popupView.findViewById(R.id.meetingFeedback);
        meetingFeedback.setTypeface(font2);

        meetingWith = (MaterialEditText) popupView.findViewById(R.id.meetingWith);
        meetingWith.setTypeface(font2);

        meetingContact = (MaterialEditText) popupView.findViewById(R.id.meetingContact);
        meetingContact.setTypeface(font2);

        Button smc = (Button) popupView.findViewById(R.id.save_meeting_details);
        smc.setTypeface(font2);

        // Constructed focusable so the form receives key input; it has a null background and is
        // centred with zero offsets.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.animationName);

        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        popupWindow.setOutsideTouchable(false);

        save_meeting = (Button) popupView.findViewById(R.id.save_meeting_details);
        save_meeting.setOnClickListener(new View.OnClickListener() {

            @TargetApi(Build.VERSION_CODES.GINGERBREAD)
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failing one, each with its own toast:
                // meeting with (enter_meeting_with), SMS contact (sms_contact), topic
                // (enter_meeting_topic), then the image check (image_upload).
                if (rf.validTextM(meetingWith.getText().toString())) {

                    if (rf.validTextM(smsContact.getText().toString())) {

                        if (rf.validText(meetingTopics.getText().toString())) {


                            if (imageString != "-") {
                                // checkSpecialCharacter is applied to topic, meeting-with,
                                // feedback and details; the SMS contact and meeting contact
                                // numbers are sent as typed.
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


                                // handle is shown after the request is queued; add_meeting_details
                                // has already locked the form by then.
                                add_meeting_details(user_id, clientAutoId, track_id, smsContact.getText().toString(), val_meeting_topic, val_meeting_with, meetingContact.getText().toString(), val_meeting_feedback, val_meeting_details, s_time, e_time, timeString, e_date, admin_id);
                                handle.show();
                            } else {

                                try {

                                    Toast.makeText(getActivity().getApplicationContext(), R.string.image_upload, Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {

                                }
                            }

                        } else {

                            try {
                                Toast.makeText(getActivity().getApplicationContext(), R.string.enter_meeting_topic, Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {

                            }
                        }
                    } else {

                        try {
                            Toast.makeText(getActivity().getApplicationContext(), R.string.sms_contact, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {

                        }
                    }
                } else {

                    try {
                        Toast.makeText(getActivity().getApplicationContext(), R.string.enter_meeting_with, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {

                    }
                }
            }
        });


    }

    /**
     * Compresses at JPEG quality 50 and encodes with Base64.DEFAULT, which wraps lines, for use as
     * the visiting_card form value.
     */
    public String getStringImage(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        byte[] imageBytes = baos.toByteArray();
        return Base64.encodeToString(imageBytes, Base64.DEFAULT);
    }

    /**
     * Handles only the camera request code with RESULT_OK: the returned bitmap is shown in the
     * form's preview and its Base64 form replaces imageString, so the last photo taken is the one
     * sent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {

            Bitmap photo = (Bitmap) data.getExtras().get("data");
            int frameHeight = photo.getHeight();
            int frameWidth = photo.getWidth();

            if (frameHeight > frameWidth) {
                imageView.setImageBitmap(photo);
            } else {
                imageView.setImageBitmap(photo);
            }
            imageString = getStringImage(photo);
        }
    }

    /**
     * Locks the form, then posts all meeting values to AddMeetingDetails.php. A reply goes to
     * checkStatus with the times and client id; a network error shows error_msg, hides the
     * progress indicator and unlocks every control.
     */
    private void add_meeting_details(final String user_id, final String clientAutoId, final String track_id, final String smsContactText, final String meetingTopicsText, final String meetingWithText, final String meetingContactText, final String meetingFeedbackText, final String meetingDetailsText, final String s_time, final String e_time, final String timeString, final String e_date, final String admin_id) {


        String url_path = "http://" + url.ip + "/AddMeetingDetails.php";

        String tag_json_obj = "json_obj_req";

        save_meeting.setClickable(false);
        meeting_email.setEnabled(false);
        smsContact.setEnabled(false);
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
                        try {


                            Toast.makeText(getActivity().getApplicationContext(), R.string.error_msg, Toast.LENGTH_SHORT).show();

                            handle.hide();
                            save_meeting.setClickable(true);
                            meeting_email.setEnabled(true);
                            smsContact.setEnabled(true);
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", user_id);
                params.put("client_auto_id", clientAutoId);
                params.put("track_id", track_id);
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
                params.put("admin_id", admin_id);
                // visiting_card falls back to "-" when no photo was taken.
                if (!(imageString == null || imageString == "")) {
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
     * On any response value other than failure: resets the "Temp" meeting state, posts the close
     * flag, dismisses the form, waits one second, finishes the host activity and starts TpPage,
     * returning "success". On failure it hides the progress indicator, re-enables save and returns
     * "failure". Unparsable JSON returns the raw response unchanged.
     */
    public String checkStatus(Context applicationContext, String response, String timeString, String s_time, String e_time, String e_date, String clientAutoId) {

        try {
            JSONObject obj;
            obj = new JSONObject(response);
            if (!(obj.getString("response")).equalsIgnoreCase("failure")) {
                status = "success";


                try {

                    // Resetting meeting_flag to 0 and both ids to "-" is what lets the next start
                    // tap pass the start branch's "-" test for any row.
                    SharedPreferences prefs11 = applicationContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs11.edit();
                    editor.putString("minutes_of_meeting", timeString);
                    editor.putString("meeting_flag", String.valueOf(0));
                    editor.putString("meeting_client_id", String.valueOf("-"));
                    editor.putString("meeting_client_track_id", String.valueOf("-"));
                    editor.putString("s_time", String.valueOf(s_time));
                    editor.putString("e_time", String.valueOf(e_time));
                    editor.putString("e_date", String.valueOf(e_date));
                    editor.commit();
                } catch (Exception ex) {

                }
                try {
                    // The close flag is queued before the form is dismissed and the activity
                    // finishes; its reply is handled by getObjectCloseMeeting.
                    close_meeting_flag_user(user_id, clientAutoId);
                } catch (Exception e) {

                }

                popupWindow.dismiss();

                // Thread.sleep pauses the thread running this reply handler for 1000 ms before the
                // screen is left.
                Thread.sleep(1000);
                getActivity().finish();
                Intent back = new Intent(getActivity().getApplicationContext(), TpPage.class);
                startActivity(back);
                response = status;
            } else {


                status = "failure";
                handle.hide();
                save_meeting.setClickable(true);
                response = status;
            }
        } catch (JSONException | InterruptedException e) {

        }

        return response;
    }


    /**
     * Reads the secure LOCATION_MODE setting through the fragment's own context; it throws
     * SettingNotFoundException when the setting is absent, which the KitKat path of the start
     * button catches.
     */
    public int getLocationMode(Context context) throws Settings.SettingNotFoundException {
        return Settings.Secure.getInt(getContext().getContentResolver(), Settings.Secure.LOCATION_MODE);
    }

    /**
     * Permissions are requested on every start, before onResume attaches the row listeners.
     */
    @Override
    public void onStart() {
        super.onStart();
        checkAppPermissions();
    }

    /**
     * Asks for location first, then camera, each with its request code from LOCATION and CAMERA.
     */
    private void checkAppPermissions() {

        CheckPermissions cp = new CheckPermissions();
        cp.askForPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION, LOCATION);
        cp.askForPermission(getActivity(), android.Manifest.permission.CAMERA, CAMERA);
    }

}
