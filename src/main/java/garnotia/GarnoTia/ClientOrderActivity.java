/*
 * Shows, inside a fragment, the orders stored locally for one client and opens a details screen
 * for the tapped order. onCreateView reads the user id from SharedPrefs and the client id and name
 * from the hosting activity's intent extras. It then queries DbHelperAdapter.allOrderList with
 * them and either shows an empty message or binds the rows to the recycler view. onResume, which
 * runs after onCreateView, attaches a click listener to the adapter built there; the listener
 * re-runs the same query and forwards the clicked row's fields as extras. Each onStart requests
 * location and camera permissions.
 */
package garnotia.GarnoTia;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnotia.R;

import java.util.ArrayList;

import garnotia.Permissions.CheckPermissions;
import garnotia.adapter.OrderActivityListRecyclerViewAdapter;
import garnotia.bean.OrderBean;
import garnotia.bean.Track;
import garnotia.helper.DbHelperAdapter;
import garnotia.helper.RequiredFunction;
import garnotia.helper.URL;

public class ClientOrderActivity extends Fragment {

    public RecyclerView mRecyclerView;
    public RecyclerView.LayoutManager mLayoutManager;
    public ArrayList<Track> results = new ArrayList<Track>();
    TextView empty_msg;
    LinearLayout linearLayout;
    public RecyclerView.Adapter<OrderActivityListRecyclerViewAdapter.MyViewHolder> adapter;
    RequiredFunction rf = new RequiredFunction();
    String user_id, admin_id, client_auto_id, client_name, userFname;
    SwipeRefreshLayout swipe;
    URL url = new URL();
    /**
     * Request codes handed to askForPermission for the location and camera requests; the details
     * activity uses the same pair.
     */
    static final Integer LOCATION = 0x1;
    static final Integer CAMERA = 0x5;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.my_client_activity_action_list, container, false);

        super.onCreate(savedInstanceState);
        Typeface font2 = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Light.ttf");

        SharedPrefs Prefs = new SharedPrefs(getActivity().getApplicationContext());

        user_id = Prefs.GetPreferencesUserId();
        admin_id = Prefs.GetPreferencesAdminId();
        // The hosting activity must be started with an extras bundle holding client_auto_id and
        // company_name, because getExtras() is read here outside the try block.
        client_auto_id = getActivity().getIntent().getExtras().getString("client_auto_id");
        client_name = getActivity().getIntent().getExtras().getString("company_name");

        linearLayout = (LinearLayout) view.findViewById(R.id.list);
        empty_msg = (TextView) view.findViewById(R.id.empty_action);
        empty_msg.setTypeface(font2);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.client_activity_action);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getContext().getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        DbHelperAdapter db = new DbHelperAdapter(getContext());

        final ArrayList<OrderBean> orders;
        try {
            // Any exception from the query or from building the adapter is caught and dropped, so
            // the view is returned with neither branch below applied.
            orders = db.allOrderList(user_id, client_auto_id);

            adapter = new OrderActivityListRecyclerViewAdapter(getContext(), orders);

            // An empty result hides the list container and shows the message instead; otherwise
            // the message is hidden and the adapter is attached.
            if (orders.size() == 0) {

                empty_msg.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.GONE);
                empty_msg.setText("No order to show at present");
                empty_msg.setTypeface(font2);
            } else {
                empty_msg.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
                mRecyclerView.setLayoutManager(mLayoutManager);
                mRecyclerView.setAdapter(adapter);
            }
        } catch (Exception ex) {

        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        //ONClick on recycler view item
        ((OrderActivityListRecyclerViewAdapter) adapter)
                .setOnItemClickListener(new OrderActivityListRecyclerViewAdapter.MyClickListener() {
                    @Override
                    public void onItemClick(int position, View v) {
                        ArrayList<OrderBean> myData;

                            // The tapped position indexes a fresh query result, not the adapter's
                            // own list, so this relies on allOrderList returning the same rows in
                            // the same order as when the adapter was built.
                            Intent intent = new Intent(getContext(), ClientOrderActivityDetails.class);
                            try {
                                DbHelperAdapter db = new DbHelperAdapter(getContext());
                                 myData = db.allOrderList(user_id, client_auto_id);

                                // user_id and client_auto_id are passed along, but
                                // ClientOrderActivityDetails reads only order_no and company_name
                                // and takes the other header values from the database.
                                intent.putExtra("user_id", user_id);
                                intent.putExtra("client_auto_id", client_auto_id);
                                intent.putExtra("order_no", myData.get(position).getOrder_no());
                                intent.putExtra("order_status", myData.get(position).getOrder_status());
                                intent.putExtra("order_date", myData.get(position).getOrder_date());
                                intent.putExtra("order_time", myData.get(position).getOrder_time());
                                intent.putExtra("fullname", myData.get(position).getFullname());
                                intent.putExtra("payment_mode", myData.get(position).getPayment_type());
                                intent.putExtra("company_name", client_name);
                                startActivity(intent);
                            } catch (Exception ex) {

                            }

                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start of the fragment, so the permission requests are issued again each
        // time it is shown.
        checkAppPermissions();
    }

    private void checkAppPermissions() {
        CheckPermissions cp = new CheckPermissions();
        cp.askForPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION, LOCATION);
        cp.askForPermission(getActivity(), Manifest.permission.CAMERA, CAMERA);
    }
}
