/*
 * Records a note (called an activity) for one client and sends it to the server, or saves it
 * locally when there is no connection. The client is looked up in the local database by the
 * "client_auto_id" intent extra. When online with location enabled, the title and details are
 * posted to AddNoteActivity.php, and any reply other than "failure" is kept as the activity id.
 * Each camera photo, held as Base64 PNG text in imageList in the same order as the rows of the
 * grid container, is then posted to AddActivityImages.php. Once the last image succeeds, location
 * and battery are reported and TpPageNotes opens. imageView2 and remove_here always point at the
 * most recently inflated photo row, which onActivityResult fills in.
 */
package garnotia.GarnoTia;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;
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

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import garnotia.bean.Client;
import garnotia.bean.NoteBean;
import garnotia.helper.AppController;
import garnotia.helper.DbHelperAdapter;
import garnotia.helper.Loc;
import garnotia.helper.RequiredFunction;
import garnotia.helper.URL;

import org.json.JSONObject;

public class AddNote extends AppCompatActivity implements View.OnClickListener {
    RequiredFunction rf = new RequiredFunction();
    URL url = new URL();
    /**
     * Set to "success" or "failure" by the server reply handlers; none of the code here reads it
     * back.
     */
    String status = "failure";
    Button add_note,add_image;
    EditText et_note_title,et_note_details;
    TextView txt_company_name,txt_address , t1, tag;
    String client_name_val,client_city_val,client_pincode_val,client_address_val,client_auto_id;
    DbHelperAdapter dbHelper;
    ProgressBarHandler handle;
    final Handler mHandler = new Handler();
    ArrayList<NoteBean> results;
    String user_id,device_id,device_name;
    String admin_id,userId;
    GPSTracker gps = new GPSTracker(this);
    /**
     * req_count counts image upload retry rounds for the whole activity, not for each image: it
     * starts at 1 and the error handler retries while it is at most 2, so two retry rounds are
     * made before giving up.
     */
    int batLevel,req_count = 1;
    private static final int CAMERA_REQUEST1 = 1800;
    private static final int CAMERA_REQUEST = 1888;
    ImageView imageView2,camera,camera1;
    Button remove_here;
    /**
     * image_track_id holds the activity id returned by the note request and is sent as activity_id
     * with every image.
     */
    String imageString,image_track_id;
    /**
     * One Base64 string per captured photo; index i belongs to the grid row at position i, and
     * removal and upload both rely on that.
     */
    ArrayList<String> imageList = new ArrayList<String>();
    /**
     * Indices of imageList whose upload request has already been queued, so a retry pass re-sends
     * only the indices its error handler removed.
     */
    HashSet<Integer> queued = new HashSet<Integer>();
    GridLayout container;
    /**
     * Counts photo rows added to the grid. It equals imageList.size() when every row has its
     * photo, and is one larger while a camera capture is pending. Because it is static, it
     * outlives a single activity instance.
     */
    private static int imageSlots = 0;
    int countx = 0;
    Bundle bundle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_add_note);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        ImageView imageView = (ImageView) findViewById(R.id.a_image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        handle = new ProgressBarHandler(this);
        Typeface font1 = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Medium.ttf");
        Typeface font2 = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Light.ttf");
        TextView title = (TextView)findViewById(R.id.main_toolbar_title);
        title.setText("Add Activity/Note");
        title.setTypeface(font1);

        SharedPrefs prefs = new SharedPrefs(getApplicationContext());
        device_id = prefs.GetPreferencesDeviceId();
        device_name = prefs.GetPreferencesDeviceName();

        SharedPrefs Prefs = new SharedPrefs(getApplicationContext());
        user_id = Prefs.GetPreferencesUserId();
        admin_id = Prefs.GetPreferencesAdminId();
        // This id selects both the client shown on screen and the client the note is posted or
        // saved against.
        client_auto_id = getIntent().getStringExtra("client_auto_id");
        DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(this);
        ArrayList<Client>myData =  dbHelperAdapter.allClientsDetails(user_id,client_auto_id);
        // If several rows come back, the fields end up holding the last row's values.
        for (int i = 0; i < myData.size(); i++) {
            client_name_val = myData.get(i).getClient_name();
            client_address_val = myData.get(i).getAddress();
            client_city_val = myData.get(i).getCity();
            client_pincode_val = myData.get(i).getPin();
        }
        txt_company_name = (TextView) findViewById(R.id.company_name);
        txt_company_name.setText(client_name_val.toUpperCase());
        txt_company_name.setTypeface(font2);

        txt_address = (TextView) findViewById(R.id.address);
        // The pincode is left out when it is null, empty or the literal text "null": address A,
        // city B and pin C gives "A, B, C", and without a pin "A, B".
        if (client_pincode_val != null && !(client_pincode_val.equals("")) && !(client_pincode_val.equals("null"))) {
            txt_address.setText(client_address_val + ", " + client_city_val + ", " + client_pincode_val);
        }else {
            txt_address.setText(client_address_val+", "+client_city_val);
        }
            txt_address.setTypeface(font2);
        et_note_title = (MaterialEditText)findViewById(R.id.note_title);
        et_note_title.setTypeface(font2);
        et_note_details = (MaterialEditText)findViewById(R.id.note_details);
        et_note_details.setTypeface(font2);
        add_note = (Button)findViewById(R.id.add_note);
        add_note.setOnClickListener(this);
        add_note.setTypeface(font2);
        t1 = (TextView)findViewById(R.id.t1);
        t1.setTypeface(font2);
        tag = (TextView)findViewById(R.id.tag);
        tag.setTypeface(font2);
        camera = (ImageView) findViewById(R.id.camera1);
        add_image = (Button) findViewById(R.id.add);
        add_image.setTypeface(font2);
        container = (GridLayout) findViewById(R.id.container);
        // The static slot counter and the list are reset so state from an earlier screen does not
        // block the first "Attach this image first" check.
        imageList.clear();
        imageList.remove(imageString);
        imageSlots = 0;
        try {
            add_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Photos can only be added while online, since they are uploaded only on the
                    // online path.
                    if (rf.isConnected(AddNote.this)) {
                        try {
                            // Allows a new row while 0 to 5 rows exist, so up to six photo rows.
                            if(container.getChildCount()<=5){
                                // A new row is refused until the previous one has its photo; for
                                // example 2 slots with 1 image shows the toast.
                                if (imageList.size() == imageSlots) {
                                    LayoutInflater vi = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                    final View addView = vi.inflate(R.layout.row, null);
                                    // The tag records the slot number at creation; removal uses
                                    // the row's current grid position instead.
                                    addView.setTag(imageSlots);
                                    // These fields are overwritten for each new row so that
                                    // onActivityResult writes the captured bitmap into this row.
                                    imageView2 = (ImageView) addView.findViewById(R.id.imageView2);
                                    camera1 = (ImageView) addView.findViewById(R.id.camera2);
                                    remove_here = (Button) addView.findViewById(R.id.remove);
                                    // The remove button stays hidden until a photo arrives, so a
                                    // row cannot be removed while its capture is pending.
                                    remove_here.setVisibility(View.GONE);
                                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    cameraIntent.putExtra("image2", "camera2");
                                    // Start the Intent
                                    startActivityForResult(cameraIntent, CAMERA_REQUEST1);
                                    Button buttonRemove = (Button) addView.findViewById(R.id.remove);
                                    buttonRemove.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // With no photos stored, removing the row resets
                                            // everything. Otherwise the list entry at the row's
                                            // grid position is dropped, which keeps list order and
                                            // row order aligned.
                                            if (container.getChildCount() > 0) {
                                                if (imageList.size() == 0) {
                                                    ((GridLayout) addView.getParent()).removeView(addView);
                                                    imageList.clear();
                                                    imageSlots = 0;
                                                } else {
                                                    int count = container.indexOfChild(addView);
                                                    try {
                                                        imageList.remove(count);
                                                        ((GridLayout) addView.getParent()).removeView(addView);
                                                        imageSlots--;
                                                    } catch (IndexOutOfBoundsException e) {
                                                        ((GridLayout) addView.getParent()).removeView(addView);
                                                        imageSlots--;
                                                    }
                                                }
                                            } else {
                                                imageList.clear();
                                                imageSlots = 0;
                                            }
                                        }
                                    });
                                    container.addView(addView);
                                    imageSlots++;
                                } else {
                                    Toast.makeText(getApplicationContext(), "Attach this image first", Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Toast.makeText(getApplicationContext(), "You cannot add more images", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e){
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Please connect to the internet", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }catch (Exception e){}
    }

    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            if (id == R.id.add_note) {
                // Toggles the soft keyboard so it is hidden or shown after the button press.
                InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

                // Online path: the note goes to the server. Offline path: it is written to the
                // local database without any photos.
                if (rf.isConnected(this)) {
                    if (rf.validText(et_note_title.getText().toString())) {

                        // Location must be on before posting, because a successful post ends in
                        // saveLocation.
                        boolean check = RequiredFunction.isLocationEnabled(this);
                        if (check) {
                            addNote(et_note_title.getText().toString(), et_note_details.getText().toString(), user_id, admin_id,client_auto_id);
                            // The progress bar is hidden again by the reply handlers in
                            // checkStatus, checkImageStatus or the request's error listener.
                            handle.show();
                        } else {
                            GPSTracker gps = new GPSTracker(this);
                            // From API 19 a different settings dialog is shown.
                            if (Build.VERSION.SDK_INT >= 19) {
                                gps.showSettingsAlertJelly();
                            } else {
                                gps.showSettingsAlert();
                            }

                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Enter activity title", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The offline record is stamped with the device's date as "yyyy-MM-dd" and
                    // time as "h:mm a" in upper case, for example "3:05 PM".
                    Date completeDate = Calendar.getInstance().getTime();

                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat tf = new SimpleDateFormat("h:mm a");
                    String currentDate = df.format(completeDate);
                    String currentTime = tf.format(completeDate).toUpperCase();
                    try {
                        // Unlike the online path, this only checks that the trimmed title is not
                        // empty.
                        if (et_note_title.getText().toString().trim().isEmpty()) {
                            Toast.makeText(this, "Enter valid activity title", Toast.LENGTH_LONG).show();
                        } else {
                            NoteBean bean = new NoteBean();
                            bean.setUser_id(user_id);
                            bean.setAdmin_id(admin_id);
                            bean.setClient_auto_id(client_auto_id);
                            bean.setNote_Title(et_note_title.getText().toString());
                            bean.setNote_Details(et_note_details.getText().toString());
                            // The record is saved with sink flag "0"; imageList is not stored with
                            // it.
                            bean.setSink_flag("0");
                            bean.setNote_Date(currentDate);
                            bean.setNote_Time(currentTime);
                            try {
                                DbHelperAdapter db = new DbHelperAdapter(this);
                                db.savenotes(bean);
                                Toast.makeText(this, "Activity saved successfully", Toast.LENGTH_LONG).show();
                                Intent intent = new Intent(AddNote.this, TpPageNotes.class);
                                startActivity(intent);
                                finish();
                            } catch (Exception e) {
                            }
                            finish();
                        }
                    } catch (SQLException e) {
                    }
                }

            } else {
                try {
                    finish();
                } catch (Exception e) {}
            }
        }catch (Exception e){}
    }

    /**
     * Posts the note as form fields and hands the reply to checkStatus. The button and both text
     * fields are disabled while the request is pending, and only the error listener re-enables
     * them all.
     */
    public void addNote(final String note_title, final String note_details, final String user_id, final String admin_id, final String client_auto_id){
        String tag_json_obj = "json_string_req";
        String url_path = "http://" + URL.ip + "/AddNoteActivity.php";
        add_note.setClickable(false);
        et_note_title.setEnabled(false);
        et_note_details.setEnabled(false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url_path, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                checkStatus(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            // A network or HTTP error restores the form so the user can submit again.
            try {
                Toast.makeText(AddNote.this, "Failed to add activity", Toast.LENGTH_SHORT).show();
                handle.hide();
                add_note.setClickable(true);
                et_note_title.setEnabled(true);
                et_note_details.setEnabled(true);
            }catch (Exception e){

            }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id",user_id);
                params.put("admin_id",admin_id);
                params.put("note_title",note_title);
                params.put("note_details", note_details);
                params.put("client_auto_id", client_auto_id);
                return params;
            }
        };
        // The request runs asynchronously on the app's shared queue, so this method returns before
        // any reply.
        AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);
    }

    /**
     * Expects JSON with a "response" string. Any value other than "failure", compared
     * case-insensitively, is taken as the new activity id; for example {"response":"57"} sets
     * image_track_id to "57". With no photos the screen finishes right away; otherwise the image
     * uploads start.
     */
    public void checkStatus(String response){
        try {
            JSONObject jobj = new JSONObject(response);
            String check = jobj.getString("response");
            if (!(check.equalsIgnoreCase("failure"))) {
                status = "success";
                image_track_id = check;

                // With no photos nothing else is pending, so location is reported and the notes
                // list opens.
                if(imageList.size()==0){
                    handle.hide();
                    try {
                        Toast.makeText(getApplicationContext(), "Activity Added Sucessfully ", Toast.LENGTH_SHORT).show();
                    }catch (Exception e){}
                    saveLocation(client_auto_id);
                    Intent intent = new Intent(AddNote.this, TpPageNotes.class);
                    startActivity(intent);
                    finish();
                }else {
                    add_activity_details(user_id, image_track_id);
                }
            } else {
                // On a "failure" reply the button becomes clickable again; the text fields are not
                // re-enabled here.
                status = "failure";
                handle.hide();
                add_note.setClickable(true);
                try {
                    Toast.makeText(getApplicationContext(), "Failed to save", Toast.LENGTH_SHORT).show();
                }catch (Exception e){}
            }
        }catch (Exception e){
            handle.hide();
            add_note.setClickable(true);
            Toast.makeText(getApplicationContext(), "Failed to save", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the capture started from the add-image button is handled here.
        if (requestCode == CAMERA_REQUEST1) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // The "data" extra holds the small bitmap that ACTION_IMAGE_CAPTURE returns
                    // when no output file is given.
                    final Bitmap photo = (Bitmap) data.getExtras().get("data");
                    imageView2.setImageBitmap(photo);
                    remove_here.setVisibility(View.VISIBLE);
                    imageString = getStringImage(photo);
                    // Appending keeps the list index equal to the row's position, because rows are
                    // added one at a time and each waits for its photo.
                    imageList.add(imageString);
                } catch (Exception e) {
                }
            } else {
                // On cancel, the last grid child is the row added just before the camera launched;
                // removing it and decrementing the slot count makes imageSlots equal
                // imageList.size() again.
                container.removeViewAt(container.getChildCount() - 1);
                imageSlots--;
            }
        }
    }

    /**
     * Queues one POST for each image not yet in queued. The check argument is not used in the
     * body; activity_id is read from image_track_id. Both buttons stay disabled so the list cannot
     * change while uploads are in flight.
     */
    private void add_activity_details(final String user_id, final String check) {
        add_image.setClickable(false);
        add_note.setClickable(false);
        for(int j=0;j<imageList.size();j++){
            // Set.add returns false for an index already dispatched, so a retry pass skips images
            // that did not fail.
            if (!queued.add(j)) continue;
            String url_path = "http://" + URL.ip + "/AddActivityImages.php";
            String tag_json_obj = "json_obj_req";
            // Each request captures its own index and string, so replies can be matched to images
            // whatever order they arrive in.
            final int imageIndex = j;
            final String imagePath = imageList.get(j);

            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    url_path, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    checkImageStatus(response,imageIndex);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        // Trace: req_count 1 retries and becomes 2, then retries and becomes 3;
                        // the next error gives up. Each retry removes this index from queued
                        // first, so only this image is re-sent.
                        if(req_count<=2){
                            queued.remove(imageIndex);
                            add_activity_details(user_id, check);
                            req_count++;
                        }else{
                            // After the retries run out, the notes list opens without
                            // saveLocation.
                            Toast.makeText(getApplicationContext(), R.string.image_not_added, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(AddNote.this, TpPageNotes.class);
                            startActivity(intent);
                            finish();
                        }
                    } catch (Resources.NotFoundException e) {
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", user_id);
                    params.put("activity_id", image_track_id);
                    // image_count is the zero-based position of the image in the list.
                    params.put("image_count", imageIndex + "");
                    params.put("imageString", imagePath);
                    return params;
                }
            };
            countx++;
            AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);
        }
    }

    /**
     * Success replies for indices other than the last do nothing. The success reply for index
     * imageList.size()-1 clears the image state, reports location and leaves the screen, no matter
     * what order the other replies arrive in.
     */
    public void checkImageStatus(String response, int imageIndex) {
        try {
            JSONObject jobj = new JSONObject(response);
            String check = jobj.getString("response");
            if (!(check.equalsIgnoreCase("failure"))) {
                if(imageIndex==imageList.size()-1){
                    handle.hide();
                    status = "success";
                    imageList.clear();
                    imageList.remove(imageString);
                    imageSlots = 0;
                    try {
                        Toast.makeText(getApplicationContext(), "Activity submitted successfully", Toast.LENGTH_SHORT).show();
                    }catch (Exception e){}
                    saveLocation(client_auto_id);
                    Intent intent = new Intent(AddNote.this, TpPageNotes.class);
                    startActivity(intent);
                    finish();
                }
            } else {
                // A "failure" reply for any index re-enables add_image, hides progress and shows a
                // toast.
                status = "failure";
                add_image.setClickable(true);
                handle.hide();
                try {
                    Toast.makeText(getApplicationContext(), "Failed to save", Toast.LENGTH_SHORT).show();
                    add_image.setClickable(true);
                }catch (Exception e){}
            }
        }catch (Exception e){
            handle.hide();
            add_image.setClickable(true);
            Toast.makeText(getApplicationContext(), "Failed to save", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Produces the text sent in the imageString field.
     */
    public String getStringImage(Bitmap bmp){
        //converting bitmap to byte array
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value 50 here and the output size
        // depends on the bitmap.
        bmp.compress(Bitmap.CompressFormat.PNG, 50, baos);
        byte[] imageBytes = baos.toByteArray();
        // Base64.DEFAULT inserts line breaks into the output, and those breaks are part of the
        // posted value.
        return Base64.encodeToString(imageBytes, Base64.DEFAULT);
    }
    /**
     * Reads the battery percentage, then hands user, device, battery, client and the label
     * "activity_location" to Loc. It is called after a note and all of its images have been sent.
     */
    private void saveLocation(String client_auto_id) {
        GPSTracker gps = new GPSTracker(this);
        BatteryManager bm = (BatteryManager) getSystemService(BATTERY_SERVICE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // On API 21 and above the capacity property is already a percentage; any exception
                // records 0.
                batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            } catch (Exception e) {
                batLevel = 0;
            }
        } else{
            try{
                IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                // Registering a null receiver returns the last sticky battery broadcast without
                // subscribing to updates.
                Intent batteryStatus = registerReceiver(null, iFilter);

                int level = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
                int scale = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;

                // The percentage is level divided by scale; for example level 45 and scale 50
                // gives 0.9, stored as 90.
                float batteryPct = level / (float) scale;
                batLevel = (int)(batteryPct * 100);

            } catch (Exception e){
                batLevel = 0;
            }
        }
        if (gps.canGetLocation()) {

            Loc loc = new Loc();
            loc.getUser(user_id);
            loc.getDeviceId(device_id);
            loc.getDeviceName(device_name);
            loc.getBattery(batLevel);
            loc.getClientAutoId(client_auto_id);
            loc.getStartMeetLocation("activity_location");
            // The three Loc calls run in this order. Each has its own try, so an exception in one
            // does not stop the next.
            try {
                loc.initial(this);
            }catch (Exception e){}
            try {
                loc.startLocationUpdates(this);
            }catch (Exception e){}
            try {
                loc.onConnected(bundle);
            }catch (Exception e){}
        } else {
            try {
                Toast.makeText(this, "Please turn on GPS & check Location Settings", Toast.LENGTH_LONG).show();
            }catch (Exception e){}
        }
    }
    @Override
    public void onBackPressed() {
        finish();
    }
}
