/*
 * Marks the signed-in user's attendance with the server, then refreshes local data before handing
 * over to the tabbed home screen. onCreate reads the button and present flags from the launching
 * intent and starts location updates through Loc. It calls addAttendence only when a nonzero
 * latitude and longitude are stored in the Temp preferences and the button flag is "1". The server
 * reply goes to checkStatus, which records the check-in time, arms the LocationEventReceiver alarm
 * and starts two follow-up requests. One request replaces the local fake-app table; the other
 * replaces the local attendance table and, on success, starts three sync services and opens
 * BottomTabs.
 */
package garnotia.GarnoTia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;
import com.garnotia.R;

import io.fabric.sdk.android.Fabric;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import garnotia.bean.FakeApps;
import garnotia.bean.User;
import garnotia.helper.AppController;
import garnotia.helper.DbHelperAdapter;
import garnotia.helper.Loc;
import garnotia.helper.LocationEventReceiver;
import garnotia.helper.MyServiceClient;
import garnotia.helper.MyServiceNotes;
import garnotia.helper.MyServiceOrder;
import garnotia.helper.RequiredFunction;
import garnotia.helper.URL;
import garnotia.parsers.Parser;

import org.json.JSONArray;
import org.json.JSONObject;

public class TpAttendance extends AppCompatActivity {

    URL url =new URL();
    RequiredFunction rf=new RequiredFunction();
    GPSTracker gps;
    SharedPreferences.Editor editor;
    TextView t2;
    String user_id;
    Bundle bundle;
    String device_id,device_name;
    String button_flag,present_flag;
    int batLevel;
    /**
     * Holds "failure", "already" or "success" once checkStatus has run; it starts as "failure"
     * before any reply.
     */
    String status = "failure",attendance;
    /**
     * Both lists are overwritten with the Parser's result each time a reply is parsed. The
     * database rows are written separately, straight from the raw JSON.
     */
    public ArrayList<User> resultAtt = new ArrayList<User>();
    public ArrayList<FakeApps> resultFakeApp = new ArrayList<FakeApps>();
    private SharedPreferences attendancePrefs,tempPrefs,prefs6;
    SharedPreferences.Editor attend_editor,temp_editor;
    Calendar calendar;
    /**
     * formattedDate is the device's current date as yyyy-MM-dd, fixed once in onCreate and stored
     * with each check-in.
     */
    String formattedDate,meeting_flag,click_flag,attendanceFlag;
    private String prefNameAttendance = "Attendance";
    /**
     * prefNameTemp and prefName both name the "Temp" file, so tempPrefs and prefs6 read the same
     * stored values.
     */
    private String prefNameTemp = "Temp";
    private String prefName = "Temp";
    private SharedPreferences prefs;
    String admin_id;
    int position;
    Activity activity;
    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tp_page);

        Fabric.with(this, new Crashlytics());

        Typeface font2 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");

        t2=(TextView)findViewById(R.id.t2);

        t2.setTypeface(font2);

        prefs = getSharedPreferences(
                "Attendance", MODE_PRIVATE);
        prefs.getString("attendance_flag", "");

        // getExtras() is dereferenced directly, so this activity expects to be started with both
        // the button_flag and the present_flag extras.
        button_flag = getIntent().getExtras().getString("button_flag");

        present_flag = getIntent().getExtras().getString("present_flag");

        // The user, admin and device values come from the SharedPrefs wrapper and are reused later
        // by addAttendence and saveLocation.
        SharedPrefs Prefs = new SharedPrefs(this);
        user_id = Prefs.GetPreferencesUserId();
        admin_id=Prefs.GetPreferencesAdminId();
        device_id=Prefs.GetPreferencesDeviceId();
        device_name=Prefs.GetPreferencesDeviceName();

        /**get sharedpreferences**/
        attendancePrefs = getSharedPreferences(
                prefNameAttendance, MODE_PRIVATE);
        attend_editor = attendancePrefs.edit();
        attendanceFlag = attendancePrefs.getString("attendance_flag", "");

        tempPrefs = getSharedPreferences(
                prefNameTemp, MODE_PRIVATE);
        temp_editor = tempPrefs.edit();
        meeting_flag = tempPrefs.getString("meeting_flag", "");

        formattedDate = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());

        if(rf.isConnected(this)) {

            try{

                // Each Loc step has its own catch, so a failure in one step, such as initial,
                // still lets the other steps and the attendance check run.
                Loc loc = new Loc();
                try {
                    loc.initial(this);
                }catch (Exception e){}

                try{
                    loc.startLocationUpdates(this);}
                catch (Exception e){

                }

                try {
                    loc.onConnected(bundle);
                }catch (Exception e){}

                prefs6 = getSharedPreferences(
                        prefName, MODE_PRIVATE);
                // The coordinates are stored as strings and default to "0" when nothing is stored;
                // a "0" in either one blocks the attendance request.
                String latitude = prefs6.getString("attendance_latitude", String.valueOf(0));
                String longitude = prefs6.getString("attendance_longitude", String.valueOf(0));

                // Only button_flag "1" submits attendance; any other value leaves the screen open
                // and sends no request.
                if(!latitude.equals(String.valueOf(0)) && !longitude.equals(String.valueOf(0))
                        && button_flag.equals("1")) {

                    addAttendence(user_id,admin_id,present_flag,button_flag);
                }
            }
            catch(Exception e){

            }
        }
        else{
            try{
                if(button_flag.equals("1"))
                {
                }
            }
            catch (Resources.NotFoundException e){

            }
        }

    }

    /**
     * to add the attendence
     *
     * @param user_id     user id
     * @param admin_id     admin id
     * @param present_flag  to store the present flag
     * @param button_flag   to store the value of button flag
     */

    public void addAttendence(final String user_id,final String admin_id,final String present_flag,final String button_flag) {

        try {
            // Sends a form POST to MarkAttendance.php on the host held in URL.ip. The fields come
            // from getParams, which Volley calls when it builds the request body.
            String url_path = "http://" + URL.ip + "/MarkAttendance.php";

            String tag_json_obj = "json_obj_req";

            // Post params to be sent to the server
            StringRequest stringRequest=new StringRequest(Request.Method.POST, url_path,  new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A successful HTTP reply goes to checkStatus, which decides the outcome from its
                // JSON; network and HTTP errors go to the error listener below.
                checkStatus(response);
            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {


                try {

                    // On a request error with button_flag "1", the user sees the error toast and
                    // is returned to BottomTabs; with any other flag the screen stays as it is.
                    if(button_flag.equals("1")){

                        Toast.makeText(TpAttendance.this, R.string.attendance_error_msg,
                                Toast.LENGTH_SHORT)
                                .show();

                        finish();

                        Intent intent = new Intent(TpAttendance.this, BottomTabs.class);
                        startActivity(intent);
                    }
                }
                catch (Resources.NotFoundException e){

                }

            }


        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Only the user id, admin id and present flag are posted; button_flag steers
                // behaviour on the device and is not sent.
                Map<String, String> params = new HashMap<String, String>();

                params.put("user_id", user_id);
                params.put("admin_id", admin_id);
                params.put("present_flag", present_flag);

                return params;
            }

        };

            // All three requests in this class are queued under the same tag string.
            AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);}
        catch (Exception e){

        }

    }

    /**
     * to check the status in json
     *
     * @param response     response value
     */

    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)

    public void checkStatus(String response) {
        try{
            // The reply is a JSON object whose "response" field is either "failure" or text with
            // the check-in time after an "@". A parse error or a missing "@" part ends in the
            // outer catch, which only prints the stack trace.
            JSONObject jo = new JSONObject(response);
            String check=jo.getString("response");

            // Failure ends the flow here: the error toast shows, this screen closes and BottomTabs
            // opens, and no time is stored.
            if(check.equalsIgnoreCase("failure")) {
                status="failure";
                Toast.makeText(this, R.string.attendance_error_msg, Toast.LENGTH_SHORT).show();
                finish();
                startActivity(new Intent(this, BottomTabs.class));
                return;
            }

            // A reply beginning with "already@", checked case-insensitively, takes the same steps
            // as success, except that it shows no toast and does not call saveLocation.
            if (check.substring(0, 8).equalsIgnoreCase("already@")) {

                status="already";

                String[] separated = check.split("@");
                // separated[1] is the text between the first and second "@"; anything after a
                // second "@" is dropped.
                String givenDateString = separated[1];
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                long timeInMilliseconds = 0;

                try {
                    // The time is parsed in the device's default time zone; if parsing fails,
                    // timeInMilliseconds stays 0.
                    Date date = sdf.parse(givenDateString);
                    timeInMilliseconds = date.getTime();

                } catch (Exception e) {

                }

                Calendar now = Calendar.getInstance();

                long now_time = now.getTimeInMillis();

                // A zero result is replaced by the current time, so checkin_millis is always a
                // real timestamp; for example, a parse failure at 10:00 stores the millis for
                // 10:00.
                if (now_time != 0 && timeInMilliseconds == 0) {
                    timeInMilliseconds = now_time;
                }

                if (timeInMilliseconds == 0) {
                    timeInMilliseconds = now_time;
                }

                /**set the value in sharedprefs**/

                attend_editor = attendancePrefs.edit();
                // today_date is stored next to the check-in time so both describe the same day.
                // commit() writes synchronously, so the values are saved before the alarm is set.
                attend_editor.putLong("checkin_millis", timeInMilliseconds);
                attend_editor.putString("today_date", formattedDate);
                attend_editor.commit();

                /**set alarm for setting timeout flag**/

                try{
                    // setupAlarm receives the user id; a failure there is ignored so the two sync
                    // requests still start.
                    LocationEventReceiver.setupAlarm(this,user_id);
                }
                catch (Exception e){}

                // The two sync requests are sent together, and their replies arrive independently
                // and in no set order.
                fakeAppsSqlite();
                attendenceSqlite();

            }

            else{

                // Any other reply counts as success; unlike the already branch, it shows the
                // confirmation toast and calls saveLocation before arming the alarm.
                status="success";

                try{
                    Toast.makeText(this, R.string.mark_attendence,
                            Toast.LENGTH_SHORT)
                            .show();}
                catch (Resources.NotFoundException e){}

                String[] separated = check.split("@");
                String givenDateString = separated[1];
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                long timeInMilliseconds = 0;

                try {
                    Date date = sdf.parse(givenDateString);
                    timeInMilliseconds = date.getTime();

                } catch (Exception e) {

                }

                Calendar now = Calendar.getInstance();

                long now_time = now.getTimeInMillis();

                if (now_time != 0 && timeInMilliseconds == 0) {
                    timeInMilliseconds = now_time;
                }

                if (timeInMilliseconds == 0) {
                    timeInMilliseconds = now_time;
                }

                /**set the value in sharedprefs**/

                attend_editor = attendancePrefs.edit();
                attend_editor.putLong("checkin_millis", timeInMilliseconds);
                attend_editor.putString("today_date", formattedDate);
                attend_editor.commit();

                /**location save here**/
                saveLocation(user_id);

                /**set alarm for setting timeout flag**/

                try{
                    LocationEventReceiver.setupAlarm(this,user_id);
                }
                catch (Exception e){}

                fakeAppsSqlite();
                attendenceSqlite();

            }

        }
        catch(Exception e){

            e.printStackTrace();
        }

    }

    /**
     * getting all the fakelocation apps list from database
     */
    private void fakeAppsSqlite(){

        // Posts with no form fields; the reply goes to getObjectFakeApps, and network errors are
        // dropped without notice.
        String url_path = "http://" + URL.ip + "/GetAllFakeApps.php";

        String tag_json_obj = "json_obj_req";

        StringRequest stringRequest=new StringRequest(Request.Method.POST, url_path,  new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try{
                    getObjectFakeApps(response);}
                catch (Exception e){}

            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }

        });
        AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);
    }

    public void getObjectFakeApps(String response){

        try{
            JSONObject jo = new JSONObject(response);
            // On "failure" nothing changes, so the previous local list is kept; in any other case
            // "response" is expected to be an array.
            if (jo.getString("response").equalsIgnoreCase("failure")) {

            }
            else {

                try{
                    DbHelperAdapter db = new DbHelperAdapter(TpAttendance.this);
                    // The table is emptied before inserting, so the local copy mirrors the latest
                    // reply rather than piling up duplicates.
                    db.deleteFakeLocationApps();}
                catch (Exception e){

                }

                Parser parser = new Parser();
                // resultFakeApp is filled by the Parser, while the database rows below are read
                // straight from the JSON.
                resultFakeApp = parser.parseFakeApps(response);

                JSONArray apps = jo.getJSONArray("response");

                for (int k = 0; k < apps.length(); k++) {
                    JSONObject app = apps.getJSONObject(k);

                    // getString throws if a key is missing, which abandons the loop at that row
                    // through the outer catch and leaves the earlier rows saved.
                    String fake_app_id = app.getString("fake_app_id");
                    String fake_app_name = app.getString("fake_app_name");
                    String fake_app_packagename = app.getString("fake_app_packagename");

                    //sqlite code

                    try{
                        DbHelperAdapter db = new DbHelperAdapter(TpAttendance.this);
                        db.saveFakeApps(new FakeApps(fake_app_id, fake_app_name, fake_app_packagename));}
                    catch (Exception e){}

                }
            }
        }
        catch (Exception e){}

    }

    /**
     * to save location
     *
     * @param user_id     user id
     */
    private void saveLocation(String user_id) {

        Loc loc;

        /**Battery level**/
        GPSTracker gps;
        IntentFilter ifilter;
        Intent batteryStatus;

        // GPSTracker is used here only to ask canGetLocation; the location itself is handled
        // through Loc.
        gps = new GPSTracker(this);

        BatteryManager bm = (BatteryManager) getSystemService(BATTERY_SERVICE);

        // From Lollipop on, the capacity property gives the percentage directly; older versions
        // compute it from level and scale in the battery broadcast.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            try {
                batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            } catch (Exception e) {
                batLevel = 0;
            }
        } else {
            try {

                ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast
                // returns its last intent without listening for further broadcasts.
                batteryStatus = registerReceiver(null, ifilter);

                int level = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
                int scale = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;

                // The cast to float avoids integer division: level 45 of scale 100 gives 0.45,
                // which is stored as 45.
                float batteryPct = level / (float) scale;

                batLevel = (int) (batteryPct * 100);
            } catch (Exception e) {
                batLevel = 0;
            }
        }

        // When location is available, a Loc receives the user, device, battery level, client id
        // "-" and the check-in label, then runs the same initial, startLocationUpdates and
        // onConnected steps as in onCreate.
        if (gps.canGetLocation()) {

            loc = new Loc();
            loc.getUser(user_id);
            loc.getDeviceId(device_id);
            loc.getDeviceName(device_name);
            loc.getBattery(batLevel);
            loc.getClientAutoId("-");
            loc.getCheckInLocation("checkin_attendance_location");

            try {
                loc.initial(this);
            }catch (Exception e){}

            try{
                loc.startLocationUpdates(this);}
            catch (Exception e){}

            try {
                loc.onConnected(bundle);
            }catch (Exception e){}

        } else {

            // Without location access the user is only warned, and no check-in location is
            // recorded.
            try{
            Toast.makeText(this, "Please turn on GPS & check LocationBean Settings",
                    Toast.LENGTH_LONG).show();}
            catch (Exception e){}
        }

    }

    /**
     * Reads the system location mode setting; it throws SettingNotFoundException when the value is
     * absent.
     */
    public int getLocationMode(Context context) throws Settings.SettingNotFoundException {
        return Settings.Secure.getInt(this.getContentResolver(), Settings.Secure.LOCATION_MODE);
    }

    /**
     * getting all the attendence list from database
     */
    public void attendenceSqlite() {

        // Posts the signed-in user_id to GetAllAttendance.php. The reply goes to
        // getObjectAttendance; network errors are dropped and this screen stays open.
        String url_path = "http://" + URL.ip + "/GetAllAttendance.php";

        String tag_json_obj = "json_obj_req";

        // Post params to be sent to the server
        StringRequest stringRequest=new StringRequest(Request.Method.POST, url_path,  new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try{
                    getObjectAttendance(response);}
                catch (Exception e){}

            }
        }, new com.android.volley.Response.ErrorListener() {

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

    public void getObjectAttendance(String response){

        try{
            JSONObject jo = new JSONObject(response);
            // A "failure" reply keeps the current local attendance rows and neither starts the
            // services nor opens BottomTabs.
            if (jo.getString("response").equalsIgnoreCase("failure")) {

            }

            else{

                try{
                    DbHelperAdapter db = new DbHelperAdapter(this);
                    // The table is cleared first so that the saved rows match the reply.
                    db.deleteAttendance();}
                catch (Exception e){}

                Parser parser = new Parser();
                resultAtt = parser.parseAttendance(response);

                JSONArray rows = jo.getJSONArray("response");

                for (int j = 0; j < rows.length(); j++) {
                    JSONObject row = rows.getJSONObject(j);
                    String attendence_id = row.getString("attendence_id");
                    // These locals shadow the fields of the same name, so each saved row uses the
                    // admin and user ids from the reply.
                    String admin_id = row.getString("admin_id");
                    String user_id = row.getString("user_id");
                    String present_flag = row.getString("present_flag");
                    String in_date = row.getString("in_date");
                    String out_date = row.getString("out_date");

                    //sqlite code

                    try{
                        DbHelperAdapter db = new DbHelperAdapter(this);
                        db.saveAttendence(new User(admin_id, user_id, attendence_id, in_date, out_date, present_flag));}
                    catch (Exception e){}

                }

                // The client, order and notes services start, and the home tabs open, only after
                // every row has been handled; this activity is not finished here.
                Intent clients = new Intent(this, MyServiceClient.class);
                startService(clients);
                Intent orders = new Intent(this, MyServiceOrder.class);
                startService(orders);
                Intent notes = new Intent(this, MyServiceNotes.class);
                startService(notes);
                Intent home = new Intent(this,BottomTabs.class);
                startActivity(home);

            }
        }
        catch (Exception e){}

    }

}
