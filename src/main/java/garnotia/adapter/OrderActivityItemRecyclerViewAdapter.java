/*
 * Shows the products of one order as rows with a name, a cost per unit and a required quantity.
 * Both constructors point mainlist and productlist at the same list, so addItem and deleteItem
 * change both what onBindViewHolder reads and what getItemCount reports. onBindViewHolder writes
 * the three texts, then calls bind, which writes the same values again with the light font. A tap
 * on a row reaches the single static MyClickListener.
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

import garnotia.bean.OrderBean;

import ru.rambler.libs.swipe_layout.SwipeLayout;

public class OrderActivityItemRecyclerViewAdapter extends RecyclerView.Adapter<OrderActivityItemRecyclerViewAdapter.MyViewHolder> {

    /**
     * Same object as productlist: binding reads this field and counting reads the other.
     */
    ArrayList<OrderBean> mainlist;
    String savedPosition;
    // Declare the variable to hold context and a list for the product item.
    Context context;
    private ArrayList<OrderBean> productlist;

    public OrderActivityItemRecyclerViewAdapter(ArrayList<OrderBean> myDataset, Context context) {
        this.mainlist = myDataset;
        this.context = context;
        this.productlist = myDataset;
    }

    // Setup the click listener
    private static MyClickListener myClickListener;

    // Setting up the interface for Product Item Click from the row.
    public interface MyClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * Writes the static field, so the last call on any instance sets the listener for every
     * instance and every holder.
     */
    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public OrderActivityItemRecyclerViewAdapter(Context context, ArrayList<OrderBean> mainlist) {
        this.context = context;
        this.productlist = mainlist;
        this.mainlist = mainlist;
    }

    // onCreateViewHolder() method, inside this method we inflate the layout that is implemented for the row items.
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context, not the parent's; passing false lets
        // RecyclerView attach the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.product_order_details_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        OrderBean productBean = mainlist.get(position);
        holder.product_name.setText(productBean.getProduct_name());

        // Joins cost and unit with a slash, for example 120 and kg give 120/kg.
        holder.product_cost.setText(productBean.getProduct_cost() + "/" + productBean.getUnit());
        // Appending an empty string turns the quantity into text; an int passed straight to
        // setText would be taken as a string resource id.
        holder.product_quantity.setText(productBean.getRequried_quantity() + "");
        OrderBean model = mainlist.get(position);
        // bind writes these same texts again and sets the font on each call.
        holder.bind(model);

    }

    /**
     * The item is inserted at index, the position the notification reports.
     */
    public void addItem(OrderBean dataObj, int index) {
        // ArrayList.add(index, item) shifts later items up; index must lie between 0 and the
        // current size, or it throws before any notification.
        productlist.add(index, dataObj);
        notifyItemInserted(index);
    }

    public void deleteItem(int index) {
        // Removing shifts later items down by one; an index outside the list throws before
        // notifyItemRemoved runs.
        productlist.remove(index);
        notifyItemRemoved(index);
    }

    /**
     * Static nested class, so it can reach the adapter's static listener but none of its instance
     * fields.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        SwipeLayout swipeLayout;
        TextView product_name, product_cost, product_quantity;

        public MyViewHolder(View view) {
            super(view);

            swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe);

            Typeface font2 = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Roboto-Light.ttf");

            product_name = (TextView) itemView.findViewById(R.id.product_name);
            product_name.setTypeface(font2);

            product_cost = (TextView) itemView.findViewById(R.id.product_cost);
            product_cost.setTypeface(font2);

            product_quantity = (TextView) itemView.findViewById(R.id.product_quantity);
            product_quantity.setTypeface(font2);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            // Does nothing until a listener is set. The position is NO_POSITION (-1) while a
            // layout change is pending.
            if (myClickListener != null)
                myClickListener.onItemClick(getAdapterPosition(), v);
        }

        /**
         * Creates the typeface from assets again on every call.
         */
        public void bind(final OrderBean model) {
            // Here, Typeface is used to set the font style.
            Typeface font2 = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Roboto-Light.ttf");

            product_name.setText(model.getProduct_name());
            product_name.setTypeface(font2);

            product_cost.setText(model.getProduct_cost() + "/" + model.getUnit());
            product_cost.setTypeface(font2);

            product_quantity.setText(model.getRequried_quantity() + "");
            product_quantity.setTypeface(font2);
        }


    }

    /**
     * Counts productlist, the same list that binding reads through mainlist.
     */
    public int getItemCount() {
        return productlist.size();
    }

}
