/*
 * Lists clients as cards showing the upper-cased name, an address line with an optional pin code,
 * and a status line for the next meeting. The status reads "No Upcoming meeting" when no date and
 * time are set or the meeting is cancelled. When the row's client matches the meeting id passed in
 * and the flag is "1", it shows a meeting-in-progress message; otherwise it shows an ordinal date
 * such as "21st" plus the time. onBindViewHolder fills the views and then calls the inner holder's
 * bind(), which recomputes the same texts from the adapter's meeting fields. Taps on the card or
 * like button go to one static listener with the row's LikeButton and status TextView.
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

import com.like.LikeButton;
import com.garnotia.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import garnotia.bean.Client;

public class MyClientRecyclerViewAdapterNew extends RecyclerView.Adapter<MyClientRecyclerViewAdapterNew.MyViewHolder> {


    private static MyClickListener myClickListener;
    Context context;
    /**
     * Reassigned on every bind, so it only holds the favourite value of the row bound last.
     */
    int favorite_flag;
    private ArrayList<Client> clientList;
    ArrayList<Client> mainlist;
    /**
     * A row counts as in progress only when its client_auto_id equals meeting_client_id and
     * meeting_flag is "1".
     */
    String meeting_client_id, meeting_flag;
    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    /**
     * Both constructors keep the caller's list as clientList and mainlist alike and store the
     * in-progress meeting key used by every bind.
     */
    public MyClientRecyclerViewAdapterNew(ArrayList<Client> myDataset, Context context, String meeting_client_id, String meeting_flag) {
        this.mainlist = myDataset;
        this.context = context;
        this.clientList = myDataset;
        this.meeting_client_id =  meeting_client_id;
        this.meeting_flag = meeting_flag;
    }

    public MyClientRecyclerViewAdapterNew(Context context, ArrayList<Client> mainlist, String meeting_client_id, String meeting_flag) {

        this.context = context;
        this.clientList = mainlist;
        this.mainlist = mainlist;
        this.meeting_client_id  =meeting_client_id;
        this.meeting_flag = meeting_flag;
    }

    @Override
    public MyClientRecyclerViewAdapterNew.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                           int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.md_my_client_list_item_new, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {


        Client client = mainlist.get(position);

        String client_auto_id = client.getClient_auto_id();


        // toUpperCase() uses the device's default locale, so the shown casing can vary with locale
        // settings.
        holder.client_name.setText(client.getClient_name().toUpperCase());
        String pincode = client.getPin();
        // The pin is left off when it is empty or the literal text "null", so the line ends at the
        // city instead of ", null".
        if(!pincode.equals("null") && !pincode.equals("") && !pincode.equals(null)){
            holder.address.setText(client.getAddress() + ", " + client.getCity() + ", "+ client.getPin());
        }
        else
        {
            holder.address.setText(client.getAddress() + ", " + client.getCity());
        }


        String cancle_flag =client.getCancel_flag();


        String next_meeting_date = mainlist.get(position).getNext_meeting_date();
        String next_meeting_time = mainlist.get(position).getNext_meeting_time();

        // Only when both time and date are missing does the row say there is none; a date with an
        // empty time still goes to the formatting branch.
        if((next_meeting_time.equals("") || next_meeting_time.equals("null") || next_meeting_time.equals(null)) &&
                (next_meeting_date.equals("") || next_meeting_date.equals("null") || next_meeting_date.equals(null))  ){
            holder.upcoming.setText("No Upcoming meeting");
        } else {
            // A cancel flag of "1" hides the scheduled date even when one is present.
            if (cancle_flag.equals("1")) {
                holder.upcoming.setText("No Upcoming meeting");
            } else {
                try {
                    String meeting_time = mainlist.get(position).getNext_meeting_time();
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = null;
                    try {
                        // If parsing fails, date stays null, sdf.format throws, the outer catch
                        // swallows it, and upcoming keeps its previous text.
                        date = format.parse(mainlist.get(position).getNext_meeting_date());
                    } catch (ParseException e) {
                    }

                    SimpleDateFormat sdf = new SimpleDateFormat("d");
                    String new_date = sdf.format(date);

                    // Pick the ordinal suffix for the day of the month
                    SimpleDateFormat ordinalFormat;
                    // The suffix comes from the last digits of the day: 1, 21, 31 give "st"; 2, 22
                    // give "nd"; 3, 23 give "rd"; 11, 12 and 13 end in two-digit teens and fall
                    // through to "th", like every other day.
                    if (new_date.endsWith("1") && !new_date.endsWith("11"))
                        ordinalFormat = new SimpleDateFormat("MMM d'st', yyyy");
                    else if (new_date.endsWith("2") && !new_date.endsWith("12"))
                        ordinalFormat = new SimpleDateFormat("MMM d'nd', yyyy");
                    else if (new_date.endsWith("3") && !new_date.endsWith("13"))
                        ordinalFormat = new SimpleDateFormat("MMM d'rd', yyyy");
                    else
                        ordinalFormat = new SimpleDateFormat("MMM d'th', yyyy");

                    String final_date = ordinalFormat.format(date);
                    // The in-progress check happens only after the date has parsed, so a running
                    // meeting with a bad date shows no status from this block.
                    if(client_auto_id.equals(meeting_client_id) && meeting_flag.equals("1")){
                        holder.upcoming.setText("Meeting Started");
                    }else {
                        holder.upcoming.setText("Upcoming meeting on " + final_date + " | " + meeting_time);
                    }

                } catch (Exception e) {

                }
            }
        }
        try {
            // Rows for the running meeting get dark_text on address and status; a
            // meeting_client_id or meeting_flag of null throws and the catch leaves the colours as
            // they were.
            if (client_auto_id.equals(meeting_client_id) && meeting_flag.equals("1")) {
                holder.address.setTextColor(ContextCompat.getColor(context, R.color.dark_text));
                holder.upcoming.setTextColor(ContextCompat.getColor(context, R.color.dark_text));
            }
        }
        catch (Exception e){

        }

        favorite_flag = client.getFavourite_flag();
        client.getClient_auto_id();
        // 1 shows the like button filled, anything else empty; both branches keep it enabled so
        // taps still reach the listener.
        if (favorite_flag == 1) {

            holder.favourite_flag.setEnabled(true);
            holder.favourite_flag.setLiked(true);

        } else {
            holder.favourite_flag.setEnabled(true);
            holder.favourite_flag.setLiked(false);
        }

        // bind() runs last and rewrites the name, address, fonts and status, so its texts are the
        // ones that stay on screen.
        Client model = mainlist.get(position);


        holder.bind(model);

    }

    public void addItem(Client dataObj, int index) {
        clientList.add(dataObj);
        notifyItemInserted(index);
    }

    public void deleteItem(int index) {
        clientList.remove(index);
        notifyItemRemoved(index);
    }


    @Override
    public int getItemCount() {
        return clientList.size();
    }

    public interface MyClickListener {
        /**
         * The upcoming TextView is passed so the listener can change the status line of the tapped
         * row directly.
         */
        void onItemClick(int position, View v, LikeButton likeButton, TextView upcoming);
    }

    /**
     * Not static, so bind() can read meeting_client_id and meeting_flag from the adapter.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView client_name,upcoming,address;
        LikeButton favourite_flag;

        public MyViewHolder(View itemView) {
            super(itemView);

            // font1 goes only to address here, and bind() later switches address to font2.
            Typeface font1 = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Roboto-Medium.ttf");
            Typeface font2 = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Roboto-Light.ttf");
            client_name = (TextView) itemView.findViewById(R.id.comapny_name);
            client_name.setTypeface(font2);

            upcoming = (TextView)itemView.findViewById(R.id.upcoming);
            upcoming.setTypeface(font2);

            address = (TextView)itemView.findViewById(R.id.address);
            address.setTypeface(font1);

            favourite_flag = (LikeButton) itemView.findViewById(R.id.favorite_flag);

            favourite_flag.setOnClickListener(this);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // setOnItemClickListener must be called before any tap, since the listener is used
            // without a null check; the position may be NO_POSITION during a pending update.
            myClickListener.onItemClick(getAdapterPosition(), v, favourite_flag, upcoming);


        }



        /**
         * Reads meeting_client_id and meeting_flag from the outer adapter and runs the same pin,
         * cancel and ordinal-date rules as onBindViewHolder on this holder's views.
         */
        public void bind(Client model) {

            Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Roboto-Medium.ttf");
            Typeface font2 = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Roboto-Light.ttf");

         client_name.setText(model.getClient_name().toUpperCase());
            client_name.setTypeface(font2);

            String pincode = model.getPin();
            if(!pincode.equals("null") && !pincode.equals("") && !pincode.equals(null)){
                address.setText(model.getAddress() + ", " + model.getCity() + ", "+ model.getPin());
            }
            else
            {
                address.setText(model.getAddress() + ", " + model.getCity());
            }

            client_name.setTypeface(font2);
            // Both name and address end in Roboto-Light once bind has run, replacing the font1 the
            // constructor gave address.
            address.setTypeface(font2);


            String next_meeting_time = model.getNext_meeting_time();
            String next_meeting_date = model.getNext_meeting_date();
            String cancle_flag = model.getCancel_flag();

            if((next_meeting_time.equals("") || next_meeting_time.equals("null") || next_meeting_time.equals(null)) &&
                    (next_meeting_date.equals("") || next_meeting_date.equals("null") || next_meeting_date.equals(null))  ){
                upcoming.setText("No Upcoming meeting");
            } else {
                if (cancle_flag.equals("1")) {
                    upcoming.setText("No Upcoming meeting");
                } else {
                    try {
                        String meeting_time = model.getNext_meeting_time();
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = null;
                        try {
                            date = format.parse(model.getNext_meeting_date());
                        } catch (ParseException e) {
                        }

                        SimpleDateFormat sdf = new SimpleDateFormat("d");
                        String new_date = sdf.format(date);

                        SimpleDateFormat ordinalFormat;
                        if (new_date.endsWith("1") && !new_date.endsWith("11"))
                            ordinalFormat = new SimpleDateFormat("MMM d'st', yyyy");
                        else if (new_date.endsWith("2") && !new_date.endsWith("12"))
                            ordinalFormat = new SimpleDateFormat("MMM d'nd', yyyy");
                        else if (new_date.endsWith("3") && !new_date.endsWith("13"))
                            ordinalFormat = new SimpleDateFormat("MMM d'rd', yyyy");
                        else
                            ordinalFormat = new SimpleDateFormat("MMM d'th', yyyy");

                        String final_date = ordinalFormat.format(date);
                        String client_auto_id = model.getClient_auto_id();
                        // For the running meeting this writes "Meeting going on", replacing the
                        // "Meeting Started" set just before in onBindViewHolder.
                        if(client_auto_id.equals(meeting_client_id) && meeting_flag.equals("1")){
                            upcoming.setText("Meeting going on");
                        }else {
                            upcoming.setText("Upcoming meeting on " + final_date + " | " + meeting_time);
                        }

                    } catch (Exception e) {

                    }
                }
            }





        }



    }


}
