/*
 * Binds a list of Notice objects into expandable rows that show a title, a date and time, an
 * audience label and the details. onCreateViewHolder inflates notice_item, and the holder looks up
 * the views and sets their fonts. onBindViewHolder fills the views, restores the row's expanded
 * flag from expandState and installs the open, close and click listeners. Opening or closing a row
 * writes expandState and the shared stateCheck field. Tapping lin1 toggles the layout, then
 * reports the adapter position, the layout and stateCheck to the single static MyClickListener.
 */
package garnotia.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.aakira.expandablelayout.ExpandableLayout;
import com.github.aakira.expandablelayout.ExpandableLayoutListenerAdapter;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.garnotia.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import garnotia.bean.Notice;

public class NoticeRecyclerViewAdapter extends RecyclerView.Adapter<NoticeRecyclerViewAdapter.MyViewHolder> {

    /**
     * Static, so a listener set through any instance serves every NoticeRecyclerViewAdapter; only
     * onClickButton reads it, and an unset one ends in a caught exception there.
     */
    private static MyClickListener myClickListener;

    /**
     * Holds the last open or close written by any row's listener; it starts null and is one value
     * for all rows, not one per position.
     */
    Boolean stateCheck;
    /**
     * Holds an expanded flag per adapter position; get() returns false for a position never
     * written, so rows start collapsed even when no constructor prefilled it.
     */
    private SparseBooleanArray expandState = new SparseBooleanArray();
    ArrayList<Notice> mainList;
    String check1 = "AAAA";
    Context context;

    /**
     * Leaves expandState empty; positions not present read as collapsed.
     */
    public NoticeRecyclerViewAdapter(Context context, ArrayList<Notice> mainList) {
        this.context = context;
        this.mainList = mainList;
    }

    /**
     * Stores no context; onCreateViewHolder sets it from the parent before any bind needs it.
     */
    public NoticeRecyclerViewAdapter(ArrayList<Notice> mainList) {
        this.mainList = mainList;

        // Prefills one collapsed entry for each position from 0 to size-1.
        for (int i = 0; i < mainList.size(); i++) {
            expandState.append(i, false);
        }
    }

    /**
     * Looks up the row views once and applies the fonts; tag3 starts hidden and onBindViewHolder
     * does not touch it.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ExpandableLinearLayout expandableLayout;
        LinearLayout lin1;
        TextView tag3;
        TextView notice_title, notice_date, notice_description, notice_type;


        public MyViewHolder(View itemView) {
            super(itemView);

            Typeface font1 = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Roboto-Medium.ttf");
            Typeface font2 = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Roboto-Light.ttf");

            expandableLayout = (ExpandableLinearLayout) itemView.findViewById(R.id.expandableLayout);
            lin1 = (LinearLayout) itemView.findViewById(R.id.lin1);

            tag3 = (TextView) itemView.findViewById(R.id.tag3);
            tag3.setTypeface(font1);
            tag3.setVisibility(View.GONE);

            notice_title = (TextView) itemView.findViewById(R.id.notice_title);
            notice_title.setTypeface(font2);

            notice_date = (TextView) itemView.findViewById(R.id.notice_date);
            notice_date.setTypeface(font2);

            notice_description = (TextView) itemView.findViewById(R.id.notice_description);
            notice_description.setTypeface(font2);

            notice_type = (TextView) itemView.findViewById(R.id.user);
            notice_type.setTypeface(font2);

            // onBindViewHolder later sets a new listener on lin1 that toggles the row, which
            // replaces this one, so the holder's own empty onClick does not run after a bind.
            lin1.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {


        }
    }

    public NoticeRecyclerViewAdapter(ArrayList<Notice> myDataset, Context context) {
        this.context = context;
        this.mainList = myDataset;
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    // onCreateViewHolder() method, inside this method we inflate the layout that is implemented for the row items.
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Keeps the parent's context so that adapters built without one still have it for
        // ContextCompat.getColor in onBindViewHolder.
        context = parent.getContext();
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.notice_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        Notice notice = mainList.get(position);

        // Keeps this holder out of the recycle pool, so the listeners below, which capture the
        // bind-time position, stay tied to one row.
        holder.setIsRecyclable(false);

        try {
            holder.notice_title.setText(notice.getNoticeTitle());
            // Turns a 24-hour time into 12-hour form, for example 14:05 into 2:05 PM; the AM/PM
            // text follows the default locale.
            SimpleDateFormat inFormat = new SimpleDateFormat("H:mm");
            SimpleDateFormat outFormat = new SimpleDateFormat("h:mm aa");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date startDate = null;
            String notice_date = notice.getNoticeDate();
            String notice_time = notice.getNoticeTime();
            Date date = null;
            String goal = null;
            // If the date fails to parse, startDate stays null, sdf.format throws, and the outer
            // catch leaves the date view unset; if only the time fails, the text ends in " |
            // null".
            try {
                startDate = format.parse(notice_date);
                date = inFormat.parse(notice_time);
                goal = outFormat.format(date);

            } catch (final ParseException e) {
            }
            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
            String new_date = sdf.format(startDate);
            holder.notice_date.setText(new_date + " | " + goal);

        } catch (Exception e) {

        }
        try {

            String type = notice.getNoticeType();



            // A null type throws on isEmpty and is caught below, leaving the label unset; an empty
            // type or the text "null" gets the personal label.
            if((type.isEmpty())||(type.equals(""))||(type.equals("null"))||(type.equals(null)))
            {
                holder.notice_type.setText("For You");
            }
            else
            {
                // Matching ignores case; any other value leaves the label as the layout defined
                // it.
                if (type.equalsIgnoreCase("user")) {
                    holder.notice_type.setText("For You");
                } else if (type.equalsIgnoreCase("department")) {
                    holder.notice_type.setText("For Your Department");
                } else if (type.equalsIgnoreCase("all")) {
                    holder.notice_type.setText("For All");
                }
            }



        } catch (Exception e) {

        }
        holder.notice_description.setText(notice.getNoticeDetails());
        holder.expandableLayout.setInRecyclerView(true);
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        // Restores this position's stored state, written on each open and close.
        holder.expandableLayout.setExpanded(expandState.get(position));
        // Each callback writes the flag for the position captured at bind time and copies the same
        // value into the shared stateCheck.
        holder.expandableLayout.setListener(new ExpandableLayoutListenerAdapter() {
            @Override
            public void onPreOpen() {
                NoticeRecyclerViewAdapter.this.expandState.put(position, true);
                stateCheck = true;

            }

            @Override
            public void onPreClose() {
                NoticeRecyclerViewAdapter.this.expandState.put(position, false);
                stateCheck = false;
            }
        });
        holder.lin1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Uses getAdapterPosition rather than the captured position, so the reported
                    // index follows later inserts and removals; it is -1 while a layout change is
                    // pending.
                    onClickButton(holder.expandableLayout, holder.getAdapterPosition(), holder.expandableLayout);
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mainList.size();
    }

    /**
     * Toggling fires the open or close callback set in onBindViewHolder. stateCheck is then passed
     * as it stands, and it is still null if no row has opened or closed yet. Any exception from
     * the listener call is swallowed, including the one from an unset listener.
     */
    private void onClickButton(final ExpandableLayout expandableLayout, final int position, final View view) {

        expandableLayout.toggle();

        try {
            myClickListener.onItemClick(position, view, stateCheck);
        } catch (Exception e) {

        }

    }

    /**
     * state carries the shared stateCheck value.
     */
    public interface MyClickListener {
        void onItemClick(int position, View v, Boolean state);
    }


}
