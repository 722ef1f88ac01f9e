/*
 * Shows one meeting image per Track in a RecyclerView grid or list, loading each picture over HTTP
 * through the shared Volley ImageLoader from CustomVolleyRequest. onCreateViewHolder inflates a
 * card whose holder forwards taps to a single listener. onBindViewHolder joins the server base URL
 * with the track's meeting image path. The list passed to the constructor is kept and changed in
 * place by addItem and deleteItem, so it stays the source for getItemCount.
 */
package garnotia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.garnotia.R;

import java.util.ArrayList;

import garnotia.bean.Track;
import garnotia.helper.CustomVolleyRequest;
import garnotia.helper.URL;

public class MeetingImagesRecyclerViewAdapter extends RecyclerView.Adapter<MeetingImagesRecyclerViewAdapter
        .DataObjectHolder> {

    /**
     * Static, so every adapter instance and every holder share one listener, and the last call to
     * setOnItemClickListener wins.
     */
    private static MyClickListener myClickListener;
    String image_url = "http://" + URL.ip + "/";

    private Context context;


    public static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        NetworkImageView menu_image;
        ViewGroup viewGroup;
        ImageLoader imageLoader;

        public DataObjectHolder(View itemView) {
            super(itemView);

            menu_image = (NetworkImageView) itemView.findViewById(R.id.menu_image);
            viewGroup = (ViewGroup) itemView.findViewById(R.id.main_menu_item);

            imageLoader = CustomVolleyRequest.getInstance(itemView.getContext()).getImageLoader();


            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // setOnItemClickListener must run before the first tap, because the listener is called
            // without a null check; getAdapterPosition() can be RecyclerView.NO_POSITION (-1)
            // while an update is pending.
            myClickListener.onItemClick(getAdapterPosition(), v);
        }
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    private ArrayList<Track> mDataset;

    public MeetingImagesRecyclerViewAdapter(ArrayList<Track> myDataset, Context context) {
        this.context = context;
        mDataset = myDataset;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.meeting_card_image_item, parent, false);

        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, int position) {
        Track track = mDataset.get(position);

        ImageLoader imageLoader = CustomVolleyRequest.getInstance(context).getImageLoader();
        // The listener from getImageListener shows the transparent1 colour both as the placeholder
        // and on error, so a recycled cell does not flash its previous picture while the new URL
        // loads.
        imageLoader.get(image_url+track.getMeeting_image(), ImageLoader.getImageListener(
                holder.menu_image, R.color.transparent1, R.color.transparent1));
        holder.menu_image.setImageUrl(image_url+track.getMeeting_image(), imageLoader);


    }

    public void addItem(Track dataObj, int index) {
        mDataset.add(dataObj);
        notifyItemInserted(index);
    }

    public void deleteItem(int index) {
        // Removes by position, so an index outside 0..size-1 throws IndexOutOfBoundsException
        // before any notification is sent.
        mDataset.remove(index);
        notifyItemRemoved(index);
    }


    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public interface MyClickListener {
        void onItemClick(int position, View v);


    }


}
