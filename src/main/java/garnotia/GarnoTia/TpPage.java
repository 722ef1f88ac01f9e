/*
 * Refreshes the local client and meeting-track tables from the server, then hands over to
 * BottomTabs. onCreate reads the user id from SharedPrefs and queues a GetAllClients POST. Its
 * reply goes to getObjectClient, which clears and refills the client table and then calls
 * feedbackSqlite. That reply goes to getObjectTrack, which clears and refills the track table
 * before calling goHome. Every error path, a "failure" reply and a two-second timer also end in
 * goHome, so the screen leaves even when the server is slow or unreachable.
 */
package garnotia.GarnoTia;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;
import com.garnotia.R;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import garnotia.bean.Client;
import garnotia.bean.Track;
import garnotia.bean.UpComingVisitBean;
import garnotia.helper.AppController;
import garnotia.helper.DbHelperAdapter;
import garnotia.helper.RequiredFunction;
import garnotia.helper.URL;
import garnotia.parsers.Parser;

import org.json.JSONArray;
import org.json.JSONObject;

public class TpPage extends AppCompatActivity {

    public RecyclerView mRecyclerView;
    public RecyclerView.LayoutManager mLayoutManager;
    private SharedPreferences tempPrefs;
    public ArrayList<UpComingVisitBean> results=new ArrayList<>();
    URL url =new URL();
    RequiredFunction rf =new RequiredFunction();
    /**
     * Replaced wholesale by the parser's output on each successful GetAllClients reply, not
     * appended to.
     */
    public ArrayList<Client> resultsC = new ArrayList<>();
    public ArrayList<Track> resultsT = new ArrayList<>();
    TextView t1,t2,empty_msg;
    /**
     * Scratch fields that getObjectClient overwrites for every client row; after the loop they
     * hold the last row's values.
     */
    String client_id,company_name,authority_name,authority_contact_no,email_id,address_line,pincode,city,state,country,company_category;
    String added_by,latitude,longitude,contact_no1,contact_no2,email,address,admin_id,user_id;
    /**
     * The meeting values are loaded from the "Temp" preferences in onCreate and only held here;
     * row_user_id is rewritten by both parsing loops.
     */
    String row_user_id,meetingClientId,meetingClientTrackId,meetingSTime,meetingFlag,meetingStartTime;

    String status = "failure";
    /**
     * Same preference file name that TpPageNotes opens.
     */
    private  String prefName = "Temp";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tp_page);
        Fabric.with(this, new Crashlytics());

        Typeface font2 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        t2 = (TextView) findViewById(R.id.t2);
        t2.setTypeface(font2);

        SharedPrefs Prefs = new SharedPrefs(getApplicationContext());
        user_id = Prefs.GetPreferencesUserId();
        admin_id = Prefs.GetPreferencesAdminId();

        // Mode 0 is MODE_PRIVATE; each key below defaults to an empty string when nothing was
        // stored under it.
        tempPrefs = getSharedPreferences(prefName, 0);
        meetingClientId = tempPrefs.getString("meeting_client_id", "");
        meetingClientTrackId = tempPrefs.getString("meeting_client_track_id", "");
        meetingSTime = tempPrefs.getString("s_time", "");
        meetingStartTime =tempPrefs.getString("start_time","");
        meetingFlag = tempPrefs.getString("meeting_flag", "");

            // webservice only queues the request and returns, so the timer below is scheduled at
            // once; any exception is swallowed so the timer still gets set.
            try {
                webservice();
            }catch (Exception e){

            }

        /**** Created to get Time Delay the Activity Out ****/
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread two seconds after onCreate, whether or not either
                // request has answered; goHome's isFinishing check keeps this and a later reply
                // from opening BottomTabs twice.
                goHome();
            }
        }, 2000);//change the delay time here for the duration of next screen to appear
    }

    /********* Service: GetAllClients to fetch All Client*********/
    public void webservice() {
        // Plain HTTP to the host held in url.ip.
        String url_path ="http://"+url.ip+"/GetAllClients.php";
        String tag_json_obj = "json_obj_req";

        try {
            // POST whose form body comes from getParams below; Volley delivers both callbacks on
            // the main thread.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url_path,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            getObjectClient(response);
                        }
                    }, new Response.ErrorListener(){
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        // A network failure or timeout skips both table refreshes, leaving the
                        // existing local rows as they were.
                        goHome();
                    }catch (Exception e){

                    }

                }
            })
            {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Only user_id is sent; Volley calls this when it builds the request body.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", user_id);
                    return params;
                }
            };
            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);
        } catch (Exception e){
            try {
                // Reached only if building or queueing the request throws; the user is still sent
                // on.
                goHome();
            }catch (Exception e1){

            }
        }
    }
    /**
     * Parses the GetAllClients reply. A success carries a JSON array under "response" and a
     * failure carries the string "failure". On success the client table is emptied and refilled
     * row by row, then the track fetch is chained; any other outcome goes home.
     */
    public void getObjectClient(String response){
        ArrayList<Client> mModels = new ArrayList<>();
        try {
            final JSONObject object = new JSONObject(response);
            // getString on an array returns its JSON text, so only a literal "failure" in any
            // letter case takes the else branch; an array never matches.
            String check = object.getString("response");
            if(!check.equalsIgnoreCase("failure")) {
                DbHelperAdapter db = new DbHelperAdapter(getApplicationContext());

                try {
                    // The table is cleared before any row is read, so if a later row lacks a key
                    // the loop throws into the outer catch and the table keeps only the rows saved
                    // so far.
                    db.deleteClient();
                } catch (Exception e) {

                }

                Parser parsers = new Parser();
                // The parser reads the same reply on its own and its list becomes resultsC; the
                // loop below still builds each row for the database itself.
                ArrayList<Client> clientArrayList = parsers.parseClient(response);
                resultsC = clientArrayList;

                // Throws if "response" was some other non-array string, which the outer catch
                // turns into goHome.
                JSONArray rows = object.getJSONArray("response");

                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);

                    String auto_client_id = row.getString("client_auto_id");
                    row_user_id = row.getString("user_id");
                    company_name = row.getString("company_name");
                    authority_name = row.getString("authority_name");
                    authority_contact_no = row.getString("authority_contact_no");
                    email_id = row.getString("email_id");
                    address_line = row.getString("address_line");
                    pincode = row.getString("pincode");
                    city = row.getString("city");
                    state = row.getString("state");
                    country = row.getString("country");
                    company_category = row.getString("company_category_name");
                    added_by = row.getString("added_by");
                    latitude = row.getString("latitude");
                    longitude = row.getString("longitude");
                    client_id = row.getString("client_id");
                    String contact_no1 = row.getString("contact_no1");
                    String contact_no2 = row.getString("contact_no2");
                    String sink_flag = row.getString("sink_flag");
                    String ofc_email_id = row.getString("ofc_email_id");
                    String web_link = row.getString("web_link");
                    String company_description = row.getString("company_description");
                    String next_meeting_date = row.getString("next_meeting_date");
                    String next_meeting_time = row.getString("next_meeting_time");
                    String last_check_in = row.getString("last_check_in");
                    String last_check_in_time = row.getString("last_check_in_time");
                    String track_id = row.getString("next_meeting_track_id");
                    String meeting_title = row.getString("next_meeting_title");
                    String meeting_description = row.getString("next_meeting_description");
                    String meeting_with = row.getString("next_meeting_with");
                    String meeting_contact_no = row.getString("next_meeting_contact");
                    String next_action = row.getString("next_meeting_action");
                    // getInt accepts a number or a numeric string; any other value throws and ends
                    // the loop.
                    int favourite_flag = row.getInt("favourite_flag");
                    String client_expiry_date = row.getString("client_expiry_date");
                    String last_cancel_flag = row.getString("last_cancel_flag");

                    try {
                        // A failed save is swallowed, so that row is skipped and the rest are
                        // still stored.
                        db.saveClient(new Client(auto_client_id, company_name, authority_name,
                                authority_contact_no, email_id, address_line, pincode, city,
                                state, country, company_category, added_by, latitude, longitude,
                                row_user_id, client_id, contact_no1, contact_no2, sink_flag,
                                ofc_email_id, favourite_flag,web_link,company_description,
                                next_meeting_date,next_meeting_time,last_check_in,last_check_in_time,
                                client_expiry_date,track_id,meeting_title,meeting_description,
                                meeting_with,meeting_contact_no,next_action,last_cancel_flag));

                    } catch (Exception e) {
                    }
                }
                try {

                    // Only reached after every client row has been processed, so the track fetch
                    // always follows the client refresh rather than running beside it.
                    feedbackSqlite();
                } catch (Exception e) {

                    try {
                        goHome();
                    } catch (Exception e1) {

                    }
                }
            }
            else{
                try {
                    goHome();
                }catch (Exception e){

                }
            }

        } catch (Exception e) {
            try {
                goHome();
            }catch (Exception e1){

            }
        }
    }

    private void feedbackSqlite() {
        try {
            // Here user_id travels in the query string; the request overrides no getParams, so the
            // POST body carries no form fields.
            String url_path ="http://"+url.ip+"/GetAllClientTrackSqlite.php?user_id="+user_id;
            String tag_json_obj = "json_obj_req";

            StringRequest stringRequest = new StringRequest(Request.Method.POST, url_path,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            getObjectTrack(response);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        goHome();
                    }catch (Exception e){

                    }
                }
            }) {

            };
            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);
        } catch (Exception e){
            // Unlike the other callers, this goHome is not wrapped in its own try.
            goHome();
        }
    }
    /**
     * Handles the track reply the same way getObjectClient handles clients: a non-"failure" array
     * clears the track table, saves one Track per row and goes home. A parse error or a failure
     * reply goes home too.
     */
    public void getObjectTrack(String response){
        ArrayList<Track> mModels = new ArrayList<>();
        try {
            final JSONObject object = new JSONObject(response);
            String check = object.getString("response");
            if(!check.equalsIgnoreCase("failure")) {
                DbHelperAdapter db = new DbHelperAdapter(getApplicationContext());

                try {
                    db.deleteTrack();
                } catch (Exception e) {

                }

                Parser parsers = new Parser();
                ArrayList<Track> trackArrayList = parsers.parseTrack(response);
                resultsT = trackArrayList;

                JSONArray rows = object.getJSONArray("response");

                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);

                    String track_id = row.getString("track_id");
                    String client_auto_id = row.getString("client_auto_id");
                    // Overwrites the admin_id field read from SharedPrefs in onCreate, so after
                    // the loop it holds the last row's admin id.
                    admin_id = row.getString("admin_id");
                    row_user_id = row.getString("user_id");
                    String meeting_title = row.getString("meeting_title");
                    String meeting_date = row.getString("meeting_date");
                    String meeting_feedback = row.getString("meeting_feedback");
                    String meeting_description = row.getString("meeting_description");
                    String meeting_contact_no = row.getString("meeting_contact_no");
                    String meeting_with = row.getString("meeting_with");
                    String next_action = row.getString("next_action");
                    String check_in = row.getString("check_in_time");
                    String check_out = row.getString("check_out_time");
                    String meeting_done = row.getString("meeting_done");
                    String next_followup_date = row.getString("next_meeting_date");
                    String next_meeting_time = row.getString("next_meeting_time");
                    String assign_by = row.getString("fullname");
                    String cancel_flag = row.getString("cancel_meeting_flag");

                    try {
                        // Argument order differs from the JSON key order: admin_id and row_user_id
                        // come before client_auto_id, and next_followup_date precedes next_action.
                        db.saveTrack(new Track(track_id, admin_id, row_user_id,
                                client_auto_id, meeting_title, meeting_date, meeting_feedback,
                                meeting_description, meeting_with, meeting_contact_no,
                                next_followup_date,next_meeting_time,next_action,assign_by,
                                check_in,check_out,meeting_done,cancel_flag));
                    } catch (Exception e) {

                    }

                }
                // Reached after the last row, so a reply with an empty array goes home at once
                // with the track table cleared.
                goHome();
            }
            else{
                goHome();
            }
        } catch (Exception e) {
            goHome();
        }
    }

    // Home opens once, from whichever of the timer and the replies comes first.
    private void goHome() {
        // finish() makes isFinishing true, so whichever of the timer, an error callback or a reply
        // arrives second finds it set and does nothing.
        if (!isFinishing()) {
            startActivity(new Intent(getApplicationContext(), BottomTabs.class));
            finish();
        }
    }
}
