/*
 * Shows one client's detail screen: a header with the client name, a round initial-letter avatar
 * and a status line built from meeting and check-in data, four icon tabs that drive a view pager,
 * and floating buttons that open rescheduling, product and note screens carrying the client's
 * extras. Client fields arrive as Intent extras, while the state of a running meeting is read from
 * the "Temp" shared preferences. While the activity is resumed it runs a background service and
 * listens for its broadcasts. On each broadcast, when online, it posts local notes whose sync flag
 * is "0" to the server, or refreshes notes and then orders from the server into the local
 * database. The app cache directory is emptied on start, stop and destroy.
 */
package garnotia.GarnoTia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amulyakhare.textdrawable.TextDrawable;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.garnotia.R;

import io.fabric.sdk.android.Fabric;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import garnotia.bean.NoteBean;
import garnotia.bean.OrderBean;
import garnotia.helper.AppController;
import garnotia.helper.DbHelperAdapter;
import garnotia.helper.RequiredFunction;
import garnotia.helper.URL;
import garnotia.helper.UpdateDataBroadcastService;
import garnotia.parsers.Parser;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailsDemo2 extends AppCompatActivity {
    /**
     * These client fields are filled once from the launching Intent's extras in onCreate, then
     * shown in the header, forwarded to other screens or sent as request parameters;
     * nextMeetingTime is rewritten in place to 12-hour form.
     */
    String contactNo1,contactNo2,companyemail_id,c_category,nextMeetingTime,lastcheckin,lastcheckintime,nextMeetingDate,meetingDateNew;
    String country,city,state,pincode,userId,admin_id,addressLine,clientId,clientName,authorityName,authorityContact,emailId,addedBy,clientautoId;
    URL url = new URL();
    /**
     * Used by updateUI to skip all server traffic when there is no connection.
     */
    RequiredFunction rf = new RequiredFunction();
    TextView companyname;
    TextView last_seen;
    /**
     * Parsed from the stored "meeting_flag" text; the value 1, together with a matching stored
     * client id, switches the subtitle to "Meeting Started".
     */
    int meetingFlag;
    private ImageView mProfileImage;
    String meetingClientId,meetingClientTrackId,meetingSTime,meetingStartTime,meetingFlagPref;
    // Temp file for storing temp data
    private SharedPreferences tempPrefs;
    /**
     * Names the shared-preferences file from which the meeting keys in onCreate are read, so it
     * must match the file those keys are written to.
     */
    private String prefName = "Temp";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo2);
        Fabric.with(this, new Crashlytics());

        tempPrefs = getSharedPreferences(prefName, Context.MODE_PRIVATE);

        meetingClientId = tempPrefs.getString("meeting_client_id", "");
        meetingClientTrackId = tempPrefs.getString("meeting_client_track_id", "");
        meetingSTime = tempPrefs.getString("s_time", "");
        meetingStartTime = tempPrefs.getString("start_time", "");
        // The default "0" makes meetingFlag parse to 0 when no meeting has been stored.
        meetingFlagPref = tempPrefs.getString("meeting_flag", "0");

        meetingFlag=Integer.parseInt(meetingFlagPref);
        // Every field below comes from the same extras Bundle, so the launching Intent must carry
        // extras; getExtras() returns null otherwise, and any key that is absent simply yields a
        // null field.
        admin_id = getIntent().getExtras().getString("admin_id");

        userId = getIntent().getExtras().getString("user_id");
        clientId = getIntent().getExtras().getString("client_id");
        clientName = getIntent().getExtras().getString("company_name");

        addressLine = getIntent().getExtras().getString("address_line");
        city = getIntent().getExtras().getString("city");
        state = getIntent().getExtras().getString("state");
        country = getIntent().getExtras().getString("country");
        pincode = getIntent().getExtras().getString("pincode");
        authorityName = getIntent().getExtras().getString("authority_name");
        authorityContact = getIntent().getExtras().getString("authority_contact_no");
        emailId = getIntent().getExtras().getString("email_id");
        contactNo1 = getIntent().getExtras().getString("contact_no1");
        contactNo2 =  getIntent().getExtras().getString("contact_no2");
        addedBy = getIntent().getExtras().getString("added_by");
        clientautoId = getIntent().getExtras().getString("client_auto_id");
        companyemail_id = getIntent().getExtras().getString("ofc_email_id");
        c_category = getIntent().getExtras().getString("company_category_name");
        lastcheckin = getIntent().getExtras().getString("last_check_in");
        lastcheckintime = getIntent().getExtras().getString("last_check_in_time");
        nextMeetingDate = getIntent().getExtras().getString("next_meeting_date");

        nextMeetingTime = getIntent().getExtras().getString("next_meeting_time");
        // The stored time is parsed as 24-hour "H:mm" and re-printed as "h:mm aa", so "14:05"
        // becomes "2:05" followed by the locale's PM marker.
        SimpleDateFormat inFormat = new SimpleDateFormat("H:mm");
        SimpleDateFormat outFormat = new SimpleDateFormat("h:mm aa");

        try{
            // On a ParseException the raw text is kept unchanged, so a value that is not in "H:mm"
            // form is displayed as received.
            nextMeetingTime = outFormat.format(inFormat.parse(nextMeetingTime));
        }catch (ParseException e){}

        // font1 styles the company title, and font2 styles both the subtitle and the avatar
        // letter.
        Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");

        Typeface font2 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");


        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);

        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // The tabs carry icons only; the tab count (four) is passed to the pager adapter, so
        // adding or removing a tab here changes the number of pages.
        tabLayout.addTab(tabLayout.newTab().setIcon(ContextCompat.getDrawable(this,R.drawable.f_client_details_new)));
        tabLayout.addTab(tabLayout.newTab().setIcon(ContextCompat.getDrawable(this,R.drawable.f_details)));
        tabLayout.addTab(tabLayout.newTab().setIcon(ContextCompat.getDrawable(this,R.drawable.f_product_new)));
        tabLayout.addTab(tabLayout.newTab().setIcon(ContextCompat.getDrawable(this,R.drawable.f_notes)));
        MdMyPagerAdapter adapter = new MdMyPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);

        // Together with the tab listener below, this keeps the pager and the tab strip in step in
        // both directions: swiping selects the matching tab, and tapping a tab moves the pager to
        // that position.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        companyname = (TextView) findViewById(R.id.title);

        mProfileImage = (ImageView) findViewById(R.id.avatar);

        try {
            // Names of 22 or more characters are cut to their first 20 characters plus "..", so a
            // 25-character name shows 20 characters and ".."; a 21-character name is shown whole.
            // A null name throws inside the try, which leaves the title unset.
            if(clientName.length() >= 22) {
                String conName = clientName.substring(0, 20);
                companyname.setText(conName.toUpperCase() + "..");
            }else{
                companyname.setText(clientName.toUpperCase());
            }
            companyname.setTypeface(font1);
        }catch (Exception e){}
        try{
            // Converts the stored "yyyy-MM-dd" text to "MMM dd, yyyy" for display; if parsing
            // fails, meetingDateNew stays null.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date startDate = format.parse(nextMeetingDate);
            SimpleDateFormat spf = new SimpleDateFormat("MMM dd, yyyy");
            meetingDateNew = spf.format(startDate);
        }catch (Exception e){}
        last_seen = (TextView) findViewById(R.id.subtitle);

        last_seen.setTypeface(font2);

        try{
            // Three cases, checked in order: no check-in ("-" for both date and time) and no
            // next-meeting date gives the no-check-in string; any non-empty next-meeting date
            // other than "null" gives meeting text; otherwise the last check-in is shown. A null
            // field throws inside the try and leaves the subtitle blank.
            if(lastcheckin.equals("-") && lastcheckintime.equals("-") && (nextMeetingDate.equals("") || nextMeetingDate.equals("null") || nextMeetingDate.equals(null) || nextMeetingDate.length()==0)){
                last_seen.setText(R.string.no_checkin);
            }else if(!nextMeetingDate.equals("") && !nextMeetingDate.equals("null") && !nextMeetingDate.equals(null) && nextMeetingDate.length() !=0){
                // A meeting counts as started only when the stored flag is 1 and the stored
                // meeting client id equals this screen's client auto id; otherwise the upcoming
                // date and 12-hour time are shown.
                if(meetingFlag==1 && meetingClientId.equals(clientautoId)) {
                    last_seen.setText("Meeting Started");
                }else{
                    last_seen.setText("Upcoming Meeting On " + meetingDateNew  +" | "+nextMeetingTime);
                }
            }
            else{
                last_seen.setText("Last Checkin On " + lastcheckin  +" | "+lastcheckintime);
            }
        }catch(Exception e){}


        // Builds the round avatar from the first character of the trimmed client name on a
        // light-gray circle. This runs outside any try, so clientName must be non-null and contain
        // at least one non-space character, or charAt(0) throws.
        TextDrawable drawable = TextDrawable.builder()
                .beginConfig()
                .textColor(R.color.colorPrimary)
                .width(50)  // width in px
                .height(50) // height in px
                .bold()
                .toUpperCase()
                .useFont(font2)
                .endConfig()
                .buildRound(String.valueOf(clientName.trim().charAt(0)), Color.LTGRAY);
        mProfileImage.setImageDrawable(drawable);

        // actionA comes from the layout and opens ScheduleMeeting with the client's identity,
        // address and contact extras, then finishes this screen.
        final FloatingActionButton actionA = (FloatingActionButton) findViewById(R.id.action_a);
        actionA.setColorNormal(ContextCompat.getColor(this, R.color.colorPrimary));
        actionA.setColorPressed(ContextCompat.getColor(this, R.color.colorPrimary));
        actionA.setIconDrawable(ContextCompat.getDrawable(this,R.drawable.f_reschedule_white));
        actionA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionA.setTitle("Action A");
                Intent intent = new Intent(DetailsDemo2.this,ScheduleMeeting.class);
                // With CLEAR_TOP, if a ScheduleMeeting instance is already in the task, the
                // activities above it are removed instead of stacking another copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("user_id",userId);
                intent.putExtra("client_auto_id",clientautoId);
                intent.putExtra("client_id",clientId);
                intent.putExtra("company_name",clientName);
                intent.putExtra("address_line",addressLine);
                intent.putExtra("city",city);
                intent.putExtra("state",state);
                intent.putExtra("country",country);
                intent.putExtra("pincode",pincode);
                intent.putExtra("authority_name",authorityName);
                intent.putExtra("authority_contact_no",authorityContact);
                intent.putExtra("added_by",addedBy);
                intent.putExtra("admin_id",admin_id);

                startActivity(intent);
                // finish() removes this screen, so coming back to it means launching it again with
                // a full set of extras.
                finish();

            }
        });


        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        shapeDrawable.getPaint().setColor(ContextCompat.getColor(this, R.color.white));
        // actionC and actionD are created in code rather than inflated, and only appear once they
        // are added to the menu further down.
        final FloatingActionButton actionC = new FloatingActionButton(getBaseContext());
        actionC.setTitle("Document");
        actionC.setColorNormal(ContextCompat.getColor(this, R.color.colorPrimary));
        actionC.setColorPressed(ContextCompat.getColor(this, R.color.colorPrimary));
        actionC.setIconDrawable(ContextCompat.getDrawable(this, R.drawable.f_product_white_new));
        actionC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionC.setTitle("Action C");
                Intent intent = new Intent(DetailsDemo2.this, AddProductList.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                try{
                    // The helper's temporary product entries are deleted before the product list
                    // opens; any failure is ignored and navigation still proceeds.
                    DbHelperAdapter db = new DbHelperAdapter(getApplicationContext());
                    db.deleteAllTempProduct();
                }catch (Exception e){}


                // Only these five extras reach AddProductList, so that screen gets no authority,
                // admin or contact fields.
                intent.putExtra("user_id", userId);
                intent.putExtra("client_auto_id", clientautoId);
                intent.putExtra("client_id", clientId);
                intent.putExtra("company_name", clientName);
                intent.putExtra("address_line", addressLine);


                startActivity(intent);
                finish();

            }
        });

        FloatingActionButton actionD = new FloatingActionButton(getBaseContext());

        actionD.setTitle("Activity");
        actionD.setColorNormal(ContextCompat.getColor(this, R.color.colorPrimary));
        actionD.setColorPressed(ContextCompat.getColor(this, R.color.colorPrimary));
        actionD.setIconDrawable(ContextCompat.getDrawable(this, R.drawable.f_note_white));



        // Opens AddNote for this client, passing only the user, admin and client auto id.
        actionD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionA.setTitle("Action R");
                Intent intent = new Intent(DetailsDemo2.this, AddNote.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                intent.putExtra("user_id", userId);
                intent.putExtra("admin_id", admin_id);
                intent.putExtra("client_auto_id", clientautoId);

                startActivity(intent);
                finish();

            }
        });


        final FloatingActionsMenu menuMultipleActions = (FloatingActionsMenu) findViewById(R.id.multiple_actions);
        // The order of addButton calls sets the order in which the two buttons appear in the
        // expanded menu.
        menuMultipleActions.addButton(actionC);
        menuMultipleActions.addButton(actionD);


        // Built here and kept in a field so that onResume and onPause start and stop the same
        // service Intent; onCreate always runs before onResume, so it is set by then.
        intent = new Intent(this,UpdateDataBroadcastService.class);


    }
    Context context;
    private Intent intent;
    /**
     * Each broadcast runs updateUI on the main thread; any exception is swallowed, so a failed
     * sync attempt produces no visible error.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                updateUI(context,intent);
            }catch(Exception e){}
        }
    };
    @Override
    public void onResume() {
        super.onResume();
        startService(intent);
        // The receiver is registered only while the activity is resumed, and onPause undoes both
        // steps. The two methods must stay paired, because unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        registerReceiver(broadcastReceiver, new IntentFilter("com.websmithing.broadcasttest.displayevent"));
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(broadcastReceiver);
        stopService(intent);
    }
    private void updateUI(Context context,Intent intent) {
        // With no connection nothing happens, so local notes wait for a later broadcast.
        if(rf.isConnected(DetailsDemo2.this)){

            try{
                DbHelperAdapter db = new DbHelperAdapter(DetailsDemo2.this);
                //   Fetching all notes from local db
                List<NoteBean> myData = db.allNotes();
                // Every unsynced note (flag "0") is posted with addnote, and every other note
                // queues a full GetAllNotes refresh. For flags "0", "1", "1" this makes one upload
                // and two refresh requests; an empty table makes exactly one refresh.
                if(!myData.isEmpty()){
                    for(int i = 0; i < myData.size(); i++)
                    {
                        // The note fields are shared instance fields overwritten on each pass;
                        // addnote captures them as final parameters, so later overwrites do not
                        // change requests that are already queued.
                        sink_flagNote = myData.get(i).getSink_flag();
                        if(sink_flagNote.equals("0")){
                            note_title=myData.get(i).getNote_Title();

                            note_details=myData.get(i).getNote_Details();
                            client_auto_id= myData.get(i).getClient_auto_id();
                            note_date= myData.get(i).getNote_Date();
                            note_time= myData.get(i).getNote_Time();
                            sink_flagSync = myData.get(i).getSink_flag();

                            // The note's track id is passed as note_id, so a successful reply can
                            // mark exactly this row as synced.
                            addnote(userId,admin_id,note_title,note_details,note_date,note_time,sink_flagSync,client_auto_id,myData.get(i).getTrack_id());
                        }else{
                            try{
                                GetAllNotes();
                            }catch(Exception e){}
                        }
                    }

                }else {
                    GetAllNotes();
                }
            }catch(Exception e){}

        }
    }


    /**
     * Scratch fields shared by updateUI and getObjectNote; each holds only the most recently
     * processed note.
     */
    String note_title,note_details,note_date,note_time,sink_flagNote,sink_flagSync,client_auto_id,
            activity_track_id;

    /**
     * Posts one note as form fields and hands the reply to checkStatusNote together with note_id.
     * Network errors are ignored, which leaves the local flag unchanged, so the same note is
     * posted again on the next connected broadcast.
     */
    private void addnote(final String user_id, final String admin_id, final String note_title, final String note_details, final String note_date, final String note_time, final String sink_flag_note, final String client_auto_id, final String note_id){


        // The endpoint is built from the static server address in URL.ip over plain HTTP.
        String url_path = "http://" + URL.ip + "/" + "AddAllNote.php";

        // Tag used to cancel the request
        String tag_json_obj = "json_obj_req";
        try{
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url_path,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            // Check for error node in json
                            checkStatusNote(response, note_id);
                        }
                    },

                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Error in request
                        }
                    }) {

                /**
                 * Passing the request parameters
                 * */
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", user_id);
                    params.put("admin_id",admin_id);
                    params.put("note_title", note_title);
                    params.put("note_details",note_details);
                    params.put("note_date", note_date);
                    params.put("note_time", note_time);
                    params.put("client_auto_id", client_auto_id);
                    // Sends the note's local sync flag, which is "0" when called from updateUI.
                    params.put("sink_flag",sink_flag_note);



                    return params;
                }
            };

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);
        }catch(Exception e){}

    }
    /**
     * Holds the outcome of the most recent note upload, starting as "failure".
     */
    String status = "failure";
    public void checkStatusNote(final String response, final String note_id){
        try {
            JSONObject json = new JSONObject(response);

            // Any "response" value other than "failure" (in any letter case) counts as success. A
            // reply that is not JSON, or has no "response" key, throws and is swallowed, leaving
            // the note unsynced.
            if(!json.getString("response").equalsIgnoreCase("failure")) {
                status = "success";
                // Marks the local row synced through updateNoteSinkFlag, so later broadcasts stop
                // re-sending it.
                new DbHelperAdapter(DetailsDemo2.this).updateNoteSinkFlag(note_id);
                Toast.makeText(DetailsDemo2.this,R.string.note_saved_successfully,Toast.LENGTH_SHORT).show();
            }else{
                status = "failure";
            }
        }catch (Exception e){}

    }


    /**
     * Both lists are replaced wholesale with newly parsed results each time a server reply
     * succeeds.
     */
    public ArrayList<OrderBean> resultsO = new ArrayList<>();
    public ArrayList<NoteBean> resultsN = new ArrayList<>();
    /**
     * Requests every note stored on the server for this user, client and admin; the reply goes to
     * getObjectNote, which in turn starts the order refresh.
     */
    public void GetAllNotes(){

        String url_path = "http://" + URL.ip +"/GetAllNoteClient.php";

        // Tag used to cancel the request
        String tag_json_obj = "json_obj_req";
        try{
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url_path,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            // Check for error node in json
                            getObjectNote(response);
                        }
                    },

                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Error in request

                        }
                    }) {

                /**
                 * Passing the request parameters
                 * */
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", userId);
                    params.put("client_auto_id",clientautoId);
                    params.put("admin_id",admin_id);
                    return params;
                }
            };

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);

        }catch(Exception e){

        }
    }
    public void getObjectNote(String response) {

        ArrayList<NoteBean> notesBeansArrayList = new ArrayList<NoteBean>();
        try{
            JSONObject reply = new JSONObject(response);

            // Check for empty response
            if(!reply.getString("response").equalsIgnoreCase("failure")) {
                DbHelperAdapter db = new DbHelperAdapter(DetailsDemo2.this);
                try{
                    // The client's stored notes are deleted first, so the server rows replace them
                    // rather than being added alongside.
                    db.deleteClientnote(clientautoId);
                }catch(Exception e){}
                Parser parsers = new Parser();
                // The parsed list only updates resultsN; the database rows are built separately
                // from the raw JSON below.
                notesBeansArrayList = parsers.parseNotesBean(response);

                resultsN = notesBeansArrayList;

                JSONArray rows = reply.getJSONArray("response");
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    note_title = row.getString("note_title");
                    note_details = row.getString("note_details");
                    note_date = row.getString("note_date");
                    note_time = row.getString("note_time");
                    client_auto_id = row.getString("client_auto_id");

                    activity_track_id = row.getString("activity_track_id");
                    String sink_flag_online = row.getString("sink_flag");
                    // The arguments run with the activity track id first and the server's sync
                    // flag last, matching the fields read above.
                    NoteBean note = new NoteBean(activity_track_id,note_title,note_details,note_date,note_time,client_auto_id,sink_flag_online);
                    try{
                        // Each row is saved on its own, so one failed save does not stop the
                        // remaining rows.
                        db.savenotes(note);

                    }catch(Exception e){}

                }
                // Orders are refreshed whether or not notes came back, which chains the note and
                // order downloads; only an unparseable reply skips this call.
                placedOrderList(this.context);
            }else{
                placedOrderList(this.context);
            }



        }catch(Exception e){}

    }
    // GetOrders details and all
    public void placedOrderList(final Context context){

        // Fetches this client's orders using only the user id and client auto id; the reply is
        // handled by getObjectOrder.
        String url_path = "http://" + URL.ip + "/GetOrderDetails.php";

        // Tag used to cancel the request
        String tag_json_obj = "json_obj_req";
        try{
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url_path,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            // Check for error node in json
                            getObjectOrder(response);
                        }
                    },

                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Error in request
                        }
                    }) {

                /**
                 * Passing the request parameters
                 * */
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id",userId);
                    params.put("client_auto_id",clientautoId);
                    return params;
                }
            };

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);

        }catch(Exception e){

        }
    }


    /**
     * Mirrors getObjectNote for orders: on a non-"failure" reply it deletes this client's stored
     * orders, then saves one OrderBean per row. Errors at any point are swallowed, and nothing
     * further is chained after orders.
     */
    public void getObjectOrder(String response) {

        ArrayList<OrderBean> clientArrayList = new ArrayList<OrderBean>();

        try{
            JSONObject reply = new JSONObject(response);
            String check = reply.getString("response");

            // Check for empty response
            if(!check.equalsIgnoreCase("failure")) {
                DbHelperAdapter db = new DbHelperAdapter(DetailsDemo2.this);
                try{
                    db.deleteOrderDetails(clientautoId);
                }catch(Exception e){}
                Parser parsers = new Parser();
                clientArrayList = parsers.parseOrder(response);

                resultsO = clientArrayList;

                JSONArray rows = reply.getJSONArray("response");
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    String client_auto_id = row.getString("client_auto_id");
                    String order_auto_id = row.getString("order_auto_id");
                    String order_no = row.getString("order_no");
                    String product_id = row.getString("product_id");
                    String product_name = row.getString("product_name");
                    String product_cost = row.getString("product_cost");
                    String unit = row.getString("unit");
                    String required_quantity = row.getString("required_quantity");
                    String order_status = row.getString("order_status");
                    String sink_flag = row.getString("sink_flag");
                    String order_date = row.getString("order_date");
                    String order_time = row.getString("order_time");
                    String fullname = row.getString("fullname");
                    String payment_type = row.getString("payment_type");
                    // The user id and admin id come from this activity's fields, not from the row,
                    // while every other field comes from the server row.
                    OrderBean order = new OrderBean(order_auto_id,order_no,userId,product_id,product_name,
                            product_cost,unit,required_quantity,order_status,sink_flag,order_date,admin_id,
                            client_auto_id,order_time,fullname,payment_type);
                    try{
                        db.saveOrderList(order);

                    }catch(Exception e){}

                }

            }

        }catch(Exception e){}

    }


    ImageView imageView;
    /**
     * Request code that onActivityResult matches to recognise a camera result.
     */
    private static final int CAMERA_REQUEST= 1888;
    /**
     * Compresses the bitmap to JPEG at quality 50 and Base64-encodes it. The DEFAULT flag wraps
     * the output with line breaks, so the text spans several lines for any but tiny images.
     */
    public String getStringImage(Bitmap bmp){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        byte [] imageBytes =baos.toByteArray();
        String encodedImage= Base64.encodeToString(imageBytes,Base64.DEFAULT);
        return encodedImage;
    }
    String imageString;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 1888 is handled. The "data" extra holds the
        // small bitmap returned by a camera capture intent when no output file is given.
        if(requestCode==CAMERA_REQUEST && resultCode==RESULT_OK) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            // A portrait bitmap (taller than it is wide) is shown rotated 90 degrees on the view,
            // but the encoded string below is made from the unrotated bitmap.
            if(photo.getHeight()>photo.getWidth()){
                imageView.setImageBitmap(photo);
                imageView.setRotation(90);
            }else{
                imageView.setImageBitmap(photo);
            }
            imageString=getStringImage(photo);

        }
    }



    @Override
    protected void onStart() {
        super.onStart();
        try{
            // The cache is cleared on start, stop and destroy, and any failure is ignored, so a
            // cache error never interrupts the activity lifecycle.
            trimCache(getApplicationContext());
        }catch (Exception e){}

    }
    @Override
    protected void onStop() {
        super.onStop();
        try{
            trimCache(getApplicationContext());
        }catch (Exception e){}

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try{
            trimCache(getApplicationContext());
        }catch (Exception e){}

    }
    //start Cache

    public static void trimCache(Context context) {
        // Passes the app cache directory itself to deleteDir, so a fully successful pass removes
        // that directory as well as its contents.
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Walks the tree depth-first and deletes a directory only after every child has returned true.
     * The first false stops the walk and is passed up unchanged, so later siblings are left
     * untouched.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else {
            return false;
        }
    }

    //end Cache


}
