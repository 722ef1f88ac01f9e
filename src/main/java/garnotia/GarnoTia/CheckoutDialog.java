/*
 * A bottom-anchored dialog that cannot be cancelled, through which the user checks out for the
 * day. onCreate reads the user and device ids from SharedPrefs, the stored attendance flag and the
 * battery level. Tapping but2 checks the network and GPS, stages attendance_flag "3" and posts a
 * checkout request through addAttendence. checkStatus reads the server's reply, commits the staged
 * flag only on "already" or success, and opens ApplyChanges1; on success it also hands the
 * location details to saveLocation. On failure the dialog switches to a second panel instead of
 * closing.
 */
package garnotia.GarnoTia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.garnotia.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import garnotia.helper.AppController;
import garnotia.helper.Loc;
import garnotia.helper.RequiredFunction;
import garnotia.helper.URL;

import org.json.JSONObject;

class CheckoutDialog extends Dialog implements View.OnClickListener {
    SharedPreferences.Editor attendanceEditor;
    private SharedPreferences attendancePrefs;
    /**
     * Name of the preferences file that holds attendance_flag.
     */
    private String prefNameAttendance = "Attendance";
    Calendar calendar;
    GPSTracker gps;
    int position;
    String attendance, user_id, admin_id, formattedDate, old_formattedDate, attendanceFlag,device_id,device_name;
    /**
     * Battery percentage, normally 0 to 100, sent with the checkout location; it is set to 0 when
     * reading it throws.
     */
    int batLevel;
    private ViewGroup mainpanel;
    private ViewGroup panel;

    public Context context;
    /**
     * Set to "1" once but2 has prepared a checkout and to "0" after close; onClick sends the
     * request only when it is "1".
     */
    String checkout_cancel;
    URL url = new URL();
    RequiredFunction rf = new RequiredFunction();
    String status = "failure";

    public CheckoutDialog(Activity activity) {
        super(activity);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to be called before setContentView, so it comes ahead of the
        // layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        // The window background is cleared and made transparent so only the layout's own shapes
        // show. The dialog is then stretched to full width, given the animationdialog style and
        // pinned to the bottom.
        this.getWindow().setBackgroundDrawable(null);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().getAttributes().windowAnimations = R.style.animationdialog;
        getWindow().setGravity(Gravity.BOTTOM);
        // Because the dialog cannot be cancelled, back presses and outside taps do not close it;
        // only the close icon or a successful checkout dismisses it.
        this.setCancelable(false);

        SharedPrefs Prefs = new SharedPrefs(getContext());
        user_id = Prefs.GetPreferencesUserId();
        admin_id = Prefs.GetPreferencesAdminId();

        attendancePrefs = getContext().getSharedPreferences(prefNameAttendance, Context.MODE_PRIVATE);
        attendanceEditor = attendancePrefs.edit();
        attendanceFlag = attendancePrefs.getString("attendance_flag", "");

        // init assigns panel and mainpanel, which checkStatus later toggles.
        init();
        Typeface font2 = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Light.ttf");

        TextView t1 = (TextView) findViewById(R.id.t1);
        t1.setTypeface(font2);
        device_id = Prefs.GetPreferencesDeviceId();
        device_name = Prefs.GetPreferencesDeviceName();

        // BATTERY_PROPERTY_CAPACITY is available from Lollipop on, so older devices fall back to
        // the sticky ACTION_BATTERY_CHANGED broadcast.
        BatteryManager bm = (BatteryManager) getContext().getSystemService(Context.BATTERY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            } catch (Exception e) {
                batLevel = 0;
            }
        } else {
            int iLevel = 0;
            int iScale = 0;
            try {

                IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                // Registering a null receiver subscribes to nothing; it only returns the last
                // sticky battery broadcast.
                Intent batteryStatus = getContext().registerReceiver(null, iFilter);
                iLevel = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
                iScale = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;

                // Level is divided by scale in floating point and then scaled to a percentage:
                // level 45 with scale 100 gives 0.45 and batLevel 45. The cast truncates, so 0.456
                // gives 45.
                float batteryPct = iLevel / (float) iScale;

                batLevel = (int) (batteryPct * 100);
            } catch (Exception e) {
                batLevel = 0;
            }
        }


    }

    /**
     * Starts with the main screen shown and the failure panel hidden, and routes the close icon
     * and but2 to onClick.
     */
    private void init() {
        Typeface font1 = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Medium.ttf");
        Typeface font2 = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Light.ttf");
        panel = (ViewGroup) findViewById(R.id.panel);
        mainpanel = (ViewGroup) findViewById(R.id.main_screen);
        panel.setVisibility(View.GONE);
        mainpanel.setVisibility(View.VISIBLE);
        TextView t1 = (TextView) findViewById(R.id.t1);
        t1.setTypeface(font2);
        TextView t2 = (TextView) findViewById(R.id.t2);
        t2.setTypeface(font2);
        ImageView close = (ImageView) findViewById(R.id.close);
        close.setOnClickListener(this);
        Button but2 = (Button) findViewById(R.id.but2);
        but2.setOnClickListener(this);
        but2.setTypeface(font2);
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {

                case R.id.but2:
                    // The connection check comes first; without a connection only the no_internet
                    // toast appears and no checkout is prepared.
                    if (rf.isNetConnected(getContext())) {
                        GPSTracker gps = new GPSTracker(getContext());
                        // From KitKat on, GPSTracker decides whether a location can be got;
                        // earlier versions ask LocationManager whether the GPS provider is
                        // enabled. Both paths then prepare the checkout with the same steps.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            try {
                                if (gps.canGetLocation()) {
                                    calendar = Calendar.getInstance();
                                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                                    formattedDate = df.format(calendar.getTime());
                                    checkout_cancel = "1";
                                    calendar.add(Calendar.DATE, -1);
                                    old_formattedDate = df.format(calendar.getTime());
                                    attendanceEditor = attendancePrefs.edit();
                                    // Flag "3" is only staged in the editor. It reaches storage
                                    // when checkStatus commits after an "already" or successful
                                    // reply, so a failed checkout leaves the stored flag
                                    // unchanged.
                                    attendanceEditor.putString("attendance_flag", "3");
                                } else {
                                    // When no location is available, checkout_cancel is not set
                                    // here, so the request below goes out only if an earlier click
                                    // had already set it to "1".
                                    gps.showSettingsAlert();
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            LocationManager lm = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
                            boolean gps_enabled = false;
                            try {
                                // If querying the provider throws, gps_enabled stays false and the
                                // settings alert is shown.
                                gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                            } catch (Exception ex) {
                            }
                            if (gps_enabled) {
                                try {
                                    calendar = Calendar.getInstance();
                                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                                    formattedDate = df.format(calendar.getTime());
                                    checkout_cancel = "1";
                                    calendar.add(Calendar.DATE, -1);
                                    old_formattedDate = df.format(calendar.getTime());
                                    attendanceEditor = attendancePrefs.edit();
                                    attendanceEditor.putString("attendance_flag", "3");
                                } catch (Exception e) {

                                }
                            } else {
                                gps.showSettingsAlertJelly();
                            }
                        }

                    } else {
                        Toast.makeText(getContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Sets "0" so no request is sent and dismisses the dialog. With no break, it then
                // falls into the but3 case, which resets the panels to the main screen.
                case R.id.close:
                    checkout_cancel = "0";
                    dismiss();
                case R.id.but3:
                    panel.setVisibility(View.GONE);
                    mainpanel.setVisibility(View.VISIBLE);
                    break;
            }
            // The request is sent after the switch for any click while checkout_cancel is "1",
            // again gated on the network.
            if (rf.isNetConnected(getContext())) {
                if (checkout_cancel.equals("1")) {
                    addAttendence(user_id, admin_id);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Posts user_id and admin_id as form fields to MarkAttendanceCheckout.php on the host held in
     * URL.ip. Volley delivers the reply or error on the main thread, so checkStatus and the toasts
     * can change the dialog's views.
     */
    public void addAttendence(final String user_id, final String admin_id) {
        try {
            String url_path = "http://" + URL.ip + "/MarkAttendanceCheckout.php";
            String tag_json_obj = "json_obj_req";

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
                                Toast.makeText(getContext(), R.string.error_msg, Toast.LENGTH_SHORT).show();
                            } catch (Resources.NotFoundException e) {
                            }
                        }
                    }) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", user_id);
                    params.put("admin_id", admin_id);
                    return params;
                }
            };
            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);
        } catch (Exception e) {
        }
    }

    //check Status
    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    public void checkStatus(String response) {
        // Reads the string field "response" and compares it without regard to case. "failure"
        // keeps the dialog open and swaps to the failure panel. "already" commits the staged flag
        // and opens ApplyChanges1 with the dialog still showing. Any other value counts as
        // success: it closes the dialog, commits the flag, starts location saving and opens
        // ApplyChanges1. An unparsable reply is swallowed and nothing changes.
        try {
            JSONObject jsonObj = new JSONObject(response);
            String check = jsonObj.getString("response");

            if (check.equalsIgnoreCase("failure")) {
                status = "failure";

                panel.setVisibility(View.VISIBLE);
                mainpanel.setVisibility(View.GONE);
                try {
                    Toast.makeText(getContext(), R.string.failed_to_save, Toast.LENGTH_SHORT).show();
                } catch (Resources.NotFoundException e) {
                }
            } else if (check.equalsIgnoreCase("already")) {
                status = "already";

                try {
                    Toast.makeText(getContext(), R.string.already_punch_out, Toast.LENGTH_SHORT).show();
                } catch (Resources.NotFoundException e) {
                }
                attendanceEditor.commit();
                Intent i = new Intent(getContext(), ApplyChanges1.class);
                getContext().startActivity(i);
            } else {
                status = "success";
                // Dismissing only hides the window; the fields used by the rest of this branch
                // remain set.
                dismiss();
                try {
                    Toast.makeText(getContext(), R.string.successfuly_punch_out, Toast.LENGTH_SHORT).show();
                } catch (Resources.NotFoundException e) {
                }
                attendanceEditor.commit();
                saveLocation(user_id);
                Intent i = new Intent(getContext(), ApplyChanges1.class);
                getContext().startActivity(i);
            }
        } catch (Exception e) {
        }
    }


    // Records the checkout location if GPS is available
    private void saveLocation(String user_id) {
        // When GPSTracker cannot get a location, a long toast asks the user to turn on GPS
        // instead. Otherwise the Loc object is given the user, device id and name, battery level,
        // "-" as client id and the tag "checkout_attendance_location". Then initial,
        // startLocationUpdates and onConnected run in that order, each in its own try so one
        // failing step does not stop the next.
        GPSTracker gps = new GPSTracker(getContext());
        if (gps.canGetLocation()) {

            Loc loc = new Loc();
            loc.getUser(user_id);
            loc.getDeviceId(device_id);
            loc.getDeviceName(device_name);
            loc.getBattery(batLevel);
            loc.getClientAutoId("-");
            loc.getCheckInLocation("checkout_attendance_location");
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

    Bundle bundle;
}
