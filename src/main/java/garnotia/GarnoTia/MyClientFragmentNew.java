/*
 * Shows the stored user's clients from the local SQLite store in a searchable list and keeps that
 * store in step with the server through Volley requests. onViewCreated reads user, admin and
 * meeting values from shared preferences, fills the list from the database, and queues a category
 * fetch and a client fetch. onResume starts UpdateDataBroadcastService and registers a receiver
 * whose broadcasts run updateUI; onPause undoes both. updateUI posts local rows with sink flag "0"
 * as new clients and rows with flag "2" as updates, and each accepted post calls webservice, which
 * clears the local client table, saves the server's rows and reloads meeting tracks the same way.
 * Search results go to filteredList when online or offlineFilteredList when offline, and item taps
 * map a position onto whichever of these is non-empty, otherwise onto myData.
 */
package garnotia.GarnoTia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.github.fabtransitionactivity.SheetLayout;
import com.google.android.gms.maps.GoogleMap;
import com.like.LikeButton;
import com.garnotia.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import garnotia.Permissions.CheckPermissions;
import garnotia.adapter.MyClientRecyclerViewAdapterNew;
import garnotia.bean.Client;
import garnotia.bean.Track;
import garnotia.bean.User;
import garnotia.helper.AppController;
import garnotia.helper.DbHelperAdapter;
import garnotia.helper.RequiredFunction;
import garnotia.helper.URL;
import garnotia.helper.UpdateDataBroadcastService;
import garnotia.parsers.Parser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The swipe layout calls onRefresh on a pull, and the sheet layout calls onFabAnimationEnd once
 * the fab has grown into the sheet, which then opens AddClient.
 */
public class MyClientFragmentNew extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        SheetLayout.OnFabAnimationEndListener{
    DbHelperAdapter sqlite_obj;
    public RecyclerView mRecyclerView;
    /**
     * Each search keystroke replaces this with a new adapter over the filtered list; onResume sets
     * the click listener on whatever adapter this holds at that moment.
     */
    public RecyclerView.Adapter<MyClientRecyclerViewAdapterNew.MyViewHolder> mAdapter;
    public RecyclerView.LayoutManager mLayoutManager;
    /**
     * The meeting values come from the "Temp" preferences in onViewCreated and default to empty
     * strings. row_user_id is overwritten by updateUI, getObjectClient and getObjectTrack for
     * every row they handle.
     */
    String user_id, row_user_id, meetingClientId, meetingClientTrackId, meetingFlag, admin_id,category_flag;
    /**
     * Passed to startActivityForResult in onFabAnimationEnd and matched again in onActivityResult
     * to contract the fab.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * Built in onViewCreated and never rebuilt, so the same intent is started in onResume and
     * stopped in onPause.
     */
    private Intent intent;
    /**
     * The online and offline search results. While one of them is empty, taps read myData instead;
     * onRefresh empties both so taps go back to the full list.
     */
    List<Client> filteredList = new ArrayList<>();
    List<Client> offlineFilteredList = new ArrayList<>();
    EditText search;
    TextView empty_msg;
    SwipeRefreshLayout swipe;
    /**
     * Scratch fields. updateUI and getObjectClient copy each row into them before use, so after a
     * loop they hold the last row's values.
     */
    String client_auto_id, client_id, company_name, address_line, city, state, country, pincode, contact_no1,
        contact_no2, email_id, authority_name, authority_contact_no, added_by, latitude, longitude,company_category,
        ofc_email_id, web_link, company_description, address, email,meetingSTime, meetingStartTime;
    URL url = new URL();
    RequiredFunction rf = new RequiredFunction();
    /**
     * expiry_date is sent with every new-client upload. attendance and today_date come from the
     * "Attendance" preferences, and sink_flag holds the flag of the row updateUI read last.
     */
    String expiry_date,favourite_client_auto_id,sink_flag,today_date,attendance,
            payment_order_status,payment_type,attendance_check_in;
    /**
     * prefName1 holds the same file name, so tempPrefs and prefs2 open one and the same
     * preferences file.
     */
    private String prefName = "Temp";
    private SharedPreferences tempPrefs,prefs2,attendancePrefs;
    private String prefName1 = "Temp";
    private String attendancePrefName = "Attendance";
    /**
     * Each checkStatus method sets this to "success" or "failure" from the last reply it read. It
     * starts as "failure".
     */
    String status="failure";
    public GoogleMap mMap;
    /**
     * Server clients parsed by getObject and getObjectClient. Each good reply replaces the list
     * with a new one.
     */
    public ArrayList<Client> results = new ArrayList<Client>();
    /**
     * Database rows for user_id, as last loaded by onViewCreated, getOfflineData or onRefresh.
     * Taps index into it when no search list is in use.
     */
    public ArrayList<Client> myData = new ArrayList<Client>();
    public ArrayList<Track> resultsT = new ArrayList<Track>();
    public ArrayList<User> resultAtt=new ArrayList<User>();
    Context context;
    FloatingActionButton floatingActionButton;
    SheetLayout sheetLayout;
    GPSTracker gps;
    /**
     * favorite_flag carries a row's favourite value into the upload calls. flag holds the tapped
     * row's value while the tap toggles it between 1 and 0.
     */
    int favorite_flag,flag;
    /**
     * Request codes handed to askForPermission along with the location and camera permissions in
     * checkAppPermissions.
     */
    final static Integer LOCATION = 1;
    final static Integer CAMERA = 5;
    /**
     * Runs updateUI for each broadcast that matches the filter registered in onResume. Any
     * exception thrown by updateUI is dropped here, so the receiver itself never throws.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            try {
                updateUI(context,intent);
            }catch (Exception e){}
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout. Every view lookup and piece of wiring happens in
        // onViewCreated, which runs after this returns.
        return inflater.inflate(R.layout.fragment_myclient_list, container, false);
    }
    @Override
    public void onViewCreated (View view, @Nullable Bundle savedInstanceState){
        super.onViewCreated(view,savedInstanceState);
        // expiry_date read here is later passed to addClient for every upload of a new client.
        // user_id is read a second time below from another SharedPrefs instance.
        SharedPrefs Prefs = new SharedPrefs(getActivity().getApplicationContext());
        user_id = Prefs.GetPreferencesUserId();
        admin_id = Prefs.GetPreferencesAdminId();
        expiry_date = Prefs.GetPreferencesExpiryDate();
        /** Create an instance of GPSTracker class */
        gps = new GPSTracker(getContext());
        // Meeting state from the "Temp" file. Missing keys read as empty strings, so meetingFlag
        // is "" unless a meeting was stored.
        tempPrefs = getActivity().getSharedPreferences(prefName,Context.MODE_PRIVATE);
        meetingClientId = tempPrefs.getString("meeting_client_id","");
        meetingClientTrackId = tempPrefs.getString("meeting_client_track_id","");
        meetingSTime = tempPrefs.getString("s_time","");
        meetingStartTime = tempPrefs.getString("start_time","");
        meetingFlag = tempPrefs.getString("meeting_flag","");

        // Makes the toolbar the activity's action bar. setHasOptionsMenu is what makes
        // onCreateOptionsMenu run for this fragment.
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.app_bar);
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        setHasOptionsMenu(true);
        Typeface tool = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Light.ttf");
        Typeface font1= Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Medium.ttf");

        TextView title = (TextView)view.findViewById(R.id.main_toolbar_title);
        title.setText("Client List");
        title.setTypeface(font1);

        SharedPrefs prefs = new SharedPrefs(getContext());
        user_id = prefs.GetPreferencesUserId();
        // attendance is read once here. The image's click handler keeps using this value until the
        // view is created again.
        attendance_check_in = prefs.GetPreferencesCheckInTime();
        attendancePrefs = getActivity().getSharedPreferences(attendancePrefName,Context.MODE_PRIVATE);
        attendance = attendancePrefs.getString("attendance_flag", "");
        today_date =  attendancePrefs.getString("today_date","");
        ImageView imageView = (ImageView)view.findViewById(R.id.a_image);
        // Shows a dialog that depends on the attendance flag, then may show ProgDialog a second
        // time based on the current time.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Formats the current moment as a "yyyy-MM-dd" date and an "HH:mm:ss" time; for
                // example, half past nine and five seconds in the morning gives "09:30:05".
                Calendar c = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                String formattedDate = df.format(c.getTime());
                SimpleDateFormat tf = new SimpleDateFormat("HH:mm:ss");
                String time = tf.format(c.getTime());

                // Flag "2" opens ProgDialog, "1" opens CheckoutDialog and "3" opens
                // PunchedOutDialog. Any other value, including the empty default, shows the absent
                // toast.
                if(attendance.equals("2")) {
                    ProgDialog progDialog = new ProgDialog(getActivity());
                    progDialog.show();
                }else if(attendance.equals("1")) {
                    CheckoutDialog progDialog = new CheckoutDialog(getActivity());
                    progDialog.show();
                }else if(attendance.equals("3")) {
                    PunchedOutDialog dialog = new PunchedOutDialog(getActivity());
                    dialog.show();
                }else {
                    try {
                        Toast.makeText(getActivity(),"You have been marked as Absent today.",Toast.LENGTH_SHORT).show();
                    }catch (Exception e){}
                }
                // Time strings are compared exactly, so this passes only when the tap lands in the
                // very second stored as check-in, such as "09:30:00". It then needs the stored
                // attendance date to differ from today or the stored attendance to be empty.
                if (time.equals(attendance_check_in)) {
                    SharedPrefs sharedPrefs =new SharedPrefs(getActivity());
                    if(!sharedPrefs.GetPreferencesAttendanceDate().equals(formattedDate) ||
                            sharedPrefs.GetPreferencesAttendance().equals("")) {
                        ProgDialog progDialog = new ProgDialog(getActivity());
                        progDialog.show();
                    }
                }
            }
        });

        empty_msg = (TextView) view.findViewById(R.id.empty_client);
        empty_msg.setTypeface(tool);
        // setHasFixedSize lets the RecyclerView skip re-measuring itself when only its items
        // change.
        mRecyclerView = (RecyclerView) view.findViewById(R.id.myclient_recycler_view);
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        // The search watcher later swaps in fresh LinearLayoutManagers on each keystroke; this one
        // serves the first load.
        mRecyclerView.setLayoutManager(mLayoutManager);

        // specify an adapter
        mAdapter = new MyClientRecyclerViewAdapterNew(results,getActivity().getApplicationContext(),meetingClientId,meetingFlag);

        swipe = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
        // The cast always holds because the class implements OnRefreshListener, so onRefresh runs
        // on every pull.
        swipe.setOnRefreshListener((SwipeRefreshLayout.OnRefreshListener) this);

        search = (EditText) view.findViewById(R.id.search);
        search.setTypeface(tool);

        // The sheet takes ownership of the fab so expandFab can grow it into the sheet. This
        // fragment is told through onFabAnimationEnd when that animation finishes.
        sheetLayout = (SheetLayout) view.findViewById(R.id.bottom_sheet);
        floatingActionButton = (FloatingActionButton) view.findViewById(R.id.fab);
        sheetLayout.setFab(floatingActionButton);
        sheetLayout.setFabAnimationEndListener(this);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sheetLayout.expandFab();
            }
        });

        // Categories are fetched only when online and only while category_flag is "0". A good
        // reply sets the flag to "1", so later views skip this request.
        if (rf.isConnected(getActivity())) {
            try {
                category_flag = tempPrefs.getString("category_flag","");
                if(category_flag.equals("0")) {
                    getCategory();
                }
            } catch (Exception e) {
            }
        }

        try {
            // Queues the server client fetch. Its reply only refills results and fetches
            // categories; the rows shown below come from the database.
            getDataSet();
        }catch (Exception e){
        }
        try {
            // With no rows, the empty message replaces the list. Otherwise a new adapter over
            // myData is attached and the list is made visible.
            DbHelperAdapter db = new DbHelperAdapter(getContext());
            myData = db.allClients(user_id);
            if (myData.size() == 0) {
                empty_msg.setVisibility(View.VISIBLE);
                empty_msg.setText(R.string.no_client_found);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                MyClientRecyclerViewAdapterNew adapter = new MyClientRecyclerViewAdapterNew(getContext(), myData, meetingClientId, meetingFlag);
                mRecyclerView.setVisibility(View.VISIBLE);
                mRecyclerView.setAdapter(adapter);
            }
        } catch (Exception e) {
        }
        // The attached listener only forwards both callbacks to the base class.
        mRecyclerView.addOnScrollListener(onScrollListener);

        intent = new Intent(getContext(),UpdateDataBroadcastService.class);
        // Needs search to be set above. From here on, each keystroke rebuilds the list from the
        // database.
        addTextListener();
    }
    /**
     * Reloads myData from the database, then attaches a new adapter or shows the empty message,
     * and stops the refresh spinner. onRefresh calls this when online; any exception leaves the
     * screen as it was.
     */
    private void getOfflineData(){
        try {
            DbHelperAdapter db = new DbHelperAdapter(getContext());
            myData = db.allClients(user_id);
            if (myData.size() > 0) {
                empty_msg.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                MyClientRecyclerViewAdapterNew adapter = new MyClientRecyclerViewAdapterNew(getContext(), myData, meetingClientId, meetingFlag);
                mRecyclerView.setAdapter(adapter);
            } else {
                mRecyclerView.setVisibility(View.GONE);
                empty_msg.setVisibility(View.VISIBLE);
                empty_msg.setText(R.string.no_client_found);
            }
            if (swipe.isRefreshing()) {
                swipe.setRefreshing(false);
            }
        } catch (Exception e) {
        }
    }
    /**
     * GETs every category for admin_id (method 0 is GET in Volley). Unless the reply's response is
     * failure, it stores the whole reply under responce_category. Network errors are ignored, so
     * the flag stays "0" and the next online view asks again.
     */
    private void getCategory(){
        String url_path = "http://"+ URL.ip +"/GetAllCategory.php?admin_id="+admin_id;
        String tag_json_obj = "json_obj_req";

        // Creating a new request.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(0, url_path, null, new Response.Listener<JSONObject>() {
            /* Handling the response from the network */
            public void onResponse(JSONObject response) {
                try {
                    String check = response.getString("response");
                    if (!check.equalsIgnoreCase("failure")){
                        // category_flag is the value read in onViewCreated. This is the only place
                        // that changes it, and it only goes from "0" to "1".
                        if(category_flag.equals("0")) {
                            SharedPreferences.Editor editor = tempPrefs.edit();
                            editor.putString("category_flag", "1");
                            editor.commit();
                        }
                        prefs2 = getActivity().getSharedPreferences(prefName1, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs2.edit();
                        // The reply is stored as its JSON text, without parsing, so each later
                        // reader parses it again.
                        editor.putString("responce_category",String.valueOf(response));
                        editor.commit();
                    }
                }catch (Exception e){}
            }
        }, new Response.ErrorListener() {
            /* Handling the error responded from the network */
            public void onErrorResponse(VolleyError error) {

            }
        });
        // Add the new request to the request queue to initiate the request.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, tag_json_obj);
    }
    @Override
    public void onPause() {
        // Undoes onResume. Unregistering here pairs with the register there; Android throws
        // IllegalArgumentException when unregistering a receiver that is not registered.
        super.onPause();
        getActivity().unregisterReceiver(broadcastReceiver);
        getActivity().stopService(intent);
    }
    /**
     * Called when the update broadcast is received; uploads unsynced clients
     * or reloads the client list from the server.
     */
    private void updateUI(Context context,Intent intent) {
        // Nothing is sent while offline. The broadcast is dropped, and only a later broadcast that
        // arrives while connected starts a sync.
        if(rf.isConnected(getActivity())) {
            try {
                // A fresh database read that shadows the myData field, so the list on screen and
                // the tap mapping are not disturbed.
                ArrayList<Client> myData = new DbHelperAdapter(getContext()).allClients(user_id);
                if (!myData.isEmpty()) {
                    // Rows are handled in database order and each sends its own request. For
                    // example, flags "0", "1", "2" queue an AddClient post, a GetAllClients post
                    // and an updateSinkClient post, in that order.
                    for (int i=0;i<myData.size();i++){
                        sink_flag = myData.get(i).getSink_flag();
                        // Rows with flag "0" go to AddClient. The favourite toggle keeps "0" on
                        // such rows, so they stay queued as new until the server accepts them.
                        if(sink_flag.equals("0")){
                            row_user_id = myData.get(i).getUser_id();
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
                            // The argument order follows addClient's parameters: authority_name
                            // fills client_name, authority_contact_no fills contact_no and
                            // ofc_email_id fills hubId. addClient posts each under its own key.
                            addClient(row_user_id, client_auto_id, company_name, authority_name, authority_contact_no,
                                    email, address, pincode, city, state, country, contact_no1,
                                    contact_no2, ofc_email_id, sink_flag, company_category,
                                    favorite_flag, web_link, company_description, expiry_date);

                        }else if(sink_flag.equals("2")){
                            // Rows with flag "2" are posted to updateSinkClient with the same
                            // fields, except that no expiry date is sent.
                            row_user_id = myData.get(i).getUser_id();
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
                            updateClient(row_user_id, client_auto_id, company_name, authority_name, authority_contact_no,
                                    email, address, pincode, city, state, country, contact_no1,
                                    contact_no2, ofc_email_id, sink_flag, company_category,
                                    favorite_flag, web_link, company_description);
                        }else{
                            try{
                                // Every row with another flag queues a full client download. With
                                // three such rows, three GetAllClients requests are queued, and
                                // each one rebuilds the local table.
                                webservice(context);
                            }catch (Exception e){}
                        }
                    }
                }else{
                    // An empty local table is filled straight from the server.
                    webservice(context);
                }
            }catch (Exception e){}
        }
    }

    /**
     * Posts one order line to AddOrder.php and hands the reply to checkStatusO. Network errors are
     * ignored, so nothing local changes when the post fails.
     */
    private void saveOrder(final String user_id, final String admin_id, final String order_no,
                           final String product_id, final String product_name, final String product_cost,
                           final String product_quanty, final String product_sink_flag,final String unit,
                           final String client_auto_id,final String order_auto_id,final String payment_type,
                           final String payment_order_status) {
        String url_path = "http://"+ URL.ip +"/AddOrder.php";
        String tag_json_obj = "json_obj_req";
        // making fresh volley request and getting json
        StringRequest request = new StringRequest(Request.Method.POST, url_path, new Response.Listener<String>() {
            public void onResponse(String response) {
                checkStatusO(response);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
            }
        }) {

            // Volley calls getParams when the request is sent and form-encodes the map as the POST
            // body. The keys, spelling included, are the names the server reads.
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id",user_id);
                params.put("order_sqlite_id",order_auto_id);
                params.put("admin_id",admin_id);
                params.put("order_no", order_no);
                params.put("product_id", product_id);
                params.put("product_name", product_name);
                params.put("product_cost", product_cost);
                params.put("product_quantitiy", product_quanty);
                params.put("unit", unit);
                params.put("sink_flag", product_sink_flag);
                params.put("client_auto_id",client_auto_id);
                params.put("payment_type",payment_type);
                params.put("order_status",payment_order_status);

                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(request, tag_json_obj);
    }

    /**
     * Parses the AddOrder reply and sets status. A JSON error or a missing response key lands in
     * the catch and leaves status as it was.
     */
    public void checkStatusO(String response) {
        try {
            JSONObject json = new JSONObject(response);
            String check = json.getString("response");
            if (!check.equalsIgnoreCase("failure")){
                status = "success";
                DbHelperAdapter db = new DbHelperAdapter(getContext());
                // The reply's response value itself is used as the order number whose temp product
                // rows are deleted.
                db.deleteOrderTempProductOrderNo(check);
            }else{
                status = "failure";
            }
        }catch (Exception e){}

    }
    /**
     * On every keystroke, reads every client for user_id from the database and keeps those whose
     * name or city contains the query, ignoring case.
     */
    public void addTextListener() {
        search.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence query, int start, int before, int count) {

                // Both branches filter the same way. Online results go to filteredList and offline
                // results to offlineFilteredList, and that is the list taps later read for the
                // same mode.
                if(rf.isConnected(getActivity())) {

                    try {
                        DbHelperAdapter db = new DbHelperAdapter(getActivity().getApplicationContext());
                        ArrayList<Client> myData = db.allClients(user_id);
                        // For example, typing "Pun" tests "pun" against a name "pune traders" and
                        // a city "pune", which matches. An empty query is contained in every
                        // string, so clearing the box lists all rows and leaves the search list
                        // non-empty.
                        query = query.toString().toLowerCase();
                        filteredList=new ArrayList<>();

                        // A null name or city makes toLowerCase throw. The catch then skips the
                        // adapter swap, so the previous list stays on screen.
                        for (Client model : myData) {
                            final String text = model.getClient_name().toLowerCase();
                            final String cityText = model.getCity().toLowerCase();

                            if (text.contains(query) || cityText.contains(query)) {

                                filteredList.add(model);
                            }
                        }

                        // A new layout manager and adapter are created on each keystroke, and
                        // mAdapter now points at the new adapter.
                        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
                        mAdapter = new MyClientRecyclerViewAdapterNew((ArrayList<Client>) filteredList,getActivity().getApplicationContext(),meetingClientId,meetingFlag);
                        mRecyclerView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                    }catch (Exception e){}
                }else{
                    try {
                        DbHelperAdapter db = new DbHelperAdapter(getActivity().getApplicationContext());
                        ArrayList<Client> myData = db.allClients(user_id);

                        query = query.toString().toLowerCase();
                        offlineFilteredList = new ArrayList<>();

                        for (Client model : myData) {

                            final String text = model.getClient_name().toLowerCase();
                            final String cityText = model.getCity().toLowerCase();

                            if (text.contains(query) || cityText.contains(query)) {

                                offlineFilteredList.add(model);
                            }
                        }

                        // Offline filtering also stops the refresh spinner; the online branch does
                        // not.
                        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
                        mAdapter = new MyClientRecyclerViewAdapterNew((ArrayList<Client>) offlineFilteredList,getActivity().getApplicationContext(),meetingClientId,meetingFlag);
                        mRecyclerView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                        if (swipe.isRefreshing()) {
                            swipe.setRefreshing(false);
                        }
                    }catch (Exception e){}
                }
            }
        });
    }
    /**
     * POSTs user_id to GetAllClients.php and hands the reply to getObject. Both the reply and the
     * error path stop the refresh spinner.
     */
    private void getDataSet(){
        String url_path = "http://"+ URL.ip +"/GetAllClients.php";
        String tag_json_obj = "json_obj_req";
        try {
            // making fresh volley request and getting json
            StringRequest request = new StringRequest(Request.Method.POST, url_path, new Response.Listener<String>() {
                public void onResponse(String response) {
                    getObject(response);
                    if (swipe.isRefreshing()) {
                        swipe.setRefreshing(false);
                    }
                }
            }, new Response.ErrorListener() {
                public void onErrorResponse(VolleyError error) {
                    if (swipe.isRefreshing()) {
                        swipe.setRefreshing(false);
                    }
                }
            }) {

                protected Map<String, String> getParams() throws AuthFailureError {

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", user_id);
                    return params;
                }
            };
            AppController.getInstance().addToRequestQueue(request, tag_json_obj);
        }catch (Exception e){}
    }
    /**
     * Unlike getObjectClient, this leaves the database and the screen untouched. It only replaces
     * results with the parsed clients and asks for categories again.
     */
    public void getObject(String response) {
        ArrayList<Client> arrayList = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(response);
            String check = json.getString("response");
            if (!check.equalsIgnoreCase("failure")){
                Parser parsers = new Parser();
                arrayList = parsers.parseClient(response);
                results = arrayList;
                // Runs on every good reply, whatever category_flag holds.
                getCategory();
            }
        } catch (Exception e) {
        }
    }
    @Override
    public void onResume() {
        // The intent built in onViewCreated starts the service. The receiver listens for the
        // action string given here, and onPause stops and unregisters both.
        super.onResume();
        getActivity().startService(intent);
        getActivity().registerReceiver(broadcastReceiver, new IntentFilter("com.websmithing.broadcasttest.displayevent"));
        ((MyClientRecyclerViewAdapterNew) mAdapter).setOnItemClickListener(new MyClientRecyclerViewAdapterNew.MyClickListener() {
            @Override
            public void onItemClick(int position, View v, LikeButton favourite_flag, TextView upcoming) {
                int id = v.getId();
                // Picks the list that matches what the adapter shows. When online, filteredList is
                // used if it has rows, else myData; when offline, offlineFilteredList is used the
                // same way.
                List<Client> shown = rf.isConnected(getActivity()) ? (filteredList.isEmpty() ? myData : filteredList) : (offlineFilteredList.isEmpty() ? myData : offlineFilteredList);
                // Sets the row label only when meetingFlag is "1" and meetingClientId equals the
                // client_auto_id field, which updateUI or getObjectTrack wrote last.
                if(meetingFlag.equals("1")) {
                    if(meetingClientId.equals(client_auto_id)) {
                    upcoming.setText("Meeting going on");
                    }
                }
                // A tap on the heart toggles the favourite. Any other view in the row opens the
                // client details.
                if(v.getId() == R.id.favorite_flag){
                    try {
                        flag = shown.get(position).getFavourite_flag();
                        favourite_client_auto_id = shown.get(position).getClient_auto_id();
                    }catch (Exception e){
                        flag = shown.get(position).getFavourite_flag();
                        favourite_client_auto_id =  shown.get(position).getClient_auto_id();
                    }
                    // For example, flag 1 on a row whose sink flag is "1" writes favourite 0 with
                    // sink "2", so the next broadcast posts the change as an update.
                    if (flag == 1) {
                        try {
                            shown.get(position).setFavourite_flag(0);
                        } catch (Exception e) {
                            shown.get(position).setFavourite_flag(0);
                        }
                        flag = 0;
                        favourite_flag.setLiked(false);
                        Client client = new Client();
                        client.setUser_id(user_id);
                        client.setClient_auto_id(favourite_client_auto_id);
                        client.setFavourite_flag(flag);
                        // A row never uploaded keeps "0" so it is still added as new. Every other
                        // row becomes "2" so updateUI posts it as an update.
                        client.setSink_flag("0".equals(shown.get(position).getSink_flag()) ? "0" : "2");
                        try {
                            // The client written here has only user, id, favourite and sink flag
                            // set. The helper's updateClient decides which columns it touches.
                            DbHelperAdapter databaseHelper = new DbHelperAdapter(v.getContext());
                            databaseHelper.updateClient(client);
                        } catch (Exception e) {
                        }
                    } else if (flag == 0) {
                        try {
                            // The reverse toggle: 0 becomes 1, the heart is shown as liked, and
                            // the same sink flag rule applies.
                            shown.get(position).setFavourite_flag(1);
                        } catch (Exception e) {
                            shown.get(position).setFavourite_flag(1);
                        }
                        flag = 1;
                        favourite_flag.setLiked(true);
                        Client client = new Client();
                        client.setUser_id(user_id);
                        client.setClient_auto_id(favourite_client_auto_id);
                        client.setFavourite_flag(flag);
                        client.setSink_flag("0".equals(shown.get(position).getSink_flag()) ? "0" : "2");
                        try {
                            DbHelperAdapter databaseHelper = new DbHelperAdapter(v.getContext());
                            databaseHelper.updateClient(client);
                        } catch (Exception e) {
                        }
                    }
                }else {

                    // CLEAR_TOP removes any activities above an existing DetailsDemo1 in the task,
                    // so it is brought forward rather than stacked again.
                    Intent intent = new Intent(getContext(), DetailsDemo1.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    if (rf.isConnected(getActivity())) {
                        try {
                            // The same choice as shown above: filteredList when it has rows, else
                            // myData. A position out of range throws, and the catch skips opening
                            // the screen.
                            if (filteredList.size() == 0) {

                                intent.putExtra("user_id", user_id);
                                intent.putExtra("client_auto_id", myData.get(position).getClient_auto_id());
                                intent.putExtra("client_id", myData.get(position).getClient_id());
                                intent.putExtra("company_name", myData.get(position).getClient_name());
                                intent.putExtra("address_line", myData.get(position).getAddress());
                                intent.putExtra("city", myData.get(position).getCity());
                                intent.putExtra("state", myData.get(position).getState());
                                intent.putExtra("country", myData.get(position).getCountry());
                                intent.putExtra("pincode", myData.get(position).getPin());
                                intent.putExtra("company_category_name", myData.get(position).getCatagory());
                                intent.putExtra("contact_no1", myData.get(position).getContact1());
                                intent.putExtra("contact_no2", myData.get(position).getContact2());
                                intent.putExtra("email_id", myData.get(position).getEmail());
                                intent.putExtra("authority_name", myData.get(position).getAuthority_name());
                                intent.putExtra("authority_contact_no", myData.get(position).getAuthority_contact());
                                intent.putExtra("added_by", myData.get(position).getAdded_by());
                                intent.putExtra("latitude", myData.get(position).getLatitude());
                                intent.putExtra("longitude", myData.get(position).getLongitude());
                                intent.putExtra("registration_date", myData.get(position).getRegistration_date());
                                intent.putExtra("ofc_email_id", myData.get(position).getOfc_email());
                                intent.putExtra("web_link", myData.get(position).getWeb_link());
                                intent.putExtra("company_description", myData.get(position).getCompany_description());
                                intent.putExtra("meeting_title", myData.get(position).getMeeting_title());
                                intent.putExtra("track_id", myData.get(position).getTrack_id());
                                intent.putExtra("meeting_description", myData.get(position).getMeeting_description());
                                intent.putExtra("meeting_contact_no", myData.get(position).getMeeting_contact_no());
                                intent.putExtra("meeting_with", myData.get(position).getMeeting_with());
                                intent.putExtra("next_action", myData.get(position).getNext_action());
                                intent.putExtra("last_check_in", myData.get(position).getLast_check_in());
                                intent.putExtra("last_check_in_time", myData.get(position).getLast_check_in_time());
                                intent.putExtra("next_meeting_date", myData.get(position).getNext_meeting_date());
                                intent.putExtra("next_meeting_time", myData.get(position).getNext_meeting_time());
                                intent.putExtra("synch_flag", myData.get(position).getSink_flag());
                                intent.putExtra("admin_id", admin_id);
                                startActivity(intent);

                            } else {
                                intent.putExtra("user_id", user_id);
                                intent.putExtra("client_auto_id", filteredList.get(position).getClient_auto_id());
                                intent.putExtra("client_id", filteredList.get(position).getClient_id());
                                intent.putExtra("company_name", filteredList.get(position).getClient_name());
                                intent.putExtra("address_line", filteredList.get(position).getAddress());
                                intent.putExtra("city", filteredList.get(position).getCity());
                                intent.putExtra("state", filteredList.get(position).getState());
                                intent.putExtra("country", filteredList.get(position).getCountry());
                                intent.putExtra("pincode", filteredList.get(position).getPin());
                                intent.putExtra("company_category_name", filteredList.get(position).getCatagory());
                                intent.putExtra("contact_no1", filteredList.get(position).getContact1());
                                intent.putExtra("contact_no2", filteredList.get(position).getContact2());
                                intent.putExtra("email_id", filteredList.get(position).getEmail());
                                intent.putExtra("authority_name", filteredList.get(position).getAuthority_name());
                                intent.putExtra("authority_contact_no", filteredList.get(position).getAuthority_contact());
                                intent.putExtra("added_by", filteredList.get(position).getAdded_by());
                                intent.putExtra("latitude", filteredList.get(position).getLatitude());
                                intent.putExtra("longitude", filteredList.get(position).getLongitude());
                                intent.putExtra("registration_date", filteredList.get(position).getRegistration_date());
                                intent.putExtra("ofc_email_id", filteredList.get(position).getOfc_email());
                                intent.putExtra("web_link", filteredList.get(position).getWeb_link());
                                intent.putExtra("company_description", filteredList.get(position).getCompany_description());
                                intent.putExtra("track_id", filteredList.get(position).getTrack_id());
                                intent.putExtra("meeting_title", filteredList.get(position).getMeeting_title());
                                intent.putExtra("meeting_description", filteredList.get(position).getMeeting_description());
                                intent.putExtra("meeting_contact_no", filteredList.get(position).getMeeting_contact_no());
                                intent.putExtra("meeting_with", filteredList.get(position).getMeeting_with());
                                intent.putExtra("next_action", filteredList.get(position).getNext_action());
                                intent.putExtra("last_check_in", filteredList.get(position).getLast_check_in());
                                intent.putExtra("last_check_in_time", filteredList.get(position).getLast_check_in_time());
                                intent.putExtra("next_meeting_date", filteredList.get(position).getNext_meeting_date());
                                intent.putExtra("next_meeting_time", filteredList.get(position).getNext_meeting_time());
                                intent.putExtra("synch_flag", filteredList.get(position).getSink_flag());
                                intent.putExtra("admin_id", admin_id);
                                startActivity(intent);

                            }
                        } catch (Exception e) {
                        }

                    } else {

                        // Offline taps read a fresh copy of the rows from the database, so the
                        // position indexes that copy rather than the myData field.
                        DbHelperAdapter db = new DbHelperAdapter(getContext());

                        try {
                            ArrayList<Client> myData = db.allClients(user_id);
                            // The offline search list is used whenever it has rows, just as
                            // filteredList is used online.
                            if (offlineFilteredList.size() == 0) {

                                intent.putExtra("user_id", user_id);
                                intent.putExtra("client_auto_id", myData.get(position).getClient_auto_id());
                                intent.putExtra("client_id", myData.get(position).getClient_id());
                                intent.putExtra("company_name", myData.get(position).getClient_name());
                                intent.putExtra("address_line", myData.get(position).getAddress());
                                intent.putExtra("city", myData.get(position).getCity());
                                intent.putExtra("state", myData.get(position).getState());
                                intent.putExtra("country", myData.get(position).getCountry());
                                intent.putExtra("pincode", myData.get(position).getPin());
                                intent.putExtra("company_category_name", myData.get(position).getCatagory());
                                intent.putExtra("contact_no1", myData.get(position).getContact1());
                                intent.putExtra("contact_no2", myData.get(position).getContact2());
                                intent.putExtra("email_id", myData.get(position).getEmail());
                                intent.putExtra("authority_name", myData.get(position).getAuthority_name());
                                intent.putExtra("authority_contact_no", myData.get(position).getAuthority_contact());
                                intent.putExtra("added_by", myData.get(position).getAdded_by());
                                intent.putExtra("latitude", myData.get(position).getLatitude());
                                intent.putExtra("longitude", myData.get(position).getLongitude());
                                intent.putExtra("registration_date", myData.get(position).getRegistration_date());
                                intent.putExtra("ofc_email_id", myData.get(position).getOfc_email());
                                intent.putExtra("web_link", myData.get(position).getWeb_link());
                                intent.putExtra("company_description", myData.get(position).getCompany_description());
                                intent.putExtra("meeting_title", myData.get(position).getMeeting_title());
                                intent.putExtra("track_id", myData.get(position).getTrack_id());
                                intent.putExtra("meeting_description", myData.get(position).getMeeting_description());
                                intent.putExtra("meeting_contact_no", myData.get(position).getMeeting_contact_no());
                                intent.putExtra("meeting_with", myData.get(position).getMeeting_with());
                                intent.putExtra("next_action", myData.get(position).getNext_action());
                                intent.putExtra("last_check_in", myData.get(position).getLast_check_in());
                                intent.putExtra("last_check_in_time", myData.get(position).getLast_check_in_time());
                                intent.putExtra("next_meeting_date", myData.get(position).getNext_meeting_date());
                                intent.putExtra("next_meeting_time", myData.get(position).getNext_meeting_time());
                                intent.putExtra("synch_flag", myData.get(position).getSink_flag());
                                intent.putExtra("admin_id", admin_id);
                                startActivity(intent);

                            } else {
                                intent.putExtra("user_id", user_id);
                                intent.putExtra("client_auto_id", offlineFilteredList.get(position).getClient_auto_id());
                                intent.putExtra("client_id", offlineFilteredList.get(position).getClient_id());
                                intent.putExtra("company_name", offlineFilteredList.get(position).getClient_name());
                                intent.putExtra("address_line", offlineFilteredList.get(position).getAddress());
                                intent.putExtra("city", offlineFilteredList.get(position).getCity());
                                intent.putExtra("state", offlineFilteredList.get(position).getState());
                                intent.putExtra("country", offlineFilteredList.get(position).getCountry());
                                intent.putExtra("pincode", offlineFilteredList.get(position).getPin());
                                intent.putExtra("company_category_name", offlineFilteredList.get(position).getCatagory());
                                intent.putExtra("contact_no1", offlineFilteredList.get(position).getContact1());
                                intent.putExtra("contact_no2", offlineFilteredList.get(position).getContact2());
                                intent.putExtra("email_id", offlineFilteredList.get(position).getEmail());
                                intent.putExtra("authority_name", offlineFilteredList.get(position).getAuthority_name());
                                intent.putExtra("authority_contact_no", offlineFilteredList.get(position).getAuthority_contact());
                                intent.putExtra("added_by", offlineFilteredList.get(position).getAdded_by());
                                intent.putExtra("latitude", offlineFilteredList.get(position).getLatitude());
                                intent.putExtra("longitude", offlineFilteredList.get(position).getLongitude());
                                intent.putExtra("registration_date", offlineFilteredList.get(position).getRegistration_date());
                                intent.putExtra("ofc_email_id", offlineFilteredList.get(position).getOfc_email());
                                intent.putExtra("web_link", offlineFilteredList.get(position).getWeb_link());
                                intent.putExtra("company_description", offlineFilteredList.get(position).getCompany_description());
                                intent.putExtra("meeting_title", offlineFilteredList.get(position).getMeeting_title());
                                intent.putExtra("track_id", offlineFilteredList.get(position).getTrack_id());
                                intent.putExtra("meeting_description", offlineFilteredList.get(position).getMeeting_description());
                                intent.putExtra("meeting_contact_no", offlineFilteredList.get(position).getMeeting_contact_no());
                                intent.putExtra("meeting_with", offlineFilteredList.get(position).getMeeting_with());
                                intent.putExtra("next_action", offlineFilteredList.get(position).getNext_action());
                                intent.putExtra("last_check_in", offlineFilteredList.get(position).getLast_check_in());
                                intent.putExtra("last_check_in_time", offlineFilteredList.get(position).getLast_check_in_time());
                                intent.putExtra("next_meeting_date", offlineFilteredList.get(position).getNext_meeting_date());
                                intent.putExtra("next_meeting_time", offlineFilteredList.get(position).getNext_meeting_time());
                                intent.putExtra("synch_flag", offlineFilteredList.get(position).getSink_flag());
                                intent.putExtra("admin_id", admin_id);
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });
    }

    /**
     * Posts one local client to AddClient.php, with admin_id taken from the field and the
     * account's expiry date. The reply goes to checkStatusAdd with the row's id, and both reply
     * paths stop the refresh spinner.
     */
    private void addClient(final String user_id, final String client_auto_id, final String company_name,final String client_name,final String contact_no,final String email,
                            final String address, final String pincode, final String city,final String state, final String country, final String contact_no1, final String contact_no2,
                            final String hubId,final String sink_flag,final String company_category,final int favorite_flag,
                            final String web_link,final String company_description,final String expiry_date){

        String url_path = "http://"+ URL.ip +"/AddClient.php";
        String tag_json_obj = "json_obj_req";
        try {
            // making fresh volley request and getting json
            StringRequest request = new StringRequest(Request.Method.POST, url_path, new Response.Listener<String>() {
                public void onResponse(String response) {
                    checkStatusAdd(response, client_auto_id);
                    if (swipe.isRefreshing()) {
                        swipe.setRefreshing(false);
                    }
                }
            }, new Response.ErrorListener() {
                public void onErrorResponse(VolleyError error) {
                    if(swipe.isRefreshing()){
                        swipe.setRefreshing(false);
                    }

                }
            }) {

                // The parameter names differ from the form keys: client_name is posted as
                // authority_name, contact_no as authority_contact_no and hubId as ofc_email_id.
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id",user_id);
                    params.put("admin_id",admin_id);
                    params.put("client_auto_id", client_auto_id);
                    params.put("company_name", company_name);
                    params.put("authority_name", client_name);
                    params.put("authority_contact_no", contact_no);
                    params.put("email_id", email);
                    params.put("address_line", address);
                    params.put("pincode", pincode);
                    params.put("city", city);
                    params.put("state", state);
                    params.put("country", country);
                    params.put("contact_no1", contact_no1);
                    params.put("contact_no2", contact_no2);
                    params.put("ofc_email_id", hubId);
                    params.put("sink_flag", sink_flag);
                    params.put("category", company_category);
                    params.put("favourite_flag", String.valueOf(favorite_flag));
                    params.put("web_link", web_link);
                    params.put("company_description", company_description);
                    params.put("expiry_date",expiry_date);

                    return params;
                }
            };
            AppController.getInstance().addToRequestQueue(request, tag_json_obj);
        }catch (Exception e){}
    }

    /**
     * On a reply other than failure, updates the row's sink flag through the database helper,
     * shows a toast and calls webservice to replace the local rows with the server's list.
     */
    public void checkStatusAdd(String response, String client_auto_id) {
        try {
            JSONObject json = new JSONObject(response);
            String check = json.getString("response");
            if (!check.equalsIgnoreCase("failure")) {
                status = "success";
                new DbHelperAdapter(getContext()).updateClientSinkFlag(client_auto_id);
                try {
                    // Only a missing string resource is caught here. Other exceptions go to the
                    // outer catch and skip the reload below.
                    Toast.makeText(getContext(), R.string.client_sink_successfully, Toast.LENGTH_SHORT).show();
                } catch (Resources.NotFoundException e) {
                }
                // the server's list replaces the local rows
                webservice(getContext());
            } else {
                status = "failure";
            }
        } catch (Exception e) {}

    }

    /**
     * Posts an edited local client to updateSinkClient.php with the same fields as addClient
     * except the expiry date. The reply goes to checkStatusUpdate, and both paths stop the
     * spinner.
     */
    private void updateClient(final String user_id, final String client_auto_id, final String company_name,final String client_name,final String contact_no,final String email,
                               final String address, final String pincode, final String city,final String state, final String country, final String contact_no1, final String contact_no2,
                               final String hubId,final String sink_flag,final String company_category,final int favorite_flag,final String web_link,final String company_description){

        String url_path = "http://"+ URL.ip +"/updateSinkClient.php";
        String tag_json_obj = "json_obj_req";
        // making fresh volley request and getting json
        StringRequest request = new StringRequest(Request.Method.POST, url_path, new Response.Listener<String>() {
            public void onResponse(String response) {
                checkStatusUpdate(response, client_auto_id);
                if(swipe.isRefreshing()){
                    swipe.setRefreshing(false);
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                if(swipe.isRefreshing()){
                    swipe.setRefreshing(false);
                }
            }
        }) {

            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id",user_id);
                params.put("admin_id",admin_id);
                params.put("client_auto_id",client_auto_id);
                params.put("company_name",company_name);
                params.put("authority_name",client_name);
                params.put("authority_contact_no", contact_no);
                params.put("email_id", email);
                params.put("address_line", address);
                params.put("pincode", pincode);
                params.put("city", city);
                params.put("state", state);
                params.put("country", country);
                params.put("contact_no1", contact_no1);
                params.put("contact_no2", contact_no2);
                params.put("ofc_email_id", hubId);
                params.put("sink_flag", sink_flag);
                params.put("category",company_category);
                params.put("web_link",web_link);
                params.put("favourite_flag",String.valueOf(favorite_flag));
                params.put("company_description",company_description);

                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(request, tag_json_obj);
    }

    /**
     * Handles the update reply the same way as checkStatusAdd, but without a toast. A JSON error
     * leaves status unchanged and skips the reload.
     */
    public void checkStatusUpdate(String response, String client_auto_id) {
        try {
            JSONObject json = new JSONObject(response);
            String check = json.getString("response");
            if (!check.equalsIgnoreCase("failure")) {

                status = "success";
                new DbHelperAdapter(getContext()).updateClientSinkFlag(client_auto_id);
                webservice(getContext());
            } else {
                status = "failure";
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onStart() {
        // Asks for permissions on every start, so a permission denied earlier is asked for again
        // the next time the fragment becomes visible.
        super.onStart();
        checkAppPermissions();
    }
    /**
     * Requests fine location and camera one after the other, each with its own request code.
     */
    private void checkAppPermissions() {
        CheckPermissions cp = new CheckPermissions();
        cp.askForPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION, LOCATION);
        cp.askForPermission(getActivity(), android.Manifest.permission.CAMERA, CAMERA);
    }
    @Override
    public void onRefresh() {
        // the whole list is shown again: the taps no longer read the search's results
        filteredList = new ArrayList<>();
        offlineFilteredList = new ArrayList<>();
        // Online refresh reloads only from the database; the server is reached through the
        // broadcast path instead.
        if (rf.isConnected(getActivity())) {
            try {
               getOfflineData();
            }catch (Exception e){}
        }else{
            // Offline refresh sets an adapter even when the database is empty.
            try {
                DbHelperAdapter db = new DbHelperAdapter(getContext());
                myData = db.allClients(user_id);
                MyClientRecyclerViewAdapterNew adapter = new MyClientRecyclerViewAdapterNew(getContext(), myData, meetingClientId, meetingFlag);
                for (int i = 0; i < myData.size(); i++) {
                }
                mRecyclerView.setAdapter(adapter);
                // An empty result sets the message text but does not change its visibility or the
                // list's.
                if (myData.size() <= 0) {
                    empty_msg.setText(R.string.no_client_found);
                }
                if (swipe.isRefreshing()) {
                    swipe.setRefreshing(false);
                }
            }catch (Exception e){}
        }
    }
    /**
     * Uses the same endpoint and body as getDataSet, but the reply goes to getObjectClient, which
     * rewrites the local client table.
     */
    public void webservice(Context context) {
        String url_path = "http://"+ URL.ip +"/GetAllClients.php";
        String tag_json_obj = "json_obj_req";
        try {
            // making fresh volley request and getting json
            StringRequest request = new StringRequest(Request.Method.POST, url_path, new Response.Listener<String>() {
                public void onResponse(String response) {
                    getObjectClient(response);
                    if (swipe.isRefreshing()) {
                        swipe.setRefreshing(false);
                    }
                }
            }, new Response.ErrorListener() {
                public void onErrorResponse(VolleyError error) {
                    if (swipe.isRefreshing()) {
                        swipe.setRefreshing(false);
                    }
                }
            }) {

                protected Map<String, String> getParams() throws AuthFailureError {

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", user_id);
                    return params;
                }
            };
            AppController.getInstance().addToRequestQueue(request, tag_json_obj);
        } catch (Exception e) {}
    }
    /**
     * Replaces the local client table with the server's list: it clears the table first, then
     * saves one Client per row of the response array.
     */
    public void getObjectClient(String response) {

        ArrayList<Client> arrayList = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(response);
            // On success, response holds the row array. getString returns that array's JSON text,
            // which never equals failure, so only a literal failure string skips the rewrite.
            String check = json.getString("response");
            if (!check.equalsIgnoreCase("failure")) {
                // Clearing comes before parsing. If a row below is missing a key, getString throws
                // out of the loop, and the rows saved before it remain while the later ones are
                // never saved.
                DbHelperAdapter db = new DbHelperAdapter(getContext());
                try {
                    db.deleteClient();
                } catch (Exception e) {
                }
                // results holds the parser's list, while the loop below reads the same array again
                // to build the database rows.
                Parser parsers = new Parser();
                arrayList = parsers.parseClient(response);
                results = arrayList;
                JSONArray rows = json.getJSONArray("response");
                for (int i = 0; i < rows.length(); i++) {

                    JSONObject row = rows.getJSONObject(i);

                    // client_auto_id is local here, but row_user_id and the address and company
                    // fields are the fragment's fields, so they end up holding the last row's
                    // values.
                    String client_auto_id = row.getString("client_auto_id");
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
                    String client_expiry_date = row.getString("client_expiry_date");
                    String track_id = row.getString("next_meeting_track_id");
                    String meeting_title = row.getString("next_meeting_title");
                    String meeting_description = row.getString("next_meeting_description");
                    String meeting_with = row.getString("next_meeting_with");
                    String meeting_contact_no = row.getString("next_meeting_contact");
                    String next_action =  row.getString("next_meeting_action");
                    // getInt requires the value to be a number, or a string holding one. Anything
                    // else throws and ends the loop.
                    int favourite_flag = row.getInt("favourite_flag");
                    String last_cancel_flag = row.getString("last_cancel_flag");
                    try {
                        // A failed save is caught per row, so the rows after it are still saved.
                        db.saveClient(new Client(client_auto_id, company_name, authority_name, authority_contact_no,
                                email_id, address_line, pincode, city, state, country, company_category, added_by,
                                latitude, longitude, row_user_id, client_id,
                                contact_no1, contact_no2, sink_flag,ofc_email_id,favourite_flag,web_link,company_description,next_meeting_date,
                                next_meeting_time,last_check_in,last_check_in_time,client_expiry_date,track_id,meeting_title,meeting_description,
                                meeting_with,meeting_contact_no,next_action,last_cancel_flag));
                    } catch (Exception e) {
                    }
                    try {
                        // Called once for each saved row, so a list of five clients queues five
                        // track downloads, and each one clears and rewrites the track table.
                        feedbackSqlite(getContext());
                    } catch (Exception e) {}
                }
            }
        } catch (Exception e) {
        }
    }
    /**
     * POSTs to the track endpoint with user_id in the query string and no form body. The reply
     * goes to getObjectTrack, and both paths stop the spinner.
     */
    public void feedbackSqlite(Context context) {
        try {
            String url_path = "http://"+ URL.ip +"/GetAllClientTrackSqlite.php?user_id=" + user_id;
            String tag_json_obj = "json_obj_req";
            // making fresh volley request and getting json
            StringRequest request = new StringRequest(Request.Method.POST, url_path, new Response.Listener<String>() {
                public void onResponse(String response) {
                    getObjectTrack(response);

                    if (swipe.isRefreshing()) {
                        swipe.setRefreshing(false);
                    }
                }
            }, new Response.ErrorListener() {
                public void onErrorResponse(VolleyError error) {
                    if (swipe.isRefreshing()) {
                        swipe.setRefreshing(false);
                    }
                }
            }) {
            };
            AppController.getInstance().addToRequestQueue(request, tag_json_obj);
        }catch (Exception e){}
    }

    /**
     * Replaces the local track table with the server's rows. It clears first, then saves one Track
     * per array row; a missing key ends the loop in the same way as getObjectClient.
     */
    public void getObjectTrack(String response) {
        ArrayList<Track> arrayList = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(response);
            String check = json.getString("response");
            if (!check.equalsIgnoreCase("failure")) {
                DbHelperAdapter db = new DbHelperAdapter(getContext());
                try {
                    db.deleteTrack();
                }catch (Exception e){}
                Parser parsers = new Parser();
                arrayList = parsers.parseTrack(response);
                resultsT = arrayList;
                JSONArray rows = json.getJSONArray("response");
                for (int i = 0; i < rows.length(); i++) {

                    JSONObject row = rows.getJSONObject(i);

                    String track_id = row.getString("track_id");
                    // These write the fragment's fields. admin_id then holds the last track row's
                    // value, and later category, add and update requests send that value.
                    client_auto_id = row.getString("client_auto_id");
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
                        // A failed save is caught per row, so one bad track does not stop the
                        // rest.
                        db.saveTrack(new Track(track_id, admin_id, row_user_id, client_auto_id, meeting_title,
                                meeting_date, meeting_feedback, meeting_description, meeting_with, meeting_contact_no,
                                next_followup_date, next_meeting_time, next_action, assign_by, check_in, check_out, meeting_done,cancel_flag));
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
        }
    }
    /**
     * Both callbacks only forward to the base class, so scrolling has no effect beyond the
     * default.
     */
    RecyclerView.OnScrollListener onScrollListener=new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Uses the activity's menu inflater rather than the one passed in. The menu shows because
        // setHasOptionsMenu(true) was called in onViewCreated.
        getActivity().getMenuInflater().inflate(R.menu.add_menu, menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The add item opens AddClient. The method returns true for every item, so no other
        // handler sees any selection.
        switch (item.getItemId()){
            case R.id.add:
                Intent intent = new Intent(getContext(),AddClient.class);
                startActivity(intent);
                break;
        }
        return true;
    }

    public int getLocationMode(Context context) throws Settings.SettingNotFoundException {
            // Reads LOCATION_MODE through the activity's content resolver. It throws
            // SettingNotFoundException when the setting is absent.
            return Settings.Secure.getInt(getActivity().getContentResolver(),Settings.Secure.LOCATION_MODE);
    }
    public void onBackPressed(){
        // Forwards to the host activity's back handling.
        super.getActivity().onBackPressed();
    }

    @Override
    public void onFabAnimationEnd() {
        // Runs once the fab has expanded into the sheet. AddClient is started for a result so
        // onActivityResult can shrink the fab back.
        Intent intent = new Intent(getContext(),AddClient.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, REQUEST_CODE);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request started from the fab contracts it. The result code and data are not
        // read.
        if (requestCode == REQUEST_CODE) {
            sheetLayout.contractFab();
        }
    }
}
