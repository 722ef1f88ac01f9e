/*
 * Shows the details of one client meeting, passed in through Intent extras, along with a grid of
 * images fetched from the server for that meeting. onCreate reads the extras and picks a status
 * badge from the cancel and done flags, a "Temp" preferences record of the meeting in progress,
 * and today's date compared with the meeting date. It also fills the text rows, hiding or dashing
 * those whose value is empty or the text "null". A POST keyed by track_id fetches the images, and
 * getObject turns the reply into results and a new adapter. onResume opens ViewImage on a tap, and
 * onStop and onDestroy clear the app cache directory.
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
import garnotia.helper.RequiredFunction;
import garnotia.helper.URL;
import garnotia.parsers.Parser;

import org.json.JSONObject;

public class ClientActivityDetailsView extends AppCompatActivity {

	/**
	 * Meeting values copied from the Intent extras in onCreate; the display checks treat both an
	 * empty string and the literal text "null" as absent.
	 */
	String user_id, admin_id, track_id, meetingDate, meetingTopic, meetingDetails,
		meetingFeedback, meetingWith, meetingContact, meeting_check_in,
		meeting_check_out, meeting_cancel_flag, meeting_done_flag,
		meeting_duration, client_auto_id, client_name;
	private TextView meeting_date = null;
	private TextView meeting_topic = null;
	private TextView meeting_details = null;
	private TextView meeting_feedback = null;
	private TextView meeting_with = null;
	private TextView meeting_contact = null;
	private TextView duration = null;
	private TextView company_name = null;
	private TextView tag1 = null;
	private TextView tag2 = null;
	private TextView tag3 = null;
	private TextView tag4 = null;
	private TextView status = null;
	/**
	 * Replaced in getObject once images arrive; onResume casts it back to the concrete adapter
	 * type to attach the click listener.
	 */
	private RecyclerView.Adapter<MeetingImagesRecyclerViewAdapter.DataObjectHolder> mAdapter;
	private RecyclerView.LayoutManager mLayoutManager;
	LinearLayout lin1, lin2, lin3, lin4, lin5, lin6, lin7;
	private ImageView mProfileImage;
	/**
	 * Starts empty so the grid can be built before the server replies; getObject replaces the
	 * whole list with the parsed images.
	 */
	ArrayList<Track> results = new ArrayList<Track>();
	private RecyclerView mRecyclerView;
	URL url = new URL();
	String next_action;
	RequiredFunction rf = new RequiredFunction();
	/**
	 * Retries already made by the error listener in getMeetingImages; it is never reset, so the
	 * limit covers the whole life of the activity.
	 */
	int req_count = 0;

	/**
	 * The "Temp" preferences hold meeting_client_track_id and meeting_flag, which mark which
	 * meeting is currently in progress.
	 */
	private SharedPreferences tempPrefs;
	private String prefName = "Temp";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Fabric.with(this, new Crashlytics());
		setContentView(R.layout.meeting_layout_new);
		Toolbar toolbar = findViewById(R.id.app_bar);
		setSupportActionBar(toolbar);
		Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
		Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
		TextView title = findViewById(R.id.main_toolbar_title);
		title.setText("Meeting Details");
		title.setTypeface(font1);

		client_name = getIntent().getExtras().getString("client_name");
		track_id = getIntent().getExtras().getString("track_id");
		user_id = getIntent().getExtras().getString("user_id");
		admin_id = getIntent().getExtras().getString("admin_id");
		client_auto_id = getIntent().getExtras().getString("client_auto_id");
		meetingDate = getIntent().getExtras().getString("meeting_date");
		meetingTopic = getIntent().getExtras().getString("meeting_title");
		meetingDetails = getIntent().getExtras().getString("meeting_description");
		meetingFeedback = getIntent().getExtras().getString("meeting_feedback");
		meetingWith = getIntent().getExtras().getString("meeting_with");
		meetingContact = getIntent().getExtras().getString("meeting_contact_no");
		meeting_check_in = getIntent().getExtras().getString("check_in_time");
		meeting_check_out = getIntent().getExtras().getString("check_out_time");
		next_action = getIntent().getExtras().getString("next_action");
		meeting_cancel_flag = getIntent().getExtras().getString("meeting_cancel_flag");
		meeting_done_flag = getIntent().getExtras().getString("meeting_done_flag");
		// String concatenation turns a null into the text "null", so this holds "nullnull" exactly
		// when both times are missing, which the duration check below relies on.
		meeting_duration = (meeting_check_in + meeting_check_out);
		Typeface font2 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");

		SimpleDateFormat ordinalFormat, sdf;
		final SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");

		tag1 = findViewById(R.id.tag1);
		tag2 = findViewById(R.id.tag2);
		tag3 = findViewById(R.id.tag3);
		tag4 = findViewById(R.id.tag4);
		company_name = findViewById(R.id.company_name);
		status = findViewById(R.id.status);

		company_name.setText(client_name.toUpperCase());
		mProfileImage = findViewById(R.id.avatar);

		tag1.setTypeface(font1);
		tag2.setTypeface(font1);
		tag3.setTypeface(font1);
		tag4.setTypeface(font1);
		company_name.setTypeface(font1);
		status.setTypeface(font2);

		tempPrefs = getSharedPreferences(prefName, Context.MODE_PRIVATE);

		// Both default to "" when nothing has been stored.
		String meeting_client_track_id = tempPrefs.getString("meeting_client_track_id", "");
		String meeting_flag = tempPrefs.getString("meeting_flag", "");
		Date date1 = null;

		// Today is formatted and parsed back with the date-only pattern to drop the time of day,
		// so the comparison below works on calendar days alone.
		long datemillis = System.currentTimeMillis();
		SimpleDateFormat current = new SimpleDateFormat("yyyy-MM-dd");
		String dateString = current.format(datemillis);
		Date current_date = null;

		try {
			current_date = current.parse(dateString);
		} catch (ParseException e) {}

		Date next_date = null;
		try {
			next_date = current.parse(meetingDate);
		} catch (ParseException e) {}

		// Status precedence is cancelled, then done, then in progress (stored track id equals this
		// one and flag is "1"), then by date: a meeting tomorrow makes compareTo negative, which
		// gives Scheduled, while a meeting yesterday makes it positive, which gives UnAttended.
		if(meeting_cancel_flag.equals("1")) {
			tag3.setText("Meeting cancellation reason");
			status.setText("Cancelled");
			status.setBackgroundResource(0);
			status.setBackground(ContextCompat.getDrawable(this, R.drawable.m_cancelled_corner));
		}
		else if(meeting_done_flag.equals("1")) {
			status.setText("Done");
			status.setBackgroundResource(0);
			status.setBackground(ContextCompat.getDrawable(this, R.drawable.m_done_corner));
		}
		else if(meeting_client_track_id.equals(track_id) && meeting_flag.equals("1")) {
			status.setText("Going On");
			status.setBackgroundResource(0);
			status.setBackground(ContextCompat.getDrawable(this, R.drawable.m_going_on_corner));
		}
		else if(current_date.compareTo(next_date) <= 0) {
			status.setText("Scheduled");
			status.setBackgroundResource(0);
			status.setBackground(ContextCompat.getDrawable(this, R.drawable.m_scheduled_cornrer));
		}
		else {
			status.setText("UnAttended");
			status.setBackgroundResource(0);
			status.setBackground(ContextCompat.getDrawable(this, R.drawable.m_unattended_corner));
		}

		// Round 50x50 avatar showing the first character of the trimmed client name in upper case
		// on light grey; charAt(0) needs the name to hold at least one non-space character.
		TextDrawable drawable = TextDrawable.builder()
			.beginConfig()
			.textColor(Color.WHITE)
			.width(50)
			.height(50)
			.bold()
			.useFont(font2)
			.toUpperCase()
			.endConfig()
			.buildRound(String.valueOf(
				client_name.trim().charAt(0)), Color.LTGRAY
			);
		mProfileImage.setImageDrawable(drawable);

		lin1 = findViewById(R.id.lin1);
		lin2 = findViewById(R.id.lin2);
		lin3 = findViewById(R.id.lin3);
		lin4 = findViewById(R.id.lin5);
		lin5 = findViewById(R.id.lin5);
		lin6 = findViewById(R.id.lin6);
		lin7 = findViewById(R.id.lin7);

		try {
			date1 = fmt.parse(meetingDate);
		} catch (ParseException e) {}

		// The unpadded day of the month picks the suffix: day 21 ends in "1" but not "11", which
		// gives "st", while days 11, 12 and 13 fall through to "th". Day 2 therefore formats as
		// "MMM 2nd, yyyy", because the quoted text in the pattern is copied literally.
		sdf = new SimpleDateFormat("d");  // the day of the month
		String new_date = sdf.format(date1);

		if (new_date.endsWith("1") && !new_date.endsWith("11"))
			ordinalFormat = new SimpleDateFormat("MMM d'st', yyyy");
		else if (new_date.endsWith("2") && !new_date.endsWith("12"))
			ordinalFormat = new SimpleDateFormat("MMM d'nd', yyyy");
		else if (new_date.endsWith("3") && !new_date.endsWith("13"))
			ordinalFormat = new SimpleDateFormat("MMM d'rd', yyyy");
		else
			ordinalFormat = new SimpleDateFormat("MMM d'th', yyyy");

		String final_date = ordinalFormat.format(date1);
		meeting_date = findViewById(R.id.meetingDate);
		meeting_date.setText(final_date);
		meeting_date.setTypeface(font2);

		// A real next action replaces the default label, so "Call" becomes "Call Regarding".
		if(!(next_action.equals("") || next_action.equals("null") || next_action.equals(null)))
			tag1.setText(next_action + " Regarding");
		else
			tag1.setText("Meeting Regarding");

		meeting_topic = findViewById(R.id.meetingTopic);

		// Topic and meeting_with show a " - " placeholder when absent, whereas details, feedback
		// and contact hide their whole row.
		if(!(meetingTopic.equals("null") || meetingTopic.equals(""))) {
			meeting_topic.setText(" " + meetingTopic);
			meeting_topic.setTypeface(font2);
		}
		else
			meeting_topic.setText(" - ");

		meeting_details = findViewById(R.id.meetingDetails);

		if(!(meetingDetails.equals("null") || meetingDetails.equals(""))) {
			meeting_details.setText(meetingDetails);
			meeting_details.setTypeface(font2);
		}
		else
			lin7.setVisibility(LinearLayout.GONE);

		meeting_feedback = findViewById(R.id.feedback);

		if(!(meetingFeedback.equals("null") || meetingFeedback.equals(""))) {
			meeting_feedback.setText(meetingFeedback);
			meeting_feedback.setTypeface(font2);
		}
		else
			lin6.setVisibility(LinearLayout.GONE);

		meeting_with = findViewById(R.id.meetingWith);

		if(!(meetingWith.equals("null") || meetingWith.equals(""))) {
			meeting_with.setText(" " + meetingWith);
			meeting_with.setTypeface(font2);
		}
		else
			meeting_with.setText(" - ");

		meeting_contact = findViewById(R.id.meetingContact);

		if(!(meetingContact.equals("null") || meetingContact.equals(""))) {
			meeting_contact.setText(meetingContact);
			meeting_contact.setTypeface(font2);
		}
		else
			lin3.setVisibility(LinearLayout.GONE);

		duration = findViewById(R.id.duration);

		// When both times are absent, lin4 is hidden; otherwise the row reads as the check-in
		// time, then " To ", then the check-out time.
		if(meeting_duration.equals("nullnull"))
			lin4.setVisibility(LinearLayout.GONE);
		else {
			meeting_duration = meeting_check_in + " To " + meeting_check_out;
			duration.setText(meeting_duration);
			duration.setTypeface(font2);
		}

		// The request is only queued here; Volley delivers its reply on the main thread after
		// onCreate returns, so mRecyclerView is already assigned when getObject runs.
		if (rf.isConnected(ClientActivityDetailsView.this)) {
			try {
				getMeetingImages();
			} catch (Exception e) {}
		}
		mRecyclerView = findViewById(R.id.image_recycler_view);
		mRecyclerView.setHasFixedSize(true);

		mLayoutManager = new GridLayoutManager(getApplicationContext(), 4);
		mRecyclerView.setLayoutManager(mLayoutManager);
		// First adapter wraps the still-empty list so the grid exists before any reply.
		mAdapter = new MeetingImagesRecyclerViewAdapter(results, getApplicationContext());
		mRecyclerView.setAdapter(mAdapter);
	}

	/**
	 * Posts track_id as a form field to GetMeetingVisitingCard.php on the host in URL.ip; a
	 * successful reply goes to getObject.
	 */
	private void getMeetingImages() {
		String url_path = "http://" + URL.ip + "/GetMeetingVisitingCard.php";
		String tag_json_obj = "json_obj_req";

		StringRequest eReq = new StringRequest(Request.Method.POST, url_path,
			new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					getObject(response);
				}
			}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A failure while still connected sends the same request again, at most twice; after
				// that, or with the connection lost, a toast is shown.
				if (rf.isConnected(ClientActivityDetailsView.this) && req_count++ < 2) {
					try {
						getMeetingImages();
					} catch (Exception e) {}
				}
				else {
					try {
						Toast.makeText(ClientActivityDetailsView.this, R.string.error_msg, Toast.LENGTH_SHORT).show();
					} catch (Exception ex) {}
				}
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("track_id", track_id);
				return params;
			}
		};

		AppController.getInstance().addToRequestQueue(eReq, tag_json_obj);
	}

	/**
	 * Reads the "response" field of the JSON reply. Any value other than "failure"
	 * (case-insensitive) passes the whole reply to parseImageActivity. On "failure" or a parse
	 * error, results keeps its previous list, and the adapter is rebuilt and reattached in every
	 * case.
	 */
	public void getObject(String response) {
		try {
			JSONObject json = new JSONObject(response);
			String jsonResponse = json.getString("response");

			if (!jsonResponse.equalsIgnoreCase("failure")) {
				Parser parsers = new Parser();
				results = parsers.parseImageActivity(response);
			}
		}
		catch (Exception e) {}

		mAdapter = new MeetingImagesRecyclerViewAdapter(results, getApplicationContext());
		mRecyclerView.setAdapter(mAdapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_close, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Close triggers the default back behaviour, which finishes this screen; every item,
			// matched or not, reports the event as handled.
			case R.id.close:
				try {
					super.onBackPressed();
				} catch (Exception e) {}
				break;
		}
		return true;
	}

	@Override
	protected void onStop() {
		super.onStop();

		try {
			// The cache is cleared on every stop and again on destroy; failures are ignored so
			// leaving the screen never fails because of it.
			trimCache(getApplicationContext());
		}
		catch (Exception e) {}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		try {
			trimCache(getApplicationContext());
		}
		catch (Exception e) {}
	}

	/**
	 * Deletes the app cache directory through deleteDir; any exception is swallowed.
	 */
	public static void trimCache(Context context) {
		try {
			File dir = context.getCacheDir();
			deleteDir(dir);
		}
		catch (Exception e) {}
	}

	/**
	 * Depth-first delete: each child is handled before the directory itself, since File.delete
	 * removes only empty directories. It returns false for null or for anything that is not a
	 * directory, and stops at the first child that returns false.
	 */
	public static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();

			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success)
					return false;
			}
			return dir.delete();
		}
		else
			return false;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		((MeetingImagesRecyclerViewAdapter)mAdapter).setOnItemClickListener(new MeetingImagesRecyclerViewAdapter.MyClickListener() {
			@Override
			public void onItemClick(int position, View v) {
				Intent intent = new Intent(ClientActivityDetailsView.this, ViewImage.class);

				try {
					intent.putExtra("track_id", results.get(position).getTrack_id());
					intent.putExtra("image_activity", results.get(position).getMeeting_image());
					startActivity(intent);
				}
				catch(Exception e) {}
			}
		});
	}
}
