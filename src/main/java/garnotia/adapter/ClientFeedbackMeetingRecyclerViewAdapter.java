/*
 * Feeds a RecyclerView with one card per Track meeting record, showing the date, title,
 * description, feedback, who met whom, and the contact. The holder caches six text views and sets
 * the Light font on each. onBindViewHolder writes the texts, then bind writes the same texts and
 * fonts again. Row taps go to one static listener shared by all instances of this adapter.
 */
package garnotia.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnotia.R;

import java.util.ArrayList;

import garnotia.bean.Track;

public class ClientFeedbackMeetingRecyclerViewAdapter extends RecyclerView.Adapter<ClientFeedbackMeetingRecyclerViewAdapter.MyViewHolder> {

    Context context;
    ArrayList<Track> mainList;
    /**
     * Static, so setting it through any instance replaces it for every instance and every holder.
     */
    private static MyClickListener myClickListener;

    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView meeting_date,meeting_topic,meeting_details,meeting_feedback,meeting_with,meeting_contact;

        public MyViewHolder(View itemView) {
            super(itemView);

            // All six views get the Light font.
            Typeface font1=Typeface.createFromAsset(itemView.getContext().getAssets(),"fonts/Roboto-Medium.ttf");
            Typeface font2=Typeface.createFromAsset(itemView.getContext().getAssets(),"fonts/Roboto-Light.ttf");

            meeting_date=(TextView)itemView.findViewById(R.id.meetingDate);
            meeting_date.setTypeface(font2);
            meeting_topic=(TextView)itemView.findViewById(R.id.meetingTopic);
            meeting_topic.setTypeface(font2);
            meeting_details=(TextView)itemView.findViewById(R.id.meetingDetails);
            meeting_details.setTypeface(font2);
            meeting_feedback=(TextView)itemView.findViewById(R.id.feedback);
            meeting_feedback.setTypeface(font2);
            meeting_with=(TextView)itemView.findViewById(R.id.meetingWith);
            meeting_with.setTypeface(font2);
            meeting_contact=(TextView)itemView.findViewById(R.id.meetingContact);
            meeting_contact.setTypeface(font2);
            itemView.setOnClickListener(this);

        }

        public void bind(Track model){

            Typeface font1=Typeface.createFromAsset(itemView.getContext().getAssets(),"fonts/Roboto-Medium.ttf");
            Typeface font2=Typeface.createFromAsset(itemView.getContext().getAssets(),"fonts/Roboto-Light.ttf");

            meeting_date.setText(model.getMeeting_date());
            meeting_date.setTypeface(font2);
            meeting_topic.setText(model.getMeeting_title());
            meeting_topic.setTypeface(font2);
            meeting_details.setText(model.getMeeting_description());
            meeting_details.setTypeface(font2);
            meeting_feedback.setText(model.getMeeting_feedback());
            meeting_feedback.setTypeface(font2);
            // Joins the two names as "<full name> with <meeting with>", e.g. "A with B".
            meeting_with.setText(model.getFull_name()+" with "+model.getMeeting_with());
            meeting_with.setTypeface(font2);
            meeting_contact.setText(model.getMeeting_contact());
            meeting_contact.setTypeface(font2);

        }

        /**
         * Calls the static listener directly, so setOnItemClickListener must have been called on
         * some instance before any row is tapped.
         */
        @Override
        public void onClick(View v) {
            myClickListener.onItemClick(getAdapterPosition(),v);
        }
    }

    /**
     * Both constructors store the same context and list reference, differing only in argument
     * order.
     */
    public ClientFeedbackMeetingRecyclerViewAdapter(Context context, ArrayList<Track> mainList){
        this.context=context;
        this.mainList=mainList;
    }

    public void setOnItemClickListener(MyClickListener myClickListener){
        this.myClickListener=myClickListener;
    }

    public interface MyClickListener{
        void onItemClick(int position,View v);
    }

    public ClientFeedbackMeetingRecyclerViewAdapter(ArrayList<Track> myDataset, Context context) {
        this.context=context;
        mainList=myDataset;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated without a parent, so the root's layout_ attributes are not applied and the
        // LayoutManager's defaults are used.
        View view = LayoutInflater.from(context).inflate(R.layout.meeting_details_item, null);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        Track track = mainList.get(position);

        holder.meeting_date.setText(track.getMeeting_date());
        holder.meeting_topic.setText(track.getMeeting_title());
        holder.meeting_details.setText(track.getMeeting_description());
        holder.meeting_feedback.setText(track.getMeeting_feedback());
        holder.meeting_with.setText(track.getFull_name()+" with "+track.getMeeting_with());
        holder.meeting_contact.setText(track.getMeeting_contact());

        // Same item as track above; bind runs last and writes the same values, so both passes give
        // the same card.
        final Track model = mainList.get(position);
        holder.bind(model);

    }

    @Override
    public int getItemCount() {
        return mainList.size();
    }
}
