/*
 * Lists clients as swipeable rows, each showing a shortened "name, city" label, a favourite
 * LikeButton and a hidden row of action icons. Tapping the row body fades the action row in or
 * out, while taps on the detail, location, schedule and edit icons and on the like button all go
 * to one static click listener along with the row position. onBindViewHolder writes the label and
 * favourite state, then calls the holder's bind(), which writes the label again and applies the
 * light font. Both constructors store the same list in clientList and mainlist, so binding and
 * counting read one list.
 */
package garnotia.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.like.LikeButton;
import com.garnotia.R;

import java.util.ArrayList;

import garnotia.bean.Client;

import ru.rambler.libs.swipe_layout.SwipeLayout;

public class MyClientRecyclerViewAdapter extends RecyclerView.Adapter<MyClientRecyclerViewAdapter.MyViewHolder> {


    /**
     * Static and shared by all instances and holders; the listener set most recently receives
     * every click.
     */
    private static MyClickListener myClickListener;
    Context context;
    /**
     * Overwritten on every bind, so these two hold the values of whichever row was bound last, not
     * of any particular row.
     */
    int favorite_flag;
    String client_auto_id;
    private ArrayList<Client> clientList;
    ArrayList<Client> mainlist;

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    /**
     * The two constructors differ only in argument order; each keeps the caller's list without
     * copying it, so changes made by the caller show up after a notify call.
     */
    public MyClientRecyclerViewAdapter(ArrayList<Client> myDataset, Context context) {
        this.mainlist = myDataset;
        this.context = context;
        this.clientList = myDataset;
    }

    public MyClientRecyclerViewAdapter(Context context, ArrayList<Client> mainlist) {

        this.context = context;
        this.clientList = mainlist;
        this.mainlist = mainlist;
    }

    @Override
    public MyClientRecyclerViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                           int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.md_myclient_list_item, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {


        // Reads from mainlist while getItemCount reads clientList; the constructors make these the
        // same object, so position stays in range.
        Client client = mainlist.get(position);

        String trimmed_client_name = client.getClient_name();
        String trimmed_city = client.getCity();

        // Shorten long client names and cities so they fit on one line
        try{
            // Name cut to 30 chars plus ".." from 32 chars up, city cut to 8 plus ".." from 10 up;
            // e.g. a 40-char name with a 12-char city takes this branch, a 31-char name with a
            // 9-char city falls to the last branch.
            if (trimmed_client_name.length() >= 32 && trimmed_city.length() >= 10) {
                holder.client_name.setText(trimmed_client_name.substring(0, 30) + ".." + ", " + trimmed_city.substring(0, 8) + "..");

            } else if (trimmed_client_name.length() >= 32 && trimmed_city.length() <= 10) {

                holder.client_name.setText(trimmed_client_name.substring(0, 30) + ".." + ", " + trimmed_city);

            } else if (trimmed_client_name.length() <= 32 && trimmed_city.length() >= 10) {
                holder.client_name.setText(trimmed_client_name + ", " + trimmed_city.substring(0, 8) + "..");

            } else {
                holder.client_name.setText(client.getClient_name() + ", " + client.getCity());
            }
        }
        catch (Exception e){

        }

        // Written on each bind, but the view is set to GONE in the holder's constructor and
        // nothing here makes it visible.
        holder.location.setText(client.getCity());


        favorite_flag = client.getFavourite_flag();
        client_auto_id = client.getClient_auto_id();
        // Any value other than 1, including 0, shows the button unliked; both branches enable it
        // so a tap always reaches the click listener.
        if (favorite_flag == 1) {

            holder.favourite_flag.setEnabled(true);
            holder.favourite_flag.setLiked(true);

        } else {
            holder.favourite_flag.setEnabled(true);
            holder.favourite_flag.setLiked(false);
        }

        Client model = mainlist.get(position);



        // bind() repeats the label logic above and sets the font, so the text on screen is the one
        // bind() writes.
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
        void onItemClick(int position, View v, LikeButton likeButton);


    }

    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView detail, schedule, edit, imglocation;
        TextView client_name, location;
        LinearLayout item, actions;
        SwipeLayout swipeLayout;
        LikeButton favourite_flag;
        /**
         * Per holder and never reset on rebind, so a recycled holder keeps the open or closed
         * state of the row it showed before.
         */
        boolean visible= false;

        public MyViewHolder(View itemView) {
            super(itemView);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);

            Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Roboto-Medium.ttf");
            Typeface font2 = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Roboto-Light.ttf");
            client_name = (TextView) itemView.findViewById(R.id.comapny_name);
            client_name.setTypeface(font2);
            actions = (LinearLayout)itemView.findViewById(R.id.action_layout);
            item = (LinearLayout)itemView.findViewById(R.id.item);
            // Starts hidden so that the first tap on item takes the !visible branch and opens it.
            actions.setVisibility(View.GONE);
            final Animation fade_in = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.fade_in);
            final Animation fade_out = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.fade_out);


            location = (TextView) itemView.findViewById(R.id.location);

            location.setTypeface(font2);
            location.setVisibility(View.GONE);



            detail = (ImageView) itemView.findViewById(R.id.details);
            detail.setOnClickListener(this);

            imglocation = (ImageView) itemView.findViewById(R.id.loc);
            imglocation.setOnClickListener(this);

            schedule = (ImageView) itemView.findViewById(R.id.schedule);
            schedule.setOnClickListener(this);

            edit = (ImageView) itemView.findViewById(R.id.edit);
            edit.setOnClickListener(this);

            favourite_flag = (LikeButton) itemView.findViewById(R.id.favorite_flag);

            favourite_flag.setOnClickListener(this);

            // Toggle the action row with a fade animation
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                        // visible changes right away, so a second tap during the 300 ms fade-out
                        // reopens the row and the delayed task then leaves it visible.
                        if (!visible) {


                            actions.startAnimation(fade_in);
                            actions.setVisibility(View.VISIBLE);
                            visible = true;
                        } else {


                            actions.startAnimation(fade_out);
                            // hidden once the fade-out has played, unless tapped open again meanwhile
                            actions.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!visible) actions.setVisibility(View.GONE);
                                }
                            }, 300);
                            visible = false;
                        }
                    }
                }

            );

        }

        @Override
        public void onClick(View v) {
            // Each of the five registered views calls this; the listener tells them apart by v and
            // gets the LikeButton so it can change the liked state after a server call.
            myClickListener.onItemClick(getAdapterPosition(), v, favourite_flag);


        }



        /**
         * Same truncation rules as onBindViewHolder, applied to the holder's own views, then
         * switches the name to Roboto-Light loaded from assets.
         */
        public void bind(Client model) {

            Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Roboto-Medium.ttf");
            Typeface font2 = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Roboto-Light.ttf");

            String trimmed_client_name = model.getClient_name();
            String trimmed_city = model.getCity();


            try{
                if (trimmed_client_name.length() >= 32 && trimmed_city.length() >= 10) {
                    client_name.setText(trimmed_client_name.substring(0, 30) + ".." + ", " + trimmed_city.substring(0, 8) + "..");


                } else if (trimmed_client_name.length() >= 32 && trimmed_city.length() <= 10) {

                    client_name.setText(trimmed_client_name.substring(0, 30) + ".." + ", " + trimmed_city);

                } else if (trimmed_client_name.length() <= 32 && trimmed_city.length() >= 10) {
                    client_name.setText(trimmed_client_name + ", " + trimmed_city.substring(0, 8) + "..");

                } else {
                    client_name.setText(model.getClient_name() + ", " + model.getCity());
                }
            }
            catch (Exception e){

            }
            client_name.setTypeface(font2);


        }



    }


}
