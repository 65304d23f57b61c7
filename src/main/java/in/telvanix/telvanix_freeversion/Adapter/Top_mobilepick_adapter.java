/*
 * Shows a list of product cards, one per Top_mobilepick_model. Each card loads the logo with
 * Picasso, builds a title, shows a struck-through MRP and a discount label, and shows one
 * refurbished badge chosen by category ID. The price shown depends on the user role. Each
 * ViewHolder reads that role from the "Regiter_id" SharedPreferences when it is created, and every
 * later bind of that holder uses it. Tapping a card checks connectivity first, then opens
 * ProductDetails with the item's ID and stock quantity.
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
import in.telvanix.telvanix_freeversion.model.Top_mobilepick_model;

import java.util.ArrayList;

/**
 * Rows come straight from the list passed to the constructor, kept by reference, so the list's
 * size at each getItemCount call sets the row count.
 */
public class Top_mobilepick_adapter extends RecyclerView.Adapter<Top_mobilepick_adapter.ViewHolder> {

    /**
     * Used for Picasso, Toasts, starting ProductDetails, and the SharedPreferences read inside
     * each ViewHolder.
     */
    Context applicationContext;
    ArrayList<Top_mobilepick_model> cashify_listing_model;
    int dashboard_brand_listing_item;


    public Top_mobilepick_adapter(Context applicationContext, int dashboard_brand_listing_item, ArrayList<Top_mobilepick_model> cashify_listing_model) {
        this.applicationContext = applicationContext;
        this.cashify_listing_model = cashify_listing_model;
        this.dashboard_brand_listing_item = dashboard_brand_listing_item;

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself; attaching it
        // here too would add it to the parent twice.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.topmobilepick_listingitem, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The model's logo path is appended to Const.base_path with no separator added, so the
        // logo value must fit directly after that prefix.
        Picasso.with(applicationContext)
                .load(Const.base_path + cashify_listing_model.get(position).getLogo())
                .into(holder.cashify_image);

        // A getMrp() that is not numeric text counts as zero. A
        // positive MRP shows both the MRP and saving views. Zero hides them with INVISIBLE, so the
        // row keeps its height. A negative value changes neither view, so a recycled holder keeps
        // the visibility from its previous item.
        float mrp_value = Const.parseMrp(cashify_listing_model.get(position).getMrp());
        if (mrp_value > 0) {
            holder.card_view_image_Mrp.setVisibility(View.VISIBLE);
            holder.card_view_image_saving.setVisibility(View.VISIBLE);

        } else if (mrp_value == 0) {
            holder.card_view_image_Mrp.setVisibility(View.INVISIBLE);
            holder.card_view_image_saving.setVisibility(View.INVISIBLE);
        }

        // Joins three model fields with " | ". For example, name "X", memory "64GB" and color
        // "Black" give "X | 64GB | Black".
        holder.card_view_image_title.setText(cashify_listing_model.get(position).getName() + " | " + cashify_listing_model.get(position).getInternal_memory() + " | " + cashify_listing_model.get(position).getColor());
        holder.card_view_image_Mrp.setText(cashify_listing_model.get(position).getMrp());
        // OR-ing keeps the view's other paint flags. Because OR adds nothing the second time,
        // binding a recycled holder again leaves the flag set once.
        holder.card_view_image_Mrp.setPaintFlags(holder.card_view_image_Mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Read once here and used for the saving label below.
        String off_per = cashify_listing_model.get(position).getOff_per();


        // A role of "customer", in any letter case, shows getCust_price. Any other role shows
        // getPrice, including "N/A" when no role is stored.
        if (holder.user_role.equalsIgnoreCase("customer")) {
            holder.card_view_image_price.setText(cashify_listing_model.get(position).getCust_price());
        } else {
            holder.card_view_image_price.setText(cashify_listing_model.get(position).getPrice());
        }


        // When off_per is "NA" the saving text is cleared.
        if (!off_per.equalsIgnoreCase("NA")) {
            holder.card_view_image_saving.setText(off_per + "% Off");
        } else {
            holder.card_view_image_saving.setText("");
        }

        // All three badges are hidden first; category "7", "8" and "9" each show exactly one. An
        // exception here, such as from a null category ID, is swallowed so the rest of the row
        // still binds.
        holder.refirbished_superb_linear.setVisibility(View.GONE);
        holder.refirbished_openbox_linear.setVisibility(View.GONE);
        holder.refirbished_valueplus_linear.setVisibility(View.GONE);
        try {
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

        // A new listener replaces the previous one on every bind. It keeps this bind's position
        // and reads the model at that index only when the card is clicked.
        holder.cashify_cardview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When there is no connection, only a Toast appears and no activity starts.
                boolean con_ = Const.CheckInternetConnection(applicationContext);
                if (con_) {
                    Intent in = new Intent(applicationContext, ProductDetails.class);
                    in.putExtra("ID", cashify_listing_model.get(position).getId());
                    in.putExtra("Qty_Stock", cashify_listing_model.get(position).getQuantity());
                    // Starting an activity from a Context that is not an Activity needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    applicationContext.startActivity(in);
                } else {
                    Toast.makeText(applicationContext, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return cashify_listing_model.size();
    }

    /**
     * Inner, not static, so the constructor can use the adapter's applicationContext to reach
     * SharedPreferences.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView cashify_image;
        CardView cashify_cardview;

        TextView card_view_image_title;
        TextView card_view_image_price;
        TextView card_view_image_Mrp;
        TextView card_view_image_saving;
        TextView card_view_image_color;
        LinearLayout refirbished_openbox_linear;
        LinearLayout refirbished_valueplus_linear;
        LinearLayout refirbished_superb_linear;

        String uid;
        String user_role;
        String name;
        String user_mobile;
        String user_name;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            cashify_image = itemView.findViewById(R.id.cashify_image);
            cashify_cardview = itemView.findViewById(R.id.cashify_main_card);
            cashify_image = itemView.findViewById(R.id.cashify_image);
            card_view_image_title = itemView.findViewById(R.id.card_view_image_title);
            card_view_image_color = itemView.findViewById(R.id.card_view_image_color);
            refirbished_openbox_linear = itemView.findViewById(R.id.refirbished_openbox_linear);
            refirbished_valueplus_linear = itemView.findViewById(R.id.refirbished_valueplus_linear);
            refirbished_superb_linear = itemView.findViewById(R.id.refirbished_superb_linear);
            card_view_image_price = itemView.findViewById(R.id.card_view_image_price);
            card_view_image_Mrp = itemView.findViewById(R.id.card_view_image_Mrp);
            card_view_image_saving = itemView.findViewById(R.id.card_view_image_saving);

            // The preferences are read once per holder, at creation. A role change after that
            // reaches only holders created later, not ones being rebound.
            SharedPreferences prefs = applicationContext.getSharedPreferences("Regiter_id", Context.MODE_PRIVATE);
            // Each key falls back to "N/A" when it is not stored.
            uid = prefs.getString("user_id", "N/A");
            user_role = prefs.getString("user_role", "N/A");
            user_mobile = prefs.getString("user_mobile", "N/A");
            user_name = prefs.getString("user_email", "N/A");
            name = prefs.getString("user_name", "N/A");




        }


    }
}
