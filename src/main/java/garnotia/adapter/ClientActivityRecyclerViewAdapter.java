/*
 * Lists Track meetings, each row showing the meeting date and time, a one-line subject and a
 * coloured status badge. onBindViewHolder sets all three views, then calls the holder's bind,
 * which formats the date and subject again and overwrites them. The status is chosen by a fixed
 * order of checks on the track's flags, the adapter-wide meeting_flag and track id, and the next
 * meeting date compared with today. Both constructors point mainlist and clientList at one list,
 * so the rows bound and the count reported always come from the same data. Row taps go to a static
 * click listener shared by every instance.
 */
package garnotia.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnotia.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import garnotia.bean.Track;

public class ClientActivityRecyclerViewAdapter extends RecyclerView.Adapter<ClientActivityRecyclerViewAdapter.MyViewHolder> {
    private static MyClickListener myClickListener;
    Context context;
    ArrayList<Track> mainlist;
    /**
     * Used only to pick the Going On status: it needs meeting_flag equal to "1" and the row's
     * track id equal to meeting_client_track_id.
     */
    String meeting_flag, meeting_client_track_id;
    private ArrayList<Track> clientList;

    /**
     * mainlist and clientList are the same list object; edits through clientList are what
     * onBindViewHolder later reads through mainlist.
     */
    public ClientActivityRecyclerViewAdapter(ArrayList<Track> myDataset, Context context, String meeting_flag, String meeting_client_track_id) {
        mainlist = myDataset;
        this.context = context;
        this.clientList = myDataset;
        this.meeting_flag = meeting_flag;
        this.meeting_client_track_id = meeting_client_track_id;
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    /**
     * Same as the other constructor with the context and list arguments swapped.
     */
    public ClientActivityRecyclerViewAdapter(Context context, ArrayList<Track> mainlist, String meeting_flag, String meeting_client_track_id) {
        this.context = context;
        this.clientList = mainlist;
        this.mainlist = mainlist;
        this.meeting_flag = meeting_flag;
        this.meeting_client_track_id = meeting_client_track_id;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(context).inflate(R.layout.md_client_activity_new_item, viewGroup, false);
        final MyViewHolder myViewHolder = new MyViewHolder(view);


        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        Track client = mainlist.get(position);

        // Times come as 24-hour H:mm and are shown as 12-hour text with a marker, so "14:05"
        // becomes "2:05 PM" in an English locale.
        SimpleDateFormat inFormat = new SimpleDateFormat("H:mm");
        SimpleDateFormat outFormat = new SimpleDateFormat("h:mm aa");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        String meeting_date1 = client.getMeeting_date();
        String meeting_time1 = client.getNext_meeting_time();

        Date startDate = null;
        String time12 = null;

        // Both parses share one try, so if the date fails the time is never parsed and time12
        // stays null, which the concatenation below prints as the text null.
        try {
            startDate = format.parse(meeting_date1);
            time12 = outFormat.format(inFormat.parse(meeting_time1)).toUpperCase();

        } catch (ParseException e) {

        }

        // Dates arrive as yyyy-MM-dd and are shown as a short month name, the day and the year; one
        // that does not parse is shown as it came.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
        String new_date = startDate == null ? meeting_date1 : sdf.format(startDate);

        holder.meeting_date.setText(new_date + " | " + time12);

        String meetingTitleDirect = client.getMeeting_title();

        // equals(null) is false for any non-null string, so a title is shown unless it is empty or
        // the literal text "null" sent for a missing value.
        if (!meetingTitleDirect.equals(null) && !meetingTitleDirect.equals("null") && !meetingTitleDirect.equals("")) {
            if (meetingTitleDirect.equals(null) && meetingTitleDirect.equals("null") && meetingTitleDirect.equals("")) {
                holder.details.setText(client.getNext_action() + " regarding " + client.getMeeting_title());
            } else {
                holder.details.setText("Meeting regarding " + client.getMeeting_title());

            }
        } else {
            holder.details.setText("Meeting regarding (Subject yet to enter)");

        }

        // Today is formatted to yyyy-MM-dd and parsed back to drop the time of day, so the status
        // check compares whole calendar days.
        long date = System.currentTimeMillis();
        Date current_date = null;
        SimpleDateFormat current = new SimpleDateFormat("yyyy-MM-dd");

        String dateString = current.format(date);
        try {
            current_date = current.parse(dateString);

        } catch (ParseException ex) {

        }


        String next_meeting_date = client.getNext_meeting_date();
        Date next_date = null;

        try {
            // If the next meeting date is missing or malformed, next_date stays null, the
            // Scheduled branch is skipped and the row falls through to UnAttended.
            next_date = current.parse(next_meeting_date);
        } catch (ParseException ex) {
        }


        String meeting_done = client.getMeeting_done();
        String cancel_flag = client.getCancel_flag();
        String track_id = client.getTrack_id();

        // The first matching check wins: a done meeting shows Done even if cancel_flag is also
        // "1", and a cancelled one never shows Going On.
        if (meeting_done.equals("1")) {
            holder.meeting_status.setBackgroundResource(0);
            holder.meeting_status.setBackground(ContextCompat.getDrawable(context, R.drawable.m_done));
            holder.meeting_status.setText("Done");
        } else if (cancel_flag.equals("1")) {
            holder.meeting_status.setBackgroundResource(0);
            holder.meeting_status.setBackground(ContextCompat.getDrawable(context, R.drawable.m_cancelled));
            holder.meeting_status.setText("Cancelled");
        } else if (meeting_flag.equals("1") && track_id.equals(meeting_client_track_id)) {
            holder.meeting_status.setBackgroundResource(0);
            holder.meeting_status.setBackground(ContextCompat.getDrawable(context, R.drawable.m_going_on));
            holder.meeting_status.setText("Going On");
        } else if (next_date != null && current_date.compareTo(next_date) <= 0) {
            holder.meeting_status.setBackgroundResource(0);
            holder.meeting_status.setBackground(ContextCompat.getDrawable(context, R.drawable.m_scheduled));
            holder.meeting_status.setText("Scheduled");
        } else {
            holder.meeting_status.setBackgroundResource(0);
            holder.meeting_status.setBackground(ContextCompat.getDrawable(context, R.drawable.m_unutended));
            holder.meeting_status.setText("UnAttended");
        }

        // This is the same Track as client above; bind rewrites the date and subject views that
        // were just set.
        final Track model = mainlist.get(position);
        try {
            holder.bind(model);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Appends at the end of the shared list; index is only passed to the insert notification.
     */
    public void addItem(Track dataObj, int index) {
        clientList.add(dataObj);
        notifyItemInserted(index);
    }

    /**
     * Removes the row at index from the shared list; an index outside the list makes ArrayList
     * throw IndexOutOfBoundsException.
     */
    public void deleteItem(int index) {
        clientList.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        // Counts clientList, which is the same list onBindViewHolder reads through mainlist.
        return clientList.size();
    }

    public interface MyClickListener {
        public void onItemClick(int position, View v);
    }

    /**
     * Holds the three text views of a row and forwards taps to the static listener; all three
     * views are given the Roboto-Light typeface.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView details, meeting_status, meeting_date;

        public MyViewHolder(View itemView) {
            super(itemView);
            Typeface font1 = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Roboto-Medium.ttf");
            Typeface font2 = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Roboto-Light.ttf");

            details = (TextView) itemView.findViewById(R.id.regard);
            details.setTypeface(font2);

            meeting_date = (TextView) itemView.findViewById(R.id.meeting_date);
            meeting_date.setTypeface(font2);

            meeting_status = (TextView) itemView.findViewById(R.id.meeting_status);
            meeting_status.setTypeface(font2);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            myClickListener.onItemClick(getAdapterPosition(), v);
        }


        /**
         * Repeats the date and subject formatting from onBindViewHolder, loading the fonts from
         * assets again on each call.
         */
        public void bind(Track model) throws ParseException {
            Typeface font1 = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Roboto-Medium.ttf");
            Typeface font2 = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Roboto-Light.ttf");
            try {
                SimpleDateFormat inFormat = new SimpleDateFormat("H:mm");
                SimpleDateFormat outFormat = new SimpleDateFormat("h:mm aa");
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

                String meeting_date1 = model.getMeeting_date();
                String meeting_time1 = model.getNext_meeting_time();

                Date startDate = null;
                String time12 = null;

                try {
                    startDate = format.parse(meeting_date1);
                    time12 = outFormat.format(inFormat.parse(meeting_time1)).toUpperCase();
                } catch (ParseException e) {

                }


                SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
                // If the date failed to parse, startDate is null, format throws, the outer catch
                // swallows it and the date text set by onBindViewHolder stays.
                String new_date = sdf.format(startDate);


                meeting_date.setText(new_date + " | " + time12);

            } catch (Exception e) {

            }


            // Same subject rule as in onBindViewHolder, with Roboto-Light applied again on every
            // branch.
            String meetingTitleDirect = model.getMeeting_title();

            if (!meetingTitleDirect.equals(null) && !meetingTitleDirect.equals("null") && !meetingTitleDirect.equals("")) {
                if (meetingTitleDirect.equals(null) && meetingTitleDirect.equals("null") && meetingTitleDirect.equals("")) {
                    details.setText(model.getNext_action() + " regarding " + model.getMeeting_title());
                    details.setTypeface(font2);
                } else {
                    details.setText("Meeting regarding " + model.getMeeting_title());
                    details.setTypeface(font2);

                }
            } else {
                details.setText("Meeting regarding (Subject yet to enter)");
                details.setTypeface(font2);

            }
        }
    }
}
