/*
 * Lets a signed-in user mark today's attendance as present or as working, and shows a different
 * panel depending on whether today is already recorded. onStart compares the stored attendance
 * date with today's "yyyy-MM-dd" string and chooses between the choice screen and the work panel.
 * onClick handles the three buttons: it records the choice locally once per day and, when a
 * connection is available, posts it to the server through addAttendence. checkStatus then reads
 * the server's JSON reply, sets the status field and shows a toast. User and admin ids are read
 * from SharedPrefs in onCreate and sent with each request.
 */
package garnotia.GarnoTia;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;
import com.garnotia.R;

import io.fabric.sdk.android.Fabric;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import garnotia.helper.AppController;
import garnotia.helper.RequiredFunction;
import garnotia.helper.URL;

import org.json.JSONObject;

public class Attendance extends AppCompatActivity implements View.OnClickListener {
    /**
     * The panels are assigned in findViews, which onStart calls before either visibility helper
     * runs, and onClick relies on that having happened.
     */
    private ViewGroup mainpanel;
    private ViewGroup hiddenPanel;
    private ViewGroup work;
    Toolbar toolbar;
    SharedPrefs sharedPrefs;
    /**
     * user_id and admin_id are filled once in onCreate and reused for every request; present_flag
     * and the date strings are rewritten on each button click.
     */
    String attendance, attendance_date, formattedDate, present_flag,user_id, admin_id, old_formattedDate;
    SharedPreferences.Editor editor;
    private SharedPreferences prefs;
    int position;
    Calendar calendar;
    public Context context;
    URL url =new URL();
    RequiredFunction rf = new RequiredFunction();
    /**
     * Holds the last server outcome written by checkStatus. It is "success" for any reply other
     * than "failure" and "failure" otherwise; it starts as "failure" and stays unchanged when a
     * reply cannot be parsed.
     */
    String status = "failure";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Both ids are read only here, so a change to the stored ids is picked up only when the
        // activity is created again.
        user_id = new SharedPrefs(this).GetPreferencesUserId();
        admin_id = new SharedPrefs(this).GetPreferencesAdminId();
        Fabric.with(this, new Crashlytics());
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.actvitity_attendance);
        toolbar = (Toolbar) findViewById(R.id.app_bar);
        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        setSupportActionBar(toolbar);
        // With home and Up enabled, the toolbar's back arrow delivers android.R.id.home, which
        // onOptionsItemSelected handles.
        getSupportActionBar().setHomeButtonEnabled(true);
        // Enable the Up button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Today is formatted as "yyyy-MM-dd" so it can be compared as plain text with the stored
        // attendance date, which the click handlers write in the same pattern.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c.getTime());
        SimpleDateFormat tf = new SimpleDateFormat("HH:mm");
        tf.format(c.getTime());
        SharedPrefs sharedPrefs = new SharedPrefs(this);

        // Today counts as marked only when the stored date equals today's string and the stored
        // attendance value is non-empty. A stored date from an earlier day, or an empty value,
        // falls through to the choice screen. This check runs on every start, so returning to the
        // activity on a new day shows the buttons again.
        if (sharedPrefs.GetPreferencesAttendanceDate().equals(formattedDate) && !sharedPrefs.GetPreferencesAttendance().equals("")) {
            // findViews must run before either helper because it assigns the panel fields they
            // change.
            findViews();
            attendanceMarked();
            // The primary-coloured toolbar marks the recorded state; onCreate set it to white for
            // the choice screen.
            toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else {
            findViews();
            attendanceNotMarked();
        }

    }

    /**
     * Resolves the three panels, applies the light Roboto font loaded from assets and registers
     * this activity as the click listener for all three buttons. It runs on every onStart, so
     * fonts are reloaded and listeners set again each time.
     */
    private void findViews() {
        mainpanel = (ViewGroup) findViewById(R.id.main_screen);
        hiddenPanel = (ViewGroup) findViewById(R.id.hidden_panel);
        work = (ViewGroup) findViewById(R.id.work);

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
        Typeface font2 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");

        TextView t1 = (TextView) findViewById(R.id.t1);
        t1.setTypeface(font2);

        TextView t2 = (TextView) findViewById(R.id.t2);
        t2.setTypeface(font2);

        TextView t3 = (TextView) findViewById(R.id.t3);
        t3.setTypeface(font2);

        Button but1 = (Button) findViewById(R.id.but1);
        Button but2 = (Button) findViewById(R.id.but2);
        Button but3 = (Button) findViewById(R.id.but3);

        but1.setTypeface(font2);
        but2.setTypeface(font2);
        but3.setTypeface(font2);

        but1.setOnClickListener(this);
        but2.setOnClickListener(this);
        but3.setOnClickListener(this);
    }

    /**
     * Choice state: only the main panel shows. The other two panels are INVISIBLE, so they still
     * take layout space, unlike the GONE used in attendanceMarked.
     */
    private void attendanceNotMarked() {
        mainpanel.setVisibility(View.VISIBLE);
        hiddenPanel.setVisibility(View.INVISIBLE);
        work.setVisibility(View.INVISIBLE);
    }

    /**
     * Recorded state: only the work panel shows, and the other two are GONE so they take no space.
     */
    private void attendanceMarked() {
        mainpanel.setVisibility(View.GONE);
        hiddenPanel.setVisibility(View.GONE);
        work.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            // Moves to the parent activity declared for this one; the result of super is still
            // returned, so the base class also sees the item.
            NavUtils.navigateUpFromSameTask(this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.but1:
                // Present choice: the main panel is hidden and the hidden panel slides up with the
                // bottom_up animation.
                Animation bottomUp1 = AnimationUtils.loadAnimation(v.getContext(),
                        R.anim.bottom_up);
                mainpanel.setVisibility(View.GONE);
                hiddenPanel.startAnimation(bottomUp1);
                hiddenPanel.setVisibility(View.VISIBLE);

                // "1" is the present flag sent to the server and also the value stored locally.
                present_flag = "1";
                prefs = getSharedPreferences("GarnoTia", MODE_PRIVATE);
                editor = prefs.edit();
                sharedPrefs = new SharedPrefs(getApplicationContext());
                attendance = prefs.getString("attendance", "");
                attendance_date = prefs.getString("attendance_date", "");

                calendar = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                // Uses the same "yyyy-MM-dd" pattern as onStart, so the stored date matches the
                // comparison made there.
                formattedDate = df.format(calendar.getTime());
                calendar.add(Calendar.DATE, -1);
                old_formattedDate = df.format(calendar.getTime());
                // Writes only when today is not yet recorded, so the first choice of the day wins
                // locally even if another button is tapped later. For example, a stored date equal
                // to today with the value "1" leaves both keys untouched. commit writes
                // synchronously, before the network call starts.
                if (!(sharedPrefs.GetPreferencesAttendanceDate().equals(formattedDate)
                        && !sharedPrefs.GetPreferencesAttendance().equals(""))) {
                    editor.putString("attendance", "1");
                    editor.putString("attendance_date", "" + formattedDate);
                    editor.commit();
                }
                // The request is sent whether or not the local write happened, so a repeated tap
                // sends another request. Without a connection only the error toast appears and
                // nothing is sent.
                if (rf.isConnected(Attendance.this)) {
                    try {
                        addAttendence(user_id, admin_id, present_flag);
                    } catch (Exception e) {
                    }
                } else {
                    try {
                        // A missing string resource would throw NotFoundException; it is caught so
                        // the click handler still completes.
                        Toast.makeText(Attendance.this, R.string.error_msg, Toast.LENGTH_SHORT).show();
                    } catch (Resources.NotFoundException e) {
                    }
                }

                break;

            case R.id.but2:
                Animation bottomUp2 = AnimationUtils.loadAnimation(v.getContext(),
                        R.anim.bottom_up);
                mainpanel.setVisibility(View.GONE);
                work.setVisibility(View.VISIBLE);
                work.startAnimation(bottomUp2);

                // "0" is the flag for this choice. The rest mirrors the but1 branch, except that
                // the work panel slides up directly and the toolbar turns to the primary colour.
                present_flag = "0";
                prefs = getSharedPreferences("GarnoTia", MODE_PRIVATE);
                editor = prefs.edit();
                sharedPrefs = new SharedPrefs(getApplicationContext());
                attendance = prefs.getString("attendance", "");
                attendance_date = prefs.getString("attendance_date", "");

                calendar = Calendar.getInstance();
                SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
                formattedDate = df1.format(calendar.getTime());
                calendar.add(Calendar.DATE, -1);
                old_formattedDate = df1.format(calendar.getTime());
                // Same once-per-day guard as in but1, writing "0" instead.
                if (!(sharedPrefs.GetPreferencesAttendanceDate().equals(formattedDate)
                        && !sharedPrefs.GetPreferencesAttendance().equals(""))) {
                    editor.putString("attendance", "0");
                    editor.putString("attendance_date", "" + formattedDate);
                    editor.commit();
                }
                if (rf.isConnected(Attendance.this)) {
                    try {
                        addAttendence(user_id, admin_id, present_flag);
                    } catch (Exception e) {
                    }
                } else {
                    try {
                        Toast.makeText(Attendance.this, R.string.error_msg, Toast.LENGTH_SHORT).show();
                    } catch (Resources.NotFoundException e) {
                    }
                }
                toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));

                break;

            // Changes only the UI: it moves from the hidden panel to the work panel without
            // touching preferences or the server.
            case R.id.but3:
                Animation bottomUp3 = AnimationUtils.loadAnimation(v.getContext(),
                        R.anim.bottom_up);
                hiddenPanel.setVisibility(View.GONE);
                mainpanel.setVisibility(View.GONE);
                work.setVisibility(View.VISIBLE);
                work.startAnimation(bottomUp3);
                toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
                break;
        }
    }

    /**
     * Sends one form-encoded POST to MarkAttendance.php on the host held in URL.ip, carrying
     * user_id, admin_id and present_flag. Volley runs the request off the main thread and delivers
     * either callback on the main thread, so checkStatus and the toasts can touch the UI. The
     * parameters are final because the anonymous request reads them later, in getParams.
     */
    public void addAttendence(final String user_id, final String admin_id, final String present_flag) {
        try {
            String url_path = "http://" + URL.ip + "/MarkAttendance.php";
            String tag_json_obj = "json_obj_req";

            // Volley encodes the map returned by the getParams override below as the POST body.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url_path,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            checkStatus(response);
                        }
                    },
                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            try {
                                Toast.makeText(Attendance.this, R.string.error_msg, Toast.LENGTH_SHORT).show();
                            } catch (Resources.NotFoundException e) {
                            }
                        }
                    }) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", user_id);
                    params.put("admin_id", admin_id);
                    params.put("present_flag", present_flag);
                    return params;
                }
            };
            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);
        } catch (Exception e) {
        }
    }

    //check Status
    public void checkStatus(String response) {
        // Expects a JSON object with a string field "response". Only the word "failure", in any
        // letter case, counts as failure, so "success" and "already" both show the mark_attendence
        // toast. Invalid JSON or a missing field throws into the outer catch, which leaves status
        // as it was and shows nothing.
        try {
            JSONObject jsonObj = new JSONObject(response);
            String check = jsonObj.getString("response");

            if (!check.equalsIgnoreCase("failure")) {
                status = "success";
                try {
                    Toast.makeText(Attendance.this, R.string.mark_attendence, Toast.LENGTH_SHORT).show();
                } catch (Resources.NotFoundException e) {
                }
            } else {
                status = "failure";
                try {
                    Toast.makeText(Attendance.this, R.string.failed_to_save, Toast.LENGTH_SHORT).show();
                } catch (Resources.NotFoundException e) {
                }
            }
        } catch (Exception e) {
        }
    }
}
