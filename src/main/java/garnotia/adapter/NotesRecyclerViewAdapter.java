/*
 * Shows a list of notes with the client's name, the note title and the note time in each row.
 * onBindViewHolder looks up the client name from the local database by the note's client auto id
 * and sets the time and title. It then passes the same note to the holder's bind, which does the
 * lookup and sets the views again. Both constructors store one list in noteList and mainlist, and
 * taps reach a listener held in a static field shared by every instance.
 */
package garnotia.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnotia.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import garnotia.bean.NoteBean;
import garnotia.helper.DbHelperAdapter;

public class NotesRecyclerViewAdapter extends RecyclerView.Adapter<NotesRecyclerViewAdapter.MyViewHolder> {
    private static MyClickListener myClickListener;
    Context context;

    private ArrayList<NoteBean> noteList;
    ArrayList<NoteBean> mainlist;

    public NotesRecyclerViewAdapter(ArrayList<NoteBean> myDataset, Context context) {
        this.mainlist = myDataset;
        this.context = context;
        this.noteList = myDataset;
    }
    public void setOnItemClickListener(MyClickListener myClickListener) {
        NotesRecyclerViewAdapter.myClickListener = myClickListener;
    }

    public NotesRecyclerViewAdapter(Context context, ArrayList<NoteBean> list) {
        this.context = context;
        this.noteList = list;
        this.mainlist = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.note_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        NoteBean noteBean = mainlist.get(position);
        try {
            // The lookup has its own try, so a failing lookup or a null name leaves only the name
            // view untouched, and the time and title below are still set.
            DbHelperAdapter dbhelper= new DbHelperAdapter(context);
            String clientName = dbhelper.getClientName(mainlist.get(position).getClient_auto_id());
            holder.client_name.setText(clientName.toUpperCase());
        }catch(Exception e){

        }

        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        String formatted_date = noteBean.getNote_Date();
        String formatted_time = noteBean.getNote_Time();

        Date date = null;
        try
        {
            // A bad date leaves date null, and the stored date is kept as it is below.
            date = sdf1.parse(formatted_date);
        }
        catch (ParseException e)
        {
        }

        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
        String outdate = date == null ? formatted_date : sdf.format(date);
        // The view named note_date is given the note time.
        holder.note_date.setText(formatted_time);

        holder.note_title.setText(noteBean.getNote_Title());

        NoteBean model = mainlist.get(position);
        // bind repeats the name lookup, time and title for the same note.
        holder.bind(model);
    }

    /**
     * Inserts at index, the position notifyItemInserted reports.
     */
    public void addItem(NoteBean dataObj, int index) {
        noteList.add(index, dataObj);
        notifyItemInserted(index);
    }

    /**
     * Removes from the list shared with mainlist and reports the same position; the index must lie
     * in 0 to size minus one or ArrayList.remove throws IndexOutOfBoundsException.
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
     * Not static, so bind can use the adapter's context to open the database helper.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView client_name;
        TextView note_title;
        TextView note_date;

        ImageView action_image;

        public MyViewHolder(View itemView) {
            super(itemView);
            Typeface fontLight = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Roboto-Light.ttf");

            note_title = (TextView) itemView.findViewById(R.id.note_title);
            note_title.setTypeface(fontLight);

            client_name = (TextView) itemView.findViewById(R.id.client_name);
            client_name.setTypeface(fontLight);

            note_date = (TextView) itemView.findViewById(R.id.note_date);
            note_date.setTypeface(fontLight);

            action_image = (ImageView) itemView.findViewById(R.id.activity_image);

            //Bind the onclick listener for the itemView
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            myClickListener.onItemClick(getAdapterPosition(), v);
        }

        /**
         * Client name and the rest sit in separate try blocks, so a failed lookup does not stop
         * the title. If the date does not parse, format throws and the time and title are skipped.
         * When called from onBindViewHolder, those views already hold the values set just before.
         */
        public void bind(NoteBean model) {
            try {
                DbHelperAdapter dbhelper= new DbHelperAdapter(context);
                String clientName = dbhelper.getClientName(model.getClient_auto_id());
                client_name.setText(clientName.toUpperCase());
            }catch(Exception e){

            }

            String n_title = model.getNote_Title();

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
                note_date.setText(n_time);

                note_title.setText(n_title);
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
