/*
 * Shows the stored notices in a vertical list, read once in onCreate from the local database
 * through DbHelperAdapter.allNotice into a NoticeRecyclerViewAdapter. onResume then attaches a
 * click listener to that adapter, so that expanding one notice collapses the other visible ones.
 * onStart asks for location and camera permissions each time the screen becomes visible. The
 * adapter field links onCreate and onResume: if the database read fails it stays null, and no
 * listener is attached.
 */
package garnotia.GarnoTia;

import android.Manifest;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.github.aakira.expandablelayout.Utils;
import com.garnotia.R;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

import garnotia.Permissions.CheckPermissions;
import garnotia.adapter.NoticeRecyclerViewAdapter;
import garnotia.bean.Notice;
import garnotia.helper.DbHelperAdapter;
import garnotia.helper.RequiredFunction;
import garnotia.helper.URL;

public class NoticeFragment extends AppCompatActivity {


    /**
     * Declared with the base RecyclerView.Adapter type, so onResume casts it back to
     * NoticeRecyclerViewAdapter to reach setOnItemClickListener.
     */
    public RecyclerView.Adapter<NoticeRecyclerViewAdapter.MyViewHolder> adapter;
    String emp_dept,emp_parent_id,admin_id;
    TextView empty_msg;
    URL url = new URL();
    RequiredFunction rf = new RequiredFunction();
    String status = "failure";
    public RecyclerView mRecyclerView;
    public RecyclerView.LayoutManager mLayoutManager;
    String user_id,notice_list,notice_list_new,company_name,added_by,client_id,country,state,city,address,email,authority_name,authority_contact_no,pincode;

    ArrayList<Notice> myData;
    public ArrayList<Notice> results = new ArrayList<>();
    private SharedPreferences prefs;
    private String prefName = "Temp";

    @Override

    protected void onCreate (Bundle savedInstanceState)

    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_notice);

        Fabric.with(this,new Crashlytics());


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
        Typeface tool = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");

        //Main toolbar title
        TextView title = (TextView) findViewById(R.id.main_toolbar_title);
        title.setText("Notice");
        title.setTypeface(font1);


        setSupportActionBar(toolbar);

        ImageView imageView = (ImageView) findViewById(R.id.a_image);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Closes this screen and returns to the activity that started it, without
                // launching a new one.
                finish();
            }
        });

        // User, department, parent and admin ids are read here, but none of them is passed to the
        // notice query, which takes no arguments.
        SharedPrefs Prefs = new SharedPrefs(getApplicationContext());
        user_id=Prefs.GetPreferencesUserId();
        emp_dept=Prefs.GetPreferencesEmpDept();
        emp_parent_id=Prefs.GetPreferencesParentId();
        admin_id=Prefs.GetPreferencesAdminId();
        empty_msg = (TextView) findViewById(R.id.empty_notice);
        empty_msg.setTypeface(tool);
        mRecyclerView = (RecyclerView) findViewById(R.id.notice_recycler_view);
        mRecyclerView.setHasFixedSize(true);

        // The "Temp" preference file is private to the app, and a missing "notice_list" key yields
        // the empty string.
        prefs = getSharedPreferences(prefName, MODE_PRIVATE);
        notice_list = prefs.getString("notice_list", "");
        notice_list_new=notice_list;

        mLayoutManager = new LinearLayoutManager(getApplicationContext());

        mRecyclerView.setLayoutManager(mLayoutManager);


       ArrayList<Notice> mData = new ArrayList<>();

        // This first adapter holds one Notice with white colours and an accelerate-decelerate
        // interpolator. The list shows it until the database adapter below replaces it, and it
        // stays shown if allNotice throws.
        mData.add(new Notice("0 ACCELERATE_DECELERATE_INTERPOLATOR",
                R.color.white, R.color.white,
                Utils.createInterpolator(Utils.ACCELERATE_DECELERATE_INTERPOLATOR)));
        mRecyclerView.setAdapter(new NoticeRecyclerViewAdapter(mData));

       DbHelperAdapter db = new DbHelperAdapter(this);
       try {
           myData = db.allNotice();

           // onResume calls adapter.getItemCount() only once this field is assigned.
           adapter = new NoticeRecyclerViewAdapter(this, myData);
           mRecyclerView.setAdapter(adapter);
           // An empty table would leave the list blank, so the no_notice_found text is shown
           // instead; with one or more notices the message view keeps its layout text.
           if (myData.size() <= 0) {
               empty_msg.setText(R.string.no_notice_found);
           }
       }
       catch (Exception ex)
       {

       }
    }

    @Override
    public void onStart() {
        super.onStart();

        // This runs on every start, not only the first, so returning to the screen repeats both
        // permission requests through CheckPermissions.
        checkAppPermissions();

    }
   static final Integer LOCATION = 1;
    static final Integer CAMERA = 5;

    private void checkAppPermissions() {
        CheckPermissions cp = new CheckPermissions();
        cp.askForPermission(NoticeFragment.this,Manifest.permission.ACCESS_FINE_LOCATION, LOCATION );
        cp.askForPermission(NoticeFragment.this,Manifest.permission.CAMERA, CAMERA );

    }

    @Override
    protected void onResume() {
        super.onResume();


        // The listener is set again on each resume; with zero notices nothing is attached, since
        // there is nothing to expand.
        if(adapter != null && adapter.getItemCount()>0) {
            try {
                ((NoticeRecyclerViewAdapter) adapter).setOnItemClickListener(new NoticeRecyclerViewAdapter.MyClickListener() {

                    @Override
                    public void onItemClick(int position, View v, Boolean state) {

                        // collapse every other visible item when one is expanded
                        if (state) {
                        // Only views currently attached to the RecyclerView are walked, so items
                        // scrolled off screen are not collapsed here. For example, with visible
                        // items at adapter positions 3, 4 and 5 and a click that expands 4, items
                        // 3 and 5 are collapsed and 4 stays open.
                        int childCount = mRecyclerView.getChildCount();
                        for (int j = 0; j < childCount; j++) {
                            RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(mRecyclerView.getChildAt(j));
                            if (holder.getAdapterPosition() != position) {
                                ExpandableLinearLayout expandableLayout = (ExpandableLinearLayout) holder.itemView.findViewById(R.id.expandableLayout);
                                expandableLayout.collapse(); }
                            }
                        }


                    }
                });
            } catch (Exception ex) {

            }
        }
    }
}
