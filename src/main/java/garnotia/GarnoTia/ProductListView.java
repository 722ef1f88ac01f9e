/*
 * Shows the current user's cart, read from the local database with DbHelperAdapter.allProduct,
 * together with the client's name and two spinners for payment and delivery type. Tapping an
 * item's change button opens an UpdateProducts dialog filled from the matching cart row, and a
 * pull-to-refresh gesture reloads the list into a new adapter. The submit menu item turns every
 * cart row into an order row that shares one generated order number and the chosen payment and
 * delivery types, then opens TpPageOrder. All three database paths query with the user id read in
 * onCreate.
 */
package garnotia.GarnoTia;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.garnotia.R;

import io.fabric.sdk.android.Fabric;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import garnotia.Dialog.UpdateProducts;
import garnotia.adapter.ProductListRecyclerViewAdapter;
import garnotia.bean.ProductBean;
import garnotia.helper.DbHelperAdapter;
import garnotia.helper.RequiredFunction;
import garnotia.helper.URL;

public class ProductListView extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    static final Integer LOCATION = 1;
    static final Integer CAMERA = 5;
    /**
     * Built in onCreate over the empty results list and set on the RecyclerView before the
     * database adapter replaces it; onResume attaches its click listener to this object.
     */
    public RecyclerView.Adapter<ProductListRecyclerViewAdapter.MyViewHolder> mAdapter;
    URL url = new URL();
    ArrayAdapter<String> dataAdapter = null;
    RequiredFunction rf = new RequiredFunction();
    /**
     * The submit loop copies each row's order values into these fields, so after a submit they
     * hold the last cart row's values.
     */
    String product_name, product_id, user_id, product_cost, product_quanty, client_name_val, savedPosition, admin_id, unit, clientautoId, paymentType,deliveryType;
    public RecyclerView mRecyclerView;
    public RecyclerView.LayoutManager mLayoutManager;
    public ArrayList<ProductBean> results = new ArrayList<>();
    TextView text, client_name;
    private SharedPreferences prefs;
    ArrayList<ProductBean> modelMains;
    private String prefName = "Temp";

    TextView t_product_name, t_product_cost, t_product_quantity, product_sku, empty_msg;
    SwipeRefreshLayout swipe;
    ProgressBarHandler handle;
    int product_auto_id, checkAccumulator;
    Spinner payment_type, delivery_type;
    String status = "failure";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list_view);
        Fabric.with(this, new Crashlytics());
        //Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);


        setSupportActionBar(toolbar);
//back button on click returns to the bottom tabs
        ImageView imageView = (ImageView) findViewById(R.id.a_image);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Back starts BottomTabs explicitly and then finishes this activity, rather than
                // only finishing.
                Intent intent = new Intent(ProductListView.this, BottomTabs.class);
                startActivity(intent);
                finish();
            }
        });
        //Font of Main Page
        Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
        Typeface font2 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        handle = new ProgressBarHandler(ProductListView.this);


        //TextView
        t_product_name = (TextView) findViewById(R.id.product_name);
        t_product_cost = (TextView) findViewById(R.id.product_cost);
        t_product_quantity = (TextView) findViewById(R.id.quantity);
        product_sku = (TextView) findViewById(R.id.product_sku);
        client_name = (TextView) findViewById(R.id.client_name);


        //Spinner
        payment_type = (Spinner) findViewById(R.id.paymentType);
        delivery_type= (Spinner) findViewById(R.id.deliveryType);

        //TextView

        t_product_name.setTypeface(font1);
        t_product_cost.setTypeface(font1);
        t_product_quantity.setTypeface(font1);
        product_sku.setTypeface(font1);
        client_name.setTypeface(font1);


        /** Create a custom adapter for spinner (dropdown) */
        ArrayAdapter<String> paymentAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, getResources().getStringArray(R.array.payment_type)) {

            public View getView(int position, View convertView, ViewGroup parent) {
                /** Get Views from Super Class */

                View v = super.getView(position, convertView, parent);

                ((TextView) v).setTypeface(font2);

                return v;
            }

            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                /** Get Views from Super Class */

                View v = super.getDropDownView(position, convertView, parent);

                ((TextView) v).setTypeface(font2);

                ((TextView) v).setTextSize(12);


                return v;
            }
        };


        paymentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

         /*Apply the adapter to the spinner*/
        payment_type.setAdapter(paymentAdapter);


        // This has the same styling as the payment adapter, over the delivery_type string array;
        // on submit, the selected strings of both spinners are saved as they are into each order
        // row.
        ArrayAdapter<String> deliveryAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, getResources().getStringArray(R.array.delivery_type)) {

            public View getView(int position, View convertView, ViewGroup parent) {
                /** Get Views from Super Class */

                View v = super.getView(position, convertView, parent);

                ((TextView) v).setTypeface(font2);

                return v;
            }

            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                /** Get Views from Super Class */

                View v = super.getDropDownView(position, convertView, parent);

                ((TextView) v).setTypeface(font2);

                ((TextView) v).setTextSize(12);

                return v;
            }
        };




        deliveryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

         /*Apply the adapter to the spinner*/
        delivery_type.setAdapter(deliveryAdapter);
        checkAccumulator = 0;

        //Main toolbar title
        TextView title = (TextView) findViewById(R.id.main_toolbar_title);
        title.setText("Products in the Cart");
        title.setTypeface(font1);

        SharedPrefs Prefs = new SharedPrefs(getApplicationContext());
        user_id = Prefs.GetPreferencesUserId();
        admin_id = Prefs.GetPreferencesAdminId();
        prefs = getSharedPreferences(prefName, MODE_PRIVATE);
        // The saved "position" string defaults to empty when absent and is handed unchanged to
        // every ProductListRecyclerViewAdapter built in this class.
        savedPosition = prefs.getString("position", "");


        empty_msg = (TextView) findViewById(R.id.empty_product);
        //RecyclerView
        mRecyclerView = (RecyclerView) findViewById(R.id.product_list_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(getApplicationContext());

        mRecyclerView.setLayoutManager(mLayoutManager);


        mAdapter = new ProductListRecyclerViewAdapter(results, getApplicationContext(), savedPosition);
        // results is still empty here, so this sets an item view cache size of 0.
        mRecyclerView.setItemViewCacheSize(results.size());

        mRecyclerView.setAdapter(mAdapter);

        //SwipeRefreshContainer
        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        swipe.setOnRefreshListener(this);

        //Database Query Execution
        try {
            DbHelperAdapter db = new DbHelperAdapter(this);
            ArrayList<ProductBean> myData = db.allProduct(user_id);

            // The client name comes from the first cart row only; with an empty cart the client
            // name view keeps its layout text.
            if (myData.size() != 0) {
                //db context used in client db retrieving clientName
                client_name_val = db.getClientName(myData.get(0).getClient_auto_id());
                client_name.setText(client_name_val);
            }

            //Adding array data to recycler view
            ProductListRecyclerViewAdapter adapter = new ProductListRecyclerViewAdapter(this, myData, savedPosition);

            mRecyclerView.setAdapter(adapter);
            // Only an empty cart sets the message and its font. An exception from the database
            // calls is caught here and leaves the earlier empty adapter shown.
            if (myData.size() <= 0) {
                empty_msg.setText("No list Found");
                empty_msg.setTypeface(font2);
            }
        } catch (Exception ex) {

        }
    }


    public void onResume() {
        super.onResume();

        ((ProductListRecyclerViewAdapter) mAdapter).setOnItemClickListener(new ProductListRecyclerViewAdapter.MyClickListener() {

            @Override
            public void onItemClick(int position, View v, String quantity) {

                if (v.getId() == R.id.change) {

                    DbHelperAdapter db = new DbHelperAdapter(v.getContext());
                    // The cart is read again rather than taken from the adapter, and position is
                    // used directly as an index. This relies on allProduct returning the same rows
                    // in the same order as the displayed list; a position past the end throws
                    // IndexOutOfBoundsException.
                    final ArrayList<ProductBean> cart = db.allProduct(user_id);
                    String ProductId = cart.get(position).getProduct_id();
                    int Product_auto_id = cart.get(position).getProduct_auto_id();
                    String ProductName = cart.get(position).getProduct_name();
                    String ProductCost = cart.get(position).getProduct_cost();
                    String ReqQuantity = cart.get(position).getRequired_quantity();

                    // The dialog receives the row's auto id, product id, name, cost and required
                    // quantity, and is shown over this activity.
                    UpdateProducts updateProducts = new UpdateProducts(ProductListView.this, Product_auto_id, ProductId, ProductName, ProductCost, ReqQuantity);
                    updateProducts.show();


                }

            }
        });
    }

    @Override
    public void onRefresh() {
        // The reload only runs while the refresh indicator is active, and it reads the database
        // synchronously inside this callback.
        if (swipe.isRefreshing()) {
            DbHelperAdapter db = new DbHelperAdapter(this);
            final ArrayList<ProductBean> myData = db.allProduct(user_id);

            //Adding array data to recycler view
            ProductListRecyclerViewAdapter adapter = new ProductListRecyclerViewAdapter(this, myData, savedPosition);

            // A fresh adapter is built on each refresh, so edits from the UpdateProducts dialog
            // that reached the database appear here.
            mRecyclerView.setAdapter(adapter);
            if (myData.size() <= 0) {
                empty_msg.setText("No list Found");
            }

            // stop the refresh indicator after reloading

            swipe.setRefreshing(false);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.submit_menu, menu);
        // Returning true makes the inflated submit menu visible.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case R.id.submit:
                try {

                    DbHelperAdapter db = new DbHelperAdapter(this);
                    final List<ProductBean> myData = db.allProduct(user_id);
                    //  Order ID generation Concatenating DateTime & user.ID
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                    String currentDateandTime = sdf.format(new Date());
                    final String order_no = currentDateandTime + user_id;


                    // An empty cart writes nothing and only shows the no_item_in_list toast,
                    // without leaving the screen.
                    if (!myData.isEmpty()) {
                        for (int i = 0; i < myData.size(); i++) {


                            product_auto_id = myData.get(i).getProduct_auto_id();
                            product_id = myData.get(i).getProduct_id();

                            product_cost = myData.get(i).getProduct_cost();

                            product_quanty = myData.get(i).getRequired_quantity();
                            unit = myData.get(i).getProduct_unit();
                            product_name = myData.get(i).getProduct_name();

                            clientautoId = myData.get(i).getClient_auto_id();

                            // Spinner selections are read inside the loop, but nothing changes
                            // them during it, so every row of one order gets the same payment and
                            // delivery type.
                            paymentType = payment_type.getSelectedItem().toString();
                            deliveryType=delivery_type.getSelectedItem().toString();
                            try {
                                Log.d("params_save_orderX", order_no+"-"+deliveryType);
                                DbHelperAdapter databaseHelper = new DbHelperAdapter(this);
                                // Each row has its own try, so a failing insert skips only that
                                // row and the loop continues; every row gets the same "0"
                                // argument.
                                databaseHelper.saveOrder(order_no, user_id, product_id, product_name, product_cost, product_quanty, unit, String.valueOf(product_auto_id), "0", clientautoId, paymentType,deliveryType);

                            } catch (Exception ex) {

                            }
                        }
                        // After the loop, TpPageOrder opens and the success toast shows whether or
                        // not every insert succeeded, and this activity stays on the back stack.
                        Intent intent = new Intent(this, TpPageOrder.class);
                        startActivity(intent);

                        Toast.makeText(this, R.string.product_saved_successfully, Toast.LENGTH_SHORT).show();
                    } else {

                        Toast.makeText(this, R.string.no_item_in_list, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception ex) {

                }

            // The submit case has no break and falls through here, which only exits the switch;
            // the method returns true for every menu item.
            default:
                break;
        }

        return true;
    }
}
