/*
 * Feeds a RecyclerView with one detail card per Client. Each card shows the description, category,
 * authority contact, address, phone numbers, office email and web link, and any section whose
 * value is empty or the literal text "null" is hidden. onCreateViewHolder inflates the card, and
 * the MyViewHolder constructor caches its views and applies fonts. onBindViewHolder fills the
 * views, sets each section VISIBLE or GONE, and attaches tap handlers that open the dialer, an
 * email chooser or a browser. It then calls bind, which writes the same texts again and can only
 * hide sections. One static click listener serves every instance of the adapter.
 */
package garnotia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnotia.R;

import java.util.ArrayList;

import garnotia.bean.Client;

/**
 * Keeps the caller's list by reference, so the item count and the contents follow later changes to
 * that list; rows are redrawn only when the adapter is notified through the usual RecyclerView
 * calls.
 */
public class ClientDetailsRecyclerViewAdapter extends RecyclerView.Adapter<ClientDetailsRecyclerViewAdapter.MyViewHolder> {

    Context context;
    ArrayList<Client> mainList;
    /**
     * Static, so a listener set through any instance replaces it for every instance of this
     * adapter and for all of their holders.
     */
    private static MyClickListener myClickListener;

    /**
     * Looks up the card's views once per inflated item. RecyclerView then reuses the same holder
     * for different clients as rows scroll, so every binding has to reset what an earlier client
     * left behind.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView company_description,company_category,authority_name,authority_email_id,authority_contact, client_address,contact_no1,contact_no2,ofc_email,web_link, about;

        String pincode, state, country;
        ImageView imageView, imageView3, imageView4;
        /**
         * Section containers that are hidden as a whole when their value is missing; the TextViews
         * inside them carry the values themselves.
         */
        LinearLayout l_desc,l_add,l_contact,l_web,l_email,l_autho_details,l_autho_contact,l_autho_email;
        RelativeLayout r_category;

        public MyViewHolder(View itemView) {
            super(itemView);

            // Medium weight is used for headings (the about line and the authority name), and
            // Light for the values.
            Typeface font1 = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Roboto-Medium.ttf");
            Typeface font2 = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Roboto-Light.ttf");

            imageView = (ImageView) itemView.findViewById(R.id.imageview1);
            imageView3 = (ImageView) itemView.findViewById(R.id.imageview3);
            imageView4 = (ImageView) itemView.findViewById(R.id.imageview4);
            company_description = (TextView) itemView.findViewById(R.id.company_description);
            company_description.setTypeface(font2);
            company_category = (TextView) itemView.findViewById(R.id.company_category);
            company_category.setTypeface(font2);
            authority_name = (TextView) itemView.findViewById(R.id.authority_name);
            authority_name.setTypeface(font1);
            authority_contact = (TextView) itemView.findViewById(R.id.auth_contact);
            authority_contact.setTypeface(font2);
            authority_email_id = (TextView) itemView.findViewById(R.id.authority_email_id);
            authority_email_id.setTypeface(font2);
            client_address = (TextView) itemView.findViewById(R.id.client_address);
            client_address.setTypeface(font2);
            contact_no1 = (TextView) itemView.findViewById(R.id.contact_no1);
            contact_no1.setTypeface(font2);
            contact_no2 = (TextView) itemView.findViewById(R.id.contact_no2);
            contact_no2.setTypeface(font2);
            ofc_email = (TextView) itemView.findViewById(R.id.ofc_email);
            ofc_email.setTypeface(font2);
            web_link = (TextView) itemView.findViewById(R.id.web_link);
            web_link.setTypeface(font2);
            about = (TextView) itemView.findViewById(R.id.about);
            about.setTypeface(font1);

            l_desc=(LinearLayout) itemView.findViewById(R.id.desc_lin1);
            l_add=(LinearLayout) itemView.findViewById(R.id.add_lin2);
            l_contact=(LinearLayout) itemView.findViewById(R.id.contact_lin3);
            l_web=(LinearLayout) itemView.findViewById(R.id.weblink_lin4);
            l_email=(LinearLayout) itemView.findViewById(R.id.ofc_email_lin5);
            l_autho_details=(LinearLayout) itemView.findViewById(R.id.authority_lin6);
            l_autho_contact=(LinearLayout) itemView.findViewById(R.id.authority_contact_lin7);
            l_autho_email=(LinearLayout) itemView.findViewById(R.id.auth_email_lin8);

            r_category=(RelativeLayout)itemView.findViewById(R.id.category_lin0);
            // Taps on the whole row go to onClick and on to the shared listener; taps on single
            // text views get their own handlers in onBindViewHolder, which take the tap for that
            // view.
            itemView.setOnClickListener(this);

        }

        /**
         * Runs after onBindViewHolder has already set each section's visibility. It rewrites the
         * same texts and fonts and only ever calls GONE, never VISIBLE. A hidden section therefore
         * stays hidden here, and a shown one stays shown unless its value is missing.
         */
        public void bind(Client model) {

            Typeface font1 = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Roboto-Medium.ttf");
            Typeface font2 = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Roboto-Light.ttf");

            if (!model.getCompany_description().equals("null") && !model.getCompany_description().equals("") && !model.getCompany_description().equals(null)) {
                // The heading uses the client name, e.g. client "Acme" gives "About Acme".
                about.setText("About "+model.getClient_name());
                about.setTypeface(font1);
                company_description.setText(model.getCompany_description());
                company_description.setTypeface(font2);
            }
            else{
                l_desc.setVisibility(View.GONE);
            }

            if (!model.getCatagory().equals("null") && !model.getCatagory().equals("") && !model.getCatagory().equals(null)) {
                company_category.setText(model.getCatagory());
                company_category.setTypeface(font2);
            }
            else{
                r_category.setVisibility(View.GONE);
            }

            if (!model.getAuthority_name().equals("null") && !model.getAuthority_name().equals("") && !model.getAuthority_name().equals(null)) {
                authority_name.setText(model.getAuthority_name());
                authority_name.setTypeface(font1);
            }
            else{
                // Only the name line is hidden here; the surrounding authority block stays, and
                // the icon is handled by the combined check below.
                authority_name.setVisibility(View.GONE);
            }
            if (!model.getAuthority_contact().equals("null") && !model.getAuthority_contact().equals("") && !model.getAuthority_contact().equals(null)) {
                authority_contact.setText(model.getAuthority_contact());
                authority_contact.setTypeface(font2);
            }
            else{
                l_autho_contact.setVisibility(View.GONE);
            }

            if (!model.getEmail().equals("null") && !model.getEmail().equals("") && !model.getEmail().equals(null)) {
                authority_email_id.setText(model.getEmail());
                authority_email_id.setTypeface(font2);
            }
            else{
                l_autho_email.setVisibility(View.GONE);
            }

            // The authority icon goes only when name, contact and email are all missing; a client
            // with just an authority email, for example, keeps the icon.
            if ((model.getAuthority_name().equals("null") || model.getAuthority_name().equals("") || model.getAuthority_name().equals(null)) && (model.getAuthority_contact().equals("null") || model.getAuthority_contact().equals("") || model.getAuthority_contact().equals(null)) && (model.getEmail().equals("null") || model.getEmail().equals("") || model.getEmail().equals(null))) {
                imageView4.setVisibility(View.GONE);
            }

            // These locals shadow the holder's fields of the same names; only the locals are read
            // below.
            String pincode = model.getPin();
            String state = model.getState();
            String country = model.getCountry();


            // With no street address the whole address section is hidden, whatever pin, state or
            // country hold. City is added after the address whenever the section is shown.
            if (!model.getAddress().equals("null") && !model.getAddress().equals("") && !model.getAddress().equals(null)) {

                // Chooses the suffix from which of pin, state and country are present. With only
                // pin "123456" the text is "addr, city, 123456"; with only state it ends in the
                // state, and with only country in the country. With two or more present, state,
                // country and pin are all appended in that order.
                if ((!pincode.equals("null") && !pincode.equals("") && !pincode.equals(null))
                        || (!state.equals("null") && !state.equals("") && !state.equals(null))
                        || (!country.equals("null") && !country.equals("") && !country.equals(null))) {

                    // Left through its else only when state and country are both missing, which at
                    // this point means pin alone is present.
                    if ((pincode.equals("null") && pincode.equals("") && pincode.equals(null))
                            || (!state.equals("null") && !state.equals("") && !state.equals(null))
                            || (!country.equals("null") && !country.equals("") && !country.equals(null))) {

                        // Left through its else only when pin and country are missing, i.e. state
                        // alone is present.
                        if ((state.equals("null") && state.equals("") && state.equals(null))
                                || (!pincode.equals("null") && !pincode.equals("") && !pincode.equals(null))
                                || (!country.equals("null") && !country.equals("") && !country.equals(null))) {

                            // Left through its else only when pin and state are missing, i.e.
                            // country alone is present; any other mix builds the full five-part
                            // text.
                            if ((country.equals("null") && country.equals("") && country.equals(null))
                                    || (!pincode.equals("null") && !pincode.equals("") && !pincode.equals(null))
                                    || (!state.equals("null") && !state.equals("") && !state.equals(null))) {
                                client_address.setText(model.getAddress() + ", " + model.getCity() + ", " + model.getState() + ", " + model.getCountry() + ", " + model.getPin());
                                client_address.setTypeface(font2);
                            } else {
                                client_address.setText(model.getAddress() + ", " + model.getCity() + ", " + model.getCountry());
                                client_address.setTypeface(font2);
                            }
                        } else {
                            client_address.setText(model.getAddress() + ", " + model.getCity() + ", " + model.getState());
                            client_address.setTypeface(font2);
                        }
                    } else {
                        client_address.setText(model.getAddress() + ", " + model.getCity() + ", " + model.getPin());
                        client_address.setTypeface(font2);
                    }
                } else {
                    client_address.setText(model.getAddress() + ", " + model.getCity());
                    client_address.setTypeface(font2);
                }
            } else {
                l_add.setVisibility(View.GONE);
            }


            // The phone section is kept when at least one of the two numbers is present; the
            // second number carries a "|  " separator so the two read as one line.
            if ((!model.getContact1().equals("null") && !model.getContact1().equals("") && !model.getContact1().equals(null)) || (!model.getContact2().equals("null") && !model.getContact2().equals("") && !model.getContact2().equals(null))) {

                contact_no1.setText(model.getContact1());
                contact_no1.setTypeface(font2);
                contact_no2.setText("|  " + model.getContact2());
                contact_no2.setTypeface(font2);


            } else {
                l_contact.setVisibility(View.GONE);
            }

            // Hides only the second number, so a lone first number shows without the separator.
            // Unlike onBindViewHolder, this check does not count "-" as missing, but a view
            // already hidden there stays hidden, because this method never shows it again.
            if ((model.getContact2().equals("null") || model.getContact2().equals("") || model.getContact2().equals(null))) {
                contact_no2.setVisibility(View.GONE);
            }

            if ((!model.getOfc_email().equals("null") && !model.getOfc_email().equals("") && !model.getOfc_email().equals(null))) {
                ofc_email.setText(model.getOfc_email());
                ofc_email.setTypeface(font2);

            } else {
                l_email.setVisibility(View.GONE);
            }


            // Only the text is set here; the tap handler that opens the link is attached in
            // onBindViewHolder.
            if ((!model.getWeb_link().equals("null") && !model.getWeb_link().equals("") && !model.getWeb_link().equals(null))) {
                web_link.setText(model.getWeb_link());
                web_link.setTypeface(font2);

            } else {
                l_web.setVisibility(View.GONE);
            }

        }

        /**
         * With no listener set (the client details tab sets none), a tap on the row does nothing.
         * getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a layout is pending.
         */
        @Override
        public void onClick(View v) {
            if (myClickListener != null)
                myClickListener.onItemClick(getAdapterPosition(), v);
        }
    }

    /**
     * Both constructors store the same two references and differ only in argument order.
     */
    public ClientDetailsRecyclerViewAdapter(Context context, ArrayList<Client> mainList) {
        this.context = context;
        this.mainList = mainList;
    }

    /**
     * Writes the static field, so it changes the listener for every adapter instance, not just
     * this one.
     */
    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    /**
     * Receives the tapped row's adapter position and its item view.
     */
    public interface MyClickListener {
        void onItemClick(int position, View v);
    }

    public ClientDetailsRecyclerViewAdapter(ArrayList<Client> myDataset, Context context) {
        this.context = context;
        mainList = myDataset;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated without a parent, so the root's layout_ attributes from the XML are not
        // applied; the RecyclerView's LayoutManager gives the view default layout params when it
        // is added.
        View view = LayoutInflater.from(context).inflate(R.layout.md_client_info_new_layout, null);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    /**
     * Because holders are recycled, each section is set VISIBLE or GONE explicitly here. That way
     * a card reused from a client with missing fields shows the fields this client has. Tap
     * handlers are attached here, and bind, called last, repeats the texts.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        Client client = mainList.get(position);

        // Captured as final locals so the click handlers created below dial the numbers from this
        // binding, whatever the holder shows later.
        final String contact_no1 = client.getContact1();

        final String contact_no2 = client.getContact2();


        String description = client.getCompany_description();

        // The about heading and description share the l_desc section and are shown or hidden
        // together.
        if (!description.equals("null") && !description.equals("") && !description.equals(null)) {
            holder.about.setText("About "+client.getClient_name());
            holder.company_description.setText(client.getCompany_description());
            holder.l_desc.setVisibility(View.VISIBLE);
        }
        else{
            holder.l_desc.setVisibility(View.GONE);
        }

        String category = client.getCatagory();

        if (!category.equals("null") && !category.equals("") && !category.equals("") && !category.equals(null)) {

            holder.company_category.setText(client.getCatagory());
            holder.r_category.setVisibility(View.VISIBLE);
        }
        else{
            holder.r_category.setVisibility(View.GONE);
        }

        final String authority=client.getAuthority_name();

        if (!authority.equals("null") && !authority.equals("") && !authority.equals(null)) {

            holder.authority_name.setText(client.getAuthority_name());
            holder.authority_name.setVisibility(View.VISIBLE);

        }
        else{
            holder.authority_name.setVisibility(View.GONE);
        }

        final String authority_contact=client.getAuthority_contact();

        if (!authority_contact.equals("null") && !authority_contact.equals("") && !authority_contact.equals(null)) {

            holder.l_autho_contact.setVisibility(View.VISIBLE);
            // Each binding attaches a new listener in place of the previous client's. ACTION_DIAL
            // opens the dialer with the number filled in and does not place the call; fromParts
            // puts the number in as the scheme-specific part of a tel: URI.
            holder.authority_contact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent phoneIntent = new Intent(
                            Intent.ACTION_DIAL,
                            Uri.fromParts("tel", authority_contact, null));
                    context.startActivity(phoneIntent);
                }
            });

        }
        else{
            holder.l_autho_contact.setVisibility(View.GONE);
        }

        final String auhority_email=client.getEmail();

        if (!auhority_email.equals("null") && !auhority_email.equals("") && !auhority_email.equals(null)) {

            holder.authority_email_id.setText(client.getEmail());
            holder.l_autho_email.setVisibility(View.VISIBLE);
            holder.authority_email_id.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setData clears any type set before it, and setType clears any data, so the
                    // intent ends with only the message/rfc822 type. It also carries empty subject
                    // and body and the recipient in EXTRA_EMAIL. The chooser lets the user pick a
                    // mail app on each tap.
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.setData(Uri.parse("mailto:"));
                    intent.putExtra(Intent.EXTRA_SUBJECT, "");
                    intent.putExtra(Intent.EXTRA_TEXT, "");
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{auhority_email});
                    intent.setType("message/rfc822");
                    Intent mailer = Intent.createChooser(intent, "Send mail using...");
                    context.startActivity(mailer);

                }
            });

        }
        else{
            holder.l_autho_email.setVisibility(View.GONE);

        }

        // Sets the authority icon both ways, since a recycled card may have had it hidden for an
        // earlier client.
        if ((authority.equals("null") || authority.equals("") || authority.equals(null)) && (authority_contact.equals("null") || authority_contact.equals("") || authority_contact.equals(null)) && (auhority_email.equals("null") || auhority_email.equals("") || auhority_email.equals(null))) {
            holder.imageView4.setVisibility(View.GONE);
        } else {
            holder.imageView4.setVisibility(View.VISIBLE);
        }


        final String client_address = client.getAddress();
        final String pincode = client.getPin();
        final String state = client.getState();
        final String country = client.getCountry();

        if (!client_address.equals("null") && !client_address.equals("") && !client_address.equals(null)) {

            holder.l_add.setVisibility(View.VISIBLE);
            // With only one of pin, state and country set, append just that one; with more, append all of them
            if ((!pincode.equals("null") && !pincode.equals("") && !pincode.equals(null)) || (!state.equals("null") && !state.equals("") && !state.equals(null)) || (!country.equals("null") && !country.equals("") && !country.equals(null))) {

                // See the matching chain in bind for worked cases of which suffix each mix of pin,
                // state and country produces.
                if ((pincode.equals("null") && pincode.equals("") && pincode.equals(null)) || (!state.equals("null") && !state.equals("") && !state.equals(null)) || (!country.equals("null") && !country.equals("") && !country.equals(null))) {

                    if ((state.equals("null") && state.equals("") && state.equals(null)) || (!pincode.equals("null") && !pincode.equals("") && !pincode.equals(null)) || (!country.equals("null") && !country.equals("") && !country.equals(null))) {

                        if ((country.equals("null") && country.equals("") && country.equals(null)) || (!pincode.equals("null") && !pincode.equals("") && !pincode.equals(null)) || (!state.equals("null") && !state.equals("") && !state.equals(null))) {

                            holder.client_address.setText(client.getAddress() + ", " + client.getCity() + ", " + client.getState() + ", " + client.getCountry() + ", " + client.getPin());

                        } else {

                            holder.client_address.setText(client.getAddress() + ", " + client.getCity() + ", " + client.getCountry());

                        }
                    } else {

                        holder.client_address.setText(client.getAddress() + ", " + client.getCity() + ", " + client.getState());

                    }
                } else {

                    holder.client_address.setText(client.getAddress() + ", " + client.getCity() + ", " + client.getPin());

                }
            } else {

                holder.client_address.setText(client.getAddress() + ", " + client.getCity());

            }
        } else {
            holder.l_add.setVisibility(View.GONE);
        }


        // The first number's view is filled and made tappable whenever either number is present.
        if ((!contact_no1.equals("null") && !contact_no1.equals("") && !contact_no1.equals(null)) || (!contact_no2.equals("null") && !contact_no2.equals("") && !contact_no2.equals(null))) {

            holder.l_contact.setVisibility(View.VISIBLE);
            holder.contact_no1.setText(client.getContact1());
            holder.contact_no1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent phoneIntent = new Intent(
                            Intent.ACTION_DIAL,
                            Uri.fromParts("tel", contact_no1, null));
                    context.startActivity(phoneIntent);
                }
            });
            // Here a "-" second number counts as missing too, so it is neither shown nor tappable.
            if((!contact_no2.equals("null") && !contact_no2.equals("") && !contact_no2.equals(null)&& !contact_no2.equals("-"))) {

                holder.contact_no2.setText("|  " + client.getContact2());
                holder.contact_no2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent phoneIntent = new Intent(
                                Intent.ACTION_DIAL,
                                Uri.fromParts("tel", contact_no2, null));
                        context.startActivity(phoneIntent);
                    }
                });

            }else{
                holder.contact_no2.setVisibility(View.GONE);
            }

        } else {
            holder.l_contact.setVisibility(View.GONE);
        }


        // Runs whatever the first number holds. It overwrites the "|  "-prefixed text set just
        // above with the bare number; bind then writes the prefixed form again, so the card ends
        // up showing "|  " followed by the number.
        if (!contact_no2.equals("null") && !contact_no2.equals("") && !contact_no2.equals(null)&& !contact_no2.equals("-")) {

            holder.contact_no2.setText(client.getContact2());
            holder.contact_no2.setVisibility(View.VISIBLE);
            holder.contact_no2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent phoneIntent = new Intent(
                            Intent.ACTION_DIAL,
                            Uri.fromParts("tel", contact_no2, null));
                    context.startActivity(phoneIntent);
                }
            });

        } else {
            holder.contact_no2.setVisibility(View.GONE);

        }

        // Office email uses the same chooser intent as the authority email above, with this
        // address as the only recipient.
        final String ofc_email=client.getOfc_email();

        if ((!ofc_email.equals("null") && !ofc_email.equals("") && !ofc_email.equals(null))) {

            holder.ofc_email.setText(client.getOfc_email());
            holder.l_email.setVisibility(View.VISIBLE);
            holder.ofc_email.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.setData(Uri.parse("mailto:"));
                    intent.putExtra(Intent.EXTRA_SUBJECT, "");
                    intent.putExtra(Intent.EXTRA_TEXT, "");
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{ofc_email});
                    intent.setType("message/rfc822");
                    Intent mailer = Intent.createChooser(intent, "Send mail using...");
                    context.startActivity(mailer);
                }
            });


        } else {
            holder.l_email.setVisibility(View.GONE);
        }

        final String weblink=client.getWeb_link();

        if ((!weblink.equals("null") && !weblink.equals("") && !weblink.equals(null))) {

            holder.web_link.setText(client.getWeb_link());
            holder.l_web.setVisibility(View.VISIBLE);
            holder.web_link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + weblink));
                        context.startActivity(browserIntent);
                    } catch (Exception e) {

                    }

                }
            });

        } else {
            holder.l_web.setVisibility(View.GONE);
        }

        // Same item as client above; bind runs last, so its texts and hides take effect over what
        // this method set.
        final Client model = mainList.get(position);
        holder.bind(model);
    }

    @Override
    public int getItemCount() {

        // Counts the shared list at call time, so changes to it show up on the next layout pass.
        return mainList.size();


    }


}
