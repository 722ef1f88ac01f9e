/*
 * Collects a new client's company, contact and office details and saves them either to a server or
 * to a local database, depending on whether the device is connected. onCreate sets up fonts, the
 * date and time pickers, and a category spinner. The spinner list is first filled from the last
 * category reply cached in the "Temp" preferences, then refreshed by a GET request. The add button
 * runs the field checks. When online it locks the form, shows progress and posts a form to
 * AddClient.php, and checkStatus then either closes the screen or hands the form back through
 * giveFormBack. When offline it builds a Client bean, stores it through DbHelperAdapter and
 * closes; location and camera permissions are requested each time the screen starts.
 */
package garnotia.GarnoTia;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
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
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;
import com.garnotia.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import garnotia.Dialog.DatePickerFragment;
import garnotia.Permissions.CheckPermissions;
import garnotia.bean.Client;
import garnotia.helper.AppController;
import garnotia.helper.DbHelperAdapter;
import garnotia.helper.RequiredFunction;
import garnotia.helper.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the add button's clicks reach onClick below; the back image,
 * the meeting pickers and the spinner use their own anonymous listeners.
 */
public class AddClient extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request codes passed to CheckPermissions.askForPermission in checkAppPermissions, one per
     * permission, so the answers for location and camera can be told apart.
     */
    final static Integer LOCATION = 1;
    final static Integer CAMERA = 5;

    Button add_client;

    SharedPrefs prefs;
    DbHelperAdapter dbHelper;
    CheckBox yes;
    LinearLayout yesLayout;
    TextView tag, tag1, tag3;
    Spinner auto_category;
    /**
     * Backing list of the spinner adapter. populateCategory appends to it and getCategory clears
     * it before a fresh fill, so the adapter must keep using this same list object.
     */
    List<String> category = new ArrayList<String>();
    ArrayAdapter<String> dataAdapter = null;
    EditText meeting_date, meeting_time;

    URL url = new URL();
    RequiredFunction rf = new RequiredFunction();
    /**
     * Opened in onCreate on the "Temp" file; holds the last category reply that was not a failure,
     * under the key responce_category.
     */
    private SharedPreferences tempPrefs;
    /**
     * Set by checkStatus to success or failure after each server reply, or after a reply that
     * cannot be read; it starts as failure.
     */
    String status = "failure";
    /**
     * Used by onClick to show the location settings alert when location is off; offlineLocation
     * replaces it with a new tracker.
     */
    GPSTracker gps = new GPSTracker(this);
    String user_id, admin_id, expiry_date;
    private String prefName = "Temp";
    /**
     * Progress indicator shown once the POST is queued and hidden by checkStatus on success or by
     * giveFormBack on any failure.
     */
    ProgressBarHandler handle;
    final Handler mHandler = new Handler();

    EditText et_company_name, et_client_name, et_contact_no, et_email, et_address, et_city, et_state, et_country,
            et_pincode, et_ofc_contact1, et_ofc_contact2, et_ofc_email, et_ofc_weblink, et_ofc_description;

    ArrayList<Client> results;

    /**
     * Date and time fields seeded from the clock in onCreate. The date fields feed onCreateDialog
     * and setDate, and the time picker overwrites mHour and mMinute.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;

    public final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile("[a-zA-Z0-9+._%-+]{1,256}@[a-zA-Z0-9][a-zA-Z0-9-]{0,64}(.[a-zA-Z0-9][a-zA-Z0-9-]{0,25})+");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_add_client);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);


        //For Back Button
        ImageView imageView = (ImageView) findViewById(R.id.a_image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Mode 0 is Context.MODE_PRIVATE.
        tempPrefs = getSharedPreferences(prefName, 0);

        //Object of class progressbar handler
        handle = new ProgressBarHandler(AddClient.this);


        //Declaring Fonts
        final Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
        final Typeface font2 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");


        TextView title = (TextView) findViewById(R.id.main_toolbar_title);
        title.setText("Add Client");

        title.setTypeface(font1);

        //Reading preferences
        SharedPrefs Prefs = new SharedPrefs(getApplicationContext());
        // Read once when the screen is created. expiry_date goes into both the server request and
        // the offline Client, and the admin_id field is sent by getParams.
        user_id = Prefs.GetPreferencesUserId();
        admin_id = Prefs.GetPreferencesAdminId();
        expiry_date = Prefs.GetPreferencesExpiryDate();


        //font
        tag = (TextView) findViewById(R.id.tag);
        tag.setTypeface(font1);

        tag1 = (TextView) findViewById(R.id.tag1);
        tag1.setTypeface(font1);

        tag3 = (TextView) findViewById(R.id.tag3);
        tag3.setTypeface(font2);

        meeting_date = (MaterialEditText) findViewById(R.id.meeting_date);
        meeting_time = (MaterialEditText) findViewById(R.id.meeting_time);
        yes = (CheckBox) findViewById(R.id.checkboxYes);
        yesLayout = (LinearLayout) findViewById(R.id.yesLayout);
        // The meeting fields start hidden; checkboxOnClick shows them when the box is ticked.
        yesLayout.setVisibility(View.GONE);

        //EditText
        et_company_name = (MaterialEditText) findViewById(R.id.company_name);
        et_company_name.setTypeface(font2);

        et_client_name = (MaterialEditText) findViewById(R.id.client_name);
        et_client_name.setTypeface(font2);

        et_contact_no = (MaterialEditText) findViewById(R.id.contact_no);
        et_contact_no.setTypeface(font2);

        et_email = (MaterialEditText) findViewById(R.id.email);
        et_email.setTypeface(font2);

        et_address = (MaterialEditText) findViewById(R.id.address);
        et_address.setTypeface(font2);

        et_pincode = (MaterialEditText) findViewById(R.id.pincode);
        et_pincode.setTypeface(font2);

        et_city = (MaterialEditText) findViewById(R.id.city);
        et_city.setTypeface(font2);

        et_ofc_contact1 = (MaterialEditText) findViewById(R.id.ofc_contact1);
        et_ofc_contact1.setTypeface(font2);

        et_ofc_contact2 = (MaterialEditText) findViewById(R.id.ofc_contact2);
        et_ofc_contact2.setTypeface(font2);

        et_ofc_email = (MaterialEditText) findViewById(R.id.ofc_email);
        et_ofc_email.setTypeface(font2);

        et_ofc_weblink = (MaterialEditText) findViewById(R.id.ofc_weblink);
        et_ofc_weblink.setTypeface(font2);

        et_ofc_description = (MaterialEditText) findViewById(R.id.company_description);
        et_ofc_description.setTypeface(font2);



        add_client = (Button) findViewById(R.id.add_client);
        add_client.setOnClickListener(this);
        add_client.setTypeface(font2);


        //Spinner for category
        auto_category = (Spinner) findViewById(R.id.category);

        //Get category
        if (rf.isConnected(AddClient.this)) {

            // getCategory only queues a request. Its reply is handled later on the main thread,
            // after onCreate has built dataAdapter below, so the adapter is in place by the time
            // the list is refilled.
            try {
                getCategory();
            } catch (Exception e) {
            }
        }

        // Adapter subclass that gives both the closed spinner view and each dropdown row the light
        // font, with dropdown rows at 13sp. The casts to TextView rely on both row layouts having
        // a TextView as their root view.
        dataAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, category) {
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView) view).setTypeface(font2);
                return view;
            }

            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                ((TextView) view).setTypeface(font2);
                ((TextView) view).setTextSize(13);
                return view;
            }
        };

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        auto_category.setAdapter(dataAdapter);
        auto_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });


        // The cached reply fills the spinner at once, so categories from the last good fetch show
        // even when offline. When nothing is cached the parse throws, jsonObject stays null, and
        // populateCategory catches the resulting error, leaving the list empty.
        String responce_category = tempPrefs.getString("responce_category", "");
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(responce_category);
        } catch (Exception e) {

        }
        try {
            populateCategory(jsonObject);
        } catch (Exception e) {
        }


        dbHelper = new DbHelperAdapter(this);
        // Not focusable, so a tap opens the date picker instead of the keyboard.
        meeting_date.setFocusable(false);

        final Calendar cal = Calendar.getInstance();
        mYear = cal.get(Calendar.YEAR);
        mMonth = cal.get(Calendar.MONTH);
        mDay = cal.get(Calendar.DAY_OF_MONTH);
        mHour = cal.get(Calendar.HOUR);
        mMinute = cal.get(Calendar.MINUTE);


        meeting_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap creates a new DatePickerFragment. The listener set on it writes the
                // picked date into the field as year-month-day.
                DatePickerFragment df = new DatePickerFragment();
                df.show(getSupportFragmentManager(), "DatePicker");
                df.setOnDateSetListener(new DatePickerFragment.OnDateSetListener(){
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, hence the +1, and no part is zero-padded:
                        // month index 2 with day 7 ends in -3-7.
                        meeting_date.setText(year + "-" + (monthOfYear+1 )+ "-" + dayOfMonth);
                    }
                });
            }

        });

        meeting_time.setFocusable(false);
        meeting_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar mcurrentTime = Calendar.getInstance();
                // The picker opens at the current hour and minute on a 24-hour clock.
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);


                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(AddClient.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        mHour = selectedHour;
                        mMinute = selectedMinute;
                        // Written without padding, so hour 9 and minute 5 show as 9:5.
                        meeting_time.setText(mHour + ":" + mMinute);
                        timePicker.setIs24HourView(false);
                    }
                }, hour, minute, true);//Yes 24 hour time
                mTimePicker.show();
            }
        });

    }


    /**
     * Toggles the meeting section for the checkbox: ticked shows the meeting fields, unticked
     * hides them. Views with any other id are ignored.
     */
    public void checkboxOnClick(View v) {

        if (v.getId() == R.id.checkboxYes) {
            // Is the view now checked?
            if (((CheckBox) v).isChecked()) {
                yesLayout.setVisibility(View.VISIBLE);
            } else {
                yes.setChecked(false);
                yesLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the same year-month-day text as the fragment listener, but from the stored fields.
     * The unary plus makes + mMonth + 1 an int sum, so month index 2 appends 3 instead of
     * appending 2 and then 1.
     */
    public void setDate() {
        StringBuilder stringbuilderdate = new StringBuilder();
        stringbuilderdate.append(mYear)
                .append("-").append(+ mMonth + 1)
                .append("-").append(mDay);
        meeting_date.setText(stringbuilderdate);
    }

    static final int DATE_DIALOG_ID = 1;


    /**
     * Copies the picked values into the fields, so a later dialog opens on that date, then
     * refreshes the text through setDate.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            setDate();
        }
    };

    /**
     * Builds a DatePickerDialog for DATE_DIALOG_ID, opening on the stored year, month and day; any
     * other id gets null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
        }
        return null;
    }


    /**
     * Handles the add button by validating the form, then sending it to the server when connected
     * or saving it locally when not. Any other view closes the screen. Every exception is caught
     * at the outer level, so a failure here ends the click with no message and leaves the screen
     * as it was.
     */
    @Override
    public void onClick(View v) {

        try {
            int id = v.getId();

            if (id == R.id.add_client) {

                InputMethodManager imm = (InputMethodManager)
                        getSystemService(INPUT_METHOD_SERVICE);
                // Toggles the soft keyboard's visibility as the submit starts.
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

                if (rf.isConnected(AddClient.this)) {

                    // The online checks run in this order, and each failure shows its own toast
                    // and stops: company name, category, office contact 1, address, city. What
                    // counts as valid text or a valid contact number is decided by
                    // RequiredFunction.
                    if (rf.validText(et_company_name.getText().toString())) {

                        // With an empty category list getSelectedItem returns null, so toString
                        // throws and the outer catch ends the click silently.
                        if (rf.validText(auto_category.getSelectedItem().toString())) {

                            if (rf.validContact(et_ofc_contact1.getText().toString())) {


                                if (rf.validText(et_address.getText().toString())) {


                                    if (rf.validText(et_city.getText().toString())) {

                                        // Nothing is sent while location services are off; the
                                        // settings alert is shown instead and the form stays
                                        // editable.
                                        boolean check = RequiredFunction.isLocationEnabled(this);
                                        if (check == false) {

                                            gps.showSettingsAlert();

                                        } else {

                                            //Filter special characters
                                            String com_name = rf.checkSpecialCharacter(et_company_name.getText().toString());
                                            // Together with the company name above, only client
                                            // name, address and description pass through
                                            // checkSpecialCharacter; every other field is sent as
                                            // typed.
                                            String client_name = rf.checkSpecialCharacter(et_client_name.getText().toString());
                                            String address = rf.checkSpecialCharacter(et_address.getText().toString());
                                            String ofc_description = rf.checkSpecialCharacter(et_ofc_description.getText().toString());

                                            //Add Client
                                            addClient(user_id, com_name, client_name, et_contact_no.getText().toString(), et_email.getText().toString(), address, et_pincode.getText().toString(),
                                                    et_city.getText().toString(), meeting_date.getText().toString(), meeting_time.getText().toString(), et_ofc_contact1.getText().toString(),
                                                    et_ofc_contact2.getText().toString(), et_ofc_email.getText().toString(), auto_category.getSelectedItem().toString(), et_ofc_weblink.getText().toString(),
                                                    ofc_description, expiry_date);

                                            // addClient only queues the POST, so the progress
                                            // shows at once and stays until checkStatus or
                                            // giveFormBack hides it.
                                            handle.show();
                                        }

                                    } else {
                                        Toast.makeText(getApplicationContext(), R.string.enter_city, Toast.LENGTH_SHORT).show();
                                    }

                                } else {
                                    Toast.makeText(getApplicationContext(), R.string.enter_address, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), R.string.enter_office_contact_no, Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(getApplicationContext(), R.string.select_category, Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), R.string.enter_comapny_name, Toast.LENGTH_SHORT).show();
                    }

                } else {

                    //Storing value in client table
                    try {
                        // The offline checks test trimmed text, so an entry of only spaces fails
                        // here. They run in a different order from the online path: company,
                        // address, city, category, office contact 1.
                        if (et_company_name.getText().toString().trim().isEmpty()) {

                            Toast.makeText(AddClient.this, R.string.enter_comapny_name, Toast.LENGTH_LONG).show();
                        } else if (et_address.getText().toString().trim().isEmpty()) {

                            Toast.makeText(AddClient.this, R.string.enter_address, Toast.LENGTH_LONG).show();
                        } else if (et_city.getText().toString().trim().isEmpty()) {

                            Toast.makeText(AddClient.this, R.string.enter_city, Toast.LENGTH_LONG).show();
                        } else if (auto_category.getSelectedItem().toString().trim().isEmpty()) {

                            Toast.makeText(AddClient.this, R.string.select_category, Toast.LENGTH_LONG).show();
                        } else if (et_ofc_contact1.getText().toString().trim().isEmpty()) {

                            Toast.makeText(AddClient.this, R.string.enter_contact_no, Toast.LENGTH_LONG).show();
                        } else {


                            // The offline record takes the raw field text, not the filtered text
                            // the online path sends. State and country are left empty and the
                            // sink, cancel and favourite flags are set to zero.
                            Client client = new Client();
                            client.setUser_id(user_id);
                            client.setClient_name(et_company_name.getText().toString());
                            client.setAuthority_name(et_client_name.getText().toString());
                            client.setAuthority_contact(et_contact_no.getText().toString());
                            client.setEmail(et_email.getText().toString());
                            client.setAddress(et_address.getText().toString());
                            client.setPin(et_pincode.getText().toString());
                            client.setCity(et_city.getText().toString());
                            client.setState("");
                            client.setCountry("");
                            client.setAdded_by(user_id);
                            client.setCatagory(auto_category.getSelectedItem().toString());
                            client.setContact1(et_ofc_contact1.getText().toString());
                            client.setContact2(et_ofc_contact2.getText().toString());
                            client.setOfc_email(et_ofc_email.getText().toString());
                            client.setWeb_link(et_ofc_weblink.getText().toString());
                            client.setCompany_description(et_ofc_description.getText().toString());
                            client.setSink_flag("0");
                            client.setCancel_flag("0");
                            client.setFavourite_flag(0);
                            client.setClient_expiry_date(expiry_date);
                            // Meeting and check-in fields start as blanks or - placeholders rather
                            // than being read from the form.
                            client.setNext_meeting_date("");
                            client.setNext_meeting_time("");
                            client.setLast_check_in("-");
                            client.setLast_check_in_time("-");
                            client.setMeeting_title("-");
                            client.setTrack_id("-");
                            client.setMeeting_with("-");
                            client.setMeeting_contact_no("-");
                            client.setNext_action("-");
                            client.setMeeting_description("-");

                            try {
                                // If the save or the location read throws, the toast is skipped
                                // but finish() still runs, because it sits outside this try.
                                DbHelperAdapter databaseHelper = new DbHelperAdapter(this);
                                databaseHelper.saveClient(client);

                                //Read the current location
                                offlineLocation();


                                Toast.makeText(AddClient.this, R.string.pull_down, Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                            }
                            finish();
                        }
                    } catch (SQLException e) {
                    }
                }

            } else {
                // Any other clicked view closes the screen.
                try {
                    finish();
                } catch (SQLException e) {
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Replaces the gps field with a tracker bound to this activity and calls its longitude,
     * latitude and tag getters.
     */
    private void offlineLocation() {

        gps = new GPSTracker(AddClient.this);

        gps.getLongitude();
        gps.getLatitude();
        gps.getTag();


    }


    /**
     * Fetches categories for the admin id stored in the shared prefs, using a GET built on url.ip.
     * On any reply whose response value is not failure (case ignored), it caches the whole reply,
     * clears the list and refills it. The fresh list therefore replaces the cached one shown by
     * onCreate rather than adding to it. Network errors are ignored and the cached list stays.
     */
    private void getCategory() {

        prefs = new SharedPrefs(getApplicationContext());
        String admin_id = prefs.GetPreferencesAdminId();

        String tag_json_obj = "json_obj_req";
        final String url_path = "http://" + url.ip + "/GetAllCategory.php?admin_id=" + admin_id;

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url_path, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String res = response.getString("response");
                            if (!res.equalsIgnoreCase("failure")) {

                                SharedPreferences.Editor editor = tempPrefs.edit();
                                // String.valueOf yields the reply's JSON text, which onCreate
                                // parses back the next time the screen opens.
                                editor.putString("responce_category", String.valueOf(response));
                                editor.commit();
                                category.clear();
                                populateCategory(response);
                            }
                        } catch (Exception e) {
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });

        AppController.getInstance().addToRequestQueue(jsonObjectRequest, tag_json_obj);
    }

    /**
     * Reads the response value, parses it as a JSON array and appends each element's
     * company_category to the list. For example, an array holding two objects with
     * company_category Retail and Shop adds two entries. getString turns an array value into its
     * text, so this works whether the server sends the array itself or a string holding it. A
     * parse error stops the loop and keeps whatever was already added.
     */
    private void populateCategory(JSONObject response) throws JSONException {

        try {
            String res = response.getString("response");
            JSONArray jsonArray = new JSONArray(res);

            if (jsonArray.length() > 0) {

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    category.add(jsonObject.getString("company_category"));

                }
            }
            // Setting the same adapter again makes the spinner rebuild its rows from the updated
            // list.
            auto_category.setAdapter(dataAdapter);

        } catch (Exception e) {

        }
    }

    /**
     * Locks the button and form fields, then queues a form-encoded POST to AddClient.php. The
     * reply goes to checkStatus, and a network or HTTP error goes to giveFormBack with the generic
     * error text.
     */
    private void addClient(final String user_id, final String company_name, final String client_name, final String contact_no, final String email, final String address,
                           final String pincode, final String city, final String meeting_date, final String meeting_time, final String ofc_contact1, final String ofc_contact2,
                           final String ofc_email, final String category, final String web_link, final String company_description, final String expiry_date) {


        String tag_json_obj = "json_string_req";
        String url_path = "http://" + url.ip + "/AddClient.php";

        // Blocking the button and fields stops a second submit or further edits while the request
        // is in flight; giveFormBack undoes this same set.
        add_client.setClickable(false);

        et_company_name.setEnabled(false);
        et_client_name.setEnabled(false);
        et_email.setEnabled(false);
        et_contact_no.setEnabled(false);
        et_address.setEnabled(false);
        et_pincode.setEnabled(false);
        et_city.setEnabled(false);
        et_ofc_email.setEnabled(false);
        et_ofc_contact1.setEnabled(false);
        et_ofc_contact2.setEnabled(false);
        auto_category.setEnabled(false);
        et_ofc_weblink.setEnabled(false);
        et_ofc_description.setEnabled(false);


        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_path, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                checkStatus(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                try {
                    giveFormBack(R.string.error_msg);
                } catch (Exception e) {
                }
            }
        }) {
            // Volley calls getParams when it builds the body. The values come from the final
            // parameters captured here plus the activity's admin_id field, and state and country
            // are always sent empty.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", user_id);
                params.put("admin_id", admin_id);
                params.put("company_name", company_name);
                params.put("authority_name", client_name);
                params.put("authority_contact_no", contact_no);
                params.put("email_id", email);
                params.put("address_line", address);
                params.put("pincode", pincode);
                params.put("city", city);
                params.put("state", "");
                params.put("country", "");
                params.put("contact_no1", ofc_contact1);
                params.put("contact_no2", ofc_contact2);
                params.put("ofc_email_id", ofc_email);
                params.put("category", category);
                params.put("sink_flag", "0");
                params.put("web_link", web_link);
                params.put("company_description", company_description);
                params.put("expiry_date", expiry_date);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);
    }

    /**
     * Any response value other than failure, in any letter case, counts as success. For example,
     * {"response":"1"} closes the screen while {"response":"FAILURE"} hands the form back. A reply
     * with no response key also goes to the catch below.
     */
    public void checkStatus(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String res = jsonObject.getString("response");

            if (!res.equalsIgnoreCase("failure")) {
                status = "success";
                handle.hide();

                try {
                    Toast.makeText(getApplicationContext(), R.string.pull_down, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
                // The screen closes here, so the form is not unlocked on success.
                finish();

            } else {

                status = "failure";
                giveFormBack(R.string.failed_to_save);

            }


        } catch (Exception e) {
            // a reply that is not the expected JSON is a failure too
            status = "failure";
            giveFormBack(R.string.failed_to_save);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();

        checkAppPermissions();
    }

    /**
     * Asks for fine location and camera permission each time the activity starts, using the
     * request codes declared above.
     */
    private void checkAppPermissions() {

        CheckPermissions cp = new CheckPermissions();
        cp.askForPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, LOCATION);
        cp.askForPermission(this, Manifest.permission.CAMERA, CAMERA);
    }

    // A refused, failed or unreadable request hides the progress, unlocks the form and says why.
    private void giveFormBack(int message) {
        Toast.makeText(AddClient.this, message, Toast.LENGTH_SHORT).show();
        handle.hide();

        add_client.setClickable(true);

        et_company_name.setEnabled(true);
        et_client_name.setEnabled(true);
        et_email.setEnabled(true);
        et_contact_no.setEnabled(true);
        et_address.setEnabled(true);
        et_pincode.setEnabled(true);
        et_city.setEnabled(true);
        et_ofc_email.setEnabled(true);
        et_ofc_contact1.setEnabled(true);
        et_ofc_contact2.setEnabled(true);
        auto_category.setEnabled(true);
        et_ofc_weblink.setEnabled(true);
        et_ofc_description.setEnabled(true);
    }
}
