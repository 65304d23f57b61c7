/*
 * Binds a list of Mostview_model items to cards inflated from R.layout.mostview_listing inside a
 * RecyclerView. Each ViewHolder reads the stored user role from the "Regiter_id" shared
 * preferences once, when the holder is created. onBindViewHolder then uses that role to choose
 * between the customer price and the regular price. Binding also loads the product image with
 * Picasso and sets the struck-through MRP, the saving label and one of three badge rows picked by
 * category id. Tapping a card opens ProductDetails with the item's id and quantity when
 * Const.CheckInternetConnection reports a connection; otherwise it shows a toast.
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
import in.telvanix.telvanix_freeversion.model.Mostview_model;

import java.util.ArrayList;

public class Mostview_adapter extends RecyclerView.Adapter<Mostview_adapter.ViewHolder> {
    /**
     * Used for Picasso, for the preferences read in each ViewHolder and for starting
     * ProductDetails. Because the intent carries FLAG_ACTIVITY_NEW_TASK, a non-Activity context
     * such as the application context can start it.
     */
    Context applicationContext;
    /**
     * The caller's list reference is kept as is, so later changes to that list reach the screen
     * only after a notify call on this adapter.
     */
    ArrayList<Mostview_model> cashify_listing_model;
    int dashboard_brand_listing_item;
    public Mostview_adapter(Context applicationContext, int dashboard_brand_listing_item, final ArrayList<Mostview_model> cashify_listing_model) {
        this.applicationContext = applicationContext;
        this.cashify_listing_model = cashify_listing_model;
        this.dashboard_brand_listing_item = dashboard_brand_listing_item;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params, while leaving RecyclerView to attach the row itself.
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View view = layoutInflater.inflate(R.layout.mostview_listing, viewGroup, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        // The image URL is plain concatenation of Const.base_path and the item's logo value, so
        // the logo must be a path relative to that base.
        Picasso.with(applicationContext).load(Const.base_path + cashify_listing_model.get(i).getLogo()).into(viewHolder.cashify_image);
        // A non-numeric MRP counts as zero. A negative MRP matches neither branch, so visibility
        // stays as the recycled row left it.
        float mrp_value = Const.parseMrp(cashify_listing_model.get(i).getMrp());
        if (mrp_value > 0) {
            viewHolder.card_view_image_Mrp.setVisibility(View.VISIBLE);
            viewHolder.card_view_image_saving.setVisibility(View.VISIBLE);
        } else if (mrp_value == 0) {
            viewHolder.card_view_image_Mrp.setVisibility(View.INVISIBLE);
            viewHolder.card_view_image_saving.setVisibility(View.INVISIBLE);
        }
        // Joins name, internal memory and color with " | "; for example name "A", memory "64GB"
        // and color "Black" give "A | 64GB | Black".
        viewHolder.card_view_image_title.setText(cashify_listing_model.get(i).getName() + " | " + cashify_listing_model.get(i).getInternal_memory() + " | " + cashify_listing_model.get(i).getColor());
        viewHolder.card_view_image_Mrp.setText(cashify_listing_model.get(i).getMrp());
        // OR-ing the strike-through bit into the current paint flags keeps any flags already set
        // on the view; every bind sets it again, so recycled rows stay struck through.
        viewHolder.card_view_image_Mrp.setPaintFlags(viewHolder.card_view_image_Mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        String off_per = cashify_listing_model.get(i).getOff_per();
        // user_role was fixed when the holder was built. "customer" in any letter case shows
        // getCust_price; every other role, including the "N/A" default, shows getPrice.
        if (viewHolder.user_role.equalsIgnoreCase("customer")){
            viewHolder.card_view_image_price.setText(cashify_listing_model.get(i).getCust_price());
        }else{
            viewHolder.card_view_image_price.setText(cashify_listing_model.get(i).getPrice());

        }

        // A null off_per throws here. For "NA" the saving text is cleared.
        if (!off_per.equalsIgnoreCase("NA")) {
            viewHolder.card_view_image_saving.setText(off_per + "% Off");
        } else {
            viewHolder.card_view_image_saving.setText("");
        }
        // All three badges are hidden first; ids "7", "8" and "9" each show one. The catch absorbs
        // a null category id.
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
        // Each bind sets a fresh listener that replaces the last one. It captures the bound index
        // i, so it opens whatever item sat at that index when the row was bound.
        viewHolder.cashify_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Const.CheckInternetConnection(applicationContext)) {
                    // ProductDetails receives the item's id under "ID" and its quantity under
                    // "Qty_Stock".
                    Intent hotdeal_intent = new Intent(applicationContext, ProductDetails.class);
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
        // The row count is read from the list at call time, so it matches the list only while the
        // adapter has been notified of every change.
        return cashify_listing_model.size();
    }

    /**
     * Declared as a non-static inner class so that its constructor can read the adapter's
     * applicationContext.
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
         * These profile values are copied from preferences when the holder is created. Binding
         * reads only user_role, so a role change appears only in holders created after it.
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

            // Opens the private "Regiter_id" preference file. Each key falls back to "N/A" when it
            // is absent.
            SharedPreferences prefs = applicationContext.getSharedPreferences("Regiter_id", Context.MODE_PRIVATE);
            uid = prefs.getString("user_id","N/A");
            user_role=prefs.getString("user_role", "N/A");
            user_mobile=prefs.getString("user_mobile", "N/A");
            user_name=prefs.getString("user_email", "N/A");
            name=prefs.getString("user_name", "N/A");


        }
    }
}
