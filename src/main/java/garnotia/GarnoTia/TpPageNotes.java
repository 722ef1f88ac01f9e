/*
 * Uploads notes saved while offline, then reloads the local note table from the server. With a
 * connection, onCreate walks every local note: notes with sink flag "0" go to addnote, and an
 * accepted upload marks the note in the database and calls GetAllNotes. Other notes, or an empty
 * table, call GetAllNotes directly. getObject clears and refills the note table from the reply and
 * finishes the activity. Without a connection the screen opens BottomTabs straight away.
 */
package garnotia.GarnoTia;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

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
import java.util.List;
import java.util.Map;

import garnotia.bean.NoteBean;
import garnotia.helper.AppController;
import garnotia.helper.DbHelperAdapter;
import garnotia.helper.RequiredFunction;
import garnotia.helper.URL;
import garnotia.parsers.Parser;

import org.json.JSONArray;
import org.json.JSONObject;

public class TpPageNotes extends AppCompatActivity {
    public RecyclerView mRecyclerView;
    public RecyclerView.LayoutManager mLayoutManager;
    private SharedPreferences prefs;
    public ArrayList<NoteBean> resultsN=new ArrayList<>();
    URL url =new URL();
    RequiredFunction rf =new RequiredFunction();
    TextView t1,t2;
    String admin_id,user_id;
    private  String prefName = "Temp";
    String sink_flag,client_auto_id;
    String status = "failure";
    /**
     * Scratch fields rewritten per note, first while walking the local notes in onCreate and again
     * per server row in getObject.
     */
    String note_title,note_details,note_date,note_time,activity_track_id,sink_flagSync,sink_flagNote;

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

        prefs = getSharedPreferences(prefName, MODE_PRIVATE);


            // Checked once, before any request is queued.
            if (rf.isConnected(this)) {
                try {
                    DbHelperAdapter  db = new DbHelperAdapter(this);
                    List<NoteBean> myData = db.allNotes();

                    if (!myData.isEmpty()) {

                        // Each note queues its own request. For flags "0","1","1" this queues one
                        // addnote and two GetAllNotes calls, and a third GetAllNotes follows once
                        // the upload succeeds; each reply refills the table again.
                        for (int i = 0; i < myData.size(); i++) {
                            sink_flagNote = myData.get(i).getSink_flag();
                            // A note whose sink flag is null throws here, and the outer catch ends
                            // the walk with the remaining notes untouched.
                            if (sink_flagNote.equals("0")) {
                                note_title=myData.get(i).getNote_Title();
                                note_details = myData.get(i).getNote_Details();
                                client_auto_id = myData.get(i).getClient_auto_id();
                                note_date = myData.get(i).getNote_Date();
                                note_time = myData.get(i).getNote_Time();
                                sink_flagSync = myData.get(i).getSink_flag();

                                // The track id is passed as note_id only to find the local row for
                                // updateNoteSinkFlag; getParams does not send it.
                                addnote(user_id,admin_id,note_title, note_details,note_date,
                                        note_time, sink_flagSync, client_auto_id, myData.get(i).getTrack_id());
                            } else {
                                try {
                                    GetAllNotes();
                                } catch (Exception e) {

                                }
                            }
                        }
                    } else {

                        GetAllNotes();
                    }
                }catch (Exception e){

                }
            }
            else {
            // This branch does not call finish, unlike the online path, which finishes in
            // getObject.
            Intent intent = new Intent(getApplicationContext(), BottomTabs.class);
            startActivity(intent);}

    }
    /**
     * Parameters are final so the anonymous listener and getParams can read them after this method
     * returns.
     */
    private void addnote(final String user_id, final String admin_id,
                          final String note_title, final String note_details,
                          final String note_date, final String note_time,
                          final String sink_flag_note,final String client_auto_id,final String note_id) {
        String url_path ="http://"+url.ip+"/AddAllNote.php";
        String tag_json_obj = "json_obj_req";

        try {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url_path,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            checkStatus(response, note_id);
                        }
                    }, new Response.ErrorListener() {
                // A failed upload leaves the note's flag at "0", so it is sent again the next time
                // this screen runs with a connection.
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
        }catch (Exception e){

        }
    }
    /**
     * Any reply whose "response" is not "failure" counts as accepted: the note's flag is updated,
     * a toast is shown and a full notes reload is requested. A parse error is swallowed and the
     * note stays unsynced.
     */
    public void checkStatus(String response, String note_id) {
        try {
            JSONObject object = new JSONObject(response);
            String check = object.getString("response");
            if(!check.equalsIgnoreCase("failure")) {
                status = "success";
                new DbHelperAdapter(this).updateNoteSinkFlag(note_id);
                Toast.makeText(TpPageNotes.this, R.string.note_saved_successfully, Toast.LENGTH_SHORT).show();
                GetAllNotes();

            }
            else{
                status = "failure";
            }
        } catch (Exception e){
        }
    }

    /********* Service: GetAllNotes to fetch All Note Details of Employee ********/
    public void GetAllNotes() {
        // Posts user_id and admin_id from SharedPrefs; getObject handles the reply.
        String url_path ="http://"+url.ip+"/GetAllNotes.php";
        String tag_json_obj = "json_obj_req";

        try {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url_path,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            getObject(response);
                        }
                    }, new Response.ErrorListener() {
                // On error nothing happens, so the activity stays on screen with the local notes
                // unchanged.
                @Override
                public void onErrorResponse(VolleyError error) {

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
        } catch (Exception e){

        }
    }
    /**
     * Handles the GetAllNotes reply: an array under "response" replaces the local note table, and
     * a "failure" string just finishes the activity.
     */
    public void getObject(String response){
        ArrayList<NoteBean> mModels = new ArrayList<>();
        try {
            final JSONObject object = new JSONObject(response);
            String check = object.getString("response");
            // the uploaded local notes are replaced by the server's; notes still to upload stay
            if(!check.equalsIgnoreCase("failure")) {
                DbHelperAdapter db = new DbHelperAdapter(TpPageNotes.this);
                try{
                    db.deletenote();
                }catch (Exception e){}
                Parser parsers = new Parser();
                // resultsN holds the parser's list; the loop below still builds its own NoteBean
                // per row for the database.
                resultsN = parsers.parseNotesBean(response);
                JSONArray notes = object.getJSONArray("response");
                for (int i = 0; i < notes.length(); i++) {
                    JSONObject note = notes.getJSONObject(i);

                    note_title = note.getString("note_title");
                    note_details = note.getString("note_details");
                    note_date = note.getString("note_date");
                    note_time = note.getString("note_time");
                    client_auto_id = note.getString("client_auto_id");
                    activity_track_id = note.getString("activity_track_id");
                    // The server's sink flag is stored as given, so the next onCreate decides from
                    // it which notes need uploading.
                    sink_flag = note.getString("sink_flag");

                    try {
                        db.savenotes(new NoteBean(activity_track_id, note_title, note_details,
                                note_date,note_time,client_auto_id,sink_flag));
                    } catch (Exception e) {

                    }
                    // finish only marks the activity to close, so the loop goes on and every row
                    // is still saved; with an empty array, finish is never called here.
                    try {
                        TpPageNotes.this.finish();

                    }catch (Exception e){

                    }

                }
            }
            else{
                // A failure reply closes the screen without touching the note table.
                TpPageNotes.this.finish();
            }

        } catch (Exception e) {

        }
    }
}
