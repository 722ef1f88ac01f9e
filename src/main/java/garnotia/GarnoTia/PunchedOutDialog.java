/*
 * Shows a full-width, non-cancelable sheet at the bottom of the screen with one text and one
 * button, and dismisses itself when that button is pressed. onCreate reads the user and admin ids
 * and the "attendance_flag" from the "Attendance" preferences, then init shows the main screen and
 * wires the button.
 */
package garnotia.GarnoTia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.garnotia.R;

import garnotia.helper.RequiredFunction;
import garnotia.helper.URL;

public class PunchedOutDialog extends Dialog implements
        View.OnClickListener {

    GPSTracker gps;

    private ViewGroup mainpanel;
    String admin_id, user_id, formattedDate;
    String attendanceFlag;
    SharedPreferences.Editor editor;
    private SharedPreferences attendancePrefs;

    URL url=new URL();
    RequiredFunction rf=new RequiredFunction();
    String status = "failure";
    private String prefNameAttendance = "Attendance";

    public Context context;

    int position;

    public PunchedOutDialog(Activity activity) {

        super(activity);

    }

    /**
     * Window features are requested before setContentView, as Android requires.
     */
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punched_out);

        getWindow().setBackgroundDrawable(null);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().getAttributes().windowAnimations = R.style.animationdialog;
        getWindow().setGravity(Gravity.BOTTOM);
        // Not cancelable, so back presses and outside taps leave it open; but1 is the way out.
        setCancelable(false);

        SharedPrefs Prefs = new SharedPrefs(getContext());
        user_id = Prefs.GetPreferencesUserId();
        admin_id = Prefs.GetPreferencesAdminId();

        // The same "Attendance" store that ProgDialog reads and writes.
        attendancePrefs = getContext().getSharedPreferences(prefNameAttendance, Context.MODE_PRIVATE);
        attendanceFlag = attendancePrefs.getString("attendance_flag", "");


        init();

    }

    /**
     * Makes the main screen visible, applies the light Roboto face, and sets this dialog as the
     * button's listener.
     */
    private void init() {

        mainpanel=(ViewGroup)findViewById(R.id.main_screen);
        mainpanel.setVisibility(View.VISIBLE);

        Typeface.createFromAsset(getContext().getAssets(),
                "fonts/Roboto-Medium.ttf");
        Typeface roboto1 = Typeface.createFromAsset(getContext().getAssets(),
                "fonts/Roboto-Light.ttf");

        TextView t1 = (TextView)findViewById(R.id.t1);
        t1.setTypeface(roboto1);

        Button but1 = (Button)findViewById(R.id.but1);
        but1.setOnClickListener(this);
        but1.setTypeface(roboto1);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // but1 dismisses the dialog; nothing else runs on a click.
            case R.id.but1:

                dismiss();

            default:
                break;
        }
    }
}
