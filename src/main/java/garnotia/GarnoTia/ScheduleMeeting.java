/*
 * Shows a form for booking a meeting with a client whose details arrive as intent extras, then
 * posts it to the server with Volley. onCreate fills the company and address views and the
 * editable contact fields from those extras. It also wires the date and time pickers and the
 * next-action spinner, and on a button press checks connectivity, each required field and location
 * services in turn. scheduleMeeting locks the form and queues a POST. checkStatus reads the reply
 * and either opens TpPage and closes this screen or, like the network error path, calls
 * giveFormBack to unlock the form.
 */
package garnotia.GarnoTia;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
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
import garnotia.helper.RequiredFunction;
import garnotia.helper.URL;

import org.json.JSONObject;

public class ScheduleMeeting extends AppCompatActivity {
    private TextView add_company_name,address,tag;
    EditText notes, meeting_date,meeting_time,meetingg_title;
    Spinner next_action;
    String prefName = "Temp";
    Button schedule_meeting;
    String userId;
    ProgressBarHandler handle;
    public ArrayList<Client> resultsC = new ArrayList<>();
    public ArrayList<Track> resultsT = new ArrayList<>();
    URL url = new URL();
    RequiredFunction rf = new RequiredFunction();
    GPSTracker gps = new GPSTracker(this);
    /**
     * status starts as "failure" and is changed only by checkStatus; the other strings here are
     * filled from intent extras in onCreate.
     */
    String clientautoId, clientId, clientName, addressLine, city, state, country, pincode, status = "failure";
    /**
     * Shared by the date and time code: onCreate seeds them from the clock, mDateSetListener
     * overwrites the date parts, and the time picker overwrites the hour and minute.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;
    private EditText authorityname,authoritycontact;
    String authorityName,authorityContact;
    String user_id,admin_id,adminId;
    String added_by, address_line, authority_contact_no, authority_name, client_auto_id, client_id, company_category, company_name, email, email_id, latitude, longitude, user_id1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_meeting);
        Fabric.with(this, new Crashlytics());

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);

        Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");

        TextView title = (TextView) findViewById(R.id.main_toolbar_title);
        title.setText("Schedule Meeting");
        title.setTypeface(font1);

        // user_id and admin_id come from stored preferences, while the request later sends the
        // intent extras userId and adminId instead.
        SharedPrefs Prefs = new SharedPrefs(getApplicationContext());
        user_id = Prefs.GetPreferencesUserId();
        admin_id = Prefs.GetPreferencesAdminId();

        ImageView imageView = (ImageView) findViewById(R.id.a_image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String path = "fonts/Roboto-Light.ttf";
        Typeface font_light = Typeface.createFromAsset(getAssets(), path);

        handle = new ProgressBarHandler(this);

        // The .equals checks below call methods on these values, so the launching screen must
        // supply each key, and getExtras must not be null.
        Bundle bundle = getIntent().getExtras();
        userId = bundle.getString("user_id");
        clientId = bundle.getString("client_id");
        clientName = bundle.getString("company_name");
        addressLine = bundle.getString("address_line");
        city = bundle.getString("city");
        state = bundle.getString("state");
        country = bundle.getString("country");
        pincode = bundle.getString("pincode");
        authorityName = bundle.getString("authority_name");
        authorityContact = bundle.getString("authority_contact_no");
        clientautoId = bundle.getString("client_auto_id");
        adminId = bundle.getString("admin_id");

        add_company_name = (TextView) findViewById(R.id.company_name);
        add_company_name.setText(clientName);
        add_company_name.setTypeface(font_light);

        tag = (TextView) findViewById(R.id.tag);
        tag.setTypeface(font_light);

        authorityname = (MaterialEditText) findViewById(R.id.authority_name);
        authorityname.setTypeface(font_light);
        // The literal text "null" is shown as an empty field; any other value, including an empty
        // string, is shown as given. The same rule applies to the contact number below.
        if(authorityName.equals("null") || authorityName.equals(null)){
            authorityname.setText("");
        } else {
            authorityname.setText(authorityName);
            authorityname.setTypeface(font_light);

        }

        authoritycontact = (MaterialEditText) findViewById(R.id.authority_contact);
        authoritycontact.setTypeface(font_light);

        if(authorityContact.equals("null") || authorityContact.equals(null)){
            authoritycontact.setText("");
        } else {
            authoritycontact.setText(authorityContact);
            authoritycontact.setTypeface(font_light);

        }

        address = (TextView) findViewById(R.id.address);

        // Base text, with address line L, city C and pincode P: an empty or "null" pincode gives
        // "L C", otherwise "L C - P". The nested block below replaces this whenever the address
        // line is set, so this text survives only when the view is hidden.
        if ( pincode.equals("") || pincode.equals(null) || pincode.equals("null")){
            address.setText(addressLine + " " + city );
        } else {
            address.setText(addressLine + " " + city + " - " + pincode);
        }
        // Build the address text from whichever parts were passed in
        if(addressLine.equals("null") || addressLine.equals("") || addressLine.equals(null)){
            // The view is hidden when there is no address line, yet its text stays set and is
            // still read when the form is sent.
            address.setVisibility(View.GONE);
        } else {
            // A part counts as present when it is neither empty nor "null". With only pincode
            // present, the second test fails, giving "L, C, P". With only state, the third fails,
            // giving "L, C, S". With only country, the fourth fails, giving "L, C, Co". Any two of
            // the three present reach the five-part form, with the missing part left blank. With
            // none present, the text is "L, C".
            if(!pincode.equals("null") && !pincode.equals("") && !pincode.equals(null) || !state.equals("null") && !state.equals("") && !state.equals(null) || !country.equals("null") && !country.equals("") && !country.equals(null)){
                if(pincode.equals("null") && pincode.equals("") && pincode.equals(null) || !state.equals("null") && !state.equals("") && !state.equals(null) || !country.equals("null") && !country.equals("") && !country.equals(null)){
                    if(state.equals("null") && state.equals("") && state.equals(null) || !pincode.equals("null") && !pincode.equals("") && !pincode.equals(null) || !country.equals("null") && !country.equals("") && !country.equals(null)){
                        if(country.equals("null") && country.equals("") && country.equals(null) || !pincode.equals("null") && !pincode.equals("") && !pincode.equals(null) || !state.equals("null") && !state.equals("") && !state.equals(null)){
                            address.setText(addressLine + ", " + city + ", " + state  + ", " + country + ", " + pincode);

                        } else {
                            address.setText(addressLine + ", " + city + ", " + country);
                        }
                    } else {
                        address.setText(addressLine + ", " + city + ", " + state);
                    }
                } else {
                    address.setText(addressLine + ", " + city  + ", " + pincode);
                }
            } else {
                address.setText(addressLine + ", " + city);
            }
        }


        address.setTypeface(font_light);

        meeting_date = (MaterialEditText) findViewById(R.id.meeting_date);
        meeting_date.setTypeface(font_light);

        meeting_time = (MaterialEditText) findViewById(R.id.meeting_time);
        meeting_time.setTypeface(font_light);

        notes = (MaterialEditText) findViewById(R.id.notes);
        notes.setTypeface(font_light);

        meetingg_title = (MaterialEditText) findViewById(R.id.meeting_title);
        meetingg_title.setTypeface(font_light);

        next_action = (Spinner) findViewById(R.id.next_action);
        // Items come from R.array.next_action. The closed spinner and its drop-down rows both use
        // the light font, and drop-down rows are set to 13 sp. The selected item's text is what is
        // sent as next_action.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, getResources()
                .getStringArray(R.array.next_action)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView) view).setTypeface(font);
                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                ((TextView) view).setTypeface(font);
                ((TextView) view).setTextSize(13);

                return view;
            }
        };
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        next_action.setAdapter(dataAdapter);

        schedule_meeting  = (Button) findViewById(R.id.schedule_meeting);
        schedule_meeting.setTypeface(font_light);

        // Not focusable, so a tap goes to the click listener and opens the picker instead of the
        // keyboard; the time box below works the same way.
        meeting_date.setFocusable(false);

        final Calendar cal = Calendar.getInstance();
        mYear = cal.get(Calendar.YEAR);
        mMonth = cal.get(Calendar.MONTH);
        mDay = cal.get(Calendar.DAY_OF_MONTH);
        // HOUR gives the 12-hour value 0 to 11, unlike the HOUR_OF_DAY that the time picker opens
        // with.
        mHour = cal.get(Calendar.HOUR);
        mMinute = cal.get(Calendar.MINUTE);


        meeting_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerFragment df = new DatePickerFragment();
                df.show(getSupportFragmentManager(), "DatePicker");
                df.setOnDateSetListener(new DatePickerFragment.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based and nothing is zero-padded, so month index 2,
                        // day 5 of year Y is written as "Y-3-5".
                        meeting_date.setText(year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
                    }
                });
            }
        });



        meeting_time.setFocusable(false);

        meeting_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker opens at the current time in 24-hour mode. The chosen time is written
                // without padding, so 9:05 becomes "9:5", and it is also stored into mHour and
                // mMinute.
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(ScheduleMeeting.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        mHour = selectedHour;
                        mMinute = selectedMinute;
                        meeting_time.setText(mHour+":"+mMinute);
                        timePicker.setIs24HourView(false);
                    }
                }, hour, minute, true);
                mTimePicker.show();
            }
        });


        schedule_meeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles the soft keyboard before the checks run.
                InputMethodManager inputManager = (InputMethodManager) ScheduleMeeting.this.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                // Checks run in this order and stop at the first failure, each with its own toast:
                // network, contact person, contact number, title, date, time. Location services
                // come last, and when they are off the GPS settings prompt opens instead of the
                // form being sent.
                if(rf.isConnected(ScheduleMeeting.this)) {
                    if (rf.validTextM(authorityname.getText().toString())) {
                        if (rf.validTextM(authoritycontact.getText().toString())) {
                            if (rf.validText(meetingg_title.getText().toString())) {
                                if (rf.validText(meeting_date.getText().toString())) {
                                    if (rf.validText(meeting_time.getText().toString())) {
                                        boolean check = RequiredFunction.isLocationEnabled(ScheduleMeeting.this);
                                        if (!check) {
                                            gps.showSettingsAlert();
                                        } else {
                                            try {
                                                // Name and title go through checkSpecialCharacter,
                                                // while the contact number, date, time and spinner
                                                // text are sent as typed.
                                                String val_authority_name = null,val_meeting_title = null,val_notes = null,val_company_name = null;String val_address = null;

                                                val_authority_name = rf.checkSpecialCharacter(authorityname.getText().toString());
                                                val_meeting_title = rf.checkSpecialCharacter(meetingg_title.getText().toString());
                                                // Because equals(null) is false for any string, each
                                                // of these conditions holds, so notes, company name
                                                // and address always pass through
                                                // checkSpecialCharacter, even when empty.
                                                if(!notes.getText().toString().equals("") || !notes.getText().toString().equals(null)){val_notes = rf.checkSpecialCharacter(notes.getText().toString());}
                                                if(!add_company_name.getText().toString().equals("") || !add_company_name.getText().toString().equals(null)){val_company_name = rf.checkSpecialCharacter(add_company_name.getText().toString());}
                                                if(!address.getText().toString().equals("") || !address.getText().toString().equals(null)){val_address = rf.checkSpecialCharacter(address.getText().toString());}

                                                scheduleMeeting(userId,clientautoId,val_company_name,val_address,val_authority_name,authoritycontact.getText().toString(),val_meeting_title,meeting_date.getText().toString(),meeting_time.getText().toString(), next_action.getSelectedItem().toString(), val_notes);
                                                // The request is only queued above and its reply is
                                                // handled later on a callback, so the progress
                                                // indicator is up before any response arrives.
                                                handle.show();
                                            } catch (Exception e) {
                                            }
                                        }
                                    } else {
                                        try {Toast.makeText(getApplicationContext(), R.string.enter_meeting_time, Toast.LENGTH_SHORT).show();} catch (Resources.NotFoundException e1) {}
                                    }
                                } else {
                                    try {Toast.makeText(getApplicationContext(), R.string.enter_meeting_date, Toast.LENGTH_SHORT).show();} catch (Resources.NotFoundException e1) {}
                                }
                            } else {
                                try {Toast.makeText(getApplicationContext(), R.string.enter_meeting_title, Toast.LENGTH_SHORT).show();} catch (Resources.NotFoundException e1) {}
                            }
                        } else {
                            try {Toast.makeText(getApplicationContext(), R.string.enter_contact_no, Toast.LENGTH_SHORT).show();} catch (Resources.NotFoundException e1) {}
                        }
                    } else {
                        try {Toast.makeText(getApplicationContext(), R.string.enter_contact_person, Toast.LENGTH_SHORT).show();} catch (Resources.NotFoundException e1) {}
                    }
                } else {
                    try {Toast.makeText(getApplicationContext(), R.string.error_msg, Toast.LENGTH_SHORT).show();} catch (Resources.NotFoundException e1) {}
                }
            }
        });
    }

    /**
     * Writes mYear, mMonth and mDay to the date box in the same unpadded year-month-day form as
     * the fragment picker, adding one to the zero-based month.
     */
    public void setDate() {
        StringBuilder stringbuilderdate = new StringBuilder();
        stringbuilderdate.append(mYear).append("-").append(mMonth + 1).append("-")
                .append(mDay);
        meeting_date.setText(stringbuilderdate.toString());
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 1:
                return new DatePickerDialog(this, mDateSetListener,
                        mYear, mMonth, mDay);
        }

        return null;

    }

    /**
     * Stores the chosen date into the shared fields first, because setDate formats those fields
     * rather than the callback arguments.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            setDate();
        }
    };


    /**
     * Locks the form, then queues a form-encoded POST to ScheduleMeeting.php on the host in
     * URL.ip. The button and every input stay disabled until giveFormBack runs on failure or
     * checkStatus closes the screen on success, so the meeting cannot be sent twice while a reply
     * is pending. The user_id argument is the intent extra userId passed by the click handler.
     */
    public void scheduleMeeting( final String user_id, final String clientautoId, final String company_name, final String addressLine, final String authorityName, final String authorityContact,
                                 final String meetinggTitle, final String meetingDate, final String meetingTime, final String nextAction, final String meetingNotes) {
        String url_path = "http://" + URL.ip + "/ScheduleMeeting.php";
        String tag_json_obj = "json_obj_req";

        schedule_meeting.setClickable(false);

        authorityname.setEnabled(false);
        authoritycontact.setEnabled(false);
        meetingg_title.setEnabled(false);
        meeting_date.setEnabled(false);
        meeting_time.setEnabled(false);
        notes.setEnabled(false);
        next_action.setEnabled(false);

        StringRequest jsonObjectRequest = new StringRequest(
                Request.Method.POST, url_path, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                checkStatus(response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors both end here, with the generic message and the form
                // unlocked.
                giveFormBack(R.string.error_msg);

            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", user_id);
                params.put("authority_name", authorityName);
                params.put("authority_contact_no", authorityContact);
                params.put("client_auto_id", clientautoId);
                params.put("meeting_date", meetingDate);
                params.put("meeting_time", meetingTime);
                params.put("admin_id", adminId);
                params.put("meeting_title", meetinggTitle);
                params.put("next_action", nextAction);
                params.put("meeting_description", meetingNotes);

                return params;
            }

        };
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, tag_json_obj);
    }

    /**
     * Any "response" value other than "failure", in any letter case, counts as success.
     * {"response":"ok"} opens TpPage and closes this screen, and {"response":"FAILURE"} shows
     * failed_to_save. A reply that is not JSON or lacks the key throws into the catch and shows
     * error_msg.
     */
    public void checkStatus(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if(! jsonObject.getString("response").equalsIgnoreCase("failure")) {
                status = "success";
                try {Toast.makeText(getApplicationContext(), R.string.schedule_meeting_toast, Toast.LENGTH_SHORT).show();} catch (Exception e){}
                // The form is not unlocked on success, because finish closes the screen.
                Intent intent = new Intent(this, TpPage.class);
                startActivity(intent);
                finish();
            } else {
                status = "failure";
                giveFormBack(R.string.failed_to_save);
            }

        } catch (Exception e1  ) {
            giveFormBack(R.string.error_msg);
        }
    }

    // A refused, failed or unreadable request hides the progress, unlocks the form and says why.
    private void giveFormBack(int message) {
        // Restores exactly the controls scheduleMeeting disabled, and hides the progress indicator
        // the click handler showed.
        try {
            Toast.makeText(ScheduleMeeting.this, message, Toast.LENGTH_SHORT).show();
            handle.hide();
            schedule_meeting.setClickable(true);

            authorityname.setEnabled(true);
            authoritycontact.setEnabled(true);
            meetingg_title.setEnabled(true);
            meeting_date.setEnabled(true);
            meeting_time.setEnabled(true);
            notes.setEnabled(true);
            next_action.setEnabled(true);
        } catch (Exception e) {
        }
    }
}
