/*
 * Binds Season_best_bargain_model items to cards inflated from
 * R.layout.season_bestbargain_listingitem. When each ViewHolder is created it reads the user role
 * from the "Regiter_id" preferences, and onBindViewHolder uses it to show either the customer
 * price or the regular price. Each bind also loads the logo through Picasso and sets a
 * struck-through MRP, an "% Off" label and one badge row chosen by category id. A tap on the card
 * opens ProductDetails with the item's id and quantity when Const.CheckInternetConnection
 * succeeds, or shows a toast when it does not.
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
import in.telvanix.telvanix_freeversion.model.Season_best_bargain_model;

import java.util.ArrayList;

public class Season_best_bargain_adapter extends RecyclerView.Adapter<Season_best_bargain_adapter.ViewHolder> {
    /**
     * Drives Picasso, the holder's preference read and the ProductDetails launch.
     * FLAG_ACTIVITY_NEW_TASK on the intent lets a non-Activity context start it.
     */
    Context applicationContext;
    /**
     * The caller's list is held by reference, so the caller has to notify the adapter after
     * changing it.
     */
    ArrayList<Season_best_bargain_model> cashify_listing_model;
    int dashboard_brand_listing_item;
    public Season_best_bargain_adapter(Context applicationContext, int dashboard_brand_listing_item, final ArrayList<Season_best_bargain_model> cashify_listing_model) {
        this.applicationContext = applicationContext;
        this.cashify_listing_model = cashify_listing_model;
        this.dashboard_brand_listing_item = dashboard_brand_listing_item;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false so RecyclerView attaches the row itself while the row still gets
        // the parent's layout params.
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View view = layoutInflater.inflate(R.layout.season_bestbargain_listingitem, viewGroup, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        // The logo URL is Const.base_path followed directly by the item's logo value.
        Picasso.with(applicationContext).load(Const.base_path + cashify_listing_model.get(i).getLogo()).into(viewHolder.cashify_image);
        // Non-numeric MRP text counts as zero. Zero hides the
        // MRP and saving labels. A negative value changes neither.
        float mrp_value = Const.parseMrp(cashify_listing_model.get(i).getMrp());
        if (mrp_value > 0) {
            viewHolder.card_view_image_Mrp.setVisibility(View.VISIBLE);
            viewHolder.card_view_image_saving.setVisibility(View.VISIBLE);
        } else if (mrp_value == 0) {
            viewHolder.card_view_image_Mrp.setVisibility(View.INVISIBLE);
            viewHolder.card_view_image_saving.setVisibility(View.INVISIBLE);
        }
        // The title is name, internal memory and color separated by " | ", e.g. "A | 32GB | Red".
        viewHolder.card_view_image_title.setText(cashify_listing_model.get(i).getName() + " | " + cashify_listing_model.get(i).getInternal_memory() + " | " + cashify_listing_model.get(i).getColor());
        viewHolder.card_view_image_Mrp.setText(cashify_listing_model.get(i).getMrp());
        // The strike-through bit is added to the existing paint flags, so flags already on the
        // view are kept.
        viewHolder.card_view_image_Mrp.setPaintFlags(viewHolder.card_view_image_Mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        String off_per = cashify_listing_model.get(i).getOff_per();
        // Any letter case of "customer" selects getCust_price. Other roles, and the "N/A" fallback
        // when no role is stored, show getPrice.
        if (viewHolder.user_role.equalsIgnoreCase("customer")){
            viewHolder.card_view_image_price.setText(cashify_listing_model.get(i).getCust_price());
        }else{
            viewHolder.card_view_image_price.setText(cashify_listing_model.get(i).getPrice());
        }

        // With "NA" the label is cleared. With a real value, e.g. "20", it shows "20% Off".
        if (!off_per.equalsIgnoreCase("NA")) {
            viewHolder.card_view_image_saving.setText(off_per + "% Off");
        } else {
            viewHolder.card_view_image_saving.setText("");
        }
        // All three badges are hidden first; ids "7", "8" and "9" each show one. A null id is
        // swallowed by the catch.
        viewHolder.refirbished_superb_linear.setVisibility(View.GONE);
        viewHolder.refirbished_openbox_linear.setVisibility(View.GONE);
        viewHolder.refirbished_valueplus_linear.setVisibility(View.GONE);
        try {
            if (cashify_listing_model.get(i).getCategory_id().equalsIgnoreCase("7")) {
                viewHolder.refirbished_superb_linear.setVisibility(View.VISIBLE);
                viewHolder.refirbished_openbox_linear.setVisibility(View.GONE);
                viewHolder.refirbished_valueplus_linear.setVisibility(View.GONE);
            } else if (cashify_listing_model.get(i).getCategory_id().equalsIgnoreCase("8")) {
                viewHolder.refirbished_openbox_linear.setVisibility(View.VISIBLE);
                viewHolder.refirbished_valueplus_linear.setVisibility(View.GONE);
                viewHolder.refirbished_superb_linear.setVisibility(View.GONE);
            } else if (cashify_listing_model.get(i).getCategory_id().equalsIgnoreCase("9")) {
                viewHolder.refirbished_valueplus_linear.setVisibility(View.VISIBLE);
                viewHolder.refirbished_superb_linear.setVisibility(View.GONE);
                viewHolder.refirbished_openbox_linear.setVisibility(View.GONE);
            }
        }catch (Exception ee){

        }
        // A new listener replaces the previous one on every bind. It captures index i, so it opens
        // the item that was at that index when the row was bound.
        viewHolder.cashify_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Const.CheckInternetConnection(applicationContext)) {
                    Intent hotdeal_intent = new Intent(applicationContext, ProductDetails.class);
                    // ProductDetails reads the item id from "ID" and its quantity from
                    // "Qty_Stock".
                    hotdeal_intent.putExtra("ID", cashify_listing_model.get(i).getId());
                    hotdeal_intent.putExtra("Qty_Stock", cashify_listing_model.get(i).getQuantity());
                    hotdeal_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    applicationContext.startActivity(hotdeal_intent);
                } else {
                    Toast.makeText(applicationContext, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        // The row count comes from the current list size.
        return cashify_listing_model.size();
    }
    /**
     * An inner, non-static class, so its constructor can use the adapter's applicationContext.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView cashify_image;
        CardView cashify_cardview;
        TextView card_view_image_title;
        TextView card_view_image_color;
        LinearLayout refirbished_openbox_linear, refirbished_valueplus_linear, refirbished_superb_linear;
        TextView card_view_image_price;
        TextView card_view_image_Mrp;
        TextView card_view_image_saving;
        /**
         * Filled once from preferences in the constructor. Only user_role is used while binding,
         * so a changed role shows only in holders created later.
         */
        String name,user_role,uid,user_mobile,user_name;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.cashify_image = itemView.findViewById(R.id.cashify_image);
            this.cashify_cardview = itemView.findViewById(R.id.cashify_main_card);
            this.card_view_image_title = itemView.findViewById(R.id.card_view_image_title);
            this.card_view_image_color = itemView.findViewById(R.id.card_view_image_color);
            this.refirbished_openbox_linear = itemView.findViewById(R.id.refirbished_openbox_linear);
            this.refirbished_valueplus_linear = itemView.findViewById(R.id.refirbished_valueplus_linear);
            this.refirbished_superb_linear = itemView.findViewById(R.id.refirbished_superb_linear);
            this.card_view_image_price = itemView.findViewById(R.id.card_view_image_price);
            this.card_view_image_Mrp = itemView.findViewById(R.id.card_view_image_Mrp);
            this.card_view_image_saving = itemView.findViewById(R.id.card_view_image_saving);

            // Reads the private "Regiter_id" preferences; each missing key yields "N/A".
            SharedPreferences prefs = applicationContext.getSharedPreferences("Regiter_id", Context.MODE_PRIVATE);
            uid = prefs.getString("user_id","N/A");
            user_role=prefs.getString("user_role", "N/A");
            user_mobile=prefs.getString("user_mobile", "N/A");
            user_name=prefs.getString("user_email", "N/A");
            name=prefs.getString("user_name", "N/A");


        }
    }
}
