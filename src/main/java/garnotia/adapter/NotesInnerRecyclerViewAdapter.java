/*
 * Shows a list of notes, each row with the note title, its details, and the note's date and time
 * joined as "date | time". onBindViewHolder reformats the stored yyyy-MM-dd date into a month-name
 * form and falls back to the raw string when parsing fails. The holder's bind does the same work
 * but leaves its views unchanged on a bad date. Both constructors share one list between noteList
 * and mainlist, and taps go to a static listener shared by every adapter instance.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import garnotia.bean.NoteBean;

public class NotesInnerRecyclerViewAdapter extends RecyclerView.Adapter<NotesInnerRecyclerViewAdapter.MyViewHolder> {
    /**
     * One field for all instances: the last call to setOnItemClickListener on any
     * NotesInnerRecyclerViewAdapter decides which listener every row reports to.
     */
    private static MyClickListener myClickListener;
    Context context;

    private ArrayList<NoteBean> noteList;
    ArrayList<NoteBean> mainlist;

    public NotesInnerRecyclerViewAdapter(ArrayList<NoteBean> myDataset, Context context) {
        this.mainlist = myDataset;
        this.context = context;
        this.noteList = myDataset;
    }
    public void setOnItemClickListener(MyClickListener myClickListener) {
        NotesInnerRecyclerViewAdapter.myClickListener = myClickListener;
    }

    public NotesInnerRecyclerViewAdapter(Context context, ArrayList<NoteBean> list) {
        this.context = context;
        this.noteList = list;
        this.mainlist = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.note_item_inner, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        NoteBean noteBean = mainlist.get(position);

        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        String formatted_date = mainlist.get(position).getNote_Date();
        String formatted_time = mainlist.get(position).getNote_Time();

        Date date = null;
        // A failed parse leaves date null; the row then shows the stored date as it is.
        try
        {
            date = sdf1.parse(formatted_date);
        }
        catch (ParseException e)
        {
        }

        // "MMM dd, yyyy" writes the month as a short name in the default locale, then a two-digit
        // day and the year. A stored value in yyyy-MM-dd form therefore comes out as month name,
        // day, comma, year.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
        String outdate = date == null ? formatted_date : sdf.format(date);
        // The time is appended after a " | " separator whether or not the date parsed.
        holder.note_date.setText(outdate+" | "+formatted_time);

        holder.note_title.setText(mainlist.get(position).getNote_Title());
        holder.note_details.setText(mainlist.get(position).getNote_Details());
    }

    /**
     * The item is inserted at index, the position notifyItemInserted reports.
     */
    public void addItem(NoteBean dataObj, int index) {
        noteList.add(index, dataObj);
        notifyItemInserted(index);
    }

    /**
     * Removes from the list shared with mainlist and reports the same position; an index outside 0
     * to size minus one makes ArrayList.remove throw IndexOutOfBoundsException.
     */
    public void deleteItem(int index) {
        noteList.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        return noteList.size();
    }

    /**
     * Static, so it cannot see the adapter's list or context; onClick reaches only the static
     * listener and reports the position and view.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView note_date;
        TextView note_title;
        TextView note_details;

        public MyViewHolder(View itemView) {
            super(itemView);
            Typeface fontLight = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Roboto-Light.ttf");

            note_title = (TextView) itemView.findViewById(R.id.note_title);
            note_title.setTypeface(fontLight);

            note_date = (TextView) itemView.findViewById(R.id.note_date);
            note_date.setTypeface(fontLight);

            note_details = (TextView) itemView.findViewById(R.id.note_details);
            note_details.setTypeface(fontLight);

            //Bind the onclick listener for the itemView
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            myClickListener.onItemClick(getAdapterPosition(), v);
        }

        /**
         * Fills the three views from one note. A date that does not parse leaves date null, format
         * throws, and the catch leaves the title, details and date text as they were.
         */
        public void bind(NoteBean model) {

            String n_title = model.getNote_Title();
            String n_detail = model.getNote_Details();

            try {
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                String n_date = model.getNote_Date();
                String n_time = model.getNote_Time();
                Date date = null;
                try
                {
                    date = sdf1.parse(n_date);
                }
                catch (ParseException e)
                {
                }

                SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
                String outdate = sdf.format(date);
                note_date.setText(outdate+" | "+n_time);

                note_title.setText(n_title);
                note_details.setText(n_detail);
            }catch(Exception e){

            }

        }

    }

    /**
     * Receives the adapter position of the tapped row and the tapped view.
     */
    public interface MyClickListener {
        void onItemClick(int position, View v);
    }
}
