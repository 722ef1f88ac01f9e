/*
 * Background service that syncs the user's orders with a web service as soon as it is created.
 * onCreate reads the user and admin ids, then walks the locally stored orders: a row whose sync
 * flag is "0" is posted to the server, and an empty table or an already synced row triggers a
 * fetch of the full order list, which replaces the local copy. Each Volley reply is handed to a
 * parsing method that writes to the local database through DbHelperAdapter. Notes and account
 * state use the same request-then-store pattern; a disabled, expired or flagged account wipes
 * preferences and local data and reopens the splash screen.
 */
package garnotia.helper;

import android.app.Service;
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
import garnotia.bean.ProductBean;
import garnotia.bean.Track;
import garnotia.bean.UpComingVisitBean;
import garnotia.bean.User;
import garnotia.parsers.Parser;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyServiceOrder extends Service {
    private static final int CAMERA_REQUEST = 1888;

    static final Integer LOCATION = Integer.valueOf(1);
    static final Integer CAMERA = Integer.valueOf(5);


    private SharedPreferences prefs,prefs1,prefs2,prefs3;
    /**
     * Names of the three preference files that checkStatus clears when the account state forces a
     * sign-out.
     */
    String sharedPrefName1 = "GarnoTia";
    String sharedPrefName2 = "Attendance";
    String sharedPrefName3 = "Temp";

    String sink_flag,sink_flagSync,sink_flagNote;

    /**
     * Scratch fields overwritten row by row by GetAllOrderDetailsSqlite and saveNotes. addOrder
     * receives their values as final parameters, so a later row overwriting these fields does not
     * alter a request already queued.
     */
    String note_title,note_details,note_date,note_time,activity_track_id,order_auto_id,product_quanty,unit,order_sync_flag,product_sink_flag,client_auto_id,product_id,product_cost,product_name,order_no;

    String web_link,address_line,user_id,admin_id,user_id1;
    String clientautoId,payment_type,payment_order_status;
    String client_id,company_name,company_category,company_description, contact_no1,contact_no2,email,latitude,longitude,authority_name, authority_contact_no, email_id,ofc_email_id,address,city,pincode,state,country,expiry_flag,disable_flag,safe_flag,expiry_date;

    int favorite_flag;
    GPSTracker gps;
    ProgressBarHandler handle;//call custom progress bar
    URL url = new URL();//call http url class
    RequiredFunction rf = new RequiredFunction();//call class having some generlised functions
    String added_by;
    /**
     * Overwritten by checkAddOrderReply and checkStatus, so when several replies arrive it
     * reflects only the one parsed last.
     */
    String status = "failure";//set default response from server as failure

    public ArrayList<UpComingVisitBean> results = new ArrayList<UpComingVisitBean>();
    public RecyclerView.Adapter<TaskUpcomingClientReyclerViewAdapter.MyViewHolder> mAdapter;
    public RecyclerView.LayoutManager mLayoutManager;
    /**
     * Replaced wholesale by saveOrders with the parser's view of the latest server order list.
     */
    public ArrayList<OrderBean> orderResults = new ArrayList<OrderBean>();

    public ArrayList<User> resultAtt = new ArrayList<User>();

    public ArrayList<Client> resultsC = new ArrayList<Client>();

    public ArrayList<Track> resultsT = new ArrayList<Track>();

    public ArrayList<NoteBean> resultsN = new ArrayList<NoteBean>();

    int count5 = 1;

    Chronometer focus;

    Bundle bundle1;

    private SimpleDateFormat dateFormatForMonth = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());

    /**
     * Created in onCreate on its own background looper, so work posted here never blocks the main
     * thread.
     */
    private ServiceHandler mServiceHandler;


    private Looper mServiceLooper;

    /**
     * Handles one start request at a time on the background thread: waits five seconds, then stops
     * the service for that start id.
     */
    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }
        @Override
        public void handleMessage(Message msg) {
            // Wait 5 seconds before stopping.
            try {
                // Sleeping here blocks only the handler thread, not the main thread.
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

    /**
     * The ids must be read before updateUI, because every request built during the sync reads
     * user_id and admin_id from these fields.
     */
    @Override
    public void onCreate() {
        // Start up a background-priority thread for the service's handler.
        HandlerThread thread = new HandlerThread("ServiceStartArguments",Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        SharedPrefs Prefs = new SharedPrefs(getApplicationContext());
        user_id=Prefs.GetPreferencesUserId();
        admin_id=Prefs.GetPreferencesAdminId();
        try {
            // Any exception from the sync is discarded so the handler setup below still runs.
            updateUI();
        }catch (Exception e){
        }

        // Get the HandlerThread's Looper and use it for our Handler
        mServiceLooper = thread.getLooper();
        mServiceHandler = new ServiceHandler(mServiceLooper);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if it is killed, which runs
        // onCreate and therefore the sync again.
        return START_STICKY;


    }

    public void updateUI(){
        GetAllOrderDetailsSqlite();
    }

    /**
     * Decides per local row whether to push or pull. Example: flags "0", "1", "0" give two
     * AddOrder posts and one full-list fetch. A null flag throws in equals, the outer catch
     * swallows it, and the remaining rows are skipped.
     */
    public void GetAllOrderDetailsSqlite(){
        try {
            DbHelperAdapter db = new DbHelperAdapter(this);
            List<ProductBean> myData = db.allOrder(user_id);
            // An empty table means nothing is waiting to upload, so the server copy is fetched
            // instead.
            if (myData.isEmpty()) {
                placedOrderList();
            } else {
                for (int i = 0; i < myData.size(); i++) {
                    order_sync_flag = myData.get(i).getSink_flag();
                    if (order_sync_flag.equals("0")) {
                        order_no = myData.get(i).getOrder_no();
                        order_auto_id = myData.get(i).getOrder_auto_id();
                        product_id = myData.get(i).getProduct_id();
                        product_cost = myData.get(i).getProduct_cost();
                        product_quanty = myData.get(i).getRequired_quantity();
                        unit = myData.get(i).getProduct_unit();
                        product_name = myData.get(i).getProduct_name();
                        clientautoId = myData.get(i).getClient_auto_id();
                        product_sink_flag = myData.get(i).getSink_flag();
                        payment_type = myData.get(i).getPayment_type();
                        payment_order_status = myData.get(i).getDelivery_type();
                        try {
                            addOrder(user_id, admin_id, order_no, product_id, product_name, product_cost, product_quanty, product_sink_flag, unit, clientautoId, order_auto_id, payment_type, payment_order_status);
                        } catch (Exception e) {
                        }
                    } else {
                        // Runs once per synced row, so N synced rows queue N identical list
                        // requests, each replacing the local list again.
                        placedOrderList();
                    }
                }


            }
        }catch (Exception e){

        }
    }


    /**
     * Posts the user id and, on reply, hands the body to saveOrders. A network error is ignored
     * and leaves the local order table unchanged.
     */
    public void placedOrderList(){
        String url_path = "http://" + URL.ip + "/GetAllOrderDetailsUser.php";
        String tag_json_obj = "json_obj_req";
        try{
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url_path,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            saveOrders(response);
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {
                @Override
                protected Map<String, String> getParams()
                        throws AuthFailureError {
                    //Posting parameters to url
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", user_id);

                    return params;
                }

            };

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);
        }catch (Exception e){

        }
    }

    /**
     * Expects a JSON object whose "response" key holds either "failure" or an array of order
     * objects. For an array, getString returns its JSON text, so the failure check passes and the
     * array is read below.
     */
    public void saveOrders(String response){
        try{
            JSONObject object = new JSONObject(response);
            String check = object.getString("response");
            if(!check.equalsIgnoreCase("failure")){


                DbHelperAdapter db = new DbHelperAdapter(this);
                try {
                    // The old rows are deleted before any new row is parsed. If reading a later
                    // element throws, such as on a missing key, the outer catch stops the loop and
                    // only the rows saved so far remain.
                    db.deleteOrderDetailsUser();
                }catch (Exception e){
                }
                Parser parsers = new Parser();
                // Parsed into the field as well as into the database, so the field mirrors the
                // latest reply.
                orderResults = parsers.parseOrder(response);
                JSONArray orders = object.getJSONArray("response");
                for (int i = 0; i < orders.length(); i++) {
                    JSONObject order = orders.getJSONObject(i);

                    String client_auto_id = order.getString("client_auto_id");
                    String order_auto_id = order.getString("order_auto_id");
                    String order_no = order.getString("order_no");
                    String product_id = order.getString("product_id");
                    String product_name = order.getString("product_name");
                    String product_cost = order.getString("product_cost");
                    String unit = order.getString("unit");
                    String requried_quantity = order.getString("required_quantity");
                    String order_status = order.getString("order_status");
                    String sink_flag = order.getString("sink_flag");
                    String order_date = order.getString("order_date");
                    String order_time = order.getString("order_time");
                    String fullname= order.getString("fullname");
                    String payment_type = order.getString("payment_type");


                    // Each insert has its own try, so one failed insert skips only that row and
                    // the loop continues.
                    try {
                        db.saveOrderList(new OrderBean(order_auto_id,order_no,user_id,product_id,product_name,product_cost,unit,requried_quantity,order_status,sink_flag,order_date,admin_id,client_auto_id,order_time,fullname,payment_type));
                    }catch (Exception e){
                    }


                }

            }}catch(Exception e){
        }
    }

    /**
     * Same request pattern as placedOrderList, but it also sends admin_id and hands the reply to
     * saveNotes.
     */
    public void GetAllNotes(){
        String url_path = "http://" + URL.ip + "/GetAllNotes.php";
        String tag_json_obj = "json_obj_req";
        try{
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url_path,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            saveNotes(response);
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {
                @Override
                protected Map<String, String> getParams()
                        throws AuthFailureError {
                    //Posting parameters to url
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", user_id);
                    params.put("admin_id",admin_id);
                    return params;
                }

            };

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);
        }catch (Exception e){

        }
    }

    /**
     * Mirrors saveOrders: a reply other than "failure" clears the local notes, then saves each
     * array element. Values pass through the shared fields instead of locals, so the fields hold
     * the last note's values afterwards.
     */
    public void saveNotes(String response){
        try{
            JSONObject object = new JSONObject(response);
            String check = object.getString("response");
            if(!check.equalsIgnoreCase("failure")){
                DbHelperAdapter db = new DbHelperAdapter(this);

                try {
                    db.deletenote();
                }catch (Exception e){
                }
                Parser parsers = new Parser();
                resultsN = parsers.parseNotesBean(response);
                JSONArray notes = object.getJSONArray("response");
                for (int i = 0; i < notes.length(); i++) {
                    JSONObject note = notes.getJSONObject(i);


                    note_title= note.getString("note_title");
                    note_details= note.getString("note_details");
                    note_date= note.getString("note_date");
                    note_time= note.getString("note_time");
                    client_auto_id= note.getString("client_auto_id");
                    activity_track_id = note.getString("activity_track_id");
                    sink_flag = note.getString("sink_flag");

                    try {
                        db.savenotes(new NoteBean(activity_track_id,note_title, note_details,note_date, note_time, client_auto_id, sink_flag));

                    }catch (Exception e){
                    }


                }

            }}catch(Exception e){
        }
    }

    /**
     * Sends one order line per request, and the map keys must match what AddOrder.php reads.
     * order_sqlite_id carries the local auto id so the server can tie the row to its local record.
     */
    private void addOrder(final String user_id,final String admin_id,final String order_no,final String product_id,final String product_name,final String product_cost,final String product_quanty,final String product_sink_flag,final String unit,final String client_auto_id,final String order_auto_id,final String payment_type,final String order_status) {
        String url_path = "http://"+URL.ip+"/AddOrder.php";
        String tag_json_array = "json_array_req";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_path,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        checkAddOrderReply(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Adding parameters to request
                Map<String, String> params = new HashMap<String, String>();

                params.put("user_id", user_id);
                params.put("order_sqlite_id", order_auto_id);
                params.put("admin_id", admin_id);
                params.put("order_no", order_no);
                params.put("product_id", product_id);
                params.put("product_name", product_name);
                params.put("product_cost", product_cost);
                params.put("product_quantitiy", product_quanty);
                params.put("unit", unit);
                params.put("sink_flag", product_sink_flag);
                params.put("client_auto_id", client_auto_id);
                params.put("payment_type", payment_type);
                params.put("order_status", order_status);

                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest, tag_json_array);
    }

    /**
     * Any "response" value other than "failure" is taken as an order number, and the local
     * temporary product rows for that number are deleted. Example: a response of "ORD12" calls
     * deleteOrderTempProductOrderNo("ORD12"). Unparsable JSON is swallowed, so the temporary rows
     * stay.
     */
    public void checkAddOrderReply(String response){
        try{
            JSONObject object= new JSONObject(response);
            String check = object.getString("response");
            if(!check.equalsIgnoreCase("failure")){
                status="success";
                DbHelperAdapter db = new DbHelperAdapter(this);
                db.deleteOrderTempProductOrderNo(check);

            }else {
                status="failure";
            }
        }catch(Exception e){
        }
    }



    @Override
    public void onDestroy() {
        Toast.makeText(this, "service done", Toast.LENGTH_SHORT).show();
    }

    /**
     * Returning null means clients cannot bind, so the service runs only through start requests.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Toast.makeText(this, "middle", Toast.LENGTH_SHORT).show();
        return null;
    }



    /**
     * Posts the user id to the state endpoint and routes the reply to checkStatus. A network error
     * leaves the current session untouched.
     */
    private void checkSafeState(final String user_id){
        String tag_json_obj = "json_string_req";
        String url_path = "http://"+URL.ip+"/GetUserState.php";
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, url_path,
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
            protected Map<String, String> getParams() throws AuthFailureError {//pass parameters to server
                Map<String, String> params = new HashMap<String, String>();


                params.put("user_id", user_id);

                return params;

            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);
    }


    /**
     * Example: a response of "0::1::0" sets disable_flag to "1" and triggers the wipe. A value
     * with fewer than three "::" parts throws on indexing, the catch swallows it, and nothing is
     * cleared.
     */
    public void checkStatus(String response){
        try{
            JSONObject object3= new JSONObject(response);
            String check = object3.getString("response");
            if(!check.equalsIgnoreCase("failure")){
                status="success";

                // Response format: expiry_flag::disable_flag::safe_flag
                String[] separated = check.split("::");

                expiry_flag=separated[0];
                disable_flag=separated[1];
                safe_flag = separated[2];

                if(disable_flag.equals("1") || expiry_flag.equals("1") || safe_flag.equals("1")){
                    prefs1 =getSharedPreferences(sharedPrefName1,0);
                    // commit writes synchronously, so each file is already empty when Splash
                    // starts and reads the preferences.
                    prefs1.edit().clear().commit();
                    prefs2 =getSharedPreferences(sharedPrefName2,0);
                    prefs2.edit().clear().commit();
                    prefs3 =getSharedPreferences(sharedPrefName3,0);
                    prefs3.edit().clear().commit();
                    DbHelperAdapter db = new DbHelperAdapter(getApplicationContext());
                    // Removes all local tables through DbHelperAdapter after the preferences are
                    // cleared.
                    db.deleteCompleteData();
                    Intent intent =new Intent(MyServiceOrder.this,Splash.class);
                    // A Service context has no task of its own, so starting an activity from it
                    // requires FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                }

            }else {
                status="failure";
            }
        }catch(Exception e){

        }
    }


}
