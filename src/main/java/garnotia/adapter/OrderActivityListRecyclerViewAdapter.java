/*
 * Lists orders as rows with an order number, a status badge, a date and time, and a customer name.
 * onBindViewHolder maps the status string to a badge drawable and label and formats the date, then
 * calls the holder's bind, which repeats the same work and sets the fonts. Where bind leaves a
 * view untouched, the value from onBindViewHolder stays. mainlist and productlist refer to one
 * list, so addItem and deleteItem change both what is bound and the count. A tap on a row reaches
 * the one static MyClickListener shared by all instances.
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

import garnotia.bean.OrderBean;

import ru.rambler.libs.swipe_layout.SwipeLayout;

public class OrderActivityListRecyclerViewAdapter extends RecyclerView.Adapter<OrderActivityListRecyclerViewAdapter.MyViewHolder> {

    ArrayList<OrderBean> mainlist;
    Context context;

    private ArrayList<OrderBean> productlist;

    public OrderActivityListRecyclerViewAdapter(ArrayList<OrderBean> myDataset, Context context) {
        this.mainlist = myDataset;
        this.context = context;
        this.productlist = myDataset;
    }

    /**
     * Static, so one listener serves every instance; holders call it without a null check, so it
     * must be set before any row is tapped.
     */
    private static MyClickListener myClickListener;

    /**
     * Looks up the views once and makes the whole row the click target.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        SwipeLayout swipeLayout;
        TextView order_no, order_status, order_date, fullname;

        public MyViewHolder(View itemView) {
            super(itemView);

            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);

            Typeface font1 = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Roboto-Medium.ttf");
            Typeface font2 = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Roboto-Light.ttf");

            order_no = (TextView) itemView.findViewById(R.id.order_no);
            order_no.setTypeface(font1);

            order_status = (TextView) itemView.findViewById(R.id.order_status);
            order_status.setTypeface(font2);

            order_date = (TextView) itemView.findViewById(R.id.order_date);
            order_date.setTypeface(font2);

            fullname = (TextView) itemView.findViewById(R.id.user);
            fullname.setTypeface(font2);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Throws if no listener was set; the position is -1 while a layout change is pending.
            myClickListener.onItemClick(getAdapterPosition(), v);
        }


        /**
         * Runs after onBindViewHolder has written these same views and overwrites them with
         * matching values and fonts.
         */
        public void bind(OrderBean model) {

            Typeface font1 = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Roboto-Medium.ttf");
            Typeface font2 = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Roboto-Light.ttf");

             // Must be non-null, because equals is called on it below.
             String status = model.getOrder_status();

            order_no.setText(model.getOrder_no());
            order_no.setTypeface(font1);


            // Only these six exact, case-sensitive values change the badge here; any other status
            // keeps the badge set in onBindViewHolder.
            if (status.equals("Pending")) {
                order_status.setBackgroundResource(0);
                order_status.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.m_scheduled));
                order_status.setText("Pending");
            } else if (status.equals("Dispatched")) {
                order_status.setBackgroundResource(0);
                order_status.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.m_done));
                order_status.setText("Dispatched");
            }else if (status.equals("Cancelled")) {
                order_status.setBackgroundResource(0);
                order_status.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.m_cancelled));
                order_status.setText("Cancelled");
            }
            else if (status.equals("Rejected")) {
                order_status.setBackgroundResource(0);
                order_status.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.m_unutended));
                order_status.setText("Rejected");
            }
            else if (status.equals("Delivered")) {
                order_status.setBackgroundResource(0);
                order_status.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.m_done));
                order_status.setText("Delivered");
            } else if (status.equals("OnHold")) {
                order_status.setBackgroundResource(0);
                order_status.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.m_going_on));
                order_status.setText("On Hold");
            }

           order_status.setTypeface(font2);

            // The name is set after the date, so a date that fails to parse makes sdf.format(null)
            // throw, and the name is skipped too.
            try{

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date startDate = null;
                String dateText = model.getOrder_date();
                String timeText=model.getOrder_time();

                try {
                    startDate = format.parse(dateText);

                } catch (final ParseException e) {

                }
                SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
                String new_date = sdf.format(startDate);
                // The time string is appended exactly as stored, without reformatting.
                order_date.setText(new_date+" | "+timeText);
                order_date.setTypeface(font2);
                fullname.setText(model.getFullname());
                fullname.setTypeface(font2);

            }
            catch (Exception e)
            {

            }


        }
    }

    /**
     * Writes the static field, so it replaces the listener for every instance.
     */
    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public interface MyClickListener {
        void onItemClick(int position, View v);
    }

    public OrderActivityListRecyclerViewAdapter(Context context, ArrayList<OrderBean> mainlist) {
        this.context = context;
        this.productlist = mainlist;
        this.mainlist = mainlist;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Inflates with the constructor's context, so that context must be non-null.
        View view = LayoutInflater.from(context).inflate(R.layout.product_activity_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        OrderBean productBean = mainlist.get(position);
        // A null status throws on equals below, and nothing here catches it.
        String order_status=productBean.getOrder_status();

        holder.order_no.setText(productBean.getOrder_no());

        // Dispatched and Delivered share one drawable. Anything unmatched, including OnHold or an
        // unknown value, falls to the On Hold badge, so every row gets some badge.
        if (order_status.equals("Pending")) {
            holder.order_status.setBackgroundResource(0);
            holder.order_status.setBackground(ContextCompat.getDrawable(context, R.drawable.m_scheduled));
            holder.order_status.setText("Pending");
        } else if (order_status.equals("Dispatched")) {
            holder.order_status.setBackgroundResource(0);
            holder.order_status.setBackground(ContextCompat.getDrawable(context, R.drawable.m_done));
            holder.order_status.setText("Dispatched");
        }
        else if (order_status.equals("Cancelled")) {
            holder.order_status.setBackgroundResource(0);
            holder.order_status.setBackground(ContextCompat.getDrawable(context, R.drawable.m_cancelled));
            holder.order_status.setText("Cancelled");
        }
        else if (order_status.equals("Rejected")) {
            holder.order_status.setBackgroundResource(0);
            holder.order_status.setBackground(ContextCompat.getDrawable(context, R.drawable.m_unutended));
            holder.order_status.setText("Rejected");
        }
        else if (order_status.equals("Delivered")) {
            holder.order_status.setBackgroundResource(0);
            holder.order_status.setBackground(ContextCompat.getDrawable(context, R.drawable.m_done));
            holder.order_status.setText("Delivered");
        } else {
            holder.order_status.setBackgroundResource(0);
            holder.order_status.setBackground(ContextCompat.getDrawable(context, R.drawable.m_going_on));
            holder.order_status.setText("On Hold");
        }

        // As in bind, an unparseable date makes format(null) throw, which leaves both the date and
        // the name unset for this row.
        try {

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date startDate = null;
            String dateText = productBean.getOrder_date();
            String timeText=productBean.getOrder_time();

            try {
                startDate = format.parse(dateText);

            } catch (final ParseException e) {

            }
            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
            String new_date = sdf.format(startDate);

            holder.order_date.setText(new_date+" | "+timeText);
            holder.fullname.setText(mainlist.get(position).getFullname());
        } catch (Exception e) {

        }
        // bind now rewrites these views; for statuses it does not match, the badge set above
        // remains.
        OrderBean model = mainlist.get(position);
        holder.bind(model);
    }

    public void addItem(OrderBean dataObj, int index) {
        productlist.add(dataObj);
        notifyItemInserted(index);
    }

    /**
     * Items after index shift down by one, which matches the single removal notification.
     */
    public void deleteItem(int index) {
        productlist.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        // Reads productlist, the same list that binding reads as mainlist.
        return productlist.size();
    }

    /**
     * Holds one text view, h1, in the light font; its constructor registers no click listener and
     * its onClick is empty.
     */
    public static class VHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView order_no;

        public VHolder(View view) {
            super(view);
            Typeface font2 = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Roboto-Light.ttf");

            order_no = (TextView) view.findViewById(R.id.h1);
            order_no.setTypeface(font2);
        }

        @Override
        public void onClick(View v) {


        }

    }

}
