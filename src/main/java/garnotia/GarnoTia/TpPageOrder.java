/*
 * On launch with a network connection, this activity uploads each locally stored order line whose
 * sink flag is "0" to the server. Once lines are uploaded or found already synced, it downloads
 * the user's order list, replaces the local order details with it, and opens BottomTabs. onCreate
 * sends unsynced lines to saveOrder and sends synced lines, or an empty table, to placedOrderList.
 * checkStatus handles each upload reply: it counts successes, starts a location capture on the
 * first one, deletes the local temp rows and triggers placedOrderList, whose reply goes to
 * getObject. Every request goes asynchronously through the AppController queue, and the loop's
 * per-line values live in shared fields.
 */
package garnotia.GarnoTia;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Build;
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

import garnotia.bean.Client;
import garnotia.bean.OrderBean;
import garnotia.bean.ProductBean;
import garnotia.bean.Track;
import garnotia.bean.UpComingVisitBean;
import garnotia.helper.AppController;
import garnotia.helper.DbHelperAdapter;
import garnotia.helper.Loc;
import garnotia.helper.RequiredFunction;
import garnotia.helper.URL;
import garnotia.parsers.Parser;

import org.json.JSONArray;
import org.json.JSONObject;

public class TpPageOrder extends AppCompatActivity{
    public RecyclerView mRecyclerView;
    public RecyclerView.LayoutManager mLayoutManager;
    public ArrayList<UpComingVisitBean> results = new ArrayList<UpComingVisitBean>();
    /**
     * The loop in onCreate overwrites these per-line fields on every unsynced line. Volley
     * delivers replies on the main thread after onCreate returns, so by the time checkStatus reads
     * clientautoId it holds the last unsynced line's value.
     */
    String user_id,user_id1,product_id,clientautoId,product_quanty,product_name,product_cost,company_category,company_name,address,contact_no1,contact_no2,authority_name,email_id,email,authority_contact_no,city,state,country,pincode,address_line,longitude,latitude,product_sink_flag,order_sink_flag,order_no,admin_id,order_no1,order_auto_id,unit;
    URL url=new URL();
    RequiredFunction rf=new RequiredFunction();
    TextView empty_msg;
    public ArrayList<Client> resultsC = new ArrayList<Client>();
    public ArrayList<Track> resultsT = new ArrayList<Track>();
    public ArrayList<OrderBean> resultsO = new ArrayList<OrderBean>();
    /**
     * status starts as "failure" and is switched only by checkStatus, one reply at a time.
     */
    String status="failure",added_by,route_idO;
    private String prefName ="Temp";
    String meeting_client_id,meeting_client_track_id,s_time,start_time,meeting_flag,device_id,device_name,paymentType,deliverType;
    private SharedPreferences prefs;
    String client_id,sqlite_route_id;
    TextView t1,t2;
    /**
     * request_count counts successful upload replies so that saveLocation runs only once, however
     * many lines are uploaded.
     */
    int request_count=0,batLevel,count1;
    Bundle bundle;
    String productScheme;
    /**
     * Reads the user, admin and device ids plus the meeting values kept in the "Temp" preferences,
     * then decides between uploading and refreshing. Without a connection it goes straight to
     * BottomTabs and sends no request.
     */
    @Override

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tp_page);
        Fabric.with(this, new Crashlytics());
        Typeface font2 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        t2 = (TextView) findViewById(R.id.t2);
        t2.setTypeface(font2);
        SharedPrefs Prefs = new SharedPrefs(getApplicationContext());
        //retrieve shared preferences
        user_id = Prefs.GetPreferencesUserId();
        admin_id = Prefs.GetPreferencesAdminId();
        SharedPrefs prefs1 = new SharedPrefs(getApplicationContext());
        device_id=prefs1.GetPreferencesDeviceId();
        device_name=prefs1.GetPreferencesDeviceName();
        prefs = getSharedPreferences(prefName, MODE_PRIVATE);
        meeting_client_id = prefs.getString("meeting_client_id", "");
        meeting_client_track_id = prefs.getString("meeting_client_track_id", "");
        s_time = prefs.getString("s_time", "");
        start_time= prefs.getString("start_time", "");
        meeting_flag = prefs.getString("meeting_flag", "");
        try {
            if(rf.isConnected(this)) {
                DbHelperAdapter db = new DbHelperAdapter(this);
                // The rows come from DbHelperAdapter.allOrder for this user, and their sink flag
                // decides each row's path: "0" means not yet on the server.
                List<ProductBean> orderLines = db.allOrder(user_id);
                if (!orderLines.isEmpty()) {
                    for (int i = 0; i < orderLines.size(); i++) {
                        order_sink_flag = orderLines.get(i).getSink_flag();
                        // The flag is compared with equals on the stored value, so a row whose
                        // flag is null throws and ends the whole loop through the outer catch.
                        if (order_sink_flag.equals("0")) {
                            order_no = orderLines.get(i).getOrder_no();
                            order_auto_id=orderLines.get(i).getOrder_auto_id();
                            product_id = orderLines.get(i).getProduct_id();
                            product_cost = orderLines.get(i).getProduct_cost();
                            product_quanty = orderLines.get(i).getRequired_quantity();
                            unit = orderLines.get(i).getProduct_unit();
                            product_name = orderLines.get(i).getProduct_name();
                            clientautoId = orderLines.get(i).getClient_auto_id();
                            product_sink_flag = orderLines.get(i).getSink_flag();
                            paymentType = orderLines.get(i).getPayment_type();
                            deliverType=orderLines.get(i).getDelivery_type();
                            try {
                                saveOrder(user_id, admin_id, order_no, product_id, product_name, product_cost, product_quanty, product_sink_flag, unit,clientautoId,order_auto_id,paymentType,deliverType);
                            } catch (Exception e) {}
                        }
                        else
                        {
                            try {
                                placedOrderList();
                            } catch (Exception e1) {}
                        }
                    }
                }
                else
                {
                    // Even with nothing stored locally, the server list is still fetched so the
                    // local order details match the server.
                    placedOrderList();
                }
            } else {
                Intent intent = new Intent(getApplicationContext(), BottomTabs.class);
                startActivity(intent);
            }

        }
        catch (Exception e)
        {
        }


    }



    /**
     * Builds one POST to AddOrder.php per order line and queues it, and the reply is passed to
     * checkStatus. Some keys differ from the argument names: quantity is sent as
     * "product_quantitiy" and the delivery type as "order_status". The error listener is empty, so
     * a failed upload leaves the line flagged "0" locally. On that path no deletion or list
     * refresh follows.
     */
    private void saveOrder(final String user_id,final String admin_id,final String order_no,final String product_id,final String product_name,final String product_cost,final String product_quanty,final String product_sink_flag,final String unit,final String client_auto_id,final String order_auto_id,final String payment_type,final String delivery_type) {
        String url = "http://"+URL.ip+"/AddOrder.php";

        // Tag used to cancel the request
        String tag_json_obj = "json_array_req";
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, url,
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
                })

        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // getParams is called by Volley when the request is sent. It captures the final
                // arguments, not the shared fields, so each request keeps the values of its own
                // line.
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", user_id);
                params.put("order_sqlite_id",order_auto_id);
                params.put("admin_id", admin_id);
                params.put("order_no", order_no);
                params.put("product_id", product_id);
                params.put("product_name", product_name);
                params.put("product_cost", product_cost);
                params.put("product_quantitiy", product_quanty);
                params.put("unit", unit);
                params.put("sink_flag", product_sink_flag);
                params.put("client_auto_id",client_auto_id);
                params.put("payment_type",payment_type);
                params.put("order_status",delivery_type);
                return params;
            }
        };
// Adding request to request queue
        AppController.getInstance().

                addToRequestQueue(stringRequest, tag_json_obj
                );
    }
    /**
     * Parses the upload reply as a JSON object with a "response" key. A "failure" value, or a
     * reply that is not such an object, returns without deleting anything or refreshing. Any other
     * value counts as success.
     */
    public void checkStatus(String response){
        String check;
        try {
            JSONObject jsonResponse = new JSONObject(response);
            check = jsonResponse.getString("response");
            if (check.equalsIgnoreCase("failure")) {
                status = "failure";
                return;
            } else {

                status = "success";

                request_count++;
                // Only the first successful reply starts location tracking, because later replies
                // push request_count past 1.
                if (request_count == 1) {

                    saveLocation(clientautoId);

                }



            }
        }
        catch (Exception e)
        {
            return;
        }
        try {
            DbHelperAdapter db = new DbHelperAdapter(this);
            // The value passed to the temp-order deletion is the server's "response" string from
            // this reply. A deletion error is swallowed so the list refresh below still runs.
            db.deleteOrderTempProductOrderNo(check);
        } catch (Exception e) {
        }
        try {
            placedOrderList();
        }
        catch (Exception e)
        {

        }
    }
    /**
     * POSTs the user id to GetAllOrderDetailsUser.php and hands the reply to getObject. A network
     * error, or an exception while building the request, opens BottomTabs without changing the
     * local data.
     */
    public void placedOrderList()
    {
        String url = "http://"+URL.ip+"/GetAllOrderDetailsUser.php";

// Tag used to cancel the request
        String tag_json_obj = "json_obj_req";
        try{
            StringRequest stringRequest = new StringRequest(
                    Request.Method.POST, url,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            getObject(response);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            try{
                                Intent intent = new Intent(getApplicationContext(), BottomTabs.class);
                                startActivity(intent);
                            }
                            catch (Exception e)
                            {

                            }
                        }
                    }
            )

            {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError
                {
                    Map<String, String> params = new HashMap<String, String>();

                    params.put("user_id", user_id);
                    return params;
                }
            };
            AppController.getInstance().

                    addToRequestQueue(stringRequest, tag_json_obj

                    );

        }
        catch (Exception e)
        {
            Intent intent = new Intent(getApplicationContext(), BottomTabs.class);
            startActivity(intent);
        }

    }
    /**
     * Turns the server order list into local rows. When "response" is anything other than
     * "failure", it clears the stored order details and saves one OrderBean per array element. It
     * then opens BottomTabs and finishes this activity. A "failure" reply falls through to the
     * final block, which opens BottomTabs but keeps this activity alive. A parse error opens
     * BottomTabs from the catch.
     */
    public void getObject(String response)
    {
        List<OrderBean> orderArrayList = new ArrayList<>();
        try
        {

            JSONObject jsonObject = new JSONObject(response);
            //unless the server reports failure, replace the locally stored orders
            String check=jsonObject.getString("response");

            if (!check.equalsIgnoreCase("failure")) {
                //creating SQLiteDBHelper object
                DbHelperAdapter db = new DbHelperAdapter(this);
                try {
                    // The existing details are cleared before saving so the table ends up holding
                    // only the server's current list. If clearing fails, the new rows are still
                    // inserted.
                    db.deleteOrderDetailsUser();
                }
                catch (Exception e)
                {
                }
                Parser parser = new Parser();
                // resultsO is filled by Parser.parseOrder from the same reply, while the loop
                // below saves rows read directly from the JSON.
                resultsO = parser.parseOrder(response);
                // Reading "response" as an array throws if it holds a plain string other than
                // "failure"; the outer catch then sends the user to BottomTabs with the table
                // already cleared.
                JSONArray orders = jsonObject.getJSONArray("response");
                for(int i=0; i < orders.length();i++) {

                    JSONObject order = orders.getJSONObject(i);
                    //storing each json item values in variable
                    String client_auto_id=order.getString("client_auto_id");
                    String order_auto_id=order.getString("order_auto_id");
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
                    String fullname = order.getString("fullname");
                    String payment_type= order.getString("payment_type");
                    try {
                        // The user and admin ids come from this activity's fields, not from the
                        // server element. Each save has its own catch so one bad row does not stop
                        // the rest.
                        db.saveOrderList(new OrderBean(order_auto_id,order_no, user_id, product_id, product_name, product_cost, unit, requried_quantity, order_status, sink_flag, order_date, admin_id,client_auto_id,order_time,fullname,payment_type));
                    }
                    catch (Exception e)
                    {

                    }
                }
                // Several list requests can be queued from onCreate. After the first reply
                // finishes the activity, isFinishing stops later replies in this branch from
                // starting BottomTabs again.
                if (!isFinishing()) {
                    Intent intent = new Intent(getApplicationContext(), BottomTabs.class);
                    startActivity(intent);
                    finish();
                }
                return;
            }
        }

        catch (Exception e)
        {
            try {
                Intent intent = new Intent(getApplicationContext(), BottomTabs.class);
                startActivity(intent);
            }
            catch (Exception e1)
            {}
            return;
        }
        try {
            Intent intent = new Intent(getApplicationContext(), BottomTabs.class);
            startActivity(intent);
        }
        catch (Exception e1)
        {}
    }
    /**
     * Measures the battery percentage and, if GPS is available, starts a location capture tagged
     * "order_location" for the given client. Without GPS it only shows a toast.
     */
    private void saveLocation(String client_auto_id)
    {
        GPSTracker gps = new GPSTracker(this);
        BatteryManager bm = (BatteryManager)getSystemService(BATTERY_SERVICE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            try
            {
                // On Lollipop and later the capacity property already gives a percentage from 0 to
                // 100. If reading it throws, the level is reported as 0.
                batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            }
            catch (Exception e){
                batLevel=0;
            }
        }
        else{
            int level = 0;
            int scale=-1;
            try {
                IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                // Registering a null receiver for the sticky battery broadcast returns the last
                // battery Intent without subscribing to future updates.
                Intent batteryStatus = registerReceiver(null, iFilter);
                level= batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
                if(batteryStatus != null){
                    scale=batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                }
                // The percentage is level divided by scale; for example, level 45 with scale 100
                // gives 0.45 and batLevel 45. The float cast keeps the division from truncating to
                // 0.
                float batteryPct = (float) level / scale;
                batLevel = (int) (100.0F * batteryPct);
            }
            catch (Exception e)
            {
                batLevel=0;
            }
        }

        // check if GPS enabled
        if (gps.canGetLocation()) {
            // The Loc object is given the user, device, battery, client id and tag before initial,
            // startLocationUpdates and onConnected are called in that order.
            Loc loc =new Loc();
            loc.getUser(user_id);
            loc.getDeviceId(device_id);
            loc.getDeviceName(device_name);
            loc.getBattery(batLevel);
            loc.getClientAutoId(client_auto_id);
            loc.getStartMeetLocation("order_location");
            try{
                // Each Loc step has its own catch so a failure in one still lets the next step
                // run. onConnected receives the bundle field.
                loc.initial(this);}
            catch (Exception e){}
            try{loc.startLocationUpdates(this);}
            catch (Exception e){}
            try{loc.onConnected(bundle);}
            catch (Exception e){}
        }
        else
        {
            try {
                Toast.makeText(this, "Please turn on GPS & check Location Settings",Toast.LENGTH_LONG).show();
            }
            catch (Exception e){}
        }
    }
}
