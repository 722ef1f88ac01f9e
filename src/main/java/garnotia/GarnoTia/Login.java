/*
 * Signs a user in: the login button checks connectivity and the entered credentials, then posts
 * them with the device's messaging token to a server login script through the shared Volley
 * request queue. On an accepted reply, showJSON parses the user record, replaces the stored user
 * in the local database, fills three SharedPreferences files (profile and session, temporary
 * screen state, attendance) and opens AfterLogin. On five listed device brands a checkbox must be
 * ticked before login, and ticking it tries to open that brand's autostart settings screen.
 * CheckLogin disables the login button, and each failure path hides the progress indicator and
 * enables the button again.
 */
package garnotia.GarnoTia;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.garnotia.R;

import io.fabric.sdk.android.Fabric;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import garnotia.bean.Client;
import garnotia.bean.User;
import garnotia.helper.AppController;
import garnotia.helper.DbHelperAdapter;
import garnotia.helper.RequiredFunction;
import garnotia.helper.URL;

import org.json.JSONException;
import org.json.JSONObject;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class Login extends AppCompatActivity implements AdapterView.OnItemSelectedListener,View.OnClickListener {

    private EditText username;
    private EditText password;
    private Button login;
    /**
     * Form field names the login script reads; getParams uses them as POST keys for the typed
     * username and password.
     */
    public static final String KEY_USERNAME = "username";
    public static final String KEY_PASSWORD = "password";
    private RequiredFunction rf;

    /**
     * Messaging token sent with each login; set in onCreate, "-" when none is available yet, and
     * replaced by the server's value in showJSON before it is stored.
     */
    String fcm_id;
    String device_type;
    public RecyclerView.LayoutManager mLayoutManager;
    public RecyclerView mRecyclerView;
    public ArrayList<Client> results = new ArrayList<Client>();

    /**
     * Reset to starting screen-state values on each successful login.
     */
    private SharedPreferences tempPrefs;
    private String prefNameTemp = "Temp";

    /**
     * Receives the check-in date and attendance flag from the login reply.
     */
    private SharedPreferences attendancePrefs ;
    private String prefNameAttendance = "Attendance";
    TextView empty_msg,auto;

    ProgressBarHandler handle;
    /**
     * Counts back presses from 0 and nothing shown resets it, so after the first press every later
     * press goes to the home screen.
     */
    int backButtonCount;
    SharedPreferences sharedpreferences;
    TextView click;
    String device_id,device_name;

    /**
     * Copied from the login reply so that logUser can tag crash reports with the signed-in user.
     */
    String fabric_user_id,fabric_email,fabric_username;

    CheckBox accept;
    /**
     * Mirrors the checkbox after each of its clicks; on the five listed brands the login button
     * proceeds only while this is true.
     */
    boolean checked = false;
    /**
     * Sent as a POST field with every login; the shown code never changes it from "0".
     */
    String safe_flag = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login2);
        // Initialises Crashlytics, which logUser later tags with the signed-in user's details.
        Fabric.with(this, new Crashlytics());

        handle = new ProgressBarHandler(this);

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
        Typeface font2 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");

        // Three private preference files: "GarnoTia" holds profile and session keys, "Temp" holds
        // screen state and "Attendance" holds attendance data; showJSON writes all three after a
        // good reply.
        sharedpreferences = this.getSharedPreferences("GarnoTia", Context.MODE_PRIVATE);
        tempPrefs = this.getSharedPreferences(prefNameTemp, Context.MODE_PRIVATE);
        attendancePrefs = this.getSharedPreferences(prefNameAttendance, Context.MODE_PRIVATE);

        // Supplies the connectivity check, the username and password validation and the reply
        // check used by the login flow.
        rf = new RequiredFunction();

        username = (EditText) findViewById(R.id.username);
        username.setTypeface(font2);
        password = (EditText) findViewById(R.id.password);
        password.setTypeface(font2);
        login = (Button) findViewById(R.id.login_button);
        login.setTypeface(font2);

        accept = (CheckBox) findViewById(R.id.tnc_check);
        auto = (TextView) findViewById(R.id.auto);
        auto.setTypeface(font2);

        // These vendors restrict autostart, so the user has to confirm enabling it before login
        if(Build.BRAND.equalsIgnoreCase("xiaomi") || Build.BRAND.equalsIgnoreCase("Letv")
                 || Build.BRAND.equalsIgnoreCase("Honor")
                 || Build.BRAND.equalsIgnoreCase("oppo")
                 || Build.BRAND.equalsIgnoreCase("vivo"))
        {
            // Elsewhere GONE removes the checkbox and its label from the layout, and the login
            // button then skips the checkbox requirement.
            accept.setVisibility(View.VISIBLE);
            auto.setVisibility(View.VISIBLE);
        }
        else
        {
            accept.setVisibility(View.GONE);
            auto.setVisibility(View.GONE);
        }

        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The state is read on every click, so unticking clears the requirement again; a
                // settings screen opens only when the click leaves the box ticked.
                checked = accept.isChecked();
                try
                {
                    // On the first three brands an exception from startActivity falls to the outer
                    // catch and is ignored, so a missing settings screen still leaves the box
                    // ticked and login allowed.
                    if (checked)
                    {
                        if (Build.BRAND.equalsIgnoreCase("xiaomi"))
                        {
                            Intent intent = new Intent();
                            // An explicit component targets the vendor's own settings app; if that
                            // app or activity is absent, startActivity throws
                            // ActivityNotFoundException.
                            intent.setComponent(new ComponentName("com.miui.securitycenter",
                                    "com.miui.permcenter.autostart.AutoStartManagementActivity"));

                            startActivity(intent);
                        }

                        else if (Build.BRAND.equalsIgnoreCase("Letv"))
                        {
                            Intent intent = new Intent();
                            intent.setComponent(new ComponentName("com.letv.android.letvsafe",
                                    "com.letv.android.letvsafe.AutobootManageActivity"));

                            startActivity(intent);
                        }

                        else if (Build.BRAND.equalsIgnoreCase("Honor"))
                        {
                            Intent intent = new Intent();
                            intent.setComponent(new ComponentName("com.huawei.systemmanager",
                                    "com.huawei.systemmanager.optimize.process.ProtectActivity"));

                            startActivity(intent);
                        }

                        else if (Build.BRAND.equalsIgnoreCase("oppo"))
                        {
                            // Tries up to three known component names in turn, each only after the
                            // previous startActivity threw; if all three fail nothing is shown and
                            // the box stays ticked.
                            try
                            {
                                Intent intent = new Intent();
                                intent.setClassName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity");
                                startActivity(intent);
                            }
                            catch (Exception e)
                            {
                                try
                                {
                                    Intent intent = new Intent();
                                    intent.setClassName("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity");
                                    startActivity(intent);
                                }
                                catch (Exception e1)
                                {
                                    try
                                    {
                                        Intent intent = new Intent();
                                        intent.setClassName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity");
                                        startActivity(intent);
                                    }
                                    catch (Exception e2)
                                    {

                                    }
                                }
                            }
                        }

                        else if (Build.BRAND.equalsIgnoreCase("vivo"))
                        {
                            // Same three-step fallback chain as the branch above; only a failure
                            // of the last candidate prints a stack trace.
                            try
                            {
                                Intent intent = new Intent();
                                intent.setComponent(new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"));

                                startActivity(intent);
                            }
                            catch (Exception e)
                            {
                                try
                                {
                                    Intent intent = new Intent();
                                    intent.setComponent(new ComponentName("com.vivo.permissionmanager",
                                            "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
                                    startActivity(intent);
                                }
                                catch (Exception ex)
                                {
                                    try
                                    {
                                        Intent intent = new Intent();
                                        intent.setClassName("com.iqoo.secure",
                                                "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager");
                                        startActivity(intent);

                                    }
                                    catch (Exception e1)
                                    {
                                        ex.printStackTrace();
                                    }
                                }
                            }

                        }

                    }


                }
                catch (Exception ex)
                {
                }

            }
        });

        click = (TextView) findViewById(R.id.click);
        click.setTypeface(font2);

        click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The terms page opens in a browser only when a connection is present; offline the
                // tap does nothing and shows no message.
                if(rf.isConnected(Login.this)) {
                    try {
                        String url = "http://company.example/terms";

                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    } catch (Exception e) {
                    }
                }
            }
        });

        // getToken can return null before a token has been generated; "-" is sent instead so the
        // POST parameter always has a value.
        fcm_id = FirebaseInstanceId.getInstance().getToken();
        device_type = "android";

        if (fcm_id == null)
        {
            fcm_id = "-";
        }

        login.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Retrieve the data entered in the edit texts
                String user_name = username.getText().toString();
                String pass = password.getText().toString();
                // Checks run in a fixed order: connectivity, username, password, then the brand
                // checkbox; each failure shows its own toast and stops before any request is made.
                if (rf.isConnected(Login.this)) {
                    if(rf.validText(user_name)) {
                        if(rf.validPass(pass)) {
                            if (user_name != null || !pass.equalsIgnoreCase("")) {
                                try {

                                    if(Build.BRAND.equalsIgnoreCase("xiaomi") || Build.BRAND.equalsIgnoreCase("Letv")
                                            || Build.BRAND.equalsIgnoreCase("Honor")
                                            || Build.BRAND.equalsIgnoreCase("oppo")
                                            || Build.BRAND.equalsIgnoreCase("vivo"))
                                    {
                                        if (checked)
                                        {
                                            // The progress indicator goes up before the request is
                                            // queued; the error listener and every outcome of
                                            // showJSON hide it again.
                                            handle.show();
                                            CheckLogin(user_name, pass);
                                        }
                                        else
                                        {
                                            Toast.makeText(getApplicationContext(),"Mark the checkbox",Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    else
                                    {
                                        handle.show();
                                        CheckLogin(user_name, pass);
                                    }

                                } catch (Exception ex) {

                                }
                            }
                        }
                        else {
                            try {
                                Toast.makeText(getApplicationContext(), R.string.invalid_password, Toast.LENGTH_SHORT).show();
                            } catch (Resources.NotFoundException ex) {

                            }
                        }
                    }
                    else {
                        try {
                            Toast.makeText(getApplicationContext(), R.string.invalid_username, Toast.LENGTH_SHORT).show();
                        } catch (Resources.NotFoundException ex) {

                        }
                    }
                }
                else {
                            try {
                                Toast.makeText(getApplicationContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
                            } catch (Resources.NotFoundException ex) {

                            }
                }
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String item = parent.getItemAtPosition(position).toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    /**
     * Disables the login button so another tap cannot queue a second request while this one runs;
     * it is re-enabled on a network error or a rejected or unparsable reply, and stays disabled
     * after success as AfterLogin starts.
     */
    private void CheckLogin(final String userName, final String pass) {
        // The host comes from URL.ip and the request goes over plain HTTP.
        String url_path = "http://" + URL.ip + "/UserLogin.php";

        // Tag attached to the queued request when it is handed to AppController.
        final String tag_json_obj = "json_obj_req";

        login.setClickable(false);
        login.setFocusable(false);

        // Volley delivers both listeners on the main thread, so they can update views and show
        // toasts directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_path, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                showJSON(response);
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            handle.hide();

                            login.setClickable(true);
                            login.setFocusable(true);

                            Toast.makeText(Login.this, R.string.error_msg, Toast.LENGTH_LONG).show();
                        } catch (Resources.NotFoundException ex) {

                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                Map<String, String> params = new HashMap<String, String>();

                params.put(KEY_USERNAME, userName);
                params.put(KEY_PASSWORD, pass);
                params.put("fcm_id", fcm_id);
                params.put("device_type", device_type);
                params.put("safe_flag", safe_flag);
                return params;
            }
        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);
    }

    private void showJSON(String response) {
        // Any result other than "Failure", compared ignoring case, is parsed below as a JSON
        // object holding the user record.
        String res = rf.checkResponse(response, Login.this);
        if (res.equalsIgnoreCase("Failure")) {
            try {

                handle.hide();

                login.setClickable(true);
                login.setFocusable(true);

                Toast.makeText(Login.this, R.string.invalid_username_password, Toast.LENGTH_SHORT).show();
            } catch (Exception ex) {

            }
        } else {

            try {
                // Each getString throws JSONException for an absent key, which lands in the catch
                // below; all reads come before the database and preference writes, so a reply
                // missing a key leaves stored data unchanged, although the fcm_id and device_type
                // fields may already hold the reply's values.
                JSONObject jsonObj = new JSONObject(res);
                String user_id = jsonObj.getString("user_id");
                String admin_id = jsonObj.getString("admin_id");
                String parent_id = jsonObj.getString("parent_id");

                String profile_image = jsonObj.getString("profile_image");
                String first_name = jsonObj.getString("first_name");
                String middle_name = jsonObj.getString("middle_name");
                String last_name = jsonObj.getString("last_name");
                String gender = jsonObj.getString("gender");
                String dob = jsonObj.getString("dob");
                String age = jsonObj.getString("age");
                String contact_no1 = jsonObj.getString("contact_no1");
                String contact_no2 = jsonObj.getString("contact_no2");
                String email_id = jsonObj.getString("email_id");
                String add_line1 = jsonObj.getString("address_line1");
                String city = jsonObj.getString("city");
                String state = jsonObj.getString("state");
                String pincode = jsonObj.getString("pincode");
                String country = jsonObj.getString("country");
                String qualification = jsonObj.getString("qualification");
                String id_proof_type = jsonObj.getString("idproof_type");
                String id_proof = jsonObj.getString("id_proof");
                String username = jsonObj.getString("username");
                String attendance_in_time = jsonObj.getString("attendance_in_time");
                String attendance_out_time = jsonObj.getString("attendance_out_time");
                String registration_date = jsonObj.getString("registration_date");
                String expiry_date = jsonObj.getString("expiry_date");
                // Overwrites the token field with the server's value, which is the value later
                // written to preferences.
                fcm_id = jsonObj.getString("fcm_id");
                device_type = jsonObj.getString("device_type");
                String disable_flag = jsonObj.getString("disable_flag");
                String emp_id = jsonObj.getString("emp_id");
                String emp_department = jsonObj.getString("emp_dept");
                // Only the output of hash() is stored in the database and preferences; its random
                // salt makes the stored value differ on every login even for the same password.
                String password = hash(jsonObj.getString("password"));
                String attendance_flag = jsonObj.getString("attendance_flag");
                String check_in_date = jsonObj.getString("check_in_date");

                fabric_user_id = user_id;
                fabric_username = username;
                fabric_email = email_id;

                // Calls deleteAllU and then saves one User built from the reply; the argument
                // order must match the User constructor, with the hashed password passed in place
                // of the raw one.
                DbHelperAdapter db = new DbHelperAdapter(this);
                db.deleteAllU();
                db.saveUser(new User(user_id, admin_id, parent_id, first_name, middle_name, last_name, gender, dob, age, contact_no1, contact_no2, email_id
                        , add_line1, city, state, country, qualification, id_proof_type, id_proof, username, registration_date, expiry_date, emp_id, emp_department, password,pincode));

                try
                {
                    // requestPermissions is asynchronous and returns at once, so a login without
                    // the permission already granted always falls back to ANDROID_ID; a grant only
                    // matters on a later login.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
                    {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
                        device_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),Settings.Secure.ANDROID_ID);
                    }
                    else
                    {
                        // getDeviceId returns null when no identifier is available, in which case
                        // ANDROID_ID is used instead.
                        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

                        if(tm.getDeviceId() != null)
                        {
                            device_id = tm.getDeviceId();
                        }
                        else
                        {
                            device_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),Settings.Secure.ANDROID_ID);
                        }
                    }
                }
                catch (Exception ex)
                {
                    // Any failure here, such as a SecurityException from the telephony call,
                    // stores "-" as the device id.
                    device_id = "-";
                }

                try
                {
                    // The model name comes from the build properties, with "-" as the fallback if
                    // reading it throws.
                    device_name = android.os.Build.MODEL;
                }
                catch (Exception ex)
                {
                    device_name = "-";
                }

                // Keys reuse the JSON field names so later screens can read them under those
                // names; check_in_date is the exception and is stored as attendance_date.
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("user_id", user_id);
                editor.putString("admin_id", admin_id);
                editor.putString("parent_id", parent_id);
                editor.putString("profile_image", profile_image);
                editor.putString("first_name", first_name);
                editor.putString("middle_name", middle_name);
                editor.putString("last_name", last_name);
                editor.putString("gender", gender);
                editor.putString("dob", dob);
                editor.putString("age", age);
                editor.putString("contact_no1", contact_no1);
                editor.putString("contact_no2", contact_no2);
                editor.putString("email_id", email_id);
                editor.putString("address_line1", add_line1);
                editor.putString("city", city);
                editor.putString("state", state);
                editor.putString("pincode", pincode);
                editor.putString("country", country);
                editor.putString("qualification", qualification);

                editor.putString("username", username);
                editor.putString("password", password);
                editor.putString("registration_date", registration_date);
                editor.putString("expiry_date", expiry_date);
                editor.putString("idproof_type", id_proof_type);
                editor.putString("id_proof", id_proof);
                editor.putString("fcm_id", fcm_id);
                editor.putString("device_type", device_type);
                editor.putString("disable_flag", disable_flag);
                editor.putString("emp_id", emp_id);
                editor.putString("emp_dept", emp_department);

                editor.putString("attendance_in_time", attendance_in_time);
                editor.putString("attendance_out_time", attendance_out_time);

                editor.putString("device_id", device_id);
                editor.putString("device_name", device_name);

                // Login state is stored as the string "true", not as a boolean preference.
                editor.putString("loginStatus","true");
                editor.putString("attendance_date",check_in_date);

                // commit writes synchronously before returning, so each file is saved before
                // AfterLogin is started.
                editor.commit();

                // Resets the screen-state keys for the new session; numbers are stored as strings,
                // so readers must parse them.
                SharedPreferences.Editor tempEditor = tempPrefs.edit();
                tempEditor.putString("meeting_flag", String.valueOf(0));
                tempEditor.putString("position", String.valueOf(1000000000));
                tempEditor.putString("product_list", String.valueOf(0));
                tempEditor.putString("notice_list", String.valueOf(0));
                tempEditor.putString("meeting_client_id", "-");
                tempEditor.putString("meeting_client_track_id", "-");
                tempEditor.putString("category_flag", String.valueOf(0));
                tempEditor.putString("attendance_latitude", String.valueOf(0));
                tempEditor.putString("attendance_longitude", String.valueOf(0));
                tempEditor.commit();

                // Stores the server's check-in date and attendance flag; the same date is also
                // kept as attendance_date in the main file.
                SharedPreferences.Editor attendanceEditor = attendancePrefs.edit();
                attendanceEditor.putString("today_date", check_in_date);
                attendanceEditor.putString("attendance_flag", attendance_flag);
                attendanceEditor.commit();
                // Runs only after every store succeeded, so crash reports are tagged only for a
                // completed login.
                logUser();
            }
            catch (JSONException e) {
                // A malformed or incomplete reply restores the idle screen like a network error,
                // and the return keeps AfterLogin from opening.
                handle.hide();
                login.setClickable(true);
                login.setFocusable(true);
                Toast.makeText(Login.this, R.string.error_msg, Toast.LENGTH_LONG).show();
                return;
            }

            handle.hide();
            // Reached only when parsing and all writes finished without a JSONException.
            Intent afterLogin = new Intent(Login.this, AfterLogin.class);
            startActivity(afterLogin);
        }
    }

    // The password is kept only as a salted PBKDF2 hash, "salt:hash" in Base64.
    private static String hash(String password) {
        try {
            // A 16-byte random salt and a 256-bit (32-byte) key from 10000 iterations; in Base64
            // the salt takes 24 characters and the key 44, so a result is 69 characters including
            // the colon.
            byte[] salt = new byte[16];
            new SecureRandom().nextBytes(salt);
            byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
            return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(key, Base64.NO_WRAP);
        } catch (Exception e) {
            // On any failure "-" is returned and stored in place of a hash.
            return "-";
        }
    }

    private void logUser() {
        // Uses the id, email and username that showJSON copied from the reply just before calling
        // this.
        Crashlytics.setUserIdentifier(fabric_user_id);
        Crashlytics.setUserEmail(fabric_email);
        Crashlytics.setUserName(String.valueOf(fabric_username));
    }

    @Override
    public void onBackPressed() {
        // The first press only shows a toast and increments the counter; from then on each press
        // sends the user to the home screen.
        if (backButtonCount >= 1) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            // Launching the home screen puts this task in the background; this activity is not
            // finished.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            try {
                Toast.makeText(this, "Press the back button once again to close the application.", Toast.LENGTH_SHORT).show();
            } catch (Exception ex) {

            }
            backButtonCount++;
        }
    }

    @Override
    public void onClick(View v) {
        // Handles clicks routed to the activity itself; the case for the auto text view takes no
        // action.
        switch (v.getId())
        {
            case R.id.auto:

                break;
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }
}
