/*
 * A started Android service that pushes locally pending client records to a server and refreshes
 * the local client and meeting-track tables from it. Each start reads the user and admin ids from
 * SharedPrefs and walks the stored clients: rows with sink flag "0" go to an add endpoint, rows
 * with "2" go to an update endpoint, and any other flag or an empty table queues a full client
 * download. Replies arrive on Volley callbacks; a successful push updates the row's flag and
 * downloads again, and each download rewrites the client table and then requests tracks, which
 * rewrite the track table. Instance fields hold the ids and the values of the record being
 * handled, and each step overwrites them. A separate account-state check can wipe three preference
 * files and the database and then open the splash screen.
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
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.garnotia.R;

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

/**
 * onStartCommand and the Volley callbacks both run on the main thread, so the database writes and
 * toasts below happen there and never overlap with the loop in updateUI.
 */
public class MyServiceClient  extends Service
{
    /**
     * Only checkStatus assigns prefs1 to prefs3, each to one of the three files named below, and
     * only to clear it.
     */
    private SharedPreferences prefs,prefs1,prefs2,prefs3;
    /**
     * The three preference files that checkStatus empties when the account state check fails.
     */
    String sharedPrefName1 = "GarnoTia",sharedPrefName2 = "Attendance",  sharedPrefName3 = "Temp";

    /**
     * Only status has an initializer ("failure"); every other string here starts as null. These
     * fields are shared scratch: updateUI, saveClients and saveTracks overwrite them per record,
     * and admin_id is read again whenever a queued request builds its body.
     */
    String admin_id,user_id,user_id1,latitude,longitude,client_id,company_category,added_by,contact_no1,
            contact_no2,web_link, ofc_email_id,authority_contact_no,expiry_flag,safe_flag,disable_flag,
            clientautoId,expiry_date,client_auto_id,address_line,city,state,address,email,authority_name,pincode,
            country,company_description,company_name,email_id,status = "failure";
    ProgressBarHandler handle;

    int count5 = 1;

    int favorite_flag;

    static final Integer LOCATION = 1,CAMERA = 5;
    private static final int CAMERA_REQUEST = 1888;

    Bundle bundle1;

    Chronometer focus;

    URL url = new URL();

    String sink_flag;

    RequiredFunction rf = new RequiredFunction();

    /**
     * Looper of the background HandlerThread started in onCreate; ServiceHandler processes its
     * messages on that thread, not on the main thread.
     */
    private Looper mServiceLooper;
    private ServiceHandler mServiceHandler;
    GPSTracker gps;

    /**
     * resultsC and resultsT are replaced by the parser's output on each download; the database
     * rows are built separately from the raw JSON.
     */
    public ArrayList<UpComingVisitBean> results = new ArrayList<UpComingVisitBean>();
    public ArrayList<OrderBean> orderResults = new ArrayList<OrderBean>();
    public ArrayList<User> resultAtt = new ArrayList<User>();
    public ArrayList<Client> resultsC = new ArrayList<Client>();
    public ArrayList<Track> resultsT = new ArrayList<Track>();
    public ArrayList<NoteBean> resultsN = new ArrayList<NoteBean>();

    private SimpleDateFormat dateFormatForMonth = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());

    public RecyclerView.Adapter<TaskUpcomingClientReyclerViewAdapter.MyViewHolder> mAdapter;
    public RecyclerView.LayoutManager mLayoutManager;

    @Override
    public void onCreate()
    {
        // The thread must be started before getLooper is called, because getLooper waits for the
        // looper the running thread creates.
        HandlerThread thread = new HandlerThread("ServiceStartArguments", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        SharedPrefs Prefs = new SharedPrefs( getApplicationContext() );
        user_id = Prefs.GetPreferencesUserId();
        admin_id = Prefs.GetPreferencesAdminId();


        mServiceLooper = thread.getLooper();
        mServiceHandler = new ServiceHandler(mServiceLooper);
    }




    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // The ids are read again on every start, so a change to the stored values takes effect on
        // the next start.
        SharedPrefs Prefs = new SharedPrefs( getApplicationContext() );
        user_id = Prefs.GetPreferencesUserId();
        admin_id = Prefs.GetPreferencesAdminId();
        // expiry_date is only sent by addClient; updateClient does not take it.
        expiry_date = Prefs.GetPreferencesExpiryDate();
        try{
            // Any exception is swallowed here so the method still returns START_STICKY.
            updateUI();}catch (Exception e){}

        // With START_STICKY the system may recreate the service after killing it and call this
        // again with a null intent; the intent is not read here.
        return START_STICKY;

    }

    /**
     * Despite its name this touches no views: it chooses one request per stored client of the
     * current user, based on that row's sink flag.
     */
    public void updateUI(){
        try {

            DbHelperAdapter db = new DbHelperAdapter(this);
            List<Client> myData = db.allClients(user_id);

            // With no stored clients there is nothing to push, so only a download is queued.
            if (myData.isEmpty()) {
                webservice();

            } else {
                // Each row queues at most one request and returns immediately, so every request
                // for the batch is queued before any reply is handled.
                for (int i = 0; i < myData.size(); i++) {
                    sink_flag = myData.get(i).getSink_flag();
                    // A null sink flag throws here; the outer catch then ends the loop, and no
                    // later rows are handled on this start.
                    if (sink_flag.equals("0")) {

                        // Values are copied into the shared fields and then passed as final
                        // arguments, so the queued request keeps this row's values even after the
                        // next row overwrites the fields.
                        user_id1 = myData.get(i).getUser_id();
                        client_auto_id = myData.get(i).getClient_auto_id();
                        company_name = myData.get(i).getClient_name();
                        authority_name = myData.get(i).getAuthority_name();
                        authority_contact_no = myData.get(i).getAuthority_contact();
                        email = myData.get(i).getEmail();
                        address = myData.get(i).getAddress();
                        pincode = myData.get(i).getPin();
                        city = myData.get(i).getCity();
                        state = myData.get(i).getState();
                        country = myData.get(i).getCountry();
                        contact_no1 = myData.get(i).getContact1();
                        contact_no2 = myData.get(i).getContact2();
                        ofc_email_id = myData.get(i).getOfc_email();
                        company_category = myData.get(i).getCatagory();
                        favorite_flag = myData.get(i).getFavourite_flag();
                        web_link = myData.get(i).getWeb_link();
                        company_description = myData.get(i).getCompany_description();

                      // This is the only call that sends expiry_date, taken from SharedPrefs in
                      // onStartCommand.
                      addClient(user_id1, client_auto_id, company_name, authority_name, authority_contact_no, email, address, pincode, city, state, country, contact_no1, contact_no2, ofc_email_id, sink_flag, company_category, favorite_flag, web_link, company_description, expiry_date);
                    } else if (sink_flag.equals("2")) {

                        user_id1 = myData.get(i).getUser_id();
                        client_auto_id = myData.get(i).getClient_auto_id();
                        company_name = myData.get(i).getClient_name();
                        authority_name = myData.get(i).getAuthority_name();
                        authority_contact_no = myData.get(i).getAuthority_contact();
                        email = myData.get(i).getEmail();
                        address = myData.get(i).getAddress();
                        pincode = myData.get(i).getPin();
                        city = myData.get(i).getCity();
                        state = myData.get(i).getState();
                        country = myData.get(i).getCountry();
                        contact_no1 = myData.get(i).getContact1();
                        contact_no2 = myData.get(i).getContact2();
                        ofc_email_id = myData.get(i).getOfc_email();
                        company_category = myData.get(i).getCatagory();
                        web_link = myData.get(i).getWeb_link();
                        company_description = myData.get(i).getCompany_description();
                        favorite_flag = myData.get(i).getFavourite_flag();


                       updateClient(user_id1, client_auto_id, company_name, authority_name, authority_contact_no, email, address, pincode, city, state, country, contact_no1, contact_no2, ofc_email_id, sink_flag, company_category, favorite_flag, web_link, company_description);
                    } else {
                        try {
                            webservice();
                        } catch (Exception e) {
                        }

                    }
                }
            }
        }
        catch (Exception e){

        }
    }

    /**
     * Posts one client as form fields. Volley calls getParams when it sends, so the captured
     * arguments are used, but admin_id is read from the field at that moment. Errors are ignored,
     * and the row's local flag is left unchanged.
     */
    private void addClient( final String user_id,final String client_auto_id, final String company_name, final String authority_name, final String authority_contact_no, final String email, final String address, final String pincode, final String city, final String state, final String country, final String contact_no1, final String contact_no2, final String ofc_email_id, final String sink_flag, final String company_category, final int favorite_flag, final String web_link, final String company_description, final String expiry_date) { // Tag used to cancel the request

        // The host comes from the static URL.ip and the request uses plain http.
        String url_path = "http://" + URL.ip + "/AddClient.php";

        // Every request in this class uses this tag except checkSafeState, which uses
        // "json_string_req".
        String tag_json_obj = "json_obj_req";
        try {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url_path,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            checkAddClientReply(response, client_auto_id);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", user_id);
                    params.put("admin_id", admin_id);
                    params.put("client_auto_id", client_auto_id);
                    params.put("company_name",company_name);
                    params.put("authority_name",authority_name);
                    params.put("authority_contact_no",authority_contact_no);
                    params.put("email_id",email);
                    params.put("address_line",address);
                    params.put("pincode",pincode);
                    params.put("city",city);
                    params.put("state",state);
                    params.put("country",country);
                    params.put("contact_no1",contact_no1);
                    params.put("contact_no2",contact_no2);
                    params.put("ofc_email_id", ofc_email_id);
                    params.put("sink_flag", sink_flag);
                    params.put("category",company_category);
                    params.put("favourite_flag", String.valueOf(favorite_flag));
                    params.put("web_link",web_link);
                    params.put("company_description", company_description);
                    params.put("expiry_date",expiry_date);
                    return params;
                }
            };
            // Only queues the request; the reply is handled later in checkAddClientReply on the
            // main thread.
            AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);
        }
        catch (Exception e){
        }
    }

    /**
     * Any value of "response" other than "failure" (compared ignoring case) counts as success. A
     * body without that key throws a JSONException, and the catch leaves status unchanged.
     */
    public void checkAddClientReply(String response, String client_auto_id) {
        try {
            JSONObject jsonObj = new JSONObject(response);

            String check = jsonObj.getString("response");
            if (!check.equalsIgnoreCase("failure")) {

                status = "success";
                // The local flag is updated before webservice queues the download.
                new DbHelperAdapter(this).updateClientSinkFlag(client_auto_id);
                Toast.makeText(MyServiceClient.this, R.string.client_saved_successfully, Toast.LENGTH_SHORT).show();
                // Every successful push queues its own full download, so four pushed rows lead to
                // four downloads, and each of those then requests tracks once per client.
                webservice();

            } else {
                status = "failure";
            }

        }
        catch (Exception e){

        }
    }

    /**
     * Same form as addClient but without expiry_date. Unlike addClient, a network error here shows
     * an error toast.
     */
    private void updateClient(final String user_id, final String client_auto_id, final String company_name, final String authority_name, final String authority_contact_no, final String email, final String address, final String pincode, final String city, final String state, final String country, final String contact_no1, final String contact_no2, final String ofc_email_id, final String sink_flag, final String company_category, final int favorite_flag, final String web_link, final String company_description) {
        // Tag used to cancel the request
        String url_path = "http://" + URL.ip + "/updateSinkClient.php";

        String tag_json_obj = "json_obj_req";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_path,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        checkUpdateClientReply(response, client_auto_id);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The toast is wrapped so an exception while showing it cannot escape the error
                // callback.
                try {
                Toast.makeText(MyServiceClient.this, R.string.error_msg, Toast.LENGTH_SHORT).show();}
                catch (Exception e){
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", user_id);
                params.put("admin_id", admin_id);
                params.put("client_auto_id", client_auto_id);
                params.put("company_name",company_name);
                params.put("authority_name",authority_name);
                params.put("authority_contact_no",authority_contact_no);
                params.put("email_id",email);
                params.put("address_line",address);
                params.put("pincode",pincode);
                params.put("city",city);
                params.put("state",state);
                params.put("country",country);
                params.put("contact_no1",contact_no1);
                params.put("contact_no2",contact_no2);
                params.put("ofc_email_id",ofc_email_id);
                params.put("sink_flag",sink_flag);
                params.put("category",company_category);
                params.put("web_link",web_link);
                params.put("favourite_flag", String.valueOf(favorite_flag));
                params.put("company_description",company_description);

                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);
    }

    /**
     * Same rule as checkAddClientReply: anything but "failure" updates the row's flag, shows a
     * toast and queues a download.
     */
    public void checkUpdateClientReply(String response, String client_auto_id) {
        try{
        JSONObject jsonObj = new JSONObject(response);

        String check = jsonObj.getString("response");
        if (!check.equalsIgnoreCase("failure")) {

            status = "success";
            new DbHelperAdapter(this).updateClientSinkFlag(client_auto_id);
            Toast.makeText(MyServiceClient.this, R.string.client_saved_successfully, Toast.LENGTH_SHORT).show();
            webservice();

        } else {
            status = "failure";
        }

    }
        catch (Exception e){

    }
    }
    
    /**
     * Asks for every client of the current user; user_id is the only form field, read from the
     * field when the body is built.
     */
    public void webservice()
    {
        String url_path="http://"+URL.ip+"/GetAllClients.php";
        String tag_json_obj = "json_obj_req";
        try
        {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url_path,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response)
                        {
                            saveClients(response);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error)
                {

                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id",user_id);
                    return params;
                }
            };
            AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);
        }
        catch (Exception e){
        }
    }

    /**
     * Stores the downloaded clients in SQLite and requests the track list.
     */
    public void saveClients(String response)
    {

        try {
            JSONObject result = new JSONObject(response);
            String check=result.getString("response");
            // For a JSONArray value, org.json's getString returns the array's JSON text, so this
            // comparison only matches when the server sends the plain string "failure".
            if(!check.equalsIgnoreCase("failure")){
                DbHelperAdapter db=new DbHelperAdapter(MyServiceClient.this);

                try {
                    // deleteClient runs before any row is saved; if it throws, saving still
                    // continues.
                    db.deleteClient();
                }
                catch (Exception ex){
                }
                Parser parsers = new Parser();
                resultsC = parsers.parseClient(response);

                // If "response" is some other plain string, this throws after deleteClient has
                // already run, and the outer catch ends the method with nothing saved.
                JSONArray clients= result.getJSONArray("response");
                for (int i = 0; i < clients.length(); i++) {
                    JSONObject json = clients.getJSONObject(i);
                    // getString and getInt throw when a key is absent; the outer catch then stops
                    // the loop, and rows saved before the failing element stay in the table.
                    String auto_client_id=json.getString("client_auto_id");
                    // These assignments overwrite the shared fields on every element;
                    // auto_client_id and the values below are locals.
                    user_id1=json.getString("user_id");
                    company_name = json.getString("company_name");
                    authority_name=json.getString("authority_name");
                    authority_contact_no = json.getString("authority_contact_no");
                    email_id=json.getString("email_id");
                    address_line=json.getString("address_line");
                    pincode=json.getString("pincode");
                    city=json.getString("city");
                    state = json.getString("state");
                    country=json.getString("country");
                    company_category=json.getString("company_category_name");
                    added_by=json.getString("added_by");
                    latitude=json.getString("latitude");
                    longitude=json.getString("longitude");
                    client_id=json.getString("client_id");
                    String contact_no1=json.getString("contact_no1");
                    String contact_no2=json.getString("contact_no2");
                    String sink_flag=json.getString("sink_flag");
                    String ofc_email_id=json.getString("ofc_email_id");
                    String web_link=json.getString("web_link");
                    String company_description =json.getString("company_description");
                    String next_meeting_date=json.getString("next_meeting_date");
                    String next_meeting_time=json.getString("next_meeting_time");
                    String last_check_in=json.getString("last_check_in");
                    String last_check_in_time=json.getString("last_check_in_time");
                    String track_id=json.getString("next_meeting_track_id");
                    String meeting_title=json.getString("next_meeting_title");
                    String meeting_description=json.getString("next_meeting_description");
                    String meeting_with=json.getString("next_meeting_with");
                    String meeting_contact_no=json.getString("next_meeting_contact");
                    String next_action=json.getString("next_meeting_action");
                    // org.json's getInt also accepts a numeric string such as "1".
                    int favourite_flag=json.getInt("favourite_flag");
                    String client_expiry_date = json.getString("client_expiry_date");
                    String last_cancel_flag = json.getString("last_cancel_flag");
                    try{
                        // A failed insert skips only this client; the loop continues.
                        db.saveClient(new Client(auto_client_id,company_name,authority_name,authority_contact_no,email_id,address_line,pincode,city,state,country,company_category,added_by,latitude,longitude,user_id1,client_id,contact_no1,contact_no2,sink_flag,ofc_email_id,favourite_flag,web_link,company_description,next_meeting_date,next_meeting_time,last_check_in,last_check_in_time,client_expiry_date,track_id,meeting_title,meeting_description,meeting_with,meeting_contact_no,next_action,last_cancel_flag));
                    }
                    catch (Exception ex){
                    }
                    try {

                        // This runs inside the loop, so three clients queue three track requests,
                        // and each reply runs saveTracks again.
                        feedbackSqlite(MyServiceClient.this);

                    }
                    catch (Exception e){

                    }
                }
            }
        }
        catch (Exception ea){
        }
    }
    
    /**
     * Sends user_id in the query string of a POST and posts no form body, because getParams is not
     * overridden. The reply goes to saveTracks, and errors are ignored.
     */
    public void feedbackSqlite( Context context) { // Tag used to cancel the request
        try {
            String url_path="http://"+URL.ip+"/GetAllClientTrackSqlite.php?user_id="+user_id;
            String tag_json_obj = "json_obj_req";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url_path,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            saveTracks(response);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                }
            }) {
            };

            // Uses the same tag as the client requests.
            AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);
        }
        catch (Exception e){

        }

    }
    
    /**
     * Same pattern as saveClients, applied to the meeting-track list.
     */
    public void saveTracks(String response){
        try {
            JSONObject result = new JSONObject(response);
            String check=result.getString("response");
            if(!check.equalsIgnoreCase("failure")){
                DbHelperAdapter db=new DbHelperAdapter(this);
                try{
                    // deleteTrack runs before the rows are saved; if it throws, saving still
                    // continues.
                    db.deleteTrack();}
                catch (Exception ex){
                }
                Parser parsers = new Parser();
                resultsT = parsers.parseTrack(response);
                JSONArray tracks= result.getJSONArray("response");
                for (int i = 0; i < tracks.length(); i++) {
                    JSONObject json = tracks.getJSONObject(i);
                    String track_id=json.getString("track_id");
                    // This overwrites the shared client_auto_id, admin_id and user_id1 fields.
                    // Later addClient and updateClient bodies therefore send the admin_id of the
                    // last track parsed, until onStartCommand reads it again from SharedPrefs.
                    client_auto_id=json.getString("client_auto_id");
                    admin_id=json.getString("admin_id");
                    user_id1=json.getString("user_id");
                    String meeting_title=json.getString("meeting_title");
                    String meeting_date=json.getString("meeting_date");
                    String meeting_feedback=json.getString("meeting_feedback");
                    String meeting_description=json.getString("meeting_description");
                    String meeting_contact_no=json.getString("meeting_contact_no");
                    String meeting_with=json.getString("meeting_with");
                    String next_action=json.getString("next_action");
                    String check_in=json.getString("check_in_time");
                    String check_out=json.getString("check_out_time");
                    String meeting_done=json.getString("meeting_done");
                    String next_followup_date=json.getString("next_meeting_date");
                    String next_meeting_time=json.getString("next_meeting_time");
                    String assign_by=json.getString("fullname");
                    String cancel_flag=json.getString("cancel_meeting_flag");
                    try{
                        // A failed insert skips only this track; the loop continues.
                        db.saveTrack(new Track(track_id,admin_id,user_id1,client_auto_id,meeting_title,meeting_date,meeting_feedback,meeting_description,meeting_with,meeting_contact_no,next_followup_date,next_meeting_time,next_action,assign_by,check_in,check_out,meeting_done,cancel_flag));
                    }
                    catch (Exception ex){
                    }
                }}
        }
        catch (Exception ea){
        }
    }

    @Override
    public void onDestroy() {
        // Only shows a short toast; nothing else is released here.
        Toast.makeText(this, "service done", Toast.LENGTH_SHORT).show();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {

        // Returning null means a bindService call gets no binder, so the service is used only
        // through startService.
        Toast.makeText(this, "middle", Toast.LENGTH_SHORT).show();
        return null;
    }

    /**
     * Processes messages on the background looper: each message waits five seconds and then asks
     * the service to stop for the start id held in arg1.
     */
    private final class ServiceHandler extends Handler
    {
        public ServiceHandler(Looper looper) {
            super(looper);
        }
        @Override
        public void handleMessage(Message msg) {

            try {
                // The sleep blocks the background thread, not the main thread. If interrupted, the
                // interrupt flag is restored and the stop request still follows.
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // stopSelf(int) stops the service only if arg1 is the most recent start id, so a newer
            // start keeps it running.
            stopSelf(msg.arg1);
        }
    }

    /**
     * Posts user_id to the user-state endpoint and passes the reply to checkStatus; errors are
     * ignored.
     */
    private void checkSafeState(final String user_id) {
        // Tag used to cancel the request
        String tag_json_obj = "json_string_req";
        String url_path="http://"+URL.ip+"/GetUserState.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_path,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                     checkStatus(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", user_id);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);
    }

    /**
     * Reads three flags from one "::"-separated reply and wipes the local session if any of them
     * is set.
     */
    public void checkStatus(String response) {
        try {
            JSONObject jsonObj = new JSONObject(response);

            String check = jsonObj.getString("response");
            if (!check.equalsIgnoreCase("failure")) {

                status = "success";
                // For example, "0::1::0" gives expiry "0", disable "1" and safe "0", and the wipe
                // below runs. A reply with fewer than three parts throws
                // ArrayIndexOutOfBoundsException, which the catch swallows after status was
                // already set to "success".
                String[] separated=check.split("::");
                expiry_flag = separated[0];
                disable_flag = separated[1];
                safe_flag = separated[2];

                // A value of "1" in any of the three flags is enough to trigger the wipe.
                if(disable_flag.equals("1")||expiry_flag.equals("1")||safe_flag.equals("1")){
                    prefs1 = getSharedPreferences(sharedPrefName1, Context.MODE_PRIVATE);
                    // commit writes synchronously, so each file is empty before the database is
                    // wiped and the splash screen starts.
                    prefs1.edit().clear().commit();

                    prefs2 = getSharedPreferences(sharedPrefName2, Context.MODE_PRIVATE);
                    prefs2.edit().clear().commit();

                    prefs3 = getSharedPreferences(sharedPrefName3,  Context.MODE_PRIVATE);
                    prefs3.edit().clear().commit();

                    DbHelperAdapter db = new DbHelperAdapter(getApplicationContext());
                    // Uses the application context, so the database call does not depend on the
                    // service's own context.
                    db.deleteCompleteData();

                    // The splash activity is started from the service's context once the
                    // preferences and database have been wiped.
                    Intent intent = new Intent(MyServiceClient.this,Splash.class);
                    startActivity(intent);
                }
            } else {
                status = "failure";
            }

        }
        catch (Exception e){

        }
    }
}
