/*
 * Shows the header and line items of one order from the local database, keyed by the order_no
 * extra. onCreate loads every row for that order with DbHelperAdapter.OrderDetails and binds all
 * rows to the recycler view. It also copies the header fields (status, client id, date, time and
 * payment type) from the rows into fields, so the last row's values are the ones displayed. The
 * stored date is then reformatted with an English ordinal day suffix, and the status picks a
 * background drawable. Location and camera permissions are requested on each start, and the app
 * cache directory is deleted on stop and on destroy.
 */
package garnotia.GarnoTia;

import android.Manifest;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.garnotia.R;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import garnotia.Permissions.CheckPermissions;
import garnotia.adapter.OrderActivityItemRecyclerViewAdapter;
import garnotia.bean.OrderBean;
import garnotia.bean.Track;
import garnotia.helper.DbHelperAdapter;
import garnotia.helper.RequiredFunction;
import garnotia.helper.URL;

public class ClientOrderActivityDetails extends AppCompatActivity {

    public RecyclerView mRecyclerView;
    public RecyclerView.LayoutManager mLayoutManager;
    public ArrayList<Track> results = new ArrayList<Track>();
    TextView orderNo, orderStatus, orderDate, empty_msg, product_name, product_quantity, product_cost, tag1, tag2, tag3,company_name, payment_mode;
    String client_name, order_status, order_date, order_dateT, order_time, user_id, order_no, client_auto_id, admin_id,payment_mode_value;
    LinearLayout linearLayout;
    public RecyclerView.Adapter<OrderActivityItemRecyclerViewAdapter.MyViewHolder> adapter;
    RequiredFunction rf = new RequiredFunction();
    SwipeRefreshLayout swipe;
    URL url = new URL();
    static final Integer LOCATION = 0x1;
    static final Integer CAMERA = 0x5;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_order);

        final Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
        final Typeface font2 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");

        //Crashlytics
        Fabric.with(this, new Crashlytics());

        // Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);

        TextView toolbar_title = (TextView) findViewById(R.id.main_toolbar_title);
        toolbar_title.setText("Order details");
        toolbar_title.setTypeface(font1);

        SharedPrefs Prefs = new SharedPrefs(getApplicationContext());

        user_id = Prefs.GetPreferencesUserId();
        admin_id = Prefs.GetPreferencesAdminId();
        // Only order_no and company_name come from the intent; every other header value is taken
        // from the database rows below.
        order_no = getIntent().getExtras().getString("order_no");
        client_name = getIntent().getExtras().getString("company_name");

        product_name = (TextView) findViewById(R.id.product_name);
        product_cost = (TextView) findViewById(R.id.product_cost);
        product_quantity = (TextView) findViewById(R.id.quantity);
        tag1 = (TextView) findViewById(R.id.tag1);
        tag2 = (TextView) findViewById(R.id.tag2);
        tag3 = (TextView) findViewById(R.id.tag3);
        company_name = (TextView) findViewById(R.id.comapny);
        // The company_name extra is required, because toUpperCase runs on it outside any try
        // block.
        company_name.setText(client_name.toUpperCase());
        payment_mode = (TextView)findViewById(R.id.payment_mode);

        product_name.setTypeface(font1);
        product_cost.setTypeface(font1);
        product_quantity.setTypeface(font1);
        company_name.setTypeface(font1);
        tag1.setTypeface(font1);
        tag2.setTypeface(font1);
        tag3.setTypeface(font1);
        payment_mode.setTypeface(font2);

        linearLayout = (LinearLayout) findViewById(R.id.list);
        empty_msg = (TextView) findViewById(R.id.empty_product);
        empty_msg.setTypeface(font2);

        mRecyclerView = (RecyclerView) findViewById(R.id.order_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        DbHelperAdapter db = new DbHelperAdapter(this);

        final ArrayList<OrderBean> orderLines;
        try {
            orderLines = db.OrderDetails(order_no);

            adapter = new OrderActivityItemRecyclerViewAdapter(getApplicationContext(), orderLines);

            // Each pass overwrites the same fields, so when there are several rows the header
            // shows the values of the last one.
            for (int i = 0; i < orderLines.size(); i++) {

                order_no = orderLines.get(i).getOrder_no();
                order_status = orderLines.get(i).getOrder_status();
                client_auto_id = orderLines.get(i).getClient_auto_id();
                order_date = orderLines.get(i).getOrder_date();
                order_time = orderLines.get(i).getOrder_time();
                payment_mode_value = orderLines.get(i).getPayment_type();
            }

            // With no rows the message text is set, but the visibility of the list and the message
            // is left as the layout defines it.
            if (orderLines.size() == 0) {
                empty_msg.setText("No list Found");
            } else {
                mRecyclerView.setLayoutManager(mLayoutManager);
                mRecyclerView.setAdapter(adapter);
            }
        } catch (Exception ex) {

        }

        // If order_date is null or not in yyyy-MM-dd form, parse throws or dateObj stays null; the
        // formatting below then throws, and the outer catch leaves the order_date view unset.
        try{
            SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd");
            Date dateObj = null;
            try {
                dateObj = curFormater.parse(order_date);}
            catch (ParseException e) {
            }

            // The unpadded day of month decides the suffix, and checking the two-digit endings
            // keeps 11, 12 and 13 on 'th'. For day 21 the value ends with 1 but not 11, so the
            // pattern MMM d'st', yyyy gives the month abbreviation, 21st and the year. Day 12
            // falls through to 'th'.
            String new_date = new SimpleDateFormat("d").format(dateObj);
            SimpleDateFormat postFormater;
            if (new_date.endsWith("1") && !new_date.endsWith("11"))
                postFormater = new SimpleDateFormat("MMM d'st', yyyy");
            else if (new_date.endsWith("2") && !new_date.endsWith("12"))
                postFormater = new SimpleDateFormat("MMM d'nd', yyyy");
            else if (new_date.endsWith("3") && !new_date.endsWith("13"))
                postFormater = new SimpleDateFormat("MMM d'rd', yyyy");
            else
                postFormater = new SimpleDateFormat("MMM d'th', yyyy");

            // Both formatters use the device's default locale, so the month abbreviation follows
            // that locale while the suffix is always English.
            String final_date = postFormater.format(dateObj);

            orderDate = (TextView) findViewById(R.id.order_date);

            // order_time is appended as stored, after a vertical bar.
            orderDate.setText(final_date+" | "+order_time);
            orderDate.setTypeface(font2);
        }catch (Exception e){
        }
        orderNo = (TextView) findViewById(R.id.order_id);
        orderNo.setText(order_no);
        orderNo.setTypeface(font2);

        // Holds the last row's payment type, or null when no rows were loaded or the query failed.
        payment_mode.setText(payment_mode_value);

        orderStatus = (TextView) findViewById(R.id.order_status);
        orderStatus.setTypeface(font2);
        // Each known status gets its own background. Dispatched and Delivered share the same
        // drawable. Any other value, or none, is shown as "On Hold". The comparisons are case-sensitive.
        if ("Pending".equals(order_status)) {
            orderStatus.setBackgroundResource(0);
            orderStatus.setBackground(ContextCompat.getDrawable(this, R.drawable.m_scheduled_cornrer));
            orderStatus.setText("Pending");
        } else if ("Dispatched".equals(order_status)) {
            orderStatus.setBackgroundResource(0);
            orderStatus.setBackground(ContextCompat.getDrawable(this, R.drawable.m_done_corner));
            orderStatus.setText("Dispatched");
        } else if ("Cancelled".equals(order_status)) {
            orderStatus.setBackgroundResource(0);
            orderStatus.setBackground(ContextCompat.getDrawable(this, R.drawable.m_cancelled_corner));
            orderStatus.setText("Cancelled");
        } else if ("Rejected".equals(order_status)) {
            orderStatus.setBackgroundResource(0);
            orderStatus.setBackground(ContextCompat.getDrawable(this, R.drawable.m_unattended_corner));
            orderStatus.setText("Rejected");
        }

        else if ("Delivered".equals(order_status)) {
            orderStatus.setBackgroundResource(0);
            orderStatus.setBackground(ContextCompat.getDrawable(this, R.drawable.m_done_corner));
            orderStatus.setText("Delivered");
        }

        else {
            orderStatus.setBackgroundResource(0);
            orderStatus.setBackground(ContextCompat.getDrawable(this, R.drawable.m_going_on_corner));
            orderStatus.setText("On Hold");
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_close, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.close:
                try {
                    // The close menu item acts like the back button, which by default finishes
                    // this activity.
                    onBackPressed();
                } catch (Exception ex) {

                }
                break;
            default:
                break;
        }
        // Every item, matched or not, is reported as handled.
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the permission requests are issued again each time the activity
        // is shown.
        checkAppPermissions();
    }

    private void checkAppPermissions() {
        CheckPermissions cp = new CheckPermissions();
        cp.askForPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, LOCATION);
        cp.askForPermission(this, Manifest.permission.CAMERA, CAMERA);
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Because both onStop and onDestroy clear the cache, it is emptied whenever the
            // activity leaves the screen, not only when the activity is destroyed.
            trimCache(getApplicationContext());
        } catch (Exception ex) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            trimCache(getApplicationContext());
        } catch (Exception ex) {

        }
    }

    /**
     * Deletes the whole cache directory tree, including the directory itself. Any exception is
     * caught, and the boolean result of deleteDir is not used.
     */
    public static void trimCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception ex) {

        }
    }

    /**
     * Deletes a file, or a directory tree depth first, because File.delete removes only empty
     * directories. It returns false at the first child that cannot be deleted and leaves the
     * remaining entries in place; a null argument, or a path that is neither a file nor a
     * directory, also gives false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            // Reached only after every child was deleted, so the directory is empty by the time it
            // is removed.
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }
}
