/*
 * Shows one note activity, identified by the track_id extra. Title, details, date and client come
 * from the local database through DbHelperAdapter, and the attached images come from the server.
 * Online, getDataSet posts the track id to GetAllNotesImages.php; getObject parses the reply into
 * NotesTrackBean results, saves the image count locally and swaps in a fresh grid adapter.
 * Offline, a saved image count is shown as a message in place of the images. onResume wires a tap
 * on a grid cell to ActivityImageDetails, passing that cell's ids from results.
 */
package garnotia.GarnoTia;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import garnotia.adapter.ActivityImageRecyclerViewAdapter;
import garnotia.bean.NoteBean;
import garnotia.bean.NotesTrackBean;
import garnotia.helper.AppController;
import garnotia.helper.DbHelperAdapter;
import garnotia.helper.RequiredFunction;
import garnotia.helper.URL;
import garnotia.parsers.Parser;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoteActivityDetails extends AppCompatActivity {

    TextView notetitle,notedetails,notedate,notetime,company_name,image_count;
    LinearLayout lin,lin2;
    RequiredFunction rf = new RequiredFunction();
    /**
     * Counts failed image requests; the retry check in getDataSet increments it, and it is never
     * reset.
     */
    int req_count = 0;
    /**
     * Filled from the last matching database row in onCreate and from the last server entry in
     * getObject.
     */
    String note_title,note_details,note_date,note_time,track_id,admin_id,user_id,image_track_id,imagecount,client_auto_id,imagenotecount;
    URL url = new URL();
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter<ActivityImageRecyclerViewAdapter.DataObjectHolder> mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    ImageView mProfileImage;
    /**
     * Backs the image grid; getObject replaces the whole list, and the click handler in onResume
     * indexes into it.
     */
    ArrayList<NotesTrackBean> results = new ArrayList<NotesTrackBean>();
    TextView tag3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_details);
        Fabric.with(this, new Crashlytics());
        Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
        Typeface font2 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        TextView mTitle = (TextView) findViewById(R.id.main_toolbar_title);
        mTitle.setText("Activity Details");
        mTitle.setTypeface(font1);

        SharedPrefs Prefs = new SharedPrefs(getApplicationContext());
        user_id= Prefs.GetPreferencesUserId();
        admin_id=Prefs.GetPreferencesAdminId();

        Intent intent = getIntent();
        // Every lookup below, local and remote, is keyed by this extra.
        track_id = intent.getStringExtra("track_id");

        try {
            DbHelperAdapter db=new DbHelperAdapter(NoteActivityDetails.this);
            ArrayList<NoteBean> myData=   db.allTrackIdNotes(track_id);

            // If several notes share the track id, each row overwrites the fields and the last row
            // wins; with no rows the fields stay null.
            for (int i=0;i<myData.size();i++){
                note_title=myData.get(i).getNote_Title();
                note_details=myData.get(i).getNote_Details();
                note_date=myData.get(i).getNote_Date();
                note_time=myData.get(i).getNote_Time();
                client_auto_id=myData.get(i).getClient_auto_id();
            }

        } catch (Exception e) {
        }

        lin = (LinearLayout) findViewById(R.id.lin1);

        lin2 = (LinearLayout) findViewById(R.id.lin2);

        tag3 = (TextView) findViewById(R.id.tag3);
        tag3.setTypeface(font1);

        mProfileImage = (ImageView) findViewById(R.id.avatar);

        company_name = (TextView) findViewById(R.id.company_name);
        company_name.setTypeface(font1);

        notetitle = (TextView)findViewById(R.id.note_title1);
        notetitle.setText(note_title);
        notetitle.setTypeface(font2);


        // The details row is hidden when the text is null, empty or a single dash.
        if( note_details == null || note_details.equals("") || note_details.equals("-")){
            lin2.setVisibility(View.GONE);
        }else{
            notedetails = (TextView)findViewById(R.id.note_details1);
            notedetails.setText(note_details);
            notedetails.setTypeface(font2);
        }


        image_count = (TextView)findViewById(R.id.image_count);
        image_count.setTypeface(font2);
        image_count.setVisibility(View.GONE);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date=null;
        try {
            date=sdf.parse(note_date);
        } catch (Exception e) {
        }
        SimpleDateFormat dayFormat = new SimpleDateFormat("d");

        // Day of month without padding, for example 3 or 21, used only to choose the suffix; a
        // date that did not parse gives an empty string.
        String new_date = date == null ? "" : dayFormat.format(date);

        // pick the ordinal suffix for the day of month
        try {
            String final_date="";
            SimpleDateFormat dateFormat = null;
            // Day 21 ends in 1 but not 11, so it gets st; 11, 12 and 13 are excluded and fall
            // through to th, as do all days not ending in 1, 2 or 3.
            if ((new_date.endsWith("1")) && !(new_date.endsWith("11"))){
                dateFormat = new SimpleDateFormat("MMM d'st', yyyy");
            } else if ((new_date.endsWith("2")) && !(new_date.endsWith("12"))){
                dateFormat = new SimpleDateFormat("MMM d'nd', yyyy");
            } else if ((new_date.endsWith("3")) && !(new_date.endsWith("13"))) {
                dateFormat = new SimpleDateFormat("MMM d'rd', yyyy");
            } else {
                dateFormat = new SimpleDateFormat("MMM d'th', yyyy");
            }

            // With no parsed date, format throws, the catch skips the rest of this block and
            // notedate is never filled.
            final_date=dateFormat.format(date);

            notedate = (TextView)findViewById(R.id.note_date1);
            // The stored time is appended after a bar without any reformatting.
            notedate.setText(final_date + " | " + note_time);
            notedate.setTypeface(font2);

        }catch (Exception e) {
        }


        try {
            DbHelperAdapter db = new DbHelperAdapter(this);

            // The client is looked up by client_auto_id from the note row; the name is shown
            // upper-cased, and its first non-blank character becomes the avatar letter.
            String client_name_trim =db.getClientName(client_auto_id);

            company_name.setText(client_name_trim.toUpperCase());

            // A blank name makes charAt throw, so the avatar stays unset although the name label
            // has already been filled.
            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .textColor(Color.WHITE)
                    .width(50)
                    .height(50)
                    .bold()
                    .useFont(font2)
                    .toUpperCase()
                    .endConfig()
                    .buildRound(String.valueOf(client_name_trim.trim().charAt(0)), Color.LTGRAY);

            mProfileImage.setImageDrawable(drawable);


        } catch (Exception e) {

        }

        if (rf.isConnected(this)) {

            try{
                getDataSet();
            }
            catch (Exception e){
            }
            // Online, the count message stays hidden because the images themselves load into the
            // grid.
            image_count.setVisibility(View.GONE);
        }
        else {
            image_count.setVisibility(View.VISIBLE);

            DbHelperAdapter db=new DbHelperAdapter(NoteActivityDetails.this);
            ArrayList<NotesTrackBean> myData=   db.allNoteImages(track_id);

            // Each row overwrites the message, so the count from the last row is the one shown.
            for (int i = 0; i < myData.size(); i++) {
                imagenotecount = myData.get(i).getImage_count();
                image_count.setText("There are "+imagenotecount+ " images attached. Please connect to internet.");
            }
        }

        mRecyclerView = (RecyclerView) findViewById(R.id.image_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        // Four columns per row; the grid starts with the empty results list until getObject
        // replaces the adapter.
        mLayoutManager = new GridLayoutManager(getApplicationContext(), 4);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new ActivityImageRecyclerViewAdapter(results, getApplicationContext());
        mRecyclerView.setAdapter(mAdapter);

    }

    private void getDataSet() {

        // The track id is sent twice: in the query string and in the form body from getParams.
        String url_path = "http://" + URL.ip + "/GetAllNotesImages.php?track_id=" + track_id;

        String tag_json_obj = "json_obj_req";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url_path,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        getObject(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // retry while connected, at most twice, otherwise tell the user
                if (rf.isConnected(NoteActivityDetails.this) && req_count++ < 2) {

                    try {
                        // Trace: the first failure sees 0 and retries, the second sees 1 and
                        // retries, the third sees 2 and shows the toast; with no connection the
                        // toast shows at once and req_count is not incremented.
                        getDataSet();
                    } catch (Exception e) { }
                } else {
                    try {
                        Toast.makeText(NoteActivityDetails.this, "poor internet connection",
                                Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                    }
                }

            }
        }) {

            /**
             * Passing the request parameters
             */
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("track_id", track_id);
                return params;
            }

        };

        AppController.getInstance().addToRequestQueue(stringRequest, tag_json_obj);
    }

    /**
     * The response field holds either the string failure or the image array; Android's getString
     * returns an array as its JSON text, which is not failure, so the array branch runs.
     */
    public void getObject(String response) {

        try {

            JSONObject reply = new JSONObject(response);

            String status = reply.getString("response");

            if (!status.equalsIgnoreCase("failure")) {

                Parser parsers = new Parser();
                // Parser builds the bean list from the whole body; the loop below reads the same
                // array again only for the count and the track id.
                results = parsers.parseImageActivityNote(response);

                JSONArray images = reply.getJSONArray("response");

                for (int i = 0; i < images.length(); i++) {

                    JSONObject image = images.getJSONObject(i);

                    imagecount = image.getString("image_count");
                    image_track_id= image.getString("track_id");

                }

                DbHelperAdapter db = new DbHelperAdapter(this);


                // Saves the count from the last array entry under that entry's track id.
                db.saveImageCount(image_track_id, imagecount);
            }

        } catch (Exception e) {
        }

        // The adapter is rebuilt after the try, so even a failed or unparsable reply replaces the
        // grid with the current results.
        mAdapter = new ActivityImageRecyclerViewAdapter(results, getApplicationContext());
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Runs after onCreate, so mAdapter already exists; the cast is needed because the field is
     * declared as the base adapter type.
     */
    @Override
    public void onResume(){
        super.onResume();
        ((ActivityImageRecyclerViewAdapter) mAdapter).setOnItemClickListener(new ActivityImageRecyclerViewAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {

                // Opens the tapped image with its track id, image id and activity from results; an
                // out-of-range position is caught, and nothing opens.
                Intent i = new Intent(NoteActivityDetails.this, ActivityImageDetails.class);

                try {
                    i.putExtra("track_id", results.get(position).getTrack_id());
                    i.putExtra("image_id",results.get(position).getImage_id());
                    i.putExtra("image_activity",results.get(position).getImage_activity());
                    startActivity(i);
                }
                catch (Exception e) {

                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_close, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.close:
                try {
                    // Close acts like the back key; every item returns true, which marks the
                    // selection as handled.
                    super.onBackPressed();
                } catch (Exception e) {
                }
                break;
        }
        return true;
    }
}
