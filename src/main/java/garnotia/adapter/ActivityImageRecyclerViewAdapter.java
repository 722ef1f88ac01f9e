/*
 * Displays images in a RecyclerView, one per NotesTrackBean, each fetched over HTTP with Volley
 * from the URL.ip server plus the bean's image path. The adapter keeps the caller's list and
 * changes it in place through addItem and deleteItem, notifying RecyclerView after each change.
 * Taps go from the holder's onClick to the listener last passed to setOnItemClickListener, a
 * static field shared by every instance of this adapter.
 */
package garnotia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.garnotia.R;

import java.util.ArrayList;

import garnotia.bean.NotesTrackBean;
import garnotia.helper.CustomVolleyRequest;
import garnotia.helper.URL;

public class ActivityImageRecyclerViewAdapter extends RecyclerView.Adapter<ActivityImageRecyclerViewAdapter.DataObjectHolder> {

    /**
     * Base address; onBindViewHolder appends each bean's image path to it, so that path is taken
     * as relative to the server root.
     */
    String image_url = "http://" + URL.ip + "/";
    private Context context;
    private ArrayList<NotesTrackBean> mDataset;
    private static MyClickListener myClickListener;

    /**
     * The list is kept by reference, so changes made through addItem and deleteItem also show in
     * the caller's list.
     */
    public ActivityImageRecyclerViewAdapter(ArrayList<NotesTrackBean> myDataset, Context context) {
        this.context = context;
        mDataset = myDataset;
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.image_item, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, int position) {

        NotesTrackBean bean = mDataset.get(position);

        ImageLoader imageLoader = CustomVolleyRequest.getInstance(context).getImageLoader();
        // The listener shows the black_opac colour while the request is pending and if it fails;
        // setImageUrl then binds the view to the same URL through the same loader.
        imageLoader.get(image_url + bean.getImage_activity(), ImageLoader.getImageListener(holder.menu_image,
                R.color.black_opac,R.color.black_opac));

        holder.menu_image.setImageUrl(image_url + bean.getImage_activity(), imageLoader);
    }

    /**
     * The object is always appended at the end; index only tells RecyclerView which position to
     * treat as inserted.
     */
    public void addItem(NotesTrackBean dataObj, int index) {
        mDataset.add(dataObj);
        notifyItemInserted(index);
    }

    public void deleteItem(int index) {
        mDataset.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder implements View
            .OnClickListener {
        NetworkImageView menu_image;
        ViewGroup viewGroup;
        ImageLoader imageLoader;
        TextView menu_name;

        public DataObjectHolder(View itemView) {
            super(itemView);
            menu_image = (NetworkImageView) itemView.findViewById(R.id.menu_image);
            viewGroup=(ViewGroup)itemView.findViewById(R.id.main_menu_item);
            menu_name = (TextView) itemView.findViewById(R.id.menu_name);
            imageLoader = CustomVolleyRequest.getInstance(itemView.getContext()).getImageLoader();
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the row left the adapter
            // before the tap was handled.
            myClickListener.onItemClick(getAdapterPosition(), v);
        }
    }

    public interface MyClickListener {
        public void onItemClick(int position, View v);
    }

}
