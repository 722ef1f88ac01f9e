/*
 * Fragment that lists the notes of one client, chosen by the client_auto_id extra on the host
 * activity's intent. onCreateView loads those notes from the local database. It shows an
 * empty-state message when there are none and the RecyclerView otherwise. onResume attaches a
 * click listener that reloads the notes, takes the one at the clicked position and opens
 * NoteActivityDetails with its fields as extras. Opening the right note depends on the reloaded
 * list having the same order as the displayed one.
 */
package garnotia.GarnoTia;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnotia.R;

import java.util.ArrayList;

import garnotia.adapter.NotesInnerRecyclerViewAdapter;
import garnotia.bean.NoteBean;
import garnotia.helper.DbHelperAdapter;
import garnotia.helper.RequiredFunction;
import garnotia.helper.URL;

public class ActivityDetailsView extends Fragment {
    String user_id, admin_id, client_auto_id;

    URL url = new URL();

    RequiredFunction rf = new RequiredFunction();
    public ArrayList<NoteBean> results = new ArrayList<NoteBean>();
    public RecyclerView.Adapter<NotesInnerRecyclerViewAdapter.MyViewHolder> adapter;

    public RecyclerView.LayoutManager mLayoutManager;
    public RecyclerView mRecyclerView;
    ArrayList<NoteBean> myData;

    TextView empty_msg;


    LinearLayout linearLayout;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View activity_home_page = inflater.inflate(R.layout.activity_details_view, container, false);
        super.onCreate(savedInstanceState);


        Typeface font2 = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Light.ttf");

        SharedPrefs Prefs = new SharedPrefs(getActivity().getApplicationContext());

        user_id = Prefs.GetPreferencesUserId();
        admin_id = Prefs.GetPreferencesAdminId();

        Intent in = getActivity().getIntent();
        // The host activity must be started with extras. getExtras() returns null for an intent
        // without extras, and this line would then throw; a missing key only yields a null id.
        client_auto_id = in.getExtras().getString("client_auto_id");


        linearLayout = (LinearLayout) activity_home_page.findViewById(R.id.list);
        empty_msg = (TextView) activity_home_page.findViewById(R.id.empty_note);
        empty_msg.setTypeface(font2);

        mRecyclerView = (RecyclerView) activity_home_page.findViewById(R.id.note_activity_action);

        // Fixed size tells RecyclerView that adapter changes do not resize the view itself, so it
        // can skip relayout for them.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getContext().getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);


        DbHelperAdapter db = new DbHelperAdapter(getContext());
        try {
            ArrayList<NoteBean> myData = db.allClientNotes(client_auto_id);
            adapter = new NotesInnerRecyclerViewAdapter(getContext(), myData);

            // With zero notes, the list container is hidden and the message is shown instead; the
            // adapter is created but never attached.
            if (myData.size() == 0) {

                empty_msg.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.GONE);
                empty_msg.setText("No Notes to show at present");
                empty_msg.setTypeface(font2);

            } else {

                empty_msg.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
                mRecyclerView.setLayoutManager(mLayoutManager);
                mRecyclerView.setAdapter(adapter);//set adapter


            }
        } catch (Exception e) {
        }



        return activity_home_page;
    }

    /**
     * A fresh click listener is set on every resume. The cast relies on adapter having been
     * assigned in onCreateView; if the database load failed before that point, adapter is null
     * here.
     */
    @Override
    public void onResume() {
        super.onResume();

        ((NotesInnerRecyclerViewAdapter) adapter).setOnItemClickListener(
                new NotesInnerRecyclerViewAdapter.MyClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    @Override
                    public void onItemClick(int position, View v) {

                        Intent i = new Intent(getContext(), NoteActivityDetails.class);
                        i.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        try {
                            DbHelperAdapter db = new DbHelperAdapter(getContext());
                            // The notes are read again on each click and indexed by the clicked
                            // position. If the data changed and the position is out of range, get
                            // throws and the empty catch below means nothing opens.
                            ArrayList<NoteBean> myData = db.allClientNotes(client_auto_id);

                            i.putExtra("note_title", myData.get(position).getNote_Title());
                            i.putExtra("note_details", myData.get(position).getNote_Details());
                            i.putExtra("note_date", myData.get(position).getNote_Date());
                            i.putExtra("note_time", myData.get(position).getNote_Time());


                            i.putExtra("track_id", myData.get(position).getTrack_id());
                            // The client id sent on comes from the note bean itself, not from the
                            // fragment's own field.
                            i.putExtra("client_auto_id", myData.get(position).getClient_auto_id());


                            startActivity(i);



                        } catch (Exception e) {


                        }
                    }
                });
    }

    @Override
    public void onStart() {

        super.onStart();
    }

}
