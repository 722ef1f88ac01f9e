/*
 * Binds each ProductBean in mainlist to a row. The holder keeps the bean it shows, so a cart tap
 * copies the typed quantity into that bean and then hands the row's texts and views to the
 * listener. The caller flips add_flag on the bean, and the next bind redraws the icon and the
 * quantity box from it. The listener is static and must be set before the first cart tap.
 * savedPosition is stored but not read here.
 */
package garnotia.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnotia.R;

import java.util.ArrayList;

import garnotia.bean.ProductBean;

/**
 * Lists the catalogue: name, SKU, an editable cost, the unit, a quantity box and a cart icon that reports clicks.
 */
public class ProductRecyclerViewAdapter extends RecyclerView.Adapter<ProductRecyclerViewAdapter.MyViewHolder> {

    ArrayList<ProductBean> mainlist;
    String savedPosition;
    Context context;

    /**
     * Same as the other constructor with the first two arguments swapped.
     */
    public ProductRecyclerViewAdapter(ArrayList<ProductBean> myDataset, Context context, String savedPosition) {
        this(context, myDataset, savedPosition);
    }

    public ProductRecyclerViewAdapter(Context context, ArrayList<ProductBean> mainlist, String savedPosition) {
        this.context = context;
        this.mainlist = mainlist;
        this.savedPosition = savedPosition;
    }

    /**
     * Static, so whichever instance set it last serves every holder of every instance of this
     * adapter.
     */
    private static MyClickListener myClickListener;

    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView product_name, product_sku, product_unit;
        EditText product_cost, quantity;
        ImageView cart;
        ProductBean model;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The font is loaded from assets again for each new holder.
            Typeface font2 = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Roboto-Light.ttf");
            product_name = (TextView) itemView.findViewById(R.id.product_name);
            product_sku = (TextView) itemView.findViewById(R.id.product_sku);
            product_unit = (TextView) itemView.findViewById(R.id.product_unit);
            product_cost = (EditText) itemView.findViewById(R.id.product_cost);
            quantity = (EditText) itemView.findViewById(R.id.product_quantity);
            product_name.setTypeface(font2);
            product_sku.setTypeface(font2);
            product_unit.setTypeface(font2);
            product_cost.setTypeface(font2);
            quantity.setTypeface(font2);
            cart = (ImageView) itemView.findViewById(R.id.cart_logo);
            cart.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only the quantity goes back into the bean. Cost edits are passed on as text and
            // never stored. Typed text is lost when the row is recycled before a tap, because bind
            // reloads the box from the bean.
            String requiredQuantity = quantity.getText().toString();
            model.setRequired_quantity(requiredQuantity);
            // getAdapterPosition is -1 (NO_POSITION) while the row is being removed or the adapter
            // has changes not yet laid out.
            myClickListener.onItemClick(getAdapterPosition(), v, requiredQuantity, cart, product_cost.getText().toString(), quantity,
                    product_cost, model.getProduct_sku(), model.getProduct_unit());
        }

        // the icon and the quantity box follow add_flag, which the caller flips on the same bean
        public void bind(ProductBean model) {
            this.model = model;
            product_name.setText(model.getProduct_name());
            product_sku.setText(model.getProduct_sku());
            product_cost.setText(model.getProduct_cost());
            product_unit.setText(model.getProduct_unit());
            // A null quantity is shown as an empty box, so text from the row's earlier item
            // doesn't remain.
            quantity.setText(model.getRequired_quantity() == null ? "" : model.getRequired_quantity());
            // add_flag 1 means the box can be edited and the add icon shows. Any other value locks
            // the box and shows the remove icon.
            quantity.setEnabled(model.getAdd_flag() == 1);
            cart.setImageResource(model.getAdd_flag() == 1 ? R.drawable.otf_add_to_cart : R.drawable.otf_remove_from_cart);
        }
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public interface MyClickListener {
        void onItemClick(int position, View v, String quantity, ImageView add_cart, String cost, EditText req, EditText pro_cost, String sku, String unit);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.add_product_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bind(mainlist.get(position));
    }

    @Override
    public int getItemCount() {
        return mainlist.size();
    }
}
