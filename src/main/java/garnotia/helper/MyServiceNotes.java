/*
 * Background service that syncs notes between the local database and an HTTP server through the
 * Volley request queue. On creation it reads the user and admin ids from preferences, then uploads
 * each local note whose sync flag is "0"; for any other note, or an empty table, it downloads the
 * server's note list and rewrites the local rows. An upload reply marks its note synced by track
 * id, and a download reply replaces the stored notes. A separate state check splits a server reply
 * into expiry, disable and safe flags and wipes preferences and the database when any flag is "1".
 * A handler on a background thread waits five seconds and then stops the service for a given start
 * id.
 */
package garnotia.helper;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.widget.Chronometer;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.garnotia.R;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import garnotia.GarnoTia.GPSTracker;
import garnotia.GarnoTia.ProgressBarHandler;
import garnotia.GarnoTia.SharedPrefs;
import garnotia.GarnoTia.Splash;
import garnotia.adapter.TaskUpcomingClientReyclerViewAdapter;
import garnotia.bean.Client;
import garnotia.bean.NoteBean;
import garnotia.bean.OrderBean;
import garnotia.bean.Track;
import garnotia.bean.UpComingVisitBean;
import garnotia.bean.User;
import garnotia.parsers.Parser;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyServiceNotes extends Service

{
    /**
     * Scratch fields overwritten on every loop pass; GetAllNoteSqlite passes their values into
     * addnote's final parameters, so later passes do not change requests already queued.
     */
    String note_title,note_details,client_auto_id,note_date,note_time,sink_flag,sink_flagNote;
    private SharedPreferences prefs, prefs1, prefs2, prefs3;

    String disable_flag, safe_flag, expiry_flag, sink_flagSync;
    private static final int CAMERA_REQUEST = 1888;
    String order_auto_id;
    String web_link, email_id, ofc_email_id, order_sync_flag;
    String payment_type, unit, payment_order_status, product_sink_flag;
    Bundle bundle1;
    String product_cost, product_quanty, product_id, product_name;
    String client_id, email, order_no, address, city, pincode, latitude, longitude;
    String added_by;

    String company_name, company_description, company_category;
    String contact_no1, contact_no2, authority_name, authority_contact_no, activity_track_id;

    String state, country;
    /**
     * user_id and admin_id are filled in onCreate and read by GetAllNotes's getParams when the
     * queue builds the request body, so they must be set before updateUI runs.
     */
    String clientautoId, address_line, user_id, admin_id,user_id1;
    GPSTracker gps;
    ProgressBarHandler handle;

    static final Integer LOCATION = 0x1;
    static final Integer CAMERA = 0x5;

    public RecyclerView.Adapter<TaskUpcomingClientReyclerViewAdapter.MyViewHolder> mAdapter;
    public RecyclerView.LayoutManager mLayoutManager;
    /**
     * Names of the three preference files that checkStatus clears when the account is flagged.
     */
    String sharedPrefName1 = "GarnoTia";
    String sharedPrefName2 = "Attendance";
    String sharedPrefName3 = "Temp";
    URL url = new URL();
    private Looper mServiceLooper;
    private ServiceHandler mServiceHandler;
    RequiredFunction rf = new RequiredFunction();
    /**
     * Outcome of the latest reply, written by both checkAddNoteReply and checkStatus; with several
     * replies in flight it holds whichever arrived last.
     */
    String status="failure";
    Chronometer focus;

    public ArrayList<UpComingVisitBean> results = new ArrayList<UpComingVisitBean>();
    public ArrayList<OrderBean> orderResults = new ArrayList<OrderBean>();
    public ArrayList<User> resultAtt = new ArrayList<User>();
    public ArrayList<Client> resultsC = new ArrayList<Client>();
    public ArrayList<Track> resultsT = new ArrayList<Track>();
    public ArrayList<NoteBean> resultsN = new ArrayList<NoteBean>();
    int count5 = 1;

    private SimpleDateFormat dateFormatForMonth = new SimpleDateFormat(
            "MMMM yyyy", Locale.getDefault());
    @Override
    public void onCreate()

    {
        // Background-priority thread whose looper backs ServiceHandler, so the handler's
        // five-second sleep runs off the main thread.
        HandlerThread thread = new HandlerThread("ServiceStartArguments", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        final SharedPrefs Prefs = new SharedPrefs(getApplicationContext());
        // Read before updateUI because the requests it queues send these ids.
        user_id = Prefs.GetPreferencesUserId();
        admin_id = Prefs.GetPreferencesAdminId();

            try {
                // Any exception from starting the sync is swallowed so onCreate still goes on to
                // create the handler.
                updateUI();
            } catch (Exception e) {
            }

        mServiceLooper = thread.getLooper();
        mServiceHandler = new ServiceHandler(mServiceLooper);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; the new
        // instance runs onCreate again and repeats the sync.
        return START_STICKY;
    }

    public void updateUI() {

            GetAllNoteSqlite();

    }

    // Uploads unsynced local notes, otherwise refreshes notes from the server
    public void GetAllNoteSqlite() {
        try {
            DbHelperAdapter db = new DbHelperAdapter(this);
            List<NoteBean> myData = db.allNotes();

            if (!myData.isEmpty()) {
                // Example: three notes flagged "0", "1", "1" queue one upload and two separate
                // downloads of the full note list.
                for (int i = 0; i < myData.size(); ++i) {
                    sink_flagNote = myData.get(i).getSink_flag();
                    // A note with a null flag throws here, and the outer catch ends the loop for
                    // all remaining notes.
                    if(sink_flagNote.equals("0"))
                    {
                        note_title = myData.get(i).getNote_Title();
                        note_details = myData.get(i).getNote_Details();
                        client_auto_id = myData.get(i).getClient_auto_id();
                        note_date = myData.get(i).getNote_Date();
                        note_time = myData.get(i).getNote_Time();
                        sink_flagSync = myData.get(i).getSink_flag();

                        // The track id goes in as note_id; it is not sent to the server, only kept
                        // for marking the local row once the upload succeeds.
                        addnote(user_id, admin_id, note_title, note_details, note_date, note_time, sink_flagSync,client_auto_id, myData.get(i).getTrack_id());

                    }
                    else {

                        try {
                            // Runs once for every note not flagged "0", so several identical
                            // downloads can be queued in one pass.
                            GetAllNotes();
                        } catch (Exception e) {
                        }
                    }

                }
            } else {
                GetAllNotes();
            }



        } catch (Exception e) {
        }

    }


    public void GetAllNotes()
    {

        // Plain HTTP to the host held in URL.ip.
        String url_path = "http://"+URL.ip+"/GetAllNotes.php";
        String tag_json_obj = "json_obj_req";
        try {
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    url_path,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Only successful replies reach saveNotes; the empty error listener
                            // means a failed download leaves the local table untouched.
                            saveNotes(response);

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Volley calls getParams when it encodes the POST body, so the current field
                    // values are the ones sent.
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

    // Replaces the uploaded local notes with the ones returned by the server; notes still to upload stay
    public void saveNotes(String response) {
        try {
            JSONObject object = new JSONObject(response);

            // getString on an array value returns its JSON text, which never equals "failure", so
            // a note list passes this check.
            if (!object.getString("response").equalsIgnoreCase("failure")) {
                DbHelperAdapter db = new DbHelperAdapter(this);
                try {
                    // Deletion runs before any entry is read, so if an entry lacks a key the outer
                    // catch stops the loop and only the notes saved before it remain.
                    db.deletenote();
                } catch (Exception e) {
                }

                Parser parsers = new Parser();
                // The parsed list is kept in resultsN, while the loop below reads the same array
                // again to build the rows it stores.
                resultsN = parsers.parseNotesBean(response);

                JSONArray notes = object.getJSONArray("response");

                for (int i = 0; i < notes.length(); i++) {
                    final JSONObject note = notes.getJSONObject(i);

                    note_title = note.getString("note_title");
                    note_details = note.getString("note_details");
                    note_date = note.getString("note_date");
                    note_time = note.getString("note_time");
                    client_auto_id = note.getString("client_auto_id");
                    activity_track_id = note.getString("activity_track_id");
                    sink_flag = note.getString("sink_flag");


                    try {
                        // The server's activity_track_id becomes the note's track id; each row is
                        // saved on its own, so a failed save skips only that note.
                        db.savenotes(new NoteBean(activity_track_id, note_title, note_details, note_date,note_time, client_auto_id,sink_flag));
                    } catch (Exception e) {

                    }

                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Parameters are final so the anonymous listener and request classes below can capture them.
     */
    private void addnote(final String user_id, final String admin_id,final String note_title,final String note_details,final String note_date,final String note_time,final String sink_flag_note,final String client_auto_id,final String note_id) {

        String url_path = "http://"+ URL.ip+"/AddAllNote.php";
        String tag_json_obj = "json_obj_req";
        try {


            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    url_path,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            // note_id travels through the closure so the reply can be matched to
                            // its local row.
                            checkAddNoteReply(response, note_id);

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", user_id);
                    params.put("admin_id", admin_id);
                    params.put("note_title", note_title);
                    params.put("note_details", note_details);
                    params.put("note_date", note_date);
                    params.put("note_time", note_time);
                    params.put("client_auto_id", client_auto_id);
                    params.put("sink_flag", sink_flag_note);

                    return params;
                }
            };

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);

        } catch (Exception e) {

        }
    }

    public void checkAddNoteReply(String response, String note_id) {
        try {

            JSONObject object = new JSONObject(response);
            if (!object.getString("response").equalsIgnoreCase("failure")) {
                status = "success";
                // Marking the row synced keeps the next run from uploading the same note again.
                new DbHelperAdapter(this).updateNoteSinkFlag(note_id);
                Toast.makeText(getApplicationContext(), R.string.note_saved_successfully, Toast.LENGTH_SHORT).show();
            } else {
                // The local flag stays "0", so the note is uploaded again the next time the
                // service syncs.
                status = "failure";

            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy()

    {
        Toast.makeText(this,"service done",Toast.LENGTH_SHORT).show();

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Toast.makeText(this,"middle",Toast.LENGTH_SHORT).show();
        // Returning null means clients cannot bind; the service works only when started.
        return null;
    }


    private final class ServiceHandler extends Handler

    {

        public ServiceHandler(Looper looper)

        {
            super(looper);
        }


        @Override
        public void handleMessage(Message msg) {
            // Waits 5 seconds before stopping the service
            try
            {
                // Sleeping on the handler's own thread delays only the stop, not the main thread.
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                // Restore interrupt status.
                Thread.currentThread().interrupt();
            }

            // Stop the service using the startId, so that we don't stop
            // the service in the middle of handling another job
            stopSelf(msg.arg1);
        }
    }

    //******************************** SAFE STATE CHECKING CODE **********************************//

    // Asks the server for the user's expiry, disable and safe flags
    private void checkSafeState(final String user_id) {

        String tag_json_obj = "json_string_req";
        String url_path = "http://"+URL.ip+"/GetUserState.php";

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url_path,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        checkStatus(response);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Only the user id is sent; the server's reply alone decides the three flags.
                params.put("user_id", user_id);

                return params;
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);
    }

    // Response is "expiry::disable::safe"; if any flag is set, local data is wiped and the splash screen is shown
    public void checkStatus(String response) {
        try {

            JSONObject object = new JSONObject(response);
            String check=object.getString("response");
            if (!check.equalsIgnoreCase("failure")) {
                status = "success";
                // Example: "0::1::0" gives expiry "0", disable "1" and safe "0", so the wipe below
                // runs; a reply with fewer than three parts throws on indexing and the catch
                // leaves everything as it was.
                String[] separated = check.split("::");
                expiry_flag = separated[0];
                disable_flag = separated[1];
                safe_flag = separated[2];
                if (disable_flag.equals("1") || expiry_flag.equals("1") || safe_flag.equals("1")) {
                    prefs1 = getSharedPreferences(sharedPrefName1, Context.MODE_PRIVATE);
                    // commit writes synchronously, so the cleared values are gone before the
                    // splash screen starts.
                    prefs1.edit().clear().commit();
                    prefs2 = getSharedPreferences(sharedPrefName2, Context.MODE_PRIVATE);
                    prefs2.edit().clear().commit();
                    prefs3 = getSharedPreferences(sharedPrefName3, Context.MODE_PRIVATE);
                    prefs3.edit().clear().commit();
                    DbHelperAdapter db = new DbHelperAdapter(getApplicationContext());
                    // Local tables are removed along with preferences, so nothing from the flagged
                    // account stays on the device.
                    db.deleteCompleteData();
                    Intent intent = new Intent(this, Splash.class);
                    // The splash screen is started from the service's own context once the wipe is
                    // done.
                    startActivity(intent);

                }
            } else {
                status = "failure";

            }
        } catch (Exception e) {

        }
    }



    //******************************** SAFE STATE CHECKING CODE END **********************************//





}
