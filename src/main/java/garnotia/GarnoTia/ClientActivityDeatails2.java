/*
 * Shows the details of one meeting (track) record. It reads the track_id and client name from the
 * launching intent, loads the record from the local database, and fills the header, status badge,
 * formatted date and detail rows, hiding or dashing values that are empty or the text "null". The
 * badge combines the record's cancel and done flags, the in-progress meeting stored in the "Temp"
 * preferences and a comparison of today with the meeting date. When online it posts the track_id
 * to the server for the meeting's images, retries failed requests up to twice, and shows the
 * images in a four-column grid whose taps open ViewImage. Stopping or destroying the activity
 * clears the application's cache directory.
 */
package garnotia.GarnoTia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amulyakhare.textdrawable.TextDrawable;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;
import com.garnotia.R;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import garnotia.adapter.MeetingImagesRecyclerViewAdapter;
import garnotia.bean.Track;
import garnotia.helper.AppController;
import garnotia.helper.DbHelperAdapter;
import garnotia.helper.RequiredFunction;
import garnotia.helper.URL;
import garnotia.parsers.Parser;

import org.json.JSONObject;

public class ClientActivityDeatails2 extends AppCompatActivity {

    /**
     * Copied from the database row in onCreate; they stay null if no row matches. onCreate needs
     * such a row, since the later equals calls on these fields are outside any try block.
     */
    String user_id,client_name,client_auto_id,track_id,meetingDate,meetingTopic,meetingDetails,meetingFeedback,meetingWith,meetingContact
    ,meeting_duration,meeting_check_in,meeting_check_out,next_action,cancel_meeting_flag,meeting_done_flag,admin_id;
    private TextView meeting_date = null, meeting_topic = null,meeting_details = null,meeting_feedback = null,meeting_with = null,meeting_contact = null
            ,duration = null,tag1 = null,tag2 = null,tag3 = null,tag4 = null,company_name = null,status = null;
    LinearLayout lin1,lin2,lin3,lin4,lin5,lin6,lin7;
    private ImageView mProfileImage;
    private RecyclerView.Adapter<MeetingImagesRecyclerViewAdapter.DataObjectHolder> mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    URL url = new URL();
    private SharedPreferences tempPrefs;
    private String prefName = "Temp";
    /**
     * Image records from the last successful server reply; empty until then and left unchanged
     * when the server answers "failure".
     */
    ArrayList<Track> results = new ArrayList<>();
    RequiredFunction rf = new RequiredFunction();
    /**
     * Counts error retries of getMeetingImages for this activity instance. It is never reset.
     */
    int req_count = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.meeting_layout_new);
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
        Typeface font2 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");

        TextView title = (TextView) findViewById(R.id.main_toolbar_title);
        title.setText("Meeting Details");
        title.setTypeface(font1);

        user_id = getIntent().getExtras().getString("user_id");
        client_name = getIntent().getExtras().getString("client_name");
        client_auto_id = getIntent().getExtras().getString("client_auto_id");
        track_id = getIntent().getExtras().getString("track_id");

        try{
            DbHelperAdapter db = new DbHelperAdapter(ClientActivityDeatails2.this);
            // When more than one row comes back, the loop leaves each field holding the last row's
            // value.
            ArrayList<Track> myData = db.UpcomingTracksTest(track_id);

            for (int i=0;i<myData.size();i++){

                // This next meeting date is the date shown and compared below; both parsers expect
                // it as yyyy-MM-dd.
                meetingDate = myData.get(i).getNext_meeting_date();
                meetingTopic = myData.get(i).getMeeting_title();
                meetingDetails = myData.get(i).getMeeting_description();
                meetingFeedback = myData.get(i).getMeeting_feedback();
                meetingWith = myData.get(i).getMeeting_with();
                meetingContact = myData.get(i).getMeeting_contact();
                meeting_check_in = myData.get(i).getCheck_in_time();
                meeting_check_out = myData.get(i).getCheck_out_time();
                next_action = myData.get(i).getNext_action();
                cancel_meeting_flag = myData.get(i).getCancel_flag();
                meeting_done_flag = myData.get(i).getMeeting_done();
                // String concatenation turns a null on either side into the text "null", so two
                // missing times give "nullnull", the value tested before the duration row is
                // shown.
                meeting_duration = meeting_check_in + meeting_check_out;
            }
        }catch (Exception ex){

        }

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd");

        tag1 = (TextView)findViewById(R.id.tag1);
        tag2 = (TextView)findViewById(R.id.tag2);
        tag3 = (TextView)findViewById(R.id.tag3);
        tag4 = (TextView)findViewById(R.id.tag4);

        status = (TextView)findViewById(R.id.status);

        company_name = (TextView) findViewById(R.id.company_name);
        // client_name must be non-null here, and non-blank for the avatar letter below.
        company_name.setText(client_name.toUpperCase());

        mProfileImage = (ImageView) findViewById(R.id.avatar);
        tag1.setTypeface(font1);
        tag2.setTypeface(font1);
        tag3.setTypeface(font1);
        tag4.setTypeface(font1);
        company_name.setTypeface(font1);
        status.setTypeface(font);

        tempPrefs = getSharedPreferences(prefName, 0);

        String meeting_client_track_id = tempPrefs.getString("meeting_client_track_id", "");
        String meeting_flag = tempPrefs.getString("meeting_flag", "");


        //get system date and time
        long date = System.currentTimeMillis();
        Date current_date = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Formatting today as yyyy-MM-dd and parsing it back drops the time of day. A meeting
        // dated today therefore compares equal and counts as Scheduled, not Unattended.
        String current_date_dateString = sdf.format(date);
        try{
            current_date = sdf.parse(current_date_dateString);
        }catch (ParseException ex){

        }
        Date next_date = null;
        try{
            next_date = sdf.parse(meetingDate);
        }catch (ParseException ex){

        }

        // The status is chosen in priority order. A cancel flag of "1" gives Cancelled and
        // retitles tag3. Otherwise a done flag of "1" gives Done. Otherwise a match with the
        // stored in-progress track plus meeting_flag "1" gives Going On. Otherwise the date
        // decides.
        if (cancel_meeting_flag.equals("1")){
            tag3.setText("Meeting cancellation reason");
            status.setText("Cancelled");
            status.setBackgroundResource(0);
            status.setBackground(ContextCompat.getDrawable(ClientActivityDeatails2.this, R.drawable.m_cancelled_corner));
        }
        else if (meeting_done_flag.equals("1")){
            status.setText("Done");
            status.setBackgroundResource(0);
            status.setBackground(ContextCompat.getDrawable(ClientActivityDeatails2.this, R.drawable.m_done_corner));
        }else {

            if (meeting_client_track_id.equals(track_id) && meeting_flag.equals("1")) {
                status.setText("Going On");
                status.setBackgroundResource(0);
                status.setBackground(ContextCompat.getDrawable(ClientActivityDeatails2.this, R.drawable.m_going_on_corner));
            } else {
            // Positive only when today is after the meeting date: today the 5th against a meeting
            // on the 4th gives Unattended, while the 5th against the 5th gives 0 and Scheduled.
            if (current_date.compareTo(next_date) > 0) {
                status.setText("Unattended");
                status.setBackgroundResource(0);
                status.setBackground(ContextCompat.getDrawable(ClientActivityDeatails2.this, R.drawable.m_unattended_corner));
            } else {
                status.setText("Scheduled");
                status.setBackgroundResource(0);
                status.setBackground(ContextCompat.getDrawable(ClientActivityDeatails2.this, R.drawable.m_scheduled_cornrer));
            }
        }
        }



        // Round 50x50 avatar with the first character of the trimmed client name, uppercased, in
        // bold white on light gray.
        TextDrawable drawable = TextDrawable.builder()
                .beginConfig()
                .textColor(Color.WHITE)
                .width(50)
                .height(50)
                .bold()
                .useFont(font)
                .toUpperCase()
                .endConfig()
                .buildRound(String.valueOf(client_name.trim().charAt(0)), Color.LTGRAY);
        mProfileImage.setImageDrawable(drawable);

        lin1 = (LinearLayout) findViewById(R.id.lin1);
        lin2 = (LinearLayout) findViewById(R.id.lin2);
        lin3 = (LinearLayout) findViewById(R.id.lin3);
        lin4 = (LinearLayout) findViewById(R.id.lin5);
        lin5 = (LinearLayout) findViewById(R.id.lin5);
        lin6 = (LinearLayout) findViewById(R.id.lin6);
        lin7 = (LinearLayout) findViewById(R.id.lin7);


        Date date1 = null;
        try{
            date1 = targetFormat.parse(meetingDate);
        }catch (ParseException ex){

        }
        // Only the day number is formatted, so its last digits can pick the English ordinal
        // suffix.
        SimpleDateFormat day = new SimpleDateFormat("d");
        String date_string = day.format(date1);

        SimpleDateFormat ordinalFormat;
        // Days ending in 11, 12 or 13 take "th" despite their last digit. So 1, 21 and 31 give
        // "st", 2 and 22 "nd", 3 and 23 "rd", and 11, 12, 13 and every other day "th". The suffix
        // is quoted literal text inside the pattern.
        if (date_string.endsWith("1") && !date_string.endsWith("11")) {
            ordinalFormat = new SimpleDateFormat("MMM d'st', yyyy");
        } else if (date_string.endsWith("2") && !date_string.endsWith("12")) {
            ordinalFormat = new SimpleDateFormat("MMM d'nd', yyyy");
        } else if (date_string.endsWith("3") && !date_string.endsWith("13")) {
            ordinalFormat = new SimpleDateFormat("MMM d'rd', yyyy");
        } else {
            ordinalFormat = new SimpleDateFormat("MMM d'th', yyyy");
        }
        String final_date = ordinalFormat.format(date1);

        meeting_date = (TextView) findViewById(R.id.meetingDate);
        meeting_date.setText(final_date);
        meeting_date.setTypeface(font);

        // An empty or "null" next_action keeps the generic label. Any other value replaces
        // "Meeting" in it, so "Call" gives "Call Regarding".
        if (next_action.equals("") || next_action.equals("null") || next_action.equals(null)){
            tag1.setText("Meeting Regarding");
        }else{
            tag1.setText(next_action+" Regarding");
        }

        meeting_topic = (TextView) findViewById(R.id.meetingTopic);
        // Topic and meeting-with fall back to " - " and keep their row visible. Details, feedback
        // and contact instead hide their whole row when missing. The light font is only applied
        // when a value is shown.
        if (meetingTopic.equals("null") || meetingTopic.equals("")){
            meeting_topic.setText(" - ");
        }else{
            meeting_topic.setText(" "+meetingTopic);
            meeting_topic.setTypeface(font);

        }

        meeting_details = (TextView) findViewById(R.id.meetingDetails);
        if(meetingDetails.equals("null") || meetingDetails.equals("")){
            lin7.setVisibility(View.GONE);
        }else{
            meeting_details.setText(meetingDetails);
            meeting_details.setTypeface(font);

        }

        meeting_feedback = (TextView) findViewById(R.id.feedback);
        if (meetingFeedback.equals("null") || meetingFeedback.equals("")){
            lin6.setVisibility(View.GONE);
        }else{
            meeting_feedback.setText(meetingFeedback);
            meeting_feedback.setTypeface(font);

        }

        meeting_with = (TextView) findViewById(R.id.meetingWith);
        if (meetingWith.equals("null") || meetingWith.equals("")){
            meeting_with.setText(" - ");
        }else{
            meeting_with.setText(" "+meetingWith);
            meeting_with.setTypeface(font);

        }

        meeting_contact = (TextView) findViewById(R.id.meetingContact);
        if (meetingContact.equals("null") || meetingContact.equals("")){
            lin3.setVisibility(View.GONE);

        }else{
            meeting_contact.setText(meetingContact);
            meeting_contact.setTypeface(font);

        }

        duration = (TextView) findViewById(R.id.duration);
        // Hidden only when both times were missing. Otherwise a check-in A and a check-out B read
        // as "A To B".
        if (meeting_duration.equals("nullnull")){
            lin4.setVisibility(View.GONE);
        }else {
            meeting_duration = meeting_check_in + " To " + meeting_check_out;
            duration.setText(meeting_duration);
            duration.setTypeface(font);
        }

        // The request is only queued here. Volley delivers its response on the main thread after
        // onCreate returns, so by then mRecyclerView below exists for getObject to update.
        if (rf.isConnected(ClientActivityDeatails2.this)){
            try{
                getMeetingImages();
            }catch(Exception ex){

            }
        }


        mRecyclerView = (RecyclerView) findViewById(R.id.image_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        // The number of Columns
        mLayoutManager = new GridLayoutManager(getApplicationContext(),4);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new MeetingImagesRecyclerViewAdapter(results,getApplicationContext());
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Posts track_id as the only form field to GetMeetingVisitingCard.php on the host held in
     * URL.ip. The raw reply text goes to getObject.
     */
    private void getMeetingImages(){
        String tag_json_obj = "json_obj_req";
        String url_path = "http://"+URL.ip+"/GetMeetingVisitingCard.php";
        StringRequest postRequest = new StringRequest(Request.Method.POST, url_path,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        getObject(response);
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // retry while connected, at most twice, otherwise show an error
                        if(rf.isConnected(ClientActivityDeatails2.this) && req_count++ < 2) {
                            try{
                                getMeetingImages();
                            }catch(Exception ex){

                            }
                        } else{
                            try{
                                Toast.makeText(ClientActivityDeatails2.this, R.string.error_msg, Toast.LENGTH_SHORT).show();
                            }catch(Exception ex){

                            }
                        }
                    }
                }
        ){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                Map<String, String>  params = new HashMap<String, String>();

                params.put("track_id",track_id);

                return params;
            }
        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(postRequest, tag_json_obj);
    }

    /**
     * Parses the reply as JSON. Unless its "response" field equals "failure" (ignoring case), the
     * image records are parsed from the same text into results. Parse errors are swallowed, and
     * the grid adapter is rebuilt from results either way, so a failed reply keeps showing the
     * previous list.
     */
    public void getObject(String response){

        ArrayList<Track> items = new ArrayList<>();
        try {

            JSONObject json = new JSONObject(response);

            if (!json.getString("response").equalsIgnoreCase("failure")) {
                Parser parsers = new Parser();
                items = parsers.parseImageActivity(response);
                results = items;

            }
        }catch (Exception ex){

        }
        mAdapter = new MeetingImagesRecyclerViewAdapter(results,getApplicationContext());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_close, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so all selections count as handled. Only close has an
        // action, which runs the default back behaviour.
        switch (item.getItemId()) {

            case R.id.close:
                try{
                    super.onBackPressed();
                }catch (Exception ex){

                }
                break;
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        try{
            // Runs on every stop, so the whole application cache, not just files from this screen,
            // is cleared each time the screen leaves view.
            trimCache(getApplicationContext());
        }catch(Exception e){
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try{
            trimCache(getApplicationContext());
        }catch(Exception e){
        }

    }

    /**
     * Targets the application-wide cache directory and swallows any exception, so the lifecycle
     * callbacks never fail because of it.
     */
    public static void trimCache(Context context) {
        try{
            File dir = context.getCacheDir();
            deleteDir(dir);

        }catch (Exception e){
        }
    }

    /**
     * Depth-first delete. Null or a non-directory returns false without deleting anything. For a
     * directory, each child is passed back in and the first false aborts with false; otherwise the
     * emptied directory itself is deleted and that result is returned.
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
            return dir.delete();
        } else {
            return false;
        }
    }

    @Override
    protected void onResume() {
        // Registered in onResume, which runs after onCreate built mAdapter. A tap opens ViewImage
        // with the track_id and image value of the results entry at the tapped position.
        super.onResume();
        ((MeetingImagesRecyclerViewAdapter)mAdapter).setOnItemClickListener(new MeetingImagesRecyclerViewAdapter.MyClickListener() {

            @Override
            public void onItemClick(int position, View v) {

                final Intent intent = new Intent(ClientActivityDeatails2.this, ViewImage.class);

                try{
                    intent.putExtra("track_id",results.get(position).getTrack_id());
                    intent.putExtra("image_activity",results.get(position).getMeeting_image());
                    startActivity(intent);
                }catch (Exception ex){

                }
            }
        });
    }
}
