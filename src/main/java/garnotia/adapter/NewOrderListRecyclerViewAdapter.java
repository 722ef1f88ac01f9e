/*
 * Binds a list of orders to rows that show the order number, a status badge, the order time and
 * the client's name in upper case. onCreateViewHolder inflates each row and builds a MyViewHolder,
 * which loads its fonts and registers itself for clicks. onBindViewHolder fills the row from the
 * order at that position, then hands the same order to the holder's bind, which sets those views
 * again. Both constructors store one list in both mainlist and productlist, so items added or
 * removed through productlist are what mainlist reads when binding. Taps go to a listener kept in
 * a static field, shared by every instance of the adapter.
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
import garnotia.helper.DbHelperAdapter;

import ru.rambler.libs.swipe_layout.SwipeLayout;

public class NewOrderListRecyclerViewAdapter extends RecyclerView.Adapter<NewOrderListRecyclerViewAdapter.MyViewHolder> {
    /**
     * Static, so setting it on one adapter instance replaces it for every other instance and for
     * rows already on screen.
     */
    private static MyClickListener myClickListener;
    Context context;

    /**
     * Holds the same list object as mainlist; getItemCount and the add and delete methods use this
     * field, while binding and clicks read mainlist.
     */
    private ArrayList<OrderBean> productlist;
    ArrayList<OrderBean> mainlist;

    /**
     * Both constructors do the same thing and differ only in argument order; the list reference is
     * stored, so later changes the caller makes to it show in the adapter once a notify call runs.
     */
    public NewOrderListRecyclerViewAdapter(ArrayList<OrderBean> myDataset, Context context) {
        this.mainlist = myDataset;
        this.context = context;
        this.productlist = myDataset;
    }
    public void setOnItemClickListener(MyClickListener myClickListener) {
        NewOrderListRecyclerViewAdapter.myClickListener = myClickListener;
    }

    public NewOrderListRecyclerViewAdapter(Context context, ArrayList<OrderBean> list) {
        this.context = context;
        this.productlist = list;
        this.mainlist = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The parent is passed so the row's layout parameters take effect, and attachToRoot is
        // false because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.order_product_activity_item, parent, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        OrderBean productBean = mainlist.get(position);

        String order_status = productBean.getOrder_status();
        String order_payment_type = productBean.getPayment_type();

        holder.order_no.setText(productBean.getOrder_no());

        // The status string picks the badge: "Pending" uses m_scheduled, "Dispatched" and
        // "Delivered" both use m_done, "Cancelled" uses m_cancelled and "Rejected" uses
        // m_unutended. Any other value, such as "Processing", falls to the last branch and is
        // shown as "On Hold". Matching is exact and case-sensitive, so "pending" also shows "On
        // Hold".
        if(order_status.equals("Pending")){
            holder.order_status.setBackgroundResource(0);
            holder.order_status.setBackground(ContextCompat.getDrawable(context, R.drawable.m_scheduled));
            holder.order_status.setText("Pending");
        }else if(order_status.equals("Dispatched")){
            holder.order_status.setBackgroundResource(0);
            holder.order_status.setBackground(ContextCompat.getDrawable(context, R.drawable.m_done));
            holder.order_status.setText("Dispatched");
        }else if(order_status.equals("Cancelled")){
            holder.order_status.setBackgroundResource(0);
            holder.order_status.setBackground(ContextCompat.getDrawable(context, R.drawable.m_cancelled));
            holder.order_status.setText("Cancelled");
        }else if(order_status.equals("Rejected")){
            holder.order_status.setBackgroundResource(0);
            holder.order_status.setBackground(ContextCompat.getDrawable(context, R.drawable.m_unutended));
            holder.order_status.setText("Rejected");
        }else if(order_status.equals("Delivered")){
            holder.order_status.setBackgroundResource(0);
            holder.order_status.setBackground(ContextCompat.getDrawable(context, R.drawable.m_done));
            holder.order_status.setText("Delivered");
        }else{
            holder.order_status.setBackgroundResource(0);
            holder.order_status.setBackground(ContextCompat.getDrawable(context, R.drawable.m_going_on));
            holder.order_status.setText("On Hold");
        }

        try {

            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            String formatted_date = productBean.getOrder_date();
            String formatted_time = productBean.getOrder_time();
            Date date = null;

            // A date not in yyyy-MM-dd form leaves date null, and format then throws. A null date
            // throws from parse itself. Either way the outer catch skips the time and client name
            // for this row.
            try
            {
                date = sdf1.parse(formatted_date);
            }
            catch (ParseException e)
            {
            }

            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
            String outdate = sdf.format(date);
            // The view named order_date receives the order time string.
            holder.order_date.setText(formatted_time);


            // A new database helper is created on every bind to look up the client's name by its
            // auto id. If the lookup throws or returns null, toUpperCase cannot run and the catch
            // below leaves the name view with its old text.
            DbHelperAdapter dbhelper= new DbHelperAdapter(context);
            String clientName = dbhelper.getClientName(mainlist.get(position).getClient_auto_id());
            holder.fullname.setText(clientName.toUpperCase());

        } catch (Exception e) {

        }

        // bind repeats the number, status, time and name work for the same order. It also switches
        // order_no to the light font, replacing the medium font the holder constructor set, so a
        // bound row ends up with its number in the light font.
        OrderBean model = mainlist.get(position);
        holder.bind(model);
    }

    public void addItem(OrderBean dataObj, int index) {
        productlist.add(dataObj);
        notifyItemInserted(index);
    }

    /**
     * Removes from the shared list and reports the removal at the same index; an index outside 0
     * to size minus one makes ArrayList.remove throw IndexOutOfBoundsException.
     */
    public void deleteItem(int index) {
        productlist.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        return productlist.size();
    }

    /**
     * Not static, so the holder can read the adapter's mainlist and context in onClick and bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView order_no;
        TextView order_status;
        TextView order_date;
        TextView fullname;
        SwipeLayout swipeLayout;

        public MyViewHolder(View itemView) {
            super(itemView);

            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);

            Typeface fontMedium = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Roboto-Medium.ttf");
            Typeface fontLight = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Roboto-Light.ttf");

            order_no = (TextView) itemView.findViewById(R.id.order_no);
            order_no.setTypeface(fontMedium);

            order_status = (TextView) itemView.findViewById(R.id.order_status);
            order_status.setTypeface(fontLight);

            order_date = (TextView) itemView.findViewById(R.id.order_date);
            order_date.setTypeface(fontLight);

            fullname = (TextView) itemView.findViewById(R.id.client_name);
            fullname.setTypeface(fontLight);

            //Bind the onclick listener for the itemView
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the position, the tapped view and the client auto id of the order at that
            // position, read from mainlist at the time of the tap rather than at bind time.
            myClickListener.onItemClick(getAdapterPosition(), v,  mainlist.get(getAdapterPosition()).getClient_auto_id());
        }

        /**
         * Fills the holder from one order with the same status rules as onBindViewHolder, and also
         * applies the light font to the number, status, time and name views.
         */
        public void bind(OrderBean model) {
            Typeface fontLight = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Roboto-Light.ttf");
            String order_status_title = model.getOrder_status();
            order_no.setText(model.getOrder_no());
            order_no.setTypeface(fontLight);

            if(order_status_title.equals("Pending")){
                order_status.setBackgroundResource(0);
                order_status.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.m_scheduled));
                order_status.setText("Pending");
            }else if(order_status_title.equals("Dispatched")){
                order_status.setBackgroundResource(0);
                order_status.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.m_done));
                order_status.setText("Dispatched");
            }else if(order_status_title.equals("Cancelled")){
                order_status.setBackgroundResource(0);
                order_status.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.m_cancelled));
                order_status.setText("Cancelled");
            }else if(order_status_title.equals("Rejected")){
                order_status.setBackgroundResource(0);
                order_status.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.m_unutended));
                order_status.setText("Rejected");
            }else if(order_status_title.equals("Delivered")){
                order_status.setBackgroundResource(0);
                order_status.setBackground(ContextCompat.getDrawable(context, R.drawable.m_done));
                order_status.setText("Delivered");
            }else{
                order_status.setBackgroundResource(0);
                order_status.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.m_going_on));
                order_status.setText("On Hold");
            }
            order_status.setTypeface(fontLight);
            // A date that fails to parse leaves date null and format then throws, so the catch
            // skips the time, the name and their light font, and those views keep whatever text
            // they held.
            try {

                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                String order_date_time = model.getOrder_date();
                String order_time = model.getOrder_time();
                Date date = null;

                try
                {
                    date = sdf1.parse(order_date_time);
                }
                catch (ParseException e)
                {
                }

                SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
                String outdate = sdf.format(date);
                order_date.setText(order_time);
                order_date.setTypeface(fontLight);

                DbHelperAdapter dbhelper= new DbHelperAdapter(context);
                String clientName = dbhelper.getClientName(model.getClient_auto_id());
                fullname.setText(clientName.toUpperCase());
                fullname.setTypeface(fontLight);
            }catch(Exception e){

            }

        }

    }

    /**
     * A second holder type whose one view, id h1, gets the light font; its onClick does nothing,
     * and the constructor does not register it as the item view's click listener.
     */
    public static class VHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView order_no;

        public VHolder(View itemView) {
            super(itemView);
            Typeface fontLight = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Roboto-Light.ttf");

            order_no = (TextView) itemView.findViewById(R.id.h1);
            order_no.setTypeface(fontLight);
        }

        @Override
        public void onClick(View v) {
        }

    }

    /**
     * Receives the row position, the tapped view and the tapped order's client auto id.
     */
    public interface MyClickListener {
        public void onItemClick(int position, View v, String cliend_auto_id);
    }
}
