/*
 * Runs a repeating wake-up alarm. On each tick it refreshes the stored notices, sends location
 * updates during working hours, schedules punch-in, punch-out and forgot-punch-out reminders,
 * closes a meeting still open after check-out time, and asks the server whether local data must be
 * wiped. setupAlarm registers the alarm with the start action, and cancelAlarm removes it through
 * an equal PendingIntent. onReceive first reads the attendance, meeting and user values from the
 * "Temp", "Attendance" and "GarnoTia" preference files, and the time checks that follow compare
 * against them. Server replies arrive later through Volley callbacks, which write into fields, the
 * local notice table and preferences. Static lists keep already scheduled reminder times between
 * ticks within one process, so a time is not scheduled twice.
 */
package garnotia.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import garnotia.GarnoTia.GPSTracker;
import garnotia.GarnoTia.SharedPrefs;
import garnotia.bean.Notice;
import garnotia.parsers.Parser;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationEventReceiver extends WakefulBroadcastReceiver {
    private static final String ACTION_DELETE_NOTIFICATION = "ACTION_DELETE_NOTIFICATION";
    private static final String ACTION_START_NOTIFICATION_SERVICE = "ACTION_START_NOTIFICATION_SERVICE";
    private static final int MAX_SECONDS = 1;
    Context mContext;
    Bundle bundle;
    /**
     * Set only by setupAlarm and static, so it keeps its value between ticks; it is null in a
     * process where setupAlarm has not run, and the location step then uses user_id2 from
     * preferences instead.
     */
    static String user_id1;
    static String user_id2, attendance_check_in_time, attendance_check_out_time, device_id, device_name;
    /**
     * Battery percentage sent with each location update; set to 0 when reading the level throws.
     */
    static int batLevel;
    AlarmStarter as;

    String attendance_check_in;
    String attendance_check_out;
    public String attendance_flag;
    public String today_date;
    String meeting_client_id, meeting_client_track_id, meeting_flag;
    String s_time,start_time;
    String expiry_flag,disable_flag,safe_flag;
    /**
     * Trigger times already handed to AlarmStarter; the contains check in onReceive schedules each
     * time once per process, and entries are only ever added.
     */
    public static ArrayList<Long> forgotPunchOutMillis = new ArrayList<Long>();
    /**
     * reminderMillis, status and descriptionArray are parallel: index i of each describes one
     * reminder, and they are always appended together so their lengths stay equal.
     */
    public static ArrayList<Long> reminderMillis = new ArrayList<Long>();
    public static ArrayList<Integer> status = new ArrayList<Integer>();
    public static ArrayList<String> descriptionArray = new ArrayList<String>();

    String emp_dept,emp_parent_id,admin_id;
    int count=0;
    public ArrayList<Notice> results = new ArrayList<Notice>();
    /**
     * Written by the checkCloseMeetingReply and checkStatus callbacks.
     */
    String statusx="failure";

    private SharedPreferences prefs1,prefs2,prefs3;
    private String prefName1 = "Attendance";
    private SharedPreferences tempPrefs,attendancePrefs;
    SharedPreferences.Editor attendanceEditor;
    Calendar cal = Calendar.getInstance();
    int timeOfDay1 = cal.get(Calendar.HOUR_OF_DAY);
    String title = "Attendance Reminder";
    String description="Hey, don't forget to mark your attendance!";
    String description1="Hey! Do punch-out as you leave for home.";
    String sharedPrefName1 = "GarnoTia";
    String sharedPrefName2 = "Attendance";
    String sharedPrefName3 = "Temp";
    private String prefName = "Temp";
    long setCheckInAlertTime;
    long setCheckOutAlertTime;

    /**
     * The first trigger is now, since getTriggerAt returns the given time unchanged, and it then
     * repeats every 300000 ms, which is 5 minutes. Calling this again replaces the earlier alarm
     * because the PendingIntent is equal. The user id is kept in static user_id1 for later ticks.
     */
    public static void setupAlarm(Context context,String user_id) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent alarmIntent = getStartPendingIntent(context);
        user_id1=user_id;
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, getTriggerAt(new Date()),300000L, alarmIntent);
    }

    /**
     * Cancels only because getStartPendingIntent rebuilds an equal intent: same receiver class,
     * same action, request code 0.
     */
    public static void cancelAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent alarmIntent = getStartPendingIntent(context);
        alarmManager.cancel(alarmIntent);
    }

    /**
     * Returns the epoch milliseconds of d with no shift applied.
     */
    private static long getTriggerAt(Date d) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        return calendar.getTimeInMillis();
    }

    private static PendingIntent getStartPendingIntent(Context context) {
        Intent intent = new Intent(context, LocationEventReceiver.class);
        intent.setAction(ACTION_START_NOTIFICATION_SERVICE);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Shares request code 0 with the start intent but has a different action, so it is a separate
     * PendingIntent. In onReceive this action only gets the work done before the action check.
     */
    public static PendingIntent getDeleteIntent(Context context) {
        Intent intent = new Intent(context, LocationEventReceiver.class);
        intent.setAction(ACTION_DELETE_NOTIFICATION);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        boolean isServiceStarted = false;
        Intent serviceIntent = null;
        long currentdate = System.currentTimeMillis();
        mContext = context;

        tempPrefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        meeting_client_id = tempPrefs.getString("meeting_client_id", "");
        meeting_client_track_id = tempPrefs.getString("meeting_client_track_id", "");
        s_time = tempPrefs.getString("s_time", "");
        start_time = tempPrefs.getString("start_time", "");
        meeting_flag = tempPrefs.getString("meeting_flag","");

        attendancePrefs = context.getSharedPreferences("Attendance", Context.MODE_PRIVATE);
        attendance_flag = attendancePrefs.getString("attendance_flag", "");
        today_date = attendancePrefs.getString("today_date","");

        SharedPrefs Prefs11 = new SharedPrefs(mContext);
        attendance_check_in = Prefs11.GetPreferencesCheckInTime();
        attendance_check_out = Prefs11.GetPreferencesCheckOutTime();
        long checkinmilli = attendancePrefs.getLong("checkin_millis",0);

        Calendar c = Calendar.getInstance();
        // Today's date in yyyy-MM-dd. It is compared as text with the dates stored in preferences.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c.getTime());

        SharedPreferences sharedpreferences = context.getSharedPreferences("GarnoTia", Context.MODE_PRIVATE);
        String checkinDate = sharedpreferences.getString("attendance_date", "");
        String checkinDateFormatted = null;
        // Parsing and re-formatting turns the stored date into the zero-padded yyyy-MM-dd form.
        // The value stays null when attendance_date is empty or will not parse.
        if (!checkinDate.equals("")) {
            try {
                Date checkindateonly = df.parse(checkinDate);
                checkinDateFormatted = df.format(checkindateonly);
            } catch (ParseException e) {
            }
        }

        // A stored flag of "3" is reset to "2" only when both the stored today_date and the
        // check-in date differ from today; a null checkinDateFormatted counts as different. Only
        // the stored value changes, so the rest of this tick still sees "3".
        if(attendance_flag.equals("3")){
            if(today_date.compareTo(formattedDate) != 0&&!formattedDate.equals(checkinDateFormatted)){
                attendanceEditor = attendancePrefs.edit();
                attendanceEditor.putString("attendance_flag",String.valueOf(2));
                attendanceEditor.commit();
            }
        }


        //Notice Sqlite
        SharedPrefs Prefs66 = new SharedPrefs(context);
        // These fields must be set before noticeSqlite, because its getParams reads them when the
        // request body is built.
        emp_dept = Prefs66.GetPreferencesEmpDept();
        emp_parent_id = Prefs66.GetPreferencesParentId();
        admin_id = Prefs66.GetPreferencesAdminId();
        user_id2 = Prefs66.GetPreferencesUserId();
        try {
            // Failures while building or queuing the request are ignored, so the attendance work
            // below still runs.
            noticeSqlite();
        }
        catch (Exception e)
        {}
        //SharedPrefs
        SharedPrefs Prefs = new SharedPrefs(context);
        user_id2 = Prefs.GetPreferencesUserId();
        attendance_check_in_time = Prefs.GetPreferencesCheckInTime();
        attendance_check_out_time = Prefs.GetPreferencesCheckOutTime();
        device_id = Prefs.GetPreferencesDeviceId();
        device_name = Prefs.GetPreferencesDeviceName();

        // Everything above runs for any action; only this branch does the timed work.
        if (ACTION_START_NOTIFICATION_SERVICE.equals(action)) {

            //Emp Tracking Method

            try{
                // The first two characters are read as the hour: "09:30:00" gives 9. The window
                // therefore uses whole hours, so check-in 09:30 and check-out 18:00 track from
                // 9:00 to 17:59. A null or too short time string throws into the outer catch,
                // which skips the reminders and the safe-state check for this tick.
                String check_in_tm = attendance_check_in_time.substring(0,2);
                String check_out_tm = attendance_check_out_time.substring(0,2);

                Calendar cal = Calendar.getInstance();
                int hourOfDay = cal.get(Calendar.HOUR_OF_DAY);

                // Location is sent only while attendance_flag is "1".
                if(hourOfDay >= Integer.parseInt(check_in_tm)&&hourOfDay < Integer.parseInt(check_out_tm)&& attendance_flag.equals("1")){

                    GPSTracker gps = new GPSTracker(context);

                    BatteryManager bm = (BatteryManager)context.getSystemService(Context.BATTERY_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        try {
                            // On Lollipop and later the capacity property is read directly as a 0
                            // to 100 value.
                            batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                        } catch (Exception e) {
                            batLevel = 0;

                        }
                    }else {
                        try{
                            IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                            // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED
                            // returns the last battery broadcast without registering anything.
                            Intent batteryStatus = context.registerReceiver(null, iFilter);

                            int level = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
                            int scale = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;

                            float batteryPct = level / (float)scale;

                            // Level is scaled to a percentage: level 45 of scale 100 gives 0.45,
                            // then 45.
                            batLevel = (int)(batteryPct * 100);

                        }catch (Exception e) {
                            batLevel = 0;
                        }
                    }

                    if(gps.canGetLocation()){
                    Loc loc = new Loc();
                    // The id from setupAlarm takes precedence over the one from preferences.
                    if (user_id1 != null) {
                        loc.getUser(user_id1);
                    } else {
                        loc.getUser(user_id2);
                    }
                    loc.getDeviceId(device_id);
                    loc.getDeviceName(device_name);
                    loc.getBattery(batLevel);
                    loc.getClientAutoId("-");
                    loc.getContinueLocation("alarm_location");
                        // Each Loc call has its own try, so a failing step does not stop the next
                        // one.
                        try{
                            loc.initial(context);
                        }catch (Exception e){}

                        try{
                            loc.startLocationUpdates(context);
                        }catch (Exception e){}

                        try{
                            loc.onConnected(bundle);
                        }catch (Exception e){}
                    }
                    else {
                        try{
                            Toast.makeText(context, "Please turn on GPS & check Location Settings", Toast.LENGTH_LONG).show();
                        }catch(Exception e){}
                    }

               }

            // Example with check-out "18:00:00": checkouttime is 18:00 today, maxDateHolder is
            // 20:01 and the reminder time is 20:00. From 18:00 until 20:01, while the flag is "1",
            // a "forgot to punch out" alarm for 20:00 is scheduled once.
            int forgotPunchOutMins=120;
            int forgotPunchOutMaxMins=121;
            // converttoMilli2 places the time on today's date, so these limits move forward each
            // day.
            Long checkouttime = converttoMilli2(attendance_check_out,0);
            Long checkInAlerTime = converttoMilli2(attendance_check_in,0);
            Long maxDateHolder = converttoMilli2(attendance_check_out,forgotPunchOutMaxMins);

            if(attendance_flag.equals("1")&& currentdate < maxDateHolder){
                if(currentdate >= checkouttime) {
                    Long dateHolder = converttoMilli2(attendance_check_out, forgotPunchOutMins);
                    if (!forgotPunchOutMillis.contains(dateHolder)) {
                        forgotPunchOutMillis.add(dateHolder);
                        AlarmStarter as = new AlarmStarter();
                        // The whole list, including earlier times, is passed to AlarmStarter each
                        // time.
                        as.init(context, forgotPunchOutMillis, title, "You forgot to punchout");
                    }
               }
            }

            //close a still open meeting once the checkout time has passed
            if(meeting_flag.equals("1") && currentdate < maxDateHolder) {
               if(currentdate >= checkouttime) {
                   try {
                       // The flag is cleared right after the request is queued, without waiting
                       // for the reply, so later ticks skip this block.
                       close_meeting_flag_user(user_id2, meeting_client_id);

                       SharedPreferences.Editor editor = tempPrefs.edit();
                       editor.putString("meeting_flag", String.valueOf(0));
                       editor.commit();
                   } catch (Exception e) {
                   }
               }
            }

           // The window runs from 35 down to 30 minutes before the target. That is as wide as the
           // 5-minute alarm period, so usually one tick falls inside it. Check-in 09:30 gives
           // 08:55 to 09:00.
           int alertBeforeMins = -30;
           int alertBeforeMaxMins = -35;
           int autoCheckinBeforeMins = -120;

           Long checkinAlerTime = converttoMilli2(attendance_check_in,alertBeforeMins);
           Long checkoutAlerTime = converttoMilli2(attendance_check_out,alertBeforeMins);
           Long checkoutAlerTimeMax = converttoMilli2(attendance_check_out,alertBeforeMaxMins);
           Long checkInAlerTimeMax = converttoMilli2(attendance_check_in,alertBeforeMaxMins);
           // 120 minutes before check-in: with check-in 09:30, any tick at or before 07:30 writes
           // flag "2" to preferences. This tick's branches still use the flag read at the start.
           Long autoPunchIn = converttoMilli2(attendance_check_in,autoCheckinBeforeMins);
           Integer status1 = 1;

           if(currentdate <= autoPunchIn){
               attendanceEditor = attendancePrefs.edit();
               attendanceEditor.putString("attendance_flag", String.valueOf(2));
               attendanceEditor.commit();
           }

           // Flag "2" gets the punch-in reminder and flag "1" gets the punch-out reminder; other
           // values get none.
           if(attendance_flag.equals("2")){
               if(currentdate <= checkinAlerTime&& currentdate >= checkInAlerTimeMax) {
                   // The trigger time is the dedup key. The full parallel lists are handed to
                   // AttendanceAlarmStarter each time, not just the new entry.
                   if (!reminderMillis.contains(checkinAlerTime)) {
                       reminderMillis.add(checkinAlerTime);
                       status.add(status1);
                       descriptionArray.add(description);
                       AttendanceAlarmStarter aas = new AttendanceAlarmStarter();
                       aas.init(mContext, reminderMillis, status, title, descriptionArray);
                   }
               }
           }
           else if(attendance_flag.equals("1")){
               if(currentdate <= checkoutAlerTime&& currentdate >= checkoutAlerTimeMax){
                   if (!reminderMillis.contains(checkoutAlerTime)) {
                       reminderMillis.add(checkoutAlerTime);
                       status.add(status1);
                       descriptionArray.add(description1);
                       AttendanceAlarmStarter aas = new AttendanceAlarmStarter();
                       aas.init(mContext, reminderMillis, status, title, descriptionArray);
                   }
               }
           }

            //Emp Safe Status Method
            checkSafeState(user_id2);
         }
        catch(Exception e){}
        }
        else if (ACTION_DELETE_NOTIFICATION.equals(action)) {

        }
        if (isServiceStarted) {
            startWakefulService(context, serviceIntent);
        }
    }

    /**
     * Posts user_id; the reply goes to checkCloseMeetingReply, and network errors are ignored.
     */
    private void close_meeting_flag_user(final String user_id, final String ClientAutoId) {
        /* forming the server URL */
        final String url_path="http://"+URL.ip+"/CloseMeetingFlagUser.php";
        String tag_json_obj = "json_obj_req";

        final StringRequest stringRequest= new StringRequest(Request.Method.POST, url_path,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        checkCloseMeetingReply(response, ClientAutoId);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {}
                }){

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Adding parameters to request
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", user_id);
                return params;
            }};
        /* Add your Requests to the RequestQueue to execute */
        AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);
    }

    /**
     * statusx becomes "success" unless the "response" field equals "failure", ignoring case.
     * Invalid JSON or a missing field leaves statusx unchanged.
     */
    public void checkCloseMeetingReply(String response, String ClientAutoId) {
        try {
            JSONObject object = new JSONObject(response);
            String check = object.getString("response");
            if (!check.equalsIgnoreCase("failure")) {
                statusx = "success";
            }
            else{
                statusx = "failure";
            }
        }
        catch(Exception e){}
    }

    /**
     * Posts the user, department, parent and admin ids; the reply goes to saveNotices, and errors
     * are ignored.
     */
    private void noticeSqlite() {
        /* forming the server URL */
        final String url_path="http://"+URL.ip+"/GetAllNotice.php";
        String tag_json_obj = "json_obj_req";

        final StringRequest stringRequest= new StringRequest(Request.Method.POST, url_path,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        saveNotices(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {}
                }){

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Adding parameters to request
                Map<String, String> params = new HashMap<String, String>();
                // getParams runs when Volley builds the body, so it reads the field values current
                // at that moment.
                params.put("user_id", user_id2);
                params.put("emp_dept",emp_dept);
                params.put("emp_parent_id",emp_parent_id);
                params.put("admin_id",admin_id);

                return params;
            }};
        /* Add your Requests to the RequestQueue to execute */
        AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);
    }

    public void saveNotices(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String check = object.getString("response");
            if (!check.equalsIgnoreCase("failure")) {
                DbHelperAdapter db = new DbHelperAdapter(mContext);
                try {
                    // Deleting first makes the table hold only the latest list. If the delete
                    // throws, saving is still attempted.
                    db.deleteNotice();
                }catch(Exception e){}
                Parser parsers = new Parser();
                // results is filled by Parser separately from the rows written by the loop below.
                results = parsers.parseNotice(response);
                JSONArray notices = object.getJSONArray("response");
                if (notices != null) {
                    // A notice missing one of these keys throws out of the loop into the outer
                    // catch. Notices saved before it stay, and later ones are skipped.
                    for (int i = 0; i < notices.length(); i++) {
                        JSONObject notice = notices.getJSONObject(i);
                        String notice_id = notice.getString("notice_id");
                        String admin_id = notice.getString("admin_id");
                        String notice_title = notice.getString("notice_title");
                        String notice_details = notice.getString("notice_details");
                        String notice_date = notice.getString("notice_date");
                        String notice_time = notice.getString("notice_time");
                        String user_id = notice.getString("user_id");
                        String notice_type = notice.getString("notice_type");
                        try {
                            // A failing save skips only this notice.
                            db.saveNotice(new Notice(notice_id, admin_id, notice_title, notice_details, notice_date, notice_time,user_id,notice_type));
                        }catch(Exception e){}
                    }
                }
            }
        }
        catch (Exception e){}
    }

    /**
     * Joins today's date with an HH:mm:ss time and adds the given minutes; a negative value moves
     * earlier and can cross midnight. "09:30:00" with -120 gives 07:30 today. If parsing fails,
     * for example when mDate is null and becomes the text "null", it returns the current time with
     * no offset.
     */
    private long converttoMilli2(String mDate,int time){

        long date = System.currentTimeMillis();
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = dayFormat.format(date);
        String combineDate=dateString+" "+mDate;
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        try {
            Date date1 = dateTimeFormat.parse(combineDate);
            calendar.setTime(date1);
            calendar.add(Calendar.MINUTE,time);
            return calendar.getTimeInMillis();
        } catch (Exception e){
        }
        return calendar.getTimeInMillis();
    }

    private long converttoMilli22(String mDate,int time){
        long date = System.currentTimeMillis();
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = "0000-00-00";
        String combineDate=dateString+" "+mDate;
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        try {
            Date date1 = dateTimeFormat.parse(combineDate);
            calendar.setTime(date1);
            calendar.add(Calendar.MINUTE,time);
            return calendar.getTimeInMillis();
        } catch (Exception e){
        }
        return calendar.getTimeInMillis();
    }

    /**
     * Posts user_id to GetUserState.php; checkStatus handles the reply, and errors are ignored.
     */
    private void checkSafeState(final String user_id) {
        final String tag_json_obj = "json_string_req";
        String url_UserState="http://"+URL.ip+"/GetUserState.php";
        /*Request String*/
        final StringRequest stringRequest = new StringRequest(Request.Method.POST,url_UserState,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        checkStatus(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Creating parameters
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id",user_id);
                return params;
            }
        } ;
    /* Add your Requests to the RequestQueue to execute */
        AppController.getInstance().addToRequestQueue(stringRequest,tag_json_obj);
    }

    public void checkStatus(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String check = object.getString("response");
            if (!check.equalsIgnoreCase("failure")) {
                statusx = "success";
                // The reply has the form expiry::disable::safe. "0::1::0" sets disable_flag to "1"
                // and triggers the wipe. With fewer than three parts the index throws into the
                // catch and nothing is cleared, although statusx is already "success".
                String[] separated = check.split("::");
                expiry_flag = separated[0];
                disable_flag = separated[1];
                safe_flag = separated[2];

                if(disable_flag.equals("1")||expiry_flag.equals("1")||safe_flag.equals("1")) {

                    //clearing all preferences data
                    prefs1 = mContext.getSharedPreferences(sharedPrefName1, Context.MODE_PRIVATE);
                    prefs1.edit().clear().commit();
                    prefs2 = mContext.getSharedPreferences(sharedPrefName2, Context.MODE_PRIVATE);
                    prefs2.edit().clear().commit();
                    prefs3 = mContext.getSharedPreferences(sharedPrefName3, Context.MODE_PRIVATE);
                    prefs3.edit().clear().commit();

                    //Cleaning Database
                    DbHelperAdapter db = new DbHelperAdapter(mContext);
                    // Database data is removed after the preferences are cleared.
                    db.deleteCompleteData();
                }
            }
            else{
                statusx="failure";
            }
        }
        catch (Exception e){ }
    }
}
