/*
 * Fragment that lists one client's details from the local database. It reads the client's fields
 * from the hosting activity's Intent extras, then asks DbHelperAdapter.allClientsDetails for the
 * rows matching user_id and client_auto_id. Those rows are shown in a vertical list, and a "Data
 * is loading" message appears when none come back.
 */
package garnotia.GarnoTia;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnotia.R;

import java.util.ArrayList;

import garnotia.adapter.ClientDetailsRecyclerViewAdapter;
import garnotia.bean.Client;
import garnotia.helper.DbHelperAdapter;
import garnotia.helper.RequiredFunction;
import garnotia.helper.URL;

public class ClientDetailsView extends Fragment {

	/**
	 * Copied from the hosting activity's extras; in this code only userId and client_auto_id feed
	 * the database query.
	 */
	String user_id, admin_id, clientId, clientName, addressLine, authorityName, contactNo1, contactNo2,
		city, state, country, pincode, emailId, latitude, longitude, addedBy, authorityContact, client_auto_id,
		companyCategory, registrationDate, userId, companyemail_id, web_link, company_description;
	public RecyclerView mRecyclerView;
	public RecyclerView.Adapter<ClientDetailsRecyclerViewAdapter.MyViewHolder> mAdapter;
	public RecyclerView.LayoutManager mLayoutManager;
    public ArrayList<Client> results = new ArrayList<Client>();
	URL url = new URL();
	RequiredFunction rf = new RequiredFunction();
	TextView empty_msg;
	TextView location;
	GPSTracker gps;
	static final Integer LOCATION = 0x1;
	static final Integer CAMERA = 0x5;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_client_details, container, false);
		super.onCreate(savedInstanceState);

		// Extras come from the activity's Intent rather than fragment arguments, so the activity
		// must be started with them; a missing extras bundle throws before the view is returned.
		admin_id = getActivity().getIntent().getExtras().getString("admin_id");
		userId = getActivity().getIntent().getExtras().getString("user_id");

		clientId = getActivity().getIntent().getExtras().getString("client_id");
		clientName = getActivity().getIntent().getExtras().getString("company_name");
		addressLine = getActivity().getIntent().getExtras().getString("address_line");
		city = getActivity().getIntent().getExtras().getString("city");
		state = getActivity().getIntent().getExtras().getString("state");
		country = getActivity().getIntent().getExtras().getString("country");
		pincode = getActivity().getIntent().getExtras().getString("pincode");
		authorityName = getActivity().getIntent().getExtras().getString("authority_name");
		authorityContact = getActivity().getIntent().getExtras().getString("authority_contact_no");
		emailId = getActivity().getIntent().getExtras().getString("email_id");
		contactNo1 = getActivity().getIntent().getExtras().getString("contact_no1");
		contactNo2 = getActivity().getIntent().getExtras().getString("contact_no2");
		companyCategory = getActivity().getIntent().getExtras().getString("company_category_name");
		registrationDate = getActivity().getIntent().getExtras().getString("registration_date");
		latitude = getActivity().getIntent().getExtras().getString("latitude");
		longitude = getActivity().getIntent().getExtras().getString("longitude");
		addedBy = getActivity().getIntent().getExtras().getString("added_by");
		client_auto_id = getActivity().getIntent().getExtras().getString("client_auto_id");
		companyemail_id = getActivity().getIntent().getExtras().getString("ofc_email_id");
		web_link = getActivity().getIntent().getExtras().getString("web_link");
		company_description = getActivity().getIntent().getExtras().getString("company_description");

		Typeface.createFromAsset(view.getContext().getAssets(), "fonts/Roboto-Medium.ttf");
		Typeface font2 = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/Roboto-Light.ttf");
		client_auto_id = getActivity().getIntent().getExtras().getString("client_auto_id");
		latitude = getActivity().getIntent().getExtras().getString("latitude");
		longitude = getActivity().getIntent().getExtras().getString("longitude");
		mRecyclerView = view.findViewById(R.id.client_details_recycler);
		mRecyclerView.setHasFixedSize(true);

		// One detail row per line, stacked vertically.
		mLayoutManager = new LinearLayoutManager(getContext());
		mRecyclerView.setLayoutManager(mLayoutManager);
		empty_msg = view.findViewById(R.id.empty_details_client);
		mAdapter = new ClientDetailsRecyclerViewAdapter(results, getContext());
		DbHelperAdapter db = new DbHelperAdapter(getActivity());

		try {
			// Rows are loaded from the local database for this user and client, with no network
			// call, and a fresh adapter built from them is the one attached to the list.
			ArrayList<Client> myData = db.allClientsDetails(userId, client_auto_id);
			ClientDetailsRecyclerViewAdapter adapter = new ClientDetailsRecyclerViewAdapter(getContext(), myData);

			mRecyclerView.setAdapter(adapter);
			// An empty result shows the loading message; when rows exist, the message view keeps
			// whatever text the layout gives it.
			if (myData.size() <= 0) {
				empty_msg.setText("Data is loading");
				empty_msg.setTypeface(font2);
			}
		} catch (Exception e) {}
		return view;
	}
}
