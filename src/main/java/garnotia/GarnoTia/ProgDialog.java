/*
 * Shows a full-width, non-cancelable sheet at the bottom of the screen where the user marks
 * attendance, greeting them according to the hour. onCreate reads the user and device ids and the
 * stored flags, starts location updates through Loc, then calls init. init wires the close button
 * and five buttons to this dialog and picks the visible panel from "attendance_flag" in the
 * "Attendance" preferences. onClick checks that location and network are available before but1,
 * but2 or but3 act. These buttons write "attendance_flag" and reset the meeting keys in "Temp", or
 * open TpAttendance with the button and present flags as extras.
 */
package garnotia.GarnoTia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnotia.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import garnotia.helper.Loc;
import garnotia.helper.RequiredFunction;
import garnotia.helper.URL;

/**
 * Each button, and the close image, reports to the onClick method below, so one switch on the view
 * id drives every action.
 */
public class ProgDialog extends Dialog implements
        View.OnClickListener {

    GPSTracker gps;
    private SharedPreferences prefs;

    private ViewGroup hiddenPanel;
    private ViewGroup already;
    private ViewGroup mainpanel;
    private ViewGroup panel;
    /**
     * present_flag and button_flag are set by a but1 or but2 click and later sent as extras to
     * TpAttendance. formattedDate holds that click's date, which but3 stores as "today_date".
     */
    String admin_id, user_id, present_flag, button_flag, formattedDate, old_formattedDate, device_id, device_name,meeting_flag,click_flag ;
    /**
     * Read from the "GarnoTia" preferences during a but2 click.
     */
    String attendance,attendance_date,attendanceFlag;
    Activity activity;
    SharedPrefs sharedPrefs;
    private SharedPreferences attendancePrefs;
    private SharedPreferences tempPrefs;

    SharedPreferences.Editor editor, tempEditor, attendanceEditor;
    URL url=new URL();
    RequiredFunction rf=new RequiredFunction();
    String status = "failure";
    /**
     * Names the same preference file that init and onClick open by the literal "Attendance", so
     * all of them read and write one store.
     */
    private String prefNameAttendance = "Attendance";
    private String prefNameTemp = "Temp";
    TextView greeting;

    /**
     * Reassigned on each click, so one click's date arithmetic never carries over into the next.
     */
    Calendar calendar;

    public Context context;

    int position;
    Bundle bundle;

    /**
     * Keeps the activity twice: as activity, to start TpAttendance from it, and as context, to
     * open named preference files.
     */
    public ProgDialog(Activity activity) {

        super(activity);

        this.activity = activity;
        this.context = activity;
    }

    /**
     * requestWindowFeature has to come before setContentView, because Android rejects window
     * features requested after content is added.
     */
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide_up);

        // A null background, full width and bottom gravity make the dialog a sheet along the
        // screen's bottom edge. Because it is not cancelable, back presses and outside taps leave
        // it open; only dismiss() closes it.
        getWindow().setBackgroundDrawable(null);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().getAttributes().windowAnimations = R.style.animationdialog;
        getWindow().setGravity(Gravity.BOTTOM);
        setCancelable(false);

        SharedPrefs Prefs = new SharedPrefs(getContext());
        user_id = Prefs.GetPreferencesUserId();
        admin_id = Prefs.GetPreferencesAdminId();
        device_id = Prefs.GetPreferencesDeviceId();
        device_name = Prefs.GetPreferencesDeviceName();

        // attendancePrefs and tempPrefs are assigned only here, and onClick writes through both of them.
        attendancePrefs = getContext().getSharedPreferences(prefNameAttendance, Context.MODE_PRIVATE);
        attendanceFlag = attendancePrefs.getString("attendance_flag", "");

        tempPrefs = getContext().getSharedPreferences(prefNameTemp, Context.MODE_PRIVATE);
        meeting_flag = tempPrefs.getString("meeting_flag", "");

        greeting = (TextView) findViewById(R.id.t2);

        // HOUR_OF_DAY runs 0 to 23, and the three ranges below cover all of them, so one greeting
        // is always set; for example 14 falls in 12..15 and shows f_greet_user1.
        int timeOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

        if (timeOfDay >= 0 && timeOfDay < 12) {

            greeting.setText(getContext().getResources().getString(R.string.f_greet_user));

        } else if (timeOfDay >= 12 && timeOfDay < 16) {

            greeting.setText(getContext().getResources().getString(R.string.f_greet_user1));
        } else if (timeOfDay >= 16 && timeOfDay < 24) {
            greeting.setText(getContext().getResources().getString(R.string.f_greet_user2));
        }

        // If Loc cannot be built, location setup is skipped, but init still runs so the buttons
        // work.
        Loc loc;
        try{
            loc = new Loc();
        }catch (Exception e){
            init();
            return;
        }

        // Each location step has its own try, so a failure in one still lets the next steps and
        // init run.
        try{
            loc.initial(getContext());
        }catch (Exception e){

        }

        try{
            loc.startLocationUpdates(getContext());
        }catch (Exception e){

        }

        try{
            loc.onConnected(bundle);
        }catch (Exception e){

        }

        init();



    }

    /**
     * Binds the panels, sets the light Roboto face on the texts and buttons, and attaches this
     * dialog as click listener. It then shows the panel that matches the stored flag. Flag values
     * other than "2" and "3", including the empty default, leave the layout's own visibility.
     */
    private void init() {

        hiddenPanel = (ViewGroup) findViewById(R.id.hidden_panel);
        panel = (ViewGroup)findViewById(R.id.panel);
        already = (ViewGroup)findViewById(R.id.already);
        mainpanel=(ViewGroup)findViewById(R.id.main_screen);

        Typeface.createFromAsset(getContext().getAssets(),
                "fonts/Roboto-Medium.ttf");
        Typeface roboto1 = Typeface.createFromAsset(getContext().getAssets(),
                "fonts/Roboto-Light.ttf");

        TextView t1 = (TextView)findViewById(R.id.t1);
        t1.setTypeface(roboto1);

        TextView t2 = (TextView)findViewById(R.id.t2);
        t2.setTypeface(roboto1);

        TextView t3 = (TextView)findViewById(R.id.t3);
        t3.setTypeface(roboto1);

        TextView t4 = (TextView)findViewById(R.id.t4);
        t4.setTypeface(roboto1);

        TextView t5 = (TextView)findViewById(R.id.t5);
        t5.setTypeface(roboto1);

        ImageView close = (ImageView)findViewById(R.id.close);
        close.setOnClickListener(this);

        Button but1 = (Button)findViewById(R.id.but1);
        but1.setOnClickListener(this);
        but1.setTypeface(roboto1);

        Button but2 = (Button)findViewById(R.id.but2);
        but2.setOnClickListener(this);
        but2.setTypeface(roboto1);

        Button but3 = (Button)findViewById(R.id.but3);
        but3.setOnClickListener(this);
        but3.setTypeface(roboto1);

        Button but4 = (Button)findViewById(R.id.but4);
        but4.setOnClickListener(this);
        but4.setTypeface(roboto1);

        Button but5 = (Button)findViewById(R.id.but5);
        but5.setOnClickListener(this);
        but5.setTypeface(roboto1);

        // Reads the flag again from the same store onCreate used, so it matches attendanceFlag
        // unless something wrote to the store in between.
        SharedPreferences storedPrefs = context.getSharedPreferences("Attendance", Context.MODE_PRIVATE);
        String storedFlag = storedPrefs.getString("attendance_flag", "");

        // Flag "3" shows the already panel alone and removes the other three from the layout.
        if (storedFlag.equals("3")) {

            already.setVisibility(View.VISIBLE);

            hiddenPanel.setVisibility(View.GONE);
            mainpanel.setVisibility(View.GONE);
            panel.setVisibility(View.GONE);


        } else if (storedFlag.equals("2")) {

            // INVISIBLE hides these panels but keeps their space in the layout, unlike GONE in the
            // "3" branch.
            hiddenPanel.setVisibility(View.INVISIBLE);
            panel.setVisibility(View.INVISIBLE);
            already.setVisibility(View.INVISIBLE);
            mainpanel.setVisibility(View.VISIBLE);
        }

    }

    /**
     * A new GPSTracker is created on each click. The whole switch sits in a try that ignores
     * exceptions, so if a case fails part way, any preference commits made before the failure
     * remain.
     */
    @Override
    public void onClick(View v) {

        GPSTracker gps = new GPSTracker(getContext());
        // From KITKAT on, GPSTracker decides whether location is available; on older versions the
        // else branch asks LocationManager about the GPS provider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        try {

            switch (v.getId()) {

                case R.id.but1:

                    // Without location or network the button only shows the settings alert and
                    // changes nothing.
                    if (!gps.canGetLocation() || !rf.isNetConnected(getContext())) {

                        gps.showSettingsAlert();
                        break;

                    } else {

                        // Finds the panels again by the same ids init used before animating them.
                        mainpanel = (ViewGroup) findViewById(R.id.main_screen);
                        hiddenPanel = (ViewGroup) findViewById(R.id.hidden_panel);

                        final Animation bottomUp = AnimationUtils.loadAnimation(v.getContext(),
                                R.anim.bottom_up);

                        // The main screen is removed first, then the hidden panel slides up from
                        // the bottom and is made visible.
                        mainpanel.setVisibility(View.GONE);

                        hiddenPanel.startAnimation(bottomUp);
                        hiddenPanel.setVisibility(View.VISIBLE);


                        // These values stay in the fields until a later but3 click passes them to
                        // TpAttendance.
                        present_flag = "1";
                        button_flag = "1";

                        calendar = Calendar.getInstance();
                        // The pattern gives a four-digit year, two-digit month and two-digit day
                        // joined by hyphens. Adding -1 day rolls back across month and year ends,
                        // so on the first of a month old_formattedDate holds the last day of the
                        // previous month.
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                        formattedDate = df.format(calendar.getTime());

                        calendar.add(Calendar.DATE, -1);
                        old_formattedDate = df.format(calendar.getTime());

                        attendanceEditor = attendancePrefs.edit();
                        // commit() writes synchronously, so later reads of "Attendance", such as
                        // but3's check for "1", see the new flag.
                        attendanceEditor.putString("attendance_flag", "1");
                        attendanceEditor.commit();

                        tempEditor = tempPrefs.edit();
                        // Clears the meeting state: meeting_flag becomes "0" and both meeting ids
                        // become "-".
                        tempEditor.putString("meeting_flag", String.valueOf(0));
                        tempEditor.putString("meeting_client_id", "-");
                        tempEditor.putString("meeting_client_track_id","-");
                        tempEditor.commit();

                        calendar = Calendar.getInstance();
                        SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
                        // This local shadows the field with the same date string; it is what goes
                        // into "attendance_date" in the "GarnoTia" preferences.
                        String formattedDate = df2.format(calendar.getTime());

                        SharedPreferences prefs = context.getSharedPreferences("GarnoTia", Context.MODE_PRIVATE);

                        SharedPreferences.Editor attendanceDateEditor = prefs.edit();
                        attendanceDateEditor.putString("attendance_date", formattedDate);
                        attendanceDateEditor.commit();


                        break;
                    }

                case R.id.but2:

                    if (!gps.canGetLocation() || !rf.isNetConnected(getContext())) {

                        gps.showSettingsAlert();
                        break;

                    } else {

                        mainpanel = (ViewGroup) findViewById(R.id.main_screen);
                        hiddenPanel = (ViewGroup) findViewById(R.id.hidden_panel);

                        final Animation bottomUp = AnimationUtils.loadAnimation(v.getContext(),
                                R.anim.bottom_up);

                        mainpanel.setVisibility(View.GONE);

                        hiddenPanel.startAnimation(bottomUp);

                        // present_flag "0" marks this path apart from but1, which sets "1".
                        present_flag = "0";
                        button_flag = "1";

                        // Assigns the prefs field to the "GarnoTia" store and loads the saved
                        // attendance value and date into fields.
                        prefs = getContext().getSharedPreferences("GarnoTia",
                                Context.MODE_PRIVATE);
                        editor = prefs.edit();

                        sharedPrefs = new SharedPrefs(getContext());

                        attendance = prefs.getString("attendance",
                                "");
                        attendance_date = prefs.getString("attendance_date",
                                "");

                        calendar = Calendar.getInstance();
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                        formattedDate = df.format(calendar.getTime());

                        calendar.add(Calendar.DATE, -1);
                        old_formattedDate = df.format(calendar.getTime());

                        attendanceEditor = attendancePrefs.edit();
                        attendanceEditor.putString("attendance_flag", "0");
                        attendanceEditor.commit();

                        tempEditor = tempPrefs.edit();
                        tempEditor.putString("meeting_flag", String.valueOf(0));
                        tempEditor.putString("meeting_client_id", "-");
                        tempEditor.putString("meeting_client_track_id","-");
                        tempEditor.commit();


                        // Reads back the flag just committed as "0". After a successful commit
                        // this holds, so TpAttendance starts with the extras and the dialog then
                        // closes.
                        SharedPreferences storedPrefs = context.getSharedPreferences("Attendance", Context.MODE_PRIVATE);
                        String storedFlag = storedPrefs.getString("attendance_flag", "");

                        if(storedFlag.equals("0")) {

                            Intent refresh = new Intent(activity,
                                    TpAttendance.class);

                            refresh.putExtra("button_flag", button_flag);
                            refresh.putExtra("present_flag", present_flag);
                            activity.startActivity(refresh);
                        }

                        dismiss();

                        break;
                    }

                // Opens TpAttendance when the stored flag is "1", which but1 writes. The extras
                // carry whatever the last but1 or but2 click on this dialog instance set.
                case R.id.but3:



                    if (!gps.canGetLocation() || !rf.isNetConnected(getContext())) {

                        gps.showSettingsAlert();

                    } else {


                            SharedPreferences storedPrefs = context.getSharedPreferences("Attendance", Context.MODE_PRIVATE);
                            String storedFlag = storedPrefs.getString("attendance_flag", "");

                            if (storedFlag.equals("1")) {

                                Intent refresh = new Intent(activity,
                                        TpAttendance.class);
                                refresh.putExtra("button_flag", button_flag);
                                refresh.putExtra("present_flag", present_flag);
                                activity.startActivity(refresh);


                            }

                            // Stores formattedDate as "today_date" in the "Attendance" store; that
                            // value comes from the last but1 or but2 click on this instance.
                            SharedPreferences prefs = context.getSharedPreferences("Attendance", Context.MODE_PRIVATE);

                            SharedPreferences.Editor todayDateEditor = prefs.edit();
                            todayDateEditor.putString("today_date", formattedDate);
                            todayDateEditor.commit();

                    }

                    break;

                case R.id.close:

                    button_flag = "0";
                    dismiss();

                // Removes the panel and hidden panel, then slides the main screen back into view.
                case R.id.but4:

                    panel.setVisibility(View.GONE);
                    hiddenPanel.setVisibility(View.GONE);

                    Animation bottomUp = AnimationUtils.loadAnimation(v.getContext(),
                            R.anim.bottom_up);

                    mainpanel.startAnimation(bottomUp);
                    mainpanel.setVisibility(View.VISIBLE);
                    break;

                // Closes the dialog without writing any preferences.
                case R.id.but5:
                    dismiss();

                    break;

                default:
                    break;
            }

        } catch (Exception e) {
        }
    } else {
            // Before KITKAT, availability means the GPS provider is enabled. If the query throws,
            // gps_enabled stays false and the click is treated as unavailable.
            LocationManager lm = (LocationManager)getContext().getSystemService(Context.LOCATION_SERVICE);
            boolean gps_enabled = false;
            try {
                gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            } catch(Exception ex) {}

            try {

                switch (v.getId()) {

                    case R.id.but1:

                        if (!gps_enabled || !rf.isNetConnected(getContext())) {

                            // The pre-KITKAT branch uses the Jelly variant of the settings alert.
                            gps.showSettingsAlertJelly();
                            break;

                        } else {

                            mainpanel = (ViewGroup) findViewById(R.id.main_screen);
                            hiddenPanel = (ViewGroup) findViewById(R.id.hidden_panel);

                            final Animation bottomUp = AnimationUtils.loadAnimation(v.getContext(),
                                    R.anim.bottom_up);

                            mainpanel.setVisibility(View.GONE);

                            hiddenPanel.startAnimation(bottomUp);
                            hiddenPanel.setVisibility(View.VISIBLE);


                            // Same flag, date and Temp writes as the KITKAT but1 path.
                            present_flag = "1";
                            button_flag = "1";

                            calendar = Calendar.getInstance();
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                            formattedDate = df.format(calendar.getTime());

                            calendar.add(Calendar.DATE, -1);
                            old_formattedDate = df.format(calendar.getTime());

                            attendanceEditor = attendancePrefs.edit();
                            attendanceEditor.putString("attendance_flag", "1");
                            attendanceEditor.commit();

                            tempEditor = tempPrefs.edit();
                            tempEditor.putString("meeting_flag", String.valueOf(0));
                            tempEditor.putString("meeting_client_id", "-");
                            tempEditor.putString("meeting_client_track_id","-");
                            tempEditor.commit();

                            break;
                        }

                    case R.id.but2:

                        if (!gps_enabled || !rf.isNetConnected(getContext())) {

                            gps.showSettingsAlertJelly();
                            break;

                        } else {

                            mainpanel = (ViewGroup) findViewById(R.id.main_screen);
                            hiddenPanel = (ViewGroup) findViewById(R.id.hidden_panel);

                            final Animation bottomUp = AnimationUtils.loadAnimation(v.getContext(),
                                    R.anim.bottom_up);

                            mainpanel.setVisibility(View.GONE);

                            hiddenPanel.startAnimation(bottomUp);

                            present_flag = "0";
                            button_flag = "1";

                            prefs = getContext().getSharedPreferences("GarnoTia",
                                    Context.MODE_PRIVATE);
                            editor = prefs.edit();

                            sharedPrefs = new SharedPrefs(getContext());

                            attendance = prefs.getString("attendance",
                                    "");
                            attendance_date = prefs.getString("attendance_date",
                                    "");

                            calendar = Calendar.getInstance();
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                            formattedDate = df.format(calendar.getTime());

                            calendar.add(Calendar.DATE, -1);
                            old_formattedDate = df.format(calendar.getTime());

                            // Here the Temp reset is committed before flag "0", but both commits
                            // finish before the flag is read back.
                            tempEditor = tempPrefs.edit();
                            tempEditor.putString("meeting_flag", String.valueOf(0));
                            tempEditor.putString("meeting_client_id", "-");
                            tempEditor.putString("meeting_client_track_id","-");
                            tempEditor.commit();

                            attendanceEditor = attendancePrefs.edit();
                            attendanceEditor.putString("attendance_flag", "0");
                            attendanceEditor.commit();

                            SharedPreferences storedPrefs = context.getSharedPreferences("Attendance", Context.MODE_PRIVATE);
                            String storedFlag = storedPrefs.getString("attendance_flag", "");

                            if(storedFlag.equals("0")) {

                                Intent refresh = new Intent(activity,
                                        TpAttendance.class);

                                refresh.putExtra("button_flag", button_flag);
                                refresh.putExtra("present_flag", present_flag);
                                activity.startActivity(refresh);
                            }

                            dismiss();

                            break;
                        }

                    case R.id.but3:


                        // Same "1" check as the KITKAT but3 path, using the provider check for
                        // availability.
                        if (!gps_enabled || !rf.isNetConnected(getContext())) {

                            gps.showSettingsAlertJelly();

                        } else {


                            SharedPreferences storedPrefs = context.getSharedPreferences("Attendance", Context.MODE_PRIVATE);
                            String storedFlag = storedPrefs.getString("attendance_flag", "");

                            if (storedFlag.equals("1")) {

                                Intent refresh = new Intent(activity,
                                        TpAttendance.class);
                                refresh.putExtra("button_flag", button_flag);
                                refresh.putExtra("present_flag", present_flag);
                                activity.startActivity(refresh);


                            }

                        }

                        break;

                    case R.id.close:

                        button_flag = "0";
                        dismiss();

                    case R.id.but4:

                        panel.setVisibility(View.GONE);
                        hiddenPanel.setVisibility(View.GONE);

                        Animation bottomUp = AnimationUtils.loadAnimation(v.getContext(),
                                R.anim.bottom_up);

                        // setAnimation attaches the slide to run when the view is next drawn,
                        // while the KITKAT branch starts it directly with startAnimation.
                        mainpanel.setAnimation(bottomUp);
                        mainpanel.setVisibility(View.VISIBLE);
                        break;

                    case R.id.but5:
                        dismiss();

                        break;

                    default:
                        break;
                }

            } catch (Exception e) {
            }




        }
    }
}
