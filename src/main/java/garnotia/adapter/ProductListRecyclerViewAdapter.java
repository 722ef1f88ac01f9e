/*
 * Lists products as rows with a name, a SKU, a cost per unit and a required quantity, each with an
 * edit button. Binding reads mainlist and counting reads productlist, and both constructors point
 * them at the same list. onBindViewHolder writes the texts, then calls bind, which writes them
 * again with the light font. Tapping the edit button sends the adapter position, the button and
 * the quantity text on screen to the one static MyClickListener.
 */
package garnotia.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.garnotia.R;

import java.util.ArrayList;

import garnotia.bean.ProductBean;

import ru.rambler.libs.swipe_layout.SwipeLayout;

public class ProductListRecyclerViewAdapter extends RecyclerView.Adapter<ProductListRecyclerViewAdapter.MyViewHolder> {

    ArrayList<ProductBean> mainlist;
    String savedPosition;
    Context context;

    private ArrayList<ProductBean> productlist;

    /**
     * Both list fields refer to the same object, so addItem
     * and deleteItem are seen when binding.
     */
    public ProductListRecyclerViewAdapter(ArrayList<ProductBean> myDataset, Context context, String savedPosition) {
        this.mainlist = myDataset;
        this.context = context;
        this.productlist = myDataset;
        this.savedPosition = savedPosition;
    }

    /**
     * Static, so setting it on any instance replaces it for all instances; the holder calls it
     * without a null check.
     */
    private static MyClickListener myClickListener;

    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        SwipeLayout swipeLayout;
        TextView product_name, product_sku, product_cost, requ_quanty;
        Button edit;

        public MyViewHolder(View itemView) {
            super(itemView);



            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);

            Typeface font2 = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Roboto-Light.ttf");

            product_name = (TextView) itemView.findViewById(R.id.product_name);
            product_name.setTypeface(font2);

            product_cost = (TextView) itemView.findViewById(R.id.product_cost);
            product_cost.setTypeface(font2);

            product_sku = (TextView) itemView.findViewById(R.id.product_sku);
            product_sku.setTypeface(font2);

            requ_quanty = (TextView) itemView.findViewById(R.id.product_item);
            requ_quanty.setTypeface(font2);
            // The quantity view takes neither clicks nor focus, so the edit button is the only tap
            // that reaches the listener.
            requ_quanty.setClickable(false);
            requ_quanty.setFocusable(false);

            // Only the edit button, not the whole row, is wired to this holder's onClick.
            edit = (Button) itemView.findViewById(R.id.change);
            edit.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Sends the quantity as the view shows it, for example "3", read from the text rather
            // than the bean; the position is -1 while a layout change is pending.
            myClickListener.onItemClick(getAdapterPosition(), v, requ_quanty.getText().toString());
        }


        /**
         * Rewrites the texts set in onBindViewHolder and applies the font, creating it from assets
         * on each call.
         */
        public void bind(ProductBean model) {

            Typeface font2 = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Roboto-Light.ttf");

            product_name.setText(model.getProduct_name());
            product_name.setTypeface(font2);
            product_sku.setText(model.getProduct_sku());
            product_sku.setTypeface(font2);
            // Joins cost and unit with a slash, for example 45 and pcs give 45/pcs.
            product_cost.setText(model.getProduct_cost() + "/" + model.getProduct_unit());
            product_cost.setTypeface(font2);
            // Appending an empty string makes the quantity text; an int passed straight to setText
            // would be taken as a string resource id.
            requ_quanty.setText(model.getRequired_quantity() + "");
            requ_quanty.setTypeface(font2);

        }
    }

    /**
     * Writes the static field through this, so the last caller's listener is used by every
     * instance.
     */
    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public interface MyClickListener {
        void onItemClick(int position, View v, String quant);
    }

    public ProductListRecyclerViewAdapter(Context context, ArrayList<ProductBean> mainlist, String savedPosition) {
        this.context = context;
        this.productlist = mainlist;
        this.mainlist = mainlist;
        this.savedPosition = savedPosition;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's, so that context must
        // be non-null.
        View view = LayoutInflater.from(context).inflate(R.layout.product_list_view_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        ProductBean productBean = mainlist.get(position);
        holder.product_name.setText(productBean.getProduct_name());
        holder.product_sku.setText(productBean.getProduct_sku());
        holder.product_cost.setText(productBean.getProduct_cost() + "/" + productBean.getProduct_unit());
        holder.requ_quanty.setText(productBean.getRequired_quantity() + "");
        ProductBean model = mainlist.get(position);
        holder.bind(model);
    }

    public void addItem(ProductBean dataObj, int index) {
        productlist.add(dataObj);
        notifyItemInserted(index);
    }

    /**
     * Items after index shift down by one; an index outside the list throws before
     * notifyItemRemoved runs.
     */
    public void deleteItem(int index) {
        productlist.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        // Counts productlist, the same object that onBindViewHolder reads as mainlist.
        return productlist.size();
    }
}
