/*
 * For each UpComingVisitBean, onBindViewHolder works out the 12-hour time, the subject, where the
 * meeting date falls against today, and from these the status badge and which view takes taps.
 * Taps on the five action buttons and on the row go to the static listener with the holder's
 * views, so the caller can change them in place. The inner item view instead shows or hides the
 * action panel. meeting_flag and meeting_client_track_id mark the one meeting that is running.
 */
package garnotia.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnotia.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import garnotia.bean.UpComingVisitBean;

/**
 * The day's meetings on the dashboard: one row per meeting with its time, client, subject and status badge, and an
 * action panel (start, details, reschedule, product, location) that reports to the listener.
 */
public class TaskUpcomingClientReyclerViewAdapter extends RecyclerView.Adapter<TaskUpcomingClientReyclerViewAdapter.MyViewHolder> {
    // static: the listener is set on one instance and used by the instances attached later
    private static MyClickListener myClickListener;
    Context context;
    ArrayList<UpComingVisitBean> mainlist;
    /**
     * Going On needs meeting_flag "1" and a row whose track id equals meeting_client_track_id.
     */
    String meeting_flag, meeting_client_track_id;

    public TaskUpcomingClientReyclerViewAdapter(ArrayList<UpComingVisitBean> myDataset, Context context, String meeting_client_track_id, String meeting_flag) {
        this(context, myDataset, meeting_client_track_id, meeting_flag);
    }

    public TaskUpcomingClientReyclerViewAdapter(Context context, ArrayList<UpComingVisitBean> mainlist, String meeting_client_track_id, String meeting_flag) {
        this.context = context;
        this.mainlist = mainlist;
        this.meeting_client_track_id = meeting_client_track_id;
        this.meeting_flag = meeting_flag;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView client_name, time, meeting_status_new, meeting_title;
        ImageView meeting_status, start_meeting;
        LinearLayout b_reschedule, actions, item;
        /**
         * Panel state belongs to the holder. Only the item's listener changes it, and bind never
         * resets it.
         */
        Boolean visible = false;

        public MyViewHolder(final View itemView) {
            super(itemView);
            actions = (LinearLayout) itemView.findViewById(R.id.action_layout);
            item = (LinearLayout) itemView.findViewById(R.id.item);
            actions.setVisibility(View.GONE);
            final Animation fade_in = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.fade_in);
            final Animation fade_out = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.fade_out);

            Typeface font2 = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Roboto-Light.ttf");
            client_name = (TextView) itemView.findViewById(R.id.comapny_name);
            meeting_status_new = (TextView) itemView.findViewById(R.id.meeting_stutus_new);
            time = (TextView) itemView.findViewById(R.id.time);
            meeting_title = (TextView) itemView.findViewById(R.id.meeting_title);
            client_name.setTypeface(font2);
            meeting_status_new.setTypeface(font2);
            time.setTypeface(font2);
            meeting_title.setTypeface(font2);
            meeting_status = (ImageView) itemView.findViewById(R.id.meeting_stutus);
            start_meeting = (ImageView) itemView.findViewById(R.id.start_meeting);

            b_reschedule = (LinearLayout) itemView.findViewById(R.id.b_reschedule);
            // All five buttons and the row share one onClick. v is the view that was tapped.
            int[] buttons = {R.id.b_start_meeting, R.id.b_product, R.id.b_reschedule, R.id.b_details, R.id.b_location};
            for (int id : buttons) {
                itemView.findViewById(id).setOnClickListener(this);
            }
            itemView.setOnClickListener(this);

            // a tap on the row's item shows or hides its action panel
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The animation is chosen from the state before the flip: an open panel fades
                    // out and is hidden, a closed one fades in.
                    actions.startAnimation(visible ? fade_out : fade_in);
                    actions.setVisibility(visible ? View.GONE : View.VISIBLE);
                    visible = !visible;
                }
            });
        }

        @Override
        public void onClick(View v) {
            // Any exception from the listener is dropped here, including the one thrown when no
            // listener was set.
            try {
                myClickListener.onItemClick(getAdapterPosition(), v, start_meeting, meeting_status, client_name, time, meeting_status_new, b_reschedule);
            } catch (Exception e) {
            }
        }
    }

    public interface MyClickListener {
        void onItemClick(int position, View v, ImageView startMeeting, ImageView meetingStatus, TextView clientName, TextView time, TextView meetingStartStatus, LinearLayout rescheduled);
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        TaskUpcomingClientReyclerViewAdapter.myClickListener = myClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.md_upcoming_client_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        UpComingVisitBean upcoming = mainlist.get(position);
        String meeting_done = upcoming.getMeeting_done();
        String cancel_flag = upcoming.getCancel_flag();

        // "14:05" is shown as "2:05 PM"
        try {
            // "14:05" parses with H:mm and formats as "2:05 PM". If parsing fails, both setText
            // calls are skipped and the time and client views keep their earlier text.
            holder.time.setText(new SimpleDateFormat("h:mm aa").format(new SimpleDateFormat("H:mm").parse(upcoming.getNext_meeting_time())).toUpperCase());
            holder.client_name.setText(upcoming.getClient_name().toUpperCase());
        } catch (ParseException e) {
        }
        String title = upcoming.getMeeting_title();
        // The literal text "null" counts as missing, the same as null or empty.
        holder.meeting_title.setText(title == null || title.equals("") || title.equals("null") ? "Subject yet to enter" : title);

        // whole days: past, today or later
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        int day = 0;
        try {
            // Today is cut to midnight by a format and parse round trip, so compareTo counts whole
            // days only: a meeting tomorrow gives -1, today 0, yesterday 1. If the date can't be
            // parsed, day stays 0 and the meeting is treated as today's.
            Date today = sdf.parse(sdf.format(new Date()));
            day = today.compareTo(sdf.parse(upcoming.getNext_meeting_date()));
        } catch (ParseException e) {
        }

        // an open meeting of today or later toggles its action panel; any other row goes to the listener
        boolean open = day <= 0 && meeting_done.equals("0") && cancel_flag.equals("0");
        // Only one of the two views takes taps: item for an open meeting, the whole row for the
        // rest.
        holder.item.setClickable(open);
        holder.itemView.setClickable(!open);

        // Done, then Cancelled, then Going On, then the date decides Scheduled or Unattended
        int badge;
        String status;
        if (meeting_done.equals("1")) {
            badge = R.drawable.m_done;
            status = "Done";
        } else if (cancel_flag.equals("1")) {
            badge = R.drawable.m_cancelled;
            status = "Cancelled";
        } else if (meeting_flag.equals("1") && upcoming.getTrack_id().equals(meeting_client_track_id)) {
            badge = R.drawable.m_going_on;
            status = "Going On";
            holder.start_meeting.setImageResource(R.drawable.f_meeting_start);
        } else {
            // A meeting dated today or later is Scheduled. A past date that is neither done nor
            // cancelled is Unattended.
            badge = day <= 0 ? R.drawable.m_scheduled : R.drawable.m_unutended;
            status = day <= 0 ? "Scheduled" : "Unattended";
            holder.start_meeting.setImageResource(R.drawable.f_stop);
        }
        holder.meeting_status_new.setBackground(ContextCompat.getDrawable(context, badge));
        holder.meeting_status_new.setText(status);
    }

    @Override
    public int getItemCount() {
        return mainlist.size();
    }
}
