/*
 * Shows upcoming meeting visits as swipeable rows grouped under sticky date headers. Both
 * constructors point mainlist and clientlist at the same list, so counting, binding, header
 * grouping and add/delete all work on one list. getHeaderId hashes a formatted date string so that
 * neighbouring rows with the same date share a header, and onBindHeaderViewHolder shows that same
 * string. onBindViewHolder compares each row's meeting date with today and its done and cancel
 * flags to decide which view takes taps and which status badge appears. Button taps go to one
 * static listener, which must be set through setOnItemClickListener or the taps do nothing.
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
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import garnotia.bean.UpComingVisitBean;

import ru.rambler.libs.swipe_layout.SwipeLayout;

public class UpcomingClientRecyclerViewAdapter extends RecyclerView.Adapter<UpcomingClientRecyclerViewAdapter.MyViewHolder> implements StickyRecyclerHeadersAdapter<UpcomingClientRecyclerViewAdapter.VHolder> {
    private ArrayList<UpComingVisitBean> clientlist;
    /**
     * Static, so every instance of this adapter shares one listener, and the last call to
     * setOnItemClickListener on any instance replaces it for all of them.
     */
    private static MyClickListener myClickListener;
    Context context;
    ArrayList<UpComingVisitBean> mainlist;
    /**
     * onBindViewHolder reads these two values: when meeting_flag is "1", the row whose track id
     * equals meeting_client_track_id is shown as "Going On".
     */
    String meeting_flag, meeting_client_track_id;

    /**
     * Keeps the caller's list rather than copying it, so addItem and deleteItem change the
     * caller's list too.
     */
    public UpcomingClientRecyclerViewAdapter(ArrayList<UpComingVisitBean> myDataset, Context context, String meeting_client_track_id, String meeting_flag) {
        this.context = context;
        mainlist = myDataset;
        clientlist = myDataset;
        this.meeting_client_track_id = meeting_client_track_id;
        this.meeting_flag = meeting_flag;

    }

    /**
     * Same effect as the other constructor, with the context and list arguments in the opposite
     * order.
     */
    public UpcomingClientRecyclerViewAdapter(Context context, ArrayList<UpComingVisitBean> mainlist, String meeting_client_track_id, String meeting_flag){
        this.context = context;
        this.mainlist = mainlist;
        clientlist = mainlist;
        this.meeting_client_track_id = meeting_client_track_id;
        this.meeting_flag = meeting_flag;
    }


    /**
     * Holder for the sticky date header; its onClick is never registered on any view, so header
     * taps do nothing here.
     */
    public static class VHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView client_name;

        public VHolder(View itemView) {
            super(itemView);

            // The font is loaded from assets each time a header holder is created.
            Typeface font1 = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Roboto-Medium.ttf");

            client_name = (TextView) itemView.findViewById(R.id.h1);
            client_name.setTypeface(font1);

        }

        @Override
        public void onClick(View v) {

        }
    }

    // First method tells the header id for the given position. Items in the same
    // header group need to have the same header id. For the different one it should be different.
    @Override
    public long getHeaderId(int position) {

        // next_meeting_date is expected as yyyy-MM-dd. If parsing fails, d stays null and the
        // stored text itself gives the id.
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
        // d stays null when the stored date is null or does not match yyyy-MM-dd, and the code
        // below then falls back to the raw text.
        Date d= null;
        try {
            d = format.parse(mainlist.get(position).getNext_meeting_date() );
        } catch (Exception e) {
        }


        // Only the day of the month is formatted, so that its last digits can choose the English
        // ordinal suffix.
        SimpleDateFormat sdf = new SimpleDateFormat("d");
        String new_date = d == null ? "" : sdf.format(d);

        try{
            // The teens are excluded first: day 11 ends in "11" and gets 'th', day 21 gets 'st',
            // day 22 gets 'nd' and day 13 gets 'th'. An empty new_date matches none of these tests
            // and takes the 'th' branch, which is unused because d is null.
            if (new_date.endsWith("1") && !new_date.endsWith("11")) {
                format = new SimpleDateFormat("MMM d'st', yyyy");
            } else if (new_date.endsWith("2") && !new_date.endsWith("12")) {
                format = new SimpleDateFormat("MMM d'nd', yyyy");
            } else if (new_date.endsWith("3") && !new_date.endsWith("13")) {
                format = new SimpleDateFormat("MMM d'rd', yyyy");
            } else {
                format = new SimpleDateFormat("MMM d'th', yyyy");
            }
        }catch (Exception e){

        }


        // With a null stored date, String.valueOf gives "null", so every row without a date falls
        // under one shared header id.
        String final_date = d == null ? String.valueOf(mainlist.get(position).getNext_meeting_date()) : format.format(d);


        // Rows whose formatted strings are equal get equal ids, which is how the sticky-header
        // library groups them under one header.
        return final_date.hashCode();
    }

    // Second method inflates a view you want to use as a header view and returns the view holder
    @Override
    public UpcomingClientRecyclerViewAdapter.VHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.md_client_view_header, parent, false);
        return new VHolder(view) {
        };
    }

    // Third method is for binding data to your view holder
    @Override
    public void onBindHeaderViewHolder(UpcomingClientRecyclerViewAdapter.VHolder holder, int position) {


        // The header layout is expected to contain a TextView with id h1, the same view VHolder
        // styles.
        TextView textView = (TextView) holder.itemView.findViewById(R.id.h1);
        try{
            SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
            Date d= null;
            try {
                d = format.parse(mainlist.get(position).getNext_meeting_date() );
            } catch (ParseException e) {
            }

            SimpleDateFormat sdf = new SimpleDateFormat("d");

            // If parsing failed, d is null and formatting it throws. The outer catch swallows
            // that, so the header keeps whatever text it already had.
            String new_date = sdf.format(d);
            if (new_date.endsWith("1") && !new_date.endsWith("11")) {
                format = new SimpleDateFormat("MMM d'st', yyyy");
            } else if (new_date.endsWith("2") && !new_date.endsWith("12")) {
                format = new SimpleDateFormat("MMM d'nd', yyyy");
            } else if (new_date.endsWith("3") && !new_date.endsWith("13")) {
                format = new SimpleDateFormat("MMM d'rd', yyyy");
            } else {
                format = new SimpleDateFormat("MMM d'th', yyyy");
            }

            String final_date = format.format(d);
            textView.setText(final_date);

        }catch (Exception e){

        }

    }


    /**
     * Holder for a meeting row: a swipe layout whose inner item view opens an action panel, plus
     * five action buttons.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView client_name;
        TextView time;
        ImageView meeting_status;
        TextView meeting_status_new;
        TextView meeting_title;
        ImageView start_meeting;
        ImageView product;
        ImageView view_details;
        ImageView location_button;
        ImageView cancel_meeting;

        LinearLayout b_startmeeting;
        LinearLayout b_product;
        LinearLayout b_reschedule;
        LinearLayout b_details;
        LinearLayout b_location;
        ImageView action_image;
        /**
         * Records whether the action panel is open. Tapping item toggles it, and onBindViewHolder
         * resets it to false whenever the holder is reused.
         */
        Boolean visible = false;
        SwipeLayout swipeLayout;
        LinearLayout actions;
        LinearLayout item;

        public MyViewHolder(final View itemView) {
            super(itemView);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
            actions = (LinearLayout) itemView.findViewById(R.id.action_layout);
            item = (LinearLayout) itemView.findViewById(R.id.item);
            // The panel starts hidden, so the first tap on item is always the one that opens it.
            actions.setVisibility(View.GONE);
            final Animation fade_in = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.fade_in);
            final Animation fade_out = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.fade_out);

            Typeface font2 = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Roboto-Light.ttf");
            client_name = (TextView) itemView.findViewById(R.id.comapny_name);
            client_name.setTypeface(font2);
            meeting_status_new = (TextView) itemView.findViewById(R.id.meeting_stutus_new);
            meeting_status_new.setTypeface(font2);
            time = (TextView) itemView.findViewById(R.id.time);
            time.setTypeface(font2);
            meeting_title = (TextView) itemView.findViewById(R.id.meeting_title);
            meeting_title.setTypeface(font2);
            meeting_status = (ImageView) itemView.findViewById(R.id.meeting_stutus);
            start_meeting = (ImageView) itemView.findViewById(R.id.start_meeting);
            product = (ImageView) itemView.findViewById(R.id.product);
            view_details = (ImageView) itemView.findViewById(R.id.details);
            location_button = (ImageView) itemView.findViewById(R.id.loc);
            cancel_meeting = (ImageView) itemView.findViewById(R.id.rescedule);

            b_startmeeting = (LinearLayout) itemView.findViewById(R.id.b_start_meeting);
            // All five buttons and the row itself use this holder's onClick, which passes the tap
            // on to the shared listener.
            b_startmeeting.setOnClickListener(this);
            b_product = (LinearLayout) itemView.findViewById(R.id.b_product);
            b_product.setOnClickListener(this);
            b_reschedule = (LinearLayout) itemView.findViewById(R.id.b_reschedule);
            b_reschedule.setOnClickListener(this);
            b_details = (LinearLayout) itemView.findViewById(R.id.b_details);
            b_details.setOnClickListener(this);
            b_location = (LinearLayout) itemView.findViewById(R.id.b_location);
            b_location.setOnClickListener(this);


            itemView.setOnClickListener(this);

            // Tapping item fades the action panel in or out and flips visible to match.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(visible == false){

                        actions.startAnimation(fade_in);
                        actions.setVisibility(View.VISIBLE);
                        visible = true;

                    }else{
                        actions.startAnimation(fade_out);
                        // Hiding is delayed 300 ms so the fade-out can finish first. The !visible
                        // check stops the panel from being hidden if it was reopened during that
                        // delay.
                        actions.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!visible) actions.setVisibility(View.GONE);
                            }
                        }, 300);
                        visible = false;
                    }




                }
            });
        }



        @Override
        public void onClick(View v) {
            try {
                // The listener receives the adapter position, the view that was tapped and the
                // row's status views, so it can update them directly. Any exception, including one
                // from a listener that was never set, is swallowed.
                myClickListener.onItemClick(getAdapterPosition(), v, start_meeting, meeting_status, client_name, time, meeting_status_new, b_reschedule);
            } catch (Exception e) {
            }

        }


        /**
         * Called at the end of onBindViewHolder. It repeats the name, time and title binding done
         * there and sets the light font again on the time and name.
         */
        public void bind(final UpComingVisitBean model){
            Typeface font2 = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Roboto-Light.ttf");

            // Turns a 24-hour time into a 12-hour one: "14:05" parses with H:mm and formats as
            // "2:05 PM". If parsing fails, neither the name nor the time is updated.
            SimpleDateFormat inFormat = new SimpleDateFormat("H:mm");
            SimpleDateFormat outFormat = new SimpleDateFormat("h:mm aa");
            String time12;
            try {
                time12 = outFormat.format(inFormat.parse(model.getNext_meeting_time())).toUpperCase();
                client_name.setText(model.getClient_name().toUpperCase());
                time.setText(time12);
                time.setTypeface(font2);
                client_name.setTypeface(font2);
            } catch (ParseException e) {
            }
            String title = model.getMeeting_title();
            // A title that is null, empty or the literal text "null" counts as missing and shows a
            // placeholder instead.
            if(title == null || title.equals("") || title.equals("null")){
                meeting_title.setText("Subject yet to enter");
            }
            else{
                meeting_title.setText(model.getMeeting_title());
            }
        }



    }

    public interface MyClickListener {
        public void onItemClick(int position, View v, ImageView start_meeting, ImageView meeting_status, TextView client_name, TextView time, TextView meeting_status_new, LinearLayout rescheduled);

    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                           int viewType) {
        // Inflates with the adapter's own context, not the parent's, and attaches nothing to the
        // parent; RecyclerView adds the view itself.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.md_upcoming_client_item, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        SimpleDateFormat inFormat = new SimpleDateFormat("H:mm");
        SimpleDateFormat outFormat = new SimpleDateFormat("h:mm aa");
        String time12;

        UpComingVisitBean upcoming = mainlist.get(position);
        String meeting_done = upcoming.getMeeting_done();
        String track_id = upcoming.getTrack_id();
        String meeting_title_val = upcoming.getMeeting_title();
        // meeting_done and cancel_flag must be non-null, because the checks below call equals on
        // them without any guard.
        String cancel_flag = upcoming.getCancel_flag();
        // a recycled holder starts with its action panel closed
        holder.actions.setVisibility(View.GONE);
        // Resetting visible together with the panel keeps the next tap on item consistent: it
        // opens the panel instead of trying to close one that is already hidden.
        holder.visible = false;

        try {
            // The title is set inside this try, so a time that fails to parse also leaves the
            // title unset here, though bind sets it afterwards.
            time12 = outFormat.format(inFormat.parse(upcoming.getNext_meeting_time())).toUpperCase();
            holder.client_name.setText(upcoming.getClient_name().toUpperCase());
            holder.time.setText(time12);
            if (meeting_title_val == null || meeting_title_val.equals("") || meeting_title_val.equals("null")) {
                holder.meeting_title.setText("Subject yet to enter");
            } else {
                holder.meeting_title.setText(upcoming.getMeeting_title());
            }

        } catch (ParseException e) {
        }

        long date = System.currentTimeMillis();


        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Formatting now as yyyy-MM-dd and parsing that string back gives midnight of today. For
        // example, 15:30 today becomes 00:00 today, so the comparisons below compare calendar days
        // only.
        String dateString = sdf.format(date);

        Date today = null;
        try {
            today = sdf.parse(dateString);
        } catch (ParseException e) {
        }


        String next_meeting_date = upcoming.getNext_meeting_date();

        // A date that does not parse counts as today.
        Date startDate = today;
        try {
            startDate = sdf.parse(next_meeting_date);
        } catch (Exception e) {
        }


        // A past meeting makes only the outer row clickable, so taps go to the listener and the
        // action panel cannot open.
        if (today.compareTo(startDate) > 0) {

            holder.item.setClickable(false);
            holder.itemView.setClickable(true);

        } else if (today.compareTo(startDate) == 0) {

            // For today's meeting, only one that is neither done nor cancelled lets item open the
            // action panel. Otherwise the outer row takes the tap instead.
            if (meeting_done.equals("0") && cancel_flag.equals("0")) {
                holder.itemView.setClickable(false);
                holder.item.setClickable(true);

            } else {

                holder.item.setClickable(false);
                holder.itemView.setClickable(true);
            }
        } else if (today.compareTo(startDate) < 0) {

            // Future meetings follow the same rule as today's.
            if (meeting_done.equals("0") && cancel_flag.equals("0")) {
                holder.itemView.setClickable(false);
                holder.item.setClickable(true);

            } else {
                holder.itemView.setClickable(true);
                holder.item.setClickable(false);
            }
        }


        // The badge is picked by priority: done, then cancelled, then the meeting in progress,
        // then scheduled for today or later, and anything else is unattended.
        if (meeting_done.equals("1")) {
            // Clearing the background resource before setting the new drawable makes sure nothing
            // from the previous binding is left behind.
            holder.meeting_status_new.setBackgroundResource(0);
            holder.meeting_status_new.setBackground(ContextCompat.getDrawable(context, R.drawable.m_done));
            holder.meeting_status_new.setText("Done");

        } else if (cancel_flag.equals("1")) {
            holder.meeting_status_new.setBackgroundResource(0);
            holder.meeting_status_new.setBackground(ContextCompat.getDrawable(context, R.drawable.m_cancelled));
            holder.meeting_status_new.setText("Cancelled");

        } else if (meeting_flag.equals("1") && track_id.equals(meeting_client_track_id)) {
            holder.meeting_status_new.setBackgroundResource(0);
            holder.meeting_status_new.setBackground(ContextCompat.getDrawable(context, R.drawable.m_going_on));
            holder.meeting_status_new.setText("Going On");
            holder.start_meeting.setImageResource(R.drawable.f_meeting_start);
        } else if (today.compareTo(startDate) <= 0) {

            holder.meeting_status_new.setBackgroundResource(0);
            holder.meeting_status_new.setBackground(ContextCompat.getDrawable(context, R.drawable.m_scheduled));
            holder.meeting_status_new.setText("Scheduled");
            holder.start_meeting.setImageResource(R.drawable.f_stop);
        } else {
            holder.meeting_status_new.setBackgroundResource(0);
            holder.meeting_status_new.setBackground(ContextCompat.getDrawable(context, R.drawable.m_unutended));
            holder.meeting_status_new.setText("Unattended");
            holder.start_meeting.setImageResource(R.drawable.f_stop);
        }


        // The same position is read again from mainlist, so bind gets the same object that was
        // used above.
        UpComingVisitBean model= mainlist.get(position);
        holder.bind(model);

    }

    @Override
    public int getItemCount() {
        // The count comes from clientlist while binding reads mainlist. Both constructors set them
        // to the same list, so they always agree.
        return clientlist.size();
    }

    /**
     * index must be between 0 and the list size. notifyItemInserted lets RecyclerView animate the
     * new row and ask again for header ids.
     */
    public void addItem(UpComingVisitBean dataObj, int index) {
        clientlist.add(index, dataObj);
        notifyItemInserted(index);
    }

    /**
     * An index outside the list makes remove throw before any notification is sent.
     */
    public void deleteItem(int index) {
        clientlist.remove(index);
        notifyItemRemoved(index);
    }


}
