/*
 * Binds LimitedStock_model items to product cards inflated from limitedstock_listing, following
 * the same steps as the hot deal list. For each row the logo is fetched with Picasso, and the
 * title, struck-through MRP, price and discount are filled. The MRP, saving and category badge
 * views are then shown or hidden. Which price appears depends on the user role that each
 * ViewHolder reads from the "Regiter_id" preferences in its constructor. A card tap starts
 * ProductDetails with the item's id and quantity when Const.CheckInternetConnection succeeds;
 * without a connection a toast appears.
 */
package in.telvanix.telvanix_freeversion.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import in.telvanix.telvanix_freeversion.Const;
import in.telvanix.telvanix_freeversion.ProductDetails;
import in.telvanix.telvanix_freeversion.R;
import in.telvanix.telvanix_freeversion.model.LimitedStock_model;

import java.util.ArrayList;

public class LimitedStock_Adapter extends RecyclerView.Adapter<LimitedStock_Adapter.ViewHolder> {

    /**
     * This context is used by Picasso, by every holder's preferences read and by the click handler
     * that starts ProductDetails.
     */
    Context applicationContext;
    ArrayList<LimitedStock_model> cashify_listing_model;
    int dashboard_brand_listing_item;

    public LimitedStock_Adapter(Context applicationContext, int dashboard_brand_listing_item, ArrayList<LimitedStock_model> cashify_listing_model) {
        this.applicationContext = applicationContext;
        this.cashify_listing_model = cashify_listing_model;
        this.dashboard_brand_listing_item = dashboard_brand_listing_item;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.limitedstock_listing, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {


        // Picasso requests Const.base_path with the logo path appended as is, so a logo
        // "img/p2.png" is added to the end unchanged; the load finishes asynchronously.
        Picasso.with(applicationContext).load(Const.base_path + cashify_listing_model.get(position).getLogo()).into(holder.cashify_image);

        // Mrp is parsed as a float; a non-numeric value counts as zero. A positive MRP
        // makes the MRP and saving views visible. Zero makes them invisible while keeping their
        // layout space. Negative values leave them unchanged.
        float mrp_value = Const.parseMrp(cashify_listing_model.get(position).getMrp());
        if (mrp_value > 0.0) {
            holder.card_view_image_Mrp.setVisibility(View.VISIBLE);
            holder.card_view_image_saving.setVisibility(View.VISIBLE);
        } else if (mrp_value == 0.0) {
            holder.card_view_image_Mrp.setVisibility(View.INVISIBLE);
            holder.card_view_image_saving.setVisibility(View.INVISIBLE);
        }

        // The title text joins three fields with " | ": "Alpha", "128GB" and "Blue" become "Alpha
        // | 128GB | Blue". Null fields print as "null".
        holder.card_view_image_title.setText(cashify_listing_model.get(position).getName() + " | " + cashify_listing_model.get(position).getInternal_memory() + " | " + cashify_listing_model.get(position).getColor());
        // The Mrp string is shown as received, without formatting.
        holder.card_view_image_Mrp.setText(cashify_listing_model.get(position).getMrp());
        // Adding the strike flag with OR keeps the existing paint flags, and applying it again on
        // a reused view changes nothing.
        holder.card_view_image_Mrp.setPaintFlags(holder.card_view_image_Mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // off_per must be non-null, since equalsIgnoreCase is called on it outside the try block.
        String off_per = cashify_listing_model.get(position).getOff_per();
        // Only a role equal to "customer" in any letter case shows getCust_price. Other roles and
        // the "N/A" default show getPrice.
        if (holder.user_role.equalsIgnoreCase("customer")) {
            holder.card_view_image_price.setText(cashify_listing_model.get(position).getCust_price());
        } else {
            holder.card_view_image_price.setText(cashify_listing_model.get(position).getPrice());
        }
        // An offer of "NA" clears the saving text. Otherwise "20" becomes "20% Off".
        if (!off_per.equalsIgnoreCase("NA")) {
            holder.card_view_image_saving.setText(off_per + "% Off");
        } else {
            holder.card_view_image_saving.setText("");
        }

        // All three badges are hidden first; categories 7, 8 and 9 each reveal a single one.
        // Exceptions here are caught and ignored, so a bad category id only skips the badge update.
        holder.refirbished_superb_linear.setVisibility(View.GONE);
        holder.refirbished_openbox_linear.setVisibility(View.GONE);
        holder.refirbished_valueplus_linear.setVisibility(View.GONE);
        try {
            // An id other than "7", "8" or "9" matches no branch, so all three badges stay hidden
            // from the reset above.
            if (cashify_listing_model.get(position).getCategory_id().equalsIgnoreCase("7")) {
                holder.refirbished_superb_linear.setVisibility(View.VISIBLE);
                holder.refirbished_openbox_linear.setVisibility(View.GONE);
                holder.refirbished_valueplus_linear.setVisibility(View.GONE);
            } else if (cashify_listing_model.get(position).getCategory_id().equalsIgnoreCase("8")) {
                holder.refirbished_openbox_linear.setVisibility(View.VISIBLE);
                holder.refirbished_valueplus_linear.setVisibility(View.GONE);
                holder.refirbished_superb_linear.setVisibility(View.GONE);
            } else if (cashify_listing_model.get(position).getCategory_id().equalsIgnoreCase("9")) {
                holder.refirbished_valueplus_linear.setVisibility(View.VISIBLE);
                holder.refirbished_superb_linear.setVisibility(View.GONE);
                holder.refirbished_openbox_linear.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }


        // The listener is set again on each bind and captures that bind's position, so a recycled
        // card opens the item it now shows.
        holder.cashify_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Const.CheckInternetConnection(applicationContext)) {
                    Intent intent = new Intent(applicationContext, ProductDetails.class);
                    // The extras carry the item's id as "ID" and its stock quantity as "Qty_Stock"
                    // for ProductDetails.
                    intent.putExtra("ID", cashify_listing_model.get(position).getId());
                    intent.putExtra("Qty_Stock", cashify_listing_model.get(position).getQuantity());
                    // A context that is not an Activity can start an activity only with
                    // FLAG_ACTIVITY_NEW_TASK set.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    applicationContext.startActivity(intent);
                } else {
                    Toast.makeText(applicationContext, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // The card count equals the model list size; zero items give an empty list.
        return cashify_listing_model.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView cashify_image;
        CardView cashify_cardview;
        TextView card_view_image_title, card_view_image_color;
        LinearLayout refirbished_openbox_linear, refirbished_valueplus_linear, refirbished_superb_linear;
        TextView card_view_image_price, card_view_image_Mrp, card_view_image_saving;

        /**
         * These preference values are cached per holder; binding reads only user_role from them.
         */
        String name, user_role, uid, user_mobile, user_name;

        public ViewHolder(@NonNull View itemView) {

            super(itemView);

            cashify_image = itemView.findViewById(R.id.cashify_image);
            cashify_cardview = itemView.findViewById(R.id.cashify_main_card);
            card_view_image_title = itemView.findViewById(R.id.card_view_image_title);
            card_view_image_color = itemView.findViewById(R.id.card_view_image_color);
            refirbished_openbox_linear = itemView.findViewById(R.id.refirbished_openbox_linear);
            refirbished_valueplus_linear = itemView.findViewById(R.id.refirbished_valueplus_linear);
            refirbished_superb_linear = itemView.findViewById(R.id.refirbished_superb_linear);
            card_view_image_price = itemView.findViewById(R.id.card_view_image_price);
            card_view_image_Mrp = itemView.findViewById(R.id.card_view_image_Mrp);
            card_view_image_saving = itemView.findViewById(R.id.card_view_image_saving);

            // Preferences are read once per holder. Any key not yet saved yields "N/A", which is
            // not "customer" and so shows getPrice.
            SharedPreferences prefs = applicationContext.getSharedPreferences("Regiter_id", Context.MODE_PRIVATE);
            uid = prefs.getString("user_id", "N/A");
            user_role = prefs.getString("user_role", "N/A");
            user_mobile = prefs.getString("user_mobile", "N/A");
            user_name = prefs.getString("user_email", "N/A");
            name = prefs.getString("user_name", "N/A");

        }

    }
}
