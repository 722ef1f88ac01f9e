/*
 * Lists the products of the user's department and lets the user toggle each product in or out of
 * an order cart stored in the local database through DbHelperAdapter. On create it reads the user,
 * admin and department ids and the "Temp" preferences, posts a request for the server product
 * list, and right away shows the department products already stored locally. getObject replaces
 * the stored products with the server reply and can relaunch the screen so the new rows are shown.
 * Search typing, swipe-to-refresh and cart clicks all rebuild or read the myData and filteredList
 * lists, and count() updates the cart badge after each change.
 */
package garnotia.GarnoTia;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

import garnotia.adapter.ProductRecyclerViewAdapter;
import garnotia.bean.ProductBean;
import garnotia.helper.AppController;
import garnotia.helper.DbHelperAdapter;
import garnotia.helper.RequiredFunction;
import garnotia.helper.URL;
import garnotia.parsers.Parser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OnRefreshListener so the SwipeRefreshLayout calls onRefresh when the user pulls down.
 */
public class AddProductList extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    static final Integer LOCATION = 1;
    static final Integer CAMERA = 5;
    public RecyclerView mRecyclerView;
    public RecyclerView.Adapter<ProductRecyclerViewAdapter.MyViewHolder> mAdapter;
    public RecyclerView.LayoutManager mLayoutManager;
    EditText search;
    /**
     * Holds the products that match the current search text; while it is empty the cart click
     * handler looks positions up in myData instead.
     */
    List<ProductBean> filteredList = new ArrayList<>();
    SwipeRefreshLayout swipe;
    URL url = new URL();
    RequiredFunction rf = new RequiredFunction();
    TextView count, empty_msg;
    /**
     * product_list is a "Temp" preference flag: "0" makes getObject relaunch the activity and
     * store "1", and "1" allows the empty-list message; product_list_new is the copy read in
     * onCreate.
     */
    String department_id, product_list, product_id, product_name, products_cost, unit, product_category, product_sku, admin_id, user_id, product_list_new, client_auto_id,
            savedPosition;
    String status = "failure";
    int checkAccumulator;
    int addImage;
    /**
     * Products parsed from the latest server reply; the first adapter is built on this list while
     * it is still empty.
     */
    public ArrayList<ProductBean> results = new ArrayList<>();
    /**
     * Department products loaded from the local database for user_id; with no active filter, cart
     * clicks read and flip add_flag on these beans.
     */
    public ArrayList<ProductBean> myData = new ArrayList<>();
    TextView text, t_product_name, t_product_cost, t_product_quantity, t_product_sku;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_product_list);
        Fabric.with(this, new Crashlytics());
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        ImageView imageView = (ImageView) findViewById(R.id.a_image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The home icon goes straight to BottomTabs and finishes, without the cart
                // confirmation that onBackPressed shows.
                startActivity(new Intent(AddProductList.this, BottomTabs.class));
                finish();
            }
        });

        final Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");

        t_product_name = (TextView) findViewById(R.id.product_name);
        t_product_cost = (TextView) findViewById(R.id.product_cost);
        t_product_quantity = (TextView) findViewById(R.id.quantity);
        t_product_sku = (TextView) findViewById(R.id.product_sku);

        t_product_name.setTypeface(font1);
        t_product_cost.setTypeface(font1);
        t_product_quantity.setTypeface(font1);
        t_product_sku.setTypeface(font1);

        checkAccumulator = 0;
        final Typeface tool = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        TextView title = (TextView) findViewById(R.id.main_toolbar_title);
        title.setText("All Products");
        title.setTypeface(font1);



        ImageView img = (ImageView) findViewById(R.id.img);
        count = (TextView) findViewById(R.id.count);
        // The cart icon first clears the temporary order product data, then opens ProductListView
        // only when getAllProductCount reports at least one product; otherwise it shows a toast.
        // Any database exception is swallowed and the user stays here.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(AddProductList.this);
                dbHelperAdapter.deleteOrderTempProduct();

                try {
                    DbHelperAdapter db = new DbHelperAdapter(AddProductList.this);
                    int listCount = db.getAllProductCount();
                    if (listCount != 0) {
                        Intent intent = new Intent(AddProductList.this, ProductListView.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(AddProductList.this, R.string.no_item_in_list, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }
            }
        });
        // The ids are read once here; getObject reads user and admin id again for every saved
        // record.
        SharedPrefs Prefs = new SharedPrefs(getApplicationContext());
        user_id = Prefs.GetPreferencesUserId();
        admin_id = Prefs.GetPreferencesAdminId();
        department_id = Prefs.GetPreferencesEmpDept();
        // prefs must be assigned here before getObject can write product_list to it.
        prefs = getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // savedPosition defaults to an empty string when nothing was saved and is passed to every
        // adapter built on this screen.
        savedPosition = prefs.getString("position", "");
        product_list = prefs.getString("product_list", "");
        product_list_new = product_list;

        // client_auto_id comes from the launching intent and is copied into every cart bean and
        // into each relaunch intent, so a relaunched screen keeps the same client.
        client_auto_id = getIntent().getStringExtra("client_auto_id");
        empty_msg = (TextView) findViewById(R.id.empty_product);
        mRecyclerView = (RecyclerView) findViewById(R.id.add_product_list_recycler);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this.getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // mAdapter keeps this reference until a search replaces it, and onResume attaches the cart
        // click listener through mAdapter.
        mAdapter = new ProductRecyclerViewAdapter(results, getApplicationContext(), savedPosition);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.smoothScrollToPosition(mRecyclerView.getAdapter().getItemCount());
        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        swipe.setOnRefreshListener(this);

        search = (EditText) findViewById(R.id.search);
        search.setTypeface(tool);

        // The request is asynchronous, so the local-database load below runs before the server
        // reply arrives and shows the products stored earlier.
        try {
            getDataSet();
        } catch (Exception e) {
        }

        try {


            DbHelperAdapter db = new DbHelperAdapter(this);
            myData = db.allDeptProduct(user_id);

            ProductRecyclerViewAdapter adapter = new ProductRecyclerViewAdapter(this, myData, savedPosition);
            mRecyclerView.setAdapter(adapter);

            // With no local products the message appears only when the stored flag is "1"; with
            // the default empty string nothing is shown.
            if (myData.size() > 0) {
            } else {
                try {
                    if (product_list_new.equals("1")) {
                        empty_msg.setText(R.string.no_product_display);
                    }
                } catch (Exception e) {
                }
            }
            //count the products in cart and display
            count();
        } catch (Exception e) {
        }
        addTextListener();
    }

    /**
     * On every keystroke this reloads all department products from the database, keeps those whose
     * lowercased name contains the lowercased query, and swaps in a new adapter over filteredList.
     * Example: "Mi" becomes "mi" and matches "Milk" and "Premium Rice" but not "Sugar". An empty
     * query matches every product, so filteredList then holds the full list rather than being
     * empty.
     */
    public void addTextListener() {

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence query, int start, int before, int count) {

                try {
                    DbHelperAdapter db = new DbHelperAdapter(getApplicationContext());
                    ArrayList<ProductBean> myData = db.allDeptProduct(user_id);
                    query = query.toString().toLowerCase();
                    filteredList = new ArrayList<>();
                    for (ProductBean model : myData) {
                        // A product with a null name throws here; the catch skips the adapter swap
                        // and leaves the previous list on screen.
                        final String text = model.getProduct_name().toLowerCase();
                        if (text.contains(query)) {
                            filteredList.add(model);
                        }
                    }
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                    // mAdapter now refers to this filtered adapter, so the next onResume attaches
                    // the click listener to it.
                    mAdapter = new ProductRecyclerViewAdapter((ArrayList<ProductBean>) filteredList, getApplicationContext(), savedPosition);
                    mRecyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Posts admin_id and department_id to GetAllProducts.php on the host in URL.ip and hands the
     * reply body to getObject. Both the success and the error path stop the swipe spinner if it is
     * running. The request goes through AppController's shared queue under the tag
     * "json_string_req".
     */
    private void getDataSet() {
        String url_path = "http://" + URL.ip + "/GetAllProducts.php";
        String tag_json_obj = "json_string_req";
        new DbHelperAdapter(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_path, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                getObject(response);
                if (swipe.isRefreshing()) {
                    swipe.setRefreshing(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (swipe.isRefreshing()) {
                    swipe.setRefreshing(false);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley reads these form parameters when it sends the request, so the current
                // admin_id and department_id field values are posted.
                Map<String, String> params = new HashMap<>();
                params.put("admin_id", admin_id);
                params.put("department_id", department_id);
                return params;
            }
        };
// Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);
    }

    /**
     * Unless the "response" value reads "failure" (case ignored), this deletes every stored
     * department product, keeps Parser's beans in this.results, and saves one ProductBean per
     * element of the "response" array. A "failure" reply only shows the empty-list message. Text
     * that is not valid JSON throws in the constructor, and the catch leaves the screen and
     * database unchanged.
     */
    public void getObject(String response) {

        ArrayList<ProductBean> results = new ArrayList<>();

        try {
            JSONObject object = new JSONObject(response);

            // getString on an array value returns its JSON text, so a product array never equals
            // "failure" and passes this check.
            if (!object.getString("response").equalsIgnoreCase("failure")) {
                try {
                    DbHelperAdapter dbHelper = new DbHelperAdapter(this);
                    dbHelper.deleteAllDeptProducts();
                } catch (Exception e) {
                }
                Parser parsers = new Parser();
                results = parsers.parseProduct(response);
                this.results = results;

                JSONArray products = object.getJSONArray("response"); //get array record
                // A failed database insert skips only that row, but a missing key in any record
                // ends the loop through the outer catch, and the relaunch step below is then
                // skipped.
                for (int i = 0; i < products.length(); i++) {

                    JSONObject product = products.getJSONObject(i);//get one record
                    SharedPrefs Prefs = new SharedPrefs(getApplicationContext());
                    user_id = Prefs.GetPreferencesUserId();
                    admin_id = Prefs.GetPreferencesAdminId();
                    product_id = product.getString("product_id");
                    product_name = product.getString("product_name");
                    products_cost = product.getString("products_cost");
                    unit = product.getString("unit");
                    product_category = product.getString("product_category");
                    product_sku = product.getString("sku");

                    try {
                        DbHelperAdapter db = new DbHelperAdapter(this);

                        db.saveDepartmentProduct(new ProductBean(user_id, admin_id, product_id, product_name, products_cost, unit, product_category, product_sku));
                    } catch (Exception e) {
                    }
                }

                // When the flag is "0" it is set to "1", and the activity finishes and starts a
                // new copy with client_auto_id and a "tag1" extra, so the new instance shows the
                // freshly saved rows in onCreate. commit() writes synchronously, so the new
                // instance already reads "1" and does not relaunch again.
                if (product_list.equals("0")) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("product_list", "1");
                    editor.commit();
                    finish();
                    Intent intent = new Intent(AddProductList.this, AddProductList.class);
                    intent.putExtra("client_auto_id", client_auto_id);
                    intent.putExtra("tag1", "abc");
                    startActivity(intent);
                }
            } else {
                empty_msg.setText(R.string.no_product_display);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Each time the activity resumes, this attaches the cart click handler through mAdapter. The
     * handler reacts only to the cart_logo view and needs a non-empty cost and quantity; otherwise
     * it shows an "Enter amount" or "Enter quantity" toast.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((ProductRecyclerViewAdapter) mAdapter)
                .setOnItemClickListener(new ProductRecyclerViewAdapter.MyClickListener() {
                    @Override
                    public void onItemClick(int position, View v, String quantity, final ImageView add_cart, String cost, EditText req, EditText pro_cost, String sku, final String unit) {

                        if (v.getId() == R.id.cart_logo) {
                            if (cost.length() != 0) {
                                if (quantity.length() != 0) {
                                    // With no active filter (filteredList is empty after onCreate
                                    // or onRefresh), the clicked position is looked up in myData;
                                    // otherwise it indexes filteredList.
                                    if (filteredList.size() == 0) {
                                        final DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(v.getContext());

                                        try {
                                            // A position outside myData makes the handler relaunch
                                            // the screen for the same client.
                                            addImage = myData.get(position).getAdd_flag();
                                        } catch (Exception e) {
                                            Intent intent = new Intent(AddProductList.this, AddProductList.class);
                                            intent.putExtra("client_auto_id", client_auto_id);
                                            startActivity(intent);
                                        }
                                        // add_flag 1 marks a product not yet in the cart. The flag
                                        // becomes 0, the icon switches to the remove image, the
                                        // quantity field is locked, and a bean with the typed
                                        // cost, quantity, unit and sku is saved. Example: flag 1,
                                        // cost "25" and quantity "3" store a row with cost "25"
                                        // and quantity "3" and leave the flag at 0.
                                        if (addImage == 1) {
                                            try {
                                                myData.get(position).setAdd_flag(0);
                                            } catch (Exception e) {
                                            }
                                            try {
                                                add_cart.setImageResource(R.drawable.otf_remove_from_cart);

                                                ProductBean productbean = new ProductBean();
                                                productbean.setUser_id(user_id);
                                                productbean.setAdmin_id(admin_id);

                                                String prductname = myData.get(position).getProduct_name();
                                                productbean.setProduct_name(prductname);

                                                String product_id = myData.get(position).getProduct_id();
                                                productbean.setProduct_id(product_id);

                                                productbean.setProduct_cost(cost);
                                                productbean.setProduct_unit(unit);
                                                productbean.setClient_auto_id(client_auto_id);
                                                String product_qut = String.valueOf(quantity);

                                                String product_sku = String.valueOf(sku);
                                                productbean.setRequired_quantity(product_qut);
                                                productbean.setProduct_sku(product_sku);

                                                req.setEnabled(false);
                                                DbHelperAdapter databaseHelper = new DbHelperAdapter(v.getContext());
                                                databaseHelper.saveProduct(productbean);


                                            } catch (Exception e) {
                                            }
                                        } else if (addImage == 0) {
                                            try {
                                                myData.get(position).setAdd_flag(1);
                                            } catch (Exception e) {
                                            }

                                            add_cart.setImageResource(R.drawable.otf_add_to_cart);
                                            req.setEnabled(true);
                                            try {
                                                // Here the product id comes from a fresh database
                                                // read at the same position, not from myData.
                                                ArrayList<ProductBean> deptProducts = dbHelperAdapter.allDeptProduct(user_id);
                                                String product_id = deptProducts.get(position).getProduct_id();

                                                dbHelperAdapter.deleteProduct(product_id);

                                            } catch (Exception e) {
                                            }
                                        }
                                    } else {
                                        // The same toggle as above, but every position is looked
                                        // up in filteredList.
                                        final DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(v.getContext());
                                        try {
                                            addImage = filteredList.get(position).getAdd_flag();
                                        } catch (Exception e) {
                                            Intent intent = new Intent(AddProductList.this, AddProductList.class);
                                            intent.putExtra("client_auto_id", client_auto_id);
                                            startActivity(intent);
                                        }

                                        if (addImage == 1) {
                                            try {
                                                filteredList.get(position).setAdd_flag(0);
                                            } catch (Exception e) {
                                            }
                                            try {
                                                add_cart.setImageResource(R.drawable.otf_remove_from_cart);

                                                ProductBean productbean = new ProductBean();
                                                productbean.setUser_id(user_id);
                                                productbean.setAdmin_id(admin_id);

                                                String prductname = filteredList.get(position).getProduct_name();
                                                productbean.setProduct_name(prductname);

                                                String product_id = filteredList.get(position).getProduct_id();
                                                productbean.setProduct_id(product_id);
                                                productbean.setProduct_cost(cost);
                                                productbean.setProduct_unit(unit);
                                                productbean.setClient_auto_id(client_auto_id);
                                                String product_qut = String.valueOf(quantity);

                                                String product_sku = String.valueOf(sku);
                                                productbean.setRequired_quantity(product_qut);
                                                productbean.setProduct_sku(product_sku);

                                                req.setEnabled(false);
                                                DbHelperAdapter databaseHelper = new DbHelperAdapter(v.getContext());
                                                databaseHelper.saveProduct(productbean);

                                            } catch (Exception e) {
                                            }
                                        } else if (addImage == 0) {
                                            try {
                                                filteredList.get(position).setAdd_flag(1);
                                            } catch (Exception e) {
                                            }

                                            add_cart.setImageResource(R.drawable.otf_add_to_cart);
                                            req.setEnabled(true);
                                            try {
                                                String product_id = filteredList.get(position).getProduct_id();
                                                dbHelperAdapter.deleteProduct(product_id);
                                            } catch (Exception e) {
                                            }
                                        }
                                    }
                                } else {
                                    try {
                                        Toast.makeText(AddProductList.this, "Enter quantity", Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {
                                    }
                                }
                            } else {
                                try {
                                    Toast.makeText(AddProductList.this, "Enter amount", Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                }
                            }
                            //count the products in cart and display
                            count();
                        }
                    }
                });
    }

    /**
     * The private "Temp" preference file that holds "position" and "product_list"; it is assigned
     * in onCreate.
     */
    private SharedPreferences prefs;
    private String prefName = "Temp";

    /**
     * Shows getAllProductCount in the badge with a leading space, so 3 cart products read " 3"; a
     * database failure leaves the old text.
     */
    public void count() {

        try {
            DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(this);
            int cartItems = dbHelperAdapter.getAllProductCount();
            count.setText(" " + cartItems);
        } catch (Exception e) {
        }
    }

    /**
     * With no connection this only stops the spinner; otherwise it starts a new server request,
     * whose callbacks stop it later. In both cases it reloads local products at once, clears
     * filteredList so clicks index myData again, rebuilds the adapter and updates the count, so
     * stored data is shown before any server reply.
     */
    @Override
    public void onRefresh() {

        if (!rf.isConnected(this)) {

            if (swipe.isRefreshing()) {
                swipe.setRefreshing(false);
            }

        } else {

            try {
                getDataSet();

            } catch (Exception e) {
            }
        }


        try {
            DbHelperAdapter db = new DbHelperAdapter(this);
            myData = db.allDeptProduct(user_id);
            filteredList = new ArrayList<>();

            ProductRecyclerViewAdapter adapter = new ProductRecyclerViewAdapter(this, myData, savedPosition);
            mRecyclerView.setAdapter(adapter);

            if (myData.size() > 0) {

            } else {
                try {
                    if (product_list_new.equals("1")) {
                        empty_msg.setText(R.string.no_product_display);
                    }
                } catch (Exception e) {
                }
            }
            //count the products in cart and display
            count();
        } catch (Exception e) {
        }
    }

    /**
     * The confirmation appears only when the cart holds at least one product; with an empty cart
     * Back works as usual.
     */
    @Override
    public void onBackPressed() {
        int count = calCount();

        if (count > 0) {
            showAlert();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * "Cancel Order" opens BottomTabs and finishes this screen, while "Stay On Page" only closes
     * the dialog; the dialog takes its look from AlertDialogCustom through a ContextThemeWrapper.
     */
    public void showAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));


        // Setting Dialog Title
        alertDialog.setTitle("Are you sure to leave this page?");

        // Setting Dialog Message
        alertDialog.setMessage("Your order will get cancelled, if you leave this page.");


// Setting Positive "Cancel Order" Button
        alertDialog.setPositiveButton("Cancel Order", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                Intent intent = new Intent(AddProductList.this, BottomTabs.class);
                startActivity(intent);
                finish();
            }
        });

// Setting Negative "Stay On Page" Button
        alertDialog.setNegativeButton("Stay On Page", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });


        alertDialog.show();


    }

    /**
     * Returns the same getAllProductCount value that count() displays, read through a new
     * DbHelperAdapter.
     */
    public int calCount() {
        DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(this);
        return dbHelperAdapter.getAllProductCount();
    }

}
