/*
 * Shows one client's logged activity (track) records as a list inside a fragment and opens a
 * detail screen for a tapped record. onCreateView reads the user and admin ids from SharedPrefs,
 * the client_auto_id from the host activity's intent and the in-progress meeting state from the
 * "Temp" preferences. It then loads the client name and the track rows from the local database and
 * fills a RecyclerView or shows an empty message. The lifecycle runs onResume after onCreateView,
 * and onResume attaches the click handler to the adapter built there. onStart requests location
 * and camera permissions.
 */
package garnotia.GarnoTia;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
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
import garnotia.adapter.ClientActivityRecyclerViewAdapter;
import garnotia.bean.Client;
import garnotia.bean.Track;
import garnotia.helper.DbHelperAdapter;
import garnotia.helper.RequiredFunction;
import garnotia.helper.URL;

public class ClientActivityAction extends Fragment {

    LinearLayout linearLayout;
    /**
     * Passed with the permission name to askForPermission in checkAppPermissions; LOCATION and
     * CAMERA give the two requests different codes.
     */
    static final Integer LOCATION = 1;
    static final Integer CAMERA = 5;

    public RecyclerView.Adapter<ClientActivityRecyclerViewAdapter.MyViewHolder> adapter;
    public RecyclerView.LayoutManager mLayoutManager;
    public RecyclerView mRecyclerView;
    TextView empty_msg;
    /**
     * Filled in onCreateView and read again by the click handler in onResume, so the handler uses
     * the ids and client name captured when the view was built.
     */
    String user_id, admin_id, client_auto_id, meetingClientId, meetingClientTrackId, meetingSTime, meetingStartTime, client_name;
    SwipeRefreshLayout swipe;
    String meetingFlag;
    private SharedPreferences tempPrefs;
    public ArrayList<Track> results = new ArrayList<>();
    URL url = new URL();
    RequiredFunction rf = new RequiredFunction();
    private String prefName = "Temp";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View V = inflater.inflate(R.layout.my_client_activity_action_list, container, false);
        super.onCreate(savedInstanceState);

        Typeface font1 = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Medium.ttf");
        Typeface font2 = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Light.ttf");

        SharedPrefs Prefs = new SharedPrefs(getActivity().getApplicationContext());
        user_id = Prefs.GetPreferencesUserId();
        admin_id = Prefs.GetPreferencesAdminId();
        // The host activity must be started with a "client_auto_id" extra, because this line is
        // outside any try block.
        client_auto_id = getActivity().getIntent().getExtras().getString("client_auto_id");

        linearLayout = (LinearLayout) V.findViewById(R.id.list);


        empty_msg = (TextView) V.findViewById(R.id.empty_action);

        // Mode 0 is private mode. These are the same "Temp" keys ClientActivityDeatails2 checks to
        // show a record as going on; here the track id and flag are handed to the adapter.
        tempPrefs = getActivity().getSharedPreferences(prefName, 0);
        meetingClientId = tempPrefs.getString("meeting_client_id", "");
        meetingClientTrackId = tempPrefs.getString("meeting_client_track_id", "");
        meetingSTime = tempPrefs.getString("s_time", "");
        meetingStartTime = tempPrefs.getString("start_time", "");
        meetingFlag = tempPrefs.getString("meeting_flag", "");

        DbHelperAdapter db1 = new DbHelperAdapter(getActivity());
        try {
            // If several rows come back, the loop leaves client_name set to the last one. On an
            // exception the name stays null and the activity list still loads.
            ArrayList<Client> myData = db1.allClientsDetails(user_id, client_auto_id);
            for (int i = 0; i < myData.size(); i++) {
                client_name = myData.get(i).getClient_name();
            }
        } catch (Exception ex) {

        }

        DbHelperAdapter db = new DbHelperAdapter(getContext());
        try {
            ArrayList<Track> myData = db.allTrack(admin_id, client_auto_id);
            // The adapter is created even when there are no rows, because onResume casts and uses
            // it without a check.
            adapter = new ClientActivityRecyclerViewAdapter(getContext(), myData, meetingFlag, meetingClientTrackId);

            // Zero rows hides the list container and shows the message. The RecyclerView is only
            // looked up and wired in the non-empty branch.
            if (myData.size() == 0) {
                empty_msg.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.GONE);
                empty_msg.setText("No activity to show at present");
                empty_msg.setTypeface(font2);
            } else {
                empty_msg.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);

                mRecyclerView = (RecyclerView) V.findViewById(R.id.client_activity_action);
                mRecyclerView.setHasFixedSize(true);
                mLayoutManager = new LinearLayoutManager(getContext().getApplicationContext());
                mRecyclerView.setLayoutManager(mLayoutManager);
                mRecyclerView.setAdapter(adapter);
            }
        } catch (Exception ex) {

        }
        return V;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ClientActivityRecyclerViewAdapter) adapter).setOnItemClickListener(new ClientActivityRecyclerViewAdapter.MyClickListener() {

            // Builds the detail intent from a fresh database query, not the adapter's list, so
            // position is only right while allTrack returns the same rows in the same order as
            // when the adapter was built.
            @Override
            public void onItemClick(int position, View v) {

                final Intent intent = new Intent(getContext(), ClientActivityDetailsView.class);
                // If a ClientActivityDetailsView is already in the task, the activities above it
                // are finished instead of another copy being stacked on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                try {
                    DbHelperAdapter db = new DbHelperAdapter(getContext());
                    ArrayList<Track> myData = db.allTrack(admin_id, client_auto_id);

                    intent.putExtra("user_id", user_id);
                    intent.putExtra("client_auto_id", client_auto_id);
                    intent.putExtra("client_id", myData.get(position).getClient_id());
                    intent.putExtra("meeting_title", myData.get(position).getMeeting_title());
                    intent.putExtra("meeting_feedback", myData.get(position).getMeeting_feedback());
                    intent.putExtra("meeting_date", myData.get(position).getMeeting_date());
                    intent.putExtra("meeting_description", myData.get(position).getMeeting_description());
                    intent.putExtra("meeting_with", myData.get(position).getMeeting_with());
                    intent.putExtra("meeting_contact_no", myData.get(position).getMeeting_contact());
                    intent.putExtra("check_in_time", myData.get(position).getCheck_in_time());
                    intent.putExtra("check_out_time", myData.get(position).getCheck_out_time());
                    intent.putExtra("track_id", myData.get(position).getTrack_id());
                    intent.putExtra("client_name", client_name);
                    intent.putExtra("next_action", myData.get(position).getNext_action());
                    intent.putExtra("meeting_cancel_flag", myData.get(position).getCancel_flag());
                    intent.putExtra("meeting_done_flag",myData.get(position).getMeeting_done());
                } catch (Exception ex) {

                }
                // Runs even if the query or an extra failed, so the detail screen can open with
                // only the extras put before the failure.
                startActivity(intent);

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The permission prompts are issued on every start of the fragment, before onResume.
        checkAppPermissions();
    }

    private void checkAppPermissions() {
        CheckPermissions cp = new CheckPermissions();
        cp.askForPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION, LOCATION);
        cp.askForPermission(getActivity(), Manifest.permission.CAMERA, CAMERA);
    }
}
