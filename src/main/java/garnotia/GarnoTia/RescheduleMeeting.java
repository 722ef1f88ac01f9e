/*
 * Shows one meeting, passed in through Intent extras, and lets the user either reschedule it or
 * cancel it. The two checkboxes act as a mode switch that swaps which form panel and which action
 * button are visible. Both buttons lead to onClick, which checks the input and posts a form to a
 * server script through the Volley queue held by AppController. The reply string goes to
 * checkStatus or checkStatusCancel, which parse it as JSON. On success they open TpPage and finish
 * this screen; otherwise giveFormBack or giveReasonBack unlocks the inputs that were disabled
 * while the request was pending.
 */
package garnotia.GarnoTia;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;
import com.garnotia.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import garnotia.Dialog.DatePickerFragment;
import garnotia.bean.Client;
import garnotia.bean.Track;
import garnotia.helper.AppController;
import garnotia.helper.DbHelperAdapter;
import garnotia.helper.RequiredFunction;
import garnotia.helper.URL;

import org.json.JSONObject;

/**
 * Implementing View.OnClickListener lets the cancel and reschedule buttons share one handler,
 * onClick, which tells them apart by view id.
 */
public class RescheduleMeeting extends AppCompatActivity implements View.OnClickListener{

    MaterialEditText meeting_time,meeting_date,reason,notes,et_meeting_title,et_meeting_feedback;
    CheckBox rescheduleCheckbox,cancelCheckbox;
    TextView client_name,address;
    Button reschedule_button, cancel_button;
    LinearLayout cancelMeetingLin,reschedule;
    Spinner next_action;
    /**
     * Filled from Intent extras in onCreate and later copied into the POST parameters; any extra
     * the caller did not supply stays null.
     */
    String user_id,client_id,client_auto_id,track_id,str_company_name,str_address,meeting_title,admin_id;
    /**
     * mYear, mMonth and mDay seed the DatePickerDialog built in onCreateDialog and feed setDate;
     * mMonth is zero-based like Calendar.MONTH.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * The time picker writes the chosen hour (0 to 23) and minute here before showing them in
     * meeting_time.
     */
    private int mHour;
    private int mMinute;
    Intent intent;
    public ArrayList<Client> resultsC = new ArrayList<>();
    public ArrayList<Track> resultsT = new ArrayList<>();
    /**
     * Set to "success" or "failure" by checkStatus and checkStatusCancel according to the last
     * server reply.
     */
    String status = "failure";
    URL url = new URL();
    RequiredFunction rf = new RequiredFunction();
    /**
     * Shown right after a request is queued, and hidden again by the success path or by
     * giveFormBack or giveReasonBack.
     */
    ProgressBarHandler handle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reschedule_meeting);
        Fabric.with(this, new Crashlytics());
        Typeface fontTypeface = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Medium.ttf");
        final Typeface font2 =  Typeface.createFromAsset(getAssets(),"fonts/Roboto-Light.ttf");
        // Every id and label shown on this screen comes from these extras, so the caller must
        // supply them when it starts this activity.
        intent = getIntent();
        str_company_name = intent.getStringExtra("company_name");
        str_address = intent.getStringExtra("address");
        user_id = intent.getStringExtra("user_id");
        client_id = intent.getStringExtra("client_id");
        client_auto_id = intent.getStringExtra("client_auto_id");
        meeting_title = intent.getStringExtra("meeting_title");
        admin_id = intent.getStringExtra("admin_id");
        track_id = intent.getStringExtra("track_id");
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);

        Typeface tool = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Light.ttf");
        TextView title = (TextView) findViewById(R.id.main_toolbar_title);
        title.setText("Reschedule Meeting");
        title.setTypeface(tool);

        ImageView imageView = (ImageView)findViewById(R.id.a_image);
       imageView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               RescheduleMeeting.this.finish();
           }
       });
        handle =new ProgressBarHandler(this);
        reschedule = (LinearLayout)findViewById(R.id.reschedule);
        cancelMeetingLin = (LinearLayout)findViewById(R.id.cancelMeeting);
        cancel_button = (Button) findViewById(R.id.cancel_button);
        cancel_button.setTypeface(font2);
        reschedule_button =(Button) findViewById(R.id.reschedule_button);
        reschedule_button.setTypeface(font2);
        rescheduleCheckbox = (CheckBox)findViewById(R.id.rescheduleCheckbox);
        rescheduleCheckbox.setTypeface(font2);
        cancelCheckbox = (CheckBox)findViewById(R.id.cancelCheckbox);
        cancelCheckbox.setTypeface(font2);
        client_name = (TextView)findViewById(R.id.company_name);
        client_name.setText(str_company_name);
        client_name.setTypeface(font2);
        address = (TextView)findViewById(R.id.address);
        address.setText(str_address);
        address.setTypeface(font2);
        meeting_time = (MaterialEditText)findViewById(R.id.meeting_time);
        meeting_time.setTypeface(font2);
        meeting_date = (MaterialEditText)findViewById(R.id.meeting_date);
        meeting_date.setTypeface(font2);
        reason = (MaterialEditText)findViewById(R.id.reason);
        reason.setTypeface(font2);
        notes = (MaterialEditText)findViewById(R.id.meeting_notes);
        notes.setTypeface(font2);
        next_action = (Spinner) findViewById(R.id.next_action);
        // The anonymous adapter overrides both the closed view and the drop-down rows so the
        // Roboto-Light face is applied to each row; drop-down rows are also shrunk to 13sp.
        ArrayAdapter<String> dataAdapter =
                new ArrayAdapter<String>(this, R.layout.simple_spinner_item,
                        getResources().getStringArray(R.array.next_action)){
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View v = super.getView(position, convertView, parent);
                        ((TextView) v).setTypeface(font2);
                        return v;
                    }
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View v = super.getDropDownView(position, convertView, parent);
                        ((TextView) v).setTypeface(font2);
                        ((TextView) v).setTextSize(13f);
                        return v;
                    }
                };
        dataAdapter.setDropDownViewResource
                (android.R.layout.simple_spinner_dropdown_item);
        next_action.setAdapter(dataAdapter);
        et_meeting_title = (MaterialEditText)findViewById(R.id.meeting_title);
        // Prefilled with the current title from the extras, so a reschedule can keep it unchanged.
        et_meeting_title.setText(meeting_title);
        et_meeting_title.setTypeface(font2);
        et_meeting_feedback = (MaterialEditText)findViewById(R.id.meeting_feedback);
        et_meeting_feedback.setTypeface(font2);

        // Reschedule is the default mode, so the block below always runs once at startup and hides
        // the cancel panel and button.
        rescheduleCheckbox.setChecked(true);
        meeting_date.setFocusable(false);
        // mHour comes from Calendar.HOUR, which is the 12-hour field; at 15:30 it holds 3. The
        // time picker overwrites it with a 24-hour value once the user picks a time.
        final Calendar cal = Calendar.getInstance();
        mYear = cal.get(Calendar.YEAR);
        mMonth = cal.get(Calendar.MONTH);
        mDay = cal.get(Calendar.DAY_OF_MONTH);
        mHour = cal.get(Calendar.HOUR);
        mMinute = cal.get(Calendar.MINUTE);
        // The date field is made non-focusable above, so a tap opens DatePickerFragment instead of
        // the keyboard.
        meeting_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerFragment df = new DatePickerFragment();
                df.show(getSupportFragmentManager(), "DatePicker");
                df.setOnDateSetListener(new DatePickerFragment.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, so picking the ninth day of the fourth month
                        // gives "year-4-9" with no zero padding. setDate uses the same format.
                        meeting_date.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    }
                });
            }
        });
        // Non-focusable for the same reason as the date field: a tap opens a picker instead of the
        // keyboard.
        meeting_time.setFocusable(false);
        meeting_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                // The picker opens at the current 24-hour time. The result is written as
                // hour:minute without padding, so 9:05 becomes "9:5".
                mTimePicker = new TimePickerDialog(RescheduleMeeting.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        mHour = selectedHour;
                        mMinute = selectedMinute;
                        meeting_time.setText(mHour + ":" + mMinute);
                        timePicker.setIs24HourView(false);

                    }
                }, hour, minute, true);//Yes 24 hour time
                mTimePicker.show();
            }
        });
        if(rescheduleCheckbox.isChecked()) {
            cancelCheckbox.setChecked(false);
                et_meeting_title.setBackgroundColor(ContextCompat.getColor(RescheduleMeeting.this, R.color.white));
                et_meeting_title.setClickable(true);
                et_meeting_title.setFocusable(true);
                cancelMeetingLin.setVisibility(View.GONE);
                cancel_button.setVisibility(View.GONE);
                reschedule.setVisibility(View.VISIBLE);
                reschedule_button.setVisibility(View.VISIBLE);
            }

        et_meeting_title = (MaterialEditText) findViewById(R.id.meeting_title);
        // The cancel checkbox unchecks the reschedule box, locks the title, hides the reschedule
        // panel and button, and shows the reason panel and cancel button. It does the same on
        // every click, whatever the box's new checked state.
        cancelCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    et_meeting_title.setClickable(false);
                    et_meeting_title.setFocusable(false);
                    rescheduleCheckbox.setChecked(false);
                    reschedule_button.setVisibility(View.GONE);
                    cancel_button.setVisibility(View.VISIBLE);
                    reschedule.setVisibility(View.GONE);
                    cancelMeetingLin.setVisibility(View.VISIBLE);
            }
        });
        // Mirror of the cancel listener: it restores the white title background, makes the title
        // editable, and brings back the reschedule panel and button.
        rescheduleCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    cancelCheckbox.setChecked(false);
                    et_meeting_title.setBackgroundColor(ContextCompat.getColor(RescheduleMeeting.this, R.color.white));
                    et_meeting_title.setClickable(true);
                    et_meeting_title.setFocusable(true);
                    cancelMeetingLin.setVisibility(View.GONE);
                    cancel_button.setVisibility(View.GONE);
                    reschedule_button.setVisibility(View.VISIBLE);
                    reschedule.setVisibility(View.VISIBLE);
            }
        });

        cancel_button.setOnClickListener(this);
        reschedule_button.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Dispatch by id. Only the two action buttons register this listener, in onCreate.
        int id = v.getId();
        if(id == R.id.cancel_button)
            {
                    // Toggles the soft keyboard before sending, so an open keyboard does not cover
                    // the toast or the progress indicator.
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                    // Nothing is sent unless rf.isConnected returns true for this activity;
                    // otherwise only the error_msg toast appears.
                    if (rf.isConnected(RescheduleMeeting.this)) {

                        // If rf.validText rejects the reason, a toast is shown and nothing is
                        // sent. Each toast sits in a try block so that a missing string resource
                        // does not crash the screen.
                        if (!rf.validText(reason.getText().toString())) {
                            try {
                                Toast.makeText(getApplicationContext(), R.string.enter_reason, Toast.LENGTH_SHORT).show();
                            }catch (Resources.NotFoundException e){}
                            return;
                        }
                        try {
                            // The reason goes through rf.checkSpecialCharacter before it is sent.
                            // cancelMeeting only queues the request and returns, so the progress
                            // shown next stays up until a response handler hides it.
                            String val_reason = rf.checkSpecialCharacter(reason.getText().toString());
                            cancelMeeting(user_id,client_auto_id,val_reason,admin_id,track_id);
                            handle.show();
                        }catch (Exception e){

                        }

                    } else {
                        try {
                            Toast.makeText(getApplicationContext(), R.string.error_msg, Toast.LENGTH_SHORT).show();
                        }catch (Resources.NotFoundException e){}
                    }

            }
        else if(id == R.id.reschedule_button)
        {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
            if (rf.isConnected(RescheduleMeeting.this)) {

                // Title, date and time are checked in that order. The first one that fails shows
                // its own toast and returns, so the user sees only one message per tap.
                if (!rf.validText(et_meeting_title.getText().toString())) {
                    try {
                        Toast.makeText(getApplicationContext(), R.string.enter_meeting_title, Toast.LENGTH_SHORT).show();
                    }catch (Resources.NotFoundException e){}
                    return;
                }
                if (!rf.validText(meeting_date.getText().toString())) {
                    try {
                        Toast.makeText(getApplicationContext(), R.string.enter_meeting_date, Toast.LENGTH_SHORT).show();
                    }catch (Resources.NotFoundException e){}
                    return;
                }
                if (!rf.validText(meeting_time.getText().toString())) {
                    try {
                        Toast.makeText(getApplicationContext(), R.string.enter_meeting_time, Toast.LENGTH_SHORT).show();
                    }catch (Resources.NotFoundException e){}
                    return;
                }
                try {
                    String val_meeting_title = rf.checkSpecialCharacter(et_meeting_title.getText().toString());
                    // Feedback and notes start as null and are replaced by their text after
                    // rf.checkSpecialCharacter when the branch below is taken.
                    String val_meeting_feedback=null;
                    String val_meeting_notes=null;
                    if(!et_meeting_feedback.getText().toString().equals("")|| !et_meeting_feedback.getText().toString().equals(null))
                    {
                        val_meeting_feedback = rf.checkSpecialCharacter(et_meeting_feedback.getText().toString());
                    }
                    if(!notes.getText().toString().equals("")|| !notes.getText().toString().equals(null))
                    {
                        val_meeting_notes = rf.checkSpecialCharacter(notes.getText().toString());
                    }
                    // Date and time are sent exactly as displayed, and next action is the text of
                    // the selected entry from R.array.next_action. Any exception while building
                    // the request is swallowed, so handle.show is then skipped.
                    rescheduleMeeting(user_id, client_auto_id, meeting_date.getText().toString(), meeting_time.getText().toString(), val_meeting_title, admin_id, next_action.getSelectedItem().toString(), track_id,val_meeting_feedback,val_meeting_notes);
                    handle.show();
                }catch (Exception e){}
            } else {
                try
                {
                    Toast.makeText(getApplicationContext(),R.string.error_msg, Toast.LENGTH_SHORT).show();
                }catch (Resources.NotFoundException e){}
            }
        }
    }

    /**
     * Builds the same unpadded year-month-day text as the fragment listener, from the zero-based
     * mMonth plus one.
     */
    public void setDate() {
        StringBuilder stringbuilderdate = new StringBuilder();
        stringbuilderdate.append(mYear).append("-").append(mMonth + 1).append("-").append(mDay);
        meeting_date.setText(stringbuilderdate.toString());
    }
    @Override

    protected Dialog onCreateDialog(int id) {

        switch (id) {

            case 1:

                return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
            default:
                return null;
        }
    }
    /**
     * Stores the picked date in the m fields first, so setDate and any later dialog start from the
     * new value.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    mYear = year;
                    mMonth = monthOfYear;
                    mDay = dayOfMonth;
                    setDate();

                }
            };

    /**
     * Locks every reschedule input before posting, so the form cannot be edited or sent twice
     * while the request is pending; giveFormBack reverses each of these steps.
     */
    private void rescheduleMeeting(final String user_id, final String client_auto_id,final String meetingDate,final String meetingTime, final String meeting_title, final String admin_id, final String nextAction, final String track_id,final String meeting_feedback, final String meetingNotes) {
        // The host comes from the static URL.ip, and the request goes over plain http to the
        // reschedule script.
        String url_path = "http://"+URL.ip+"/ReScheduleMeeting.php";
        String tag_json_obj = "json_obj_req";

        reschedule_button.setClickable(false);
        et_meeting_title.setEnabled(false);
        et_meeting_feedback.setEnabled(false);
        meeting_date.setEnabled(false);
        meeting_time.setEnabled(false);
        notes.setEnabled(false);
        next_action.setEnabled(false);

        // A successful HTTP reply goes to checkStatus, which still decides from the JSON body. A
        // network or HTTP error goes straight to giveFormBack with error_msg.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_path ,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                checkStatus(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                giveFormBack(R.string.error_msg);
            }
        }){
            @Override
            protected Map<String,String> getParams() throws AuthFailureError {
                // The notes are posted under the key meeting_description and the feedback under
                // meeting_feedback.
                Map<String,String> params = new HashMap<String, String>();
                params.put("user_id", user_id);
                params.put("client_auto_id",client_auto_id);
                params.put("meeting_date", meetingDate);
                params.put("meeting_time", meetingTime);
                params.put("admin_id", admin_id);
                params.put("meeting_title", meeting_title);
                params.put("next_action", nextAction);
                params.put("track_id", track_id);
                params.put("meeting_feedback", meeting_feedback);
                params.put("meeting_description", meetingNotes);
                return params;
            }
        };
// Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);
    }
    /**
     * Any value of the "response" key other than "failure" (compared ignoring case) counts as
     * success, so "Success" and "ok" both pass. Non-JSON text or a missing key throws, and the
     * catch reports error_msg. On success TpPage starts and this activity finishes; the toast uses
     * the application context, so it still shows after finish.
     */
    public void checkStatus(String response) {
/*
Check whether the reschedule succeeded
*/
        try {
            JSONObject reply = new JSONObject(response);
            if(!reply.getString("response").equalsIgnoreCase("failure")) {
                status = "success";
                handle.hide();
                Intent intent = new Intent(this, TpPage.class);
                startActivity(intent);
                finish();
                try {
                    Toast.makeText(getApplicationContext(),R.string.meeting_reschedule, Toast.LENGTH_SHORT).show();
                }catch (Resources.NotFoundException e){}
            }
            else
            { status="failure";
                giveFormBack(R.string.failed_to_reschedule);
            }
        }catch (Exception e){
            giveFormBack(R.string.error_msg);
        }
    }
    /**
     * Only the cancel button and the reason field are locked here; giveReasonBack unlocks the same
     * two.
     */
    private void cancelMeeting(final String user_id, final String client_auto_id, final String cancelReason, final String admin_id,final String track_id) {
        String url_path = "http://"+URL.ip+"/CancelMeeting.php";
        String tag_json_obj = "json_obj_req";
        cancel_button.setClickable(false);
                   reason.setEnabled(false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_path ,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                checkStatusCancel(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                giveReasonBack(R.string.error_msg);
            }
        }){
            @Override
            protected Map<String,String> getParams() throws AuthFailureError {
                // Of the ids passed in, only track_id is posted; the cancel reason travels under
                // the key meeting_feedback.
                Map<String,String> params = new HashMap<String, String>();
                params.put("meeting_feedback", cancelReason);
                params.put("track_id", track_id);
                return params;
            }
        };
// Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);
    }
    /**
     * Success is decided by the same rule as checkStatus. On success the track's cancel flag is
     * also set in the local database. A failure there is swallowed, so the screen still moves on
     * to TpPage.
     */
    public void checkStatusCancel(String response) {
/*
Check whether the cancellation succeeded
*/
        try {
            JSONObject reply = new JSONObject(response);
            if(!reply.getString("response").equalsIgnoreCase("failure")) {
                status = "success";
                handle.hide();
                try {
                    DbHelperAdapter db=new DbHelperAdapter(this);
                    db.updateCancelFlag(track_id);
                }catch (Exception e){}
                Intent intent = new Intent(this, TpPage.class);
                startActivity(intent);
                finish();
                try {
                    Toast.makeText(getApplicationContext(), R.string.meeting_cancelled, Toast.LENGTH_SHORT).show();
                }catch (Resources.NotFoundException e){}
            }
            else
            {
                status="failure";
                giveReasonBack(R.string.failed_to_cancel);
            }
        }catch (Exception e){
            giveReasonBack(R.string.error_msg);
        }
    }
    // A refused, failed or unreadable reschedule hides the progress, unlocks the form and says why.
    private void giveFormBack(int message) {
        // Toast.makeText throws Resources.NotFoundException for an unknown string id. The catch
        // then skips the remaining lines, leaving the progress up and the form locked.
        try {
            Toast.makeText(RescheduleMeeting.this, message, Toast.LENGTH_SHORT).show();
            handle.hide();
            reschedule_button.setClickable(true);
            et_meeting_title.setEnabled(true);
            et_meeting_feedback.setEnabled(true);
            meeting_date.setEnabled(true);
            meeting_time.setEnabled(true);
            notes.setEnabled(true);
            next_action.setEnabled(true);
        }catch (Resources.NotFoundException e){}
    }
    // The same for a cancellation: the reason can be edited and sent again.
    private void giveReasonBack(int message) {
        try {
            // Same ordering as giveFormBack: an unknown message id skips the hide and unlock steps
            // below.
            Toast.makeText(RescheduleMeeting.this, message, Toast.LENGTH_SHORT).show();
            handle.hide();
            cancel_button.setClickable(true);
            reason.setEnabled(true);
        }catch (Resources.NotFoundException e){}
    }
}
