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
    String user_id,user_id1,product_id,clientautoId,product_quanty,product_name,product_cost,company_category,company_name,address,contact_no1,contact_no2,authority_name,email_id,email,authority_contact_no,city,state,country,pincode,address_line,longitude,latitude,product_sink_flag,order_sink_flag,order_no,admin_id,order_no1,order_auto_id,unit;
    URL url=new URL();
    RequiredFunction rf=new RequiredFunction();
    TextView empty_msg;
    public ArrayList<Client> resultsC = new ArrayList<Client>();
    public ArrayList<Track> resultsT = new ArrayList<Track>();
    public ArrayList<OrderBean> resultsO = new ArrayList<OrderBean>();
    String status="failure",added_by,route_idO;
    private String prefName ="Temp";
    String meeting_client_id11,meeting_client_track_id11,s_time11,start_time11,meeting_flag11,device_id2,device_name2,paymentType,deliverType;
    private SharedPreferences prefs4;
    String client_id,sqlite_route_id;
    TextView t1,t2;
    int request_count=0,batLevel,count1;
    Bundle bundle1;
    String productScheme;
    @Override

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tp_page);
        Fabric.with(this, new Crashlytics());
        Typeface fontLight = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        t2 = (TextView) findViewById(R.id.t2);
        t2.setTypeface(fontLight);
        SharedPrefs Prefs = new SharedPrefs(getApplicationContext());
        //retrieve shared preferences
        user_id = Prefs.GetPreferencesUserId();
        admin_id = Prefs.GetPreferencesAdminId();
        SharedPrefs prefs1 = new SharedPrefs(getApplicationContext());
        device_id2=prefs1.GetPreferencesDeviceId();
        device_name2=prefs1.GetPreferencesDeviceName();
        prefs4 = getSharedPreferences(prefName, 0);
        meeting_client_id11 = prefs4.getString("meeting_client_id", "");
        meeting_client_track_id11 = prefs4.getString("meeting_client_track_id", "");
        s_time11 = prefs4.getString("s_time", "");
        start_time11= prefs4.getString("start_time", "");
        meeting_flag11 = prefs4.getString("meeting_flag", "");
        try {
            if(rf.isConnected(this)) {
                DbHelperAdapter db = new DbHelperAdapter(this);
                List<ProductBean> myData1 = db.allOrder(user_id);
                if (!myData1.isEmpty()) {
                    for (int i = 0; i < myData1.size(); i++) {
                        order_sink_flag = myData1.get(i).getSink_flag();
                        if (order_sink_flag.equals("0")) {
                            order_no = myData1.get(i).getOrder_no();
                            order_auto_id=myData1.get(i).getOrder_auto_id();
                            product_id = myData1.get(i).getProduct_id();
                            product_cost = myData1.get(i).getProduct_cost();
                            product_quanty = myData1.get(i).getRequired_quantity();
                            unit = myData1.get(i).getProduct_unit();
                            product_name = myData1.get(i).getProduct_name();
                            clientautoId = myData1.get(i).getClient_auto_id();
                            product_sink_flag = myData1.get(i).getSink_flag();
                            paymentType = myData1.get(i).getPayment_type();
                            deliverType=myData1.get(i).getDelivery_type();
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



    private void saveOrder(final String user_id,final String admin_id,final String order_no,final String product_id,final String product_name,final String product_cost,final String product_quanty,final String product_sink_flag,final String unit,final String client_auto_id,final String order_auto_id,final String paymeny_type1,final String deliver_type1) {
        String url = "http://"+URL.ip+"/AddOrder.php";

        // Tag used to cancel the request
        String tag_json_obj = "json_array_req";
        StringRequest stringRequest1 = new StringRequest(
                Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        checkStatusO(response);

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
                Map<String, String> paramsO = new HashMap<String, String>();
                paramsO.put("user_id", user_id);
                paramsO.put("order_sqlite_id",order_auto_id);
                paramsO.put("admin_id", admin_id);
                paramsO.put("order_no", order_no);
                paramsO.put("product_id", product_id);
                paramsO.put("product_name", product_name);
                paramsO.put("product_cost", product_cost);
                paramsO.put("product_quantitiy", product_quanty);
                paramsO.put("unit", unit);
                paramsO.put("sink_flag", product_sink_flag);
                paramsO.put("client_auto_id",client_auto_id);
                paramsO.put("payment_type",paymeny_type1);
                paramsO.put("order_status",deliver_type1);
                return paramsO;
            }
        };
// Adding request to request queue
        AppController.getInstance().

                addToRequestQueue(stringRequest1, tag_json_obj
                );
    }
    public void checkStatusO(String response){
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
    public void placedOrderList()
    {
        String url = "http://"+URL.ip+"/GetAllOrderDetailsUser.php";

// Tag used to cancel the request
        String tag_json_obj = "json_obj_req";
        try{
            StringRequest jsonObjReq1 = new StringRequest(
                    Request.Method.POST, url,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            getObject1(response);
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
                    Map<String, String> paramsO = new HashMap<String, String>();

                    paramsO.put("user_id", user_id);
                    return paramsO;
                }
            };
            AppController.getInstance().

                    addToRequestQueue(jsonObjReq1, tag_json_obj

                    );

        }
        catch (Exception e)
        {
            Intent intent = new Intent(getApplicationContext(), BottomTabs.class);
            startActivity(intent);
        }

    }
    public void getObject1(String response)
    {
        List<OrderBean> orderArrayList = new ArrayList<>();
        try
        {

            JSONObject jsonObject = new JSONObject(response);
            //unless the server reports failure, replace the locally stored orders
            String check=jsonObject.getString("response");

            if (!check.equalsIgnoreCase("failure")) {
                //creating SQLiteDBHelper object
                DbHelperAdapter db1 = new DbHelperAdapter(this);
                try {
                    db1.deleteOrderDetailsUser();
                }
                catch (Exception e)
                {
                }
                Parser parser = new Parser();
                resultsO = parser.parseOrder(response);
                JSONArray jArray3 = jsonObject.getJSONArray("response");
                for(int i=0; i < jArray3.length();i++) {

                    JSONObject jsonObjectO1 = jArray3.getJSONObject(i);
                    //storing each json item values in variable
                    String client_auto_id=jsonObjectO1.getString("client_auto_id");
                    String order_auto_id=jsonObjectO1.getString("order_auto_id");
                    String order_no = jsonObjectO1.getString("order_no");
                    String product_id = jsonObjectO1.getString("product_id");
                    String product_name = jsonObjectO1.getString("product_name");
                    String product_cost = jsonObjectO1.getString("product_cost");
                    String unit = jsonObjectO1.getString("unit");
                    String requried_quantity = jsonObjectO1.getString("required_quantity");
                    String order_status = jsonObjectO1.getString("order_status");
                    String sink_flag = jsonObjectO1.getString("sink_flag");
                    String order_date = jsonObjectO1.getString("order_date");
                    String order_time = jsonObjectO1.getString("order_time");
                    String fullname = jsonObjectO1.getString("fullname");
                    String payment_type= jsonObjectO1.getString("payment_type");
                    try {
                        db1.saveOrderList(new OrderBean(order_auto_id,order_no, user_id, product_id, product_name, product_cost, unit, requried_quantity, order_status, sink_flag, order_date, admin_id,client_auto_id,order_time,fullname,payment_type));
                    }
                    catch (Exception e)
                    {

                    }
                }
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
    private void saveLocation(String ClientAutoId6)
    {
        GPSTracker gps = new GPSTracker(this);
        BatteryManager bm = (BatteryManager)getSystemService(BATTERY_SERVICE);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            try
            {
                batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            }
            catch (Exception e){
                batLevel=0;
            }
        }
        else{
            int i = 0;
            int scale=-1;
            try {
                IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                Intent batteryStatus = registerReceiver(null, iFilter);
                i= batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
                if(batteryStatus != null){
                    scale=batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                }
                float batteryPct = (float) i / scale;
                batLevel = (int) (100.0F * batteryPct);
            }
            catch (Exception e)
            {
                batLevel=0;
            }
        }

        // check if GPS enabled
        if (gps.canGetLocation()) {
            Loc loc =new Loc();
            loc.getUser(user_id);
            loc.getDeviceId(device_id2);
            loc.getDeviceName(device_name2);
            loc.getBattery(batLevel);
            loc.getClientAutoId(ClientAutoId6);
            loc.getStartMeetLocation("order_location");
            try{
                loc.initial(this);}
            catch (Exception e){}
            try{loc.startLocationUpdates(this);}
            catch (Exception e){}
            try{loc.onConnected(bundle1);}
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
