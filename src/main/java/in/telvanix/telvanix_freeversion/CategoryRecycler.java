/*
 * Binds a list of GetSetCategory products to product cards in a RecyclerView, one inflated
 * R.layout.item row per entry. onCreateViewHolder inflates a row and wraps it in a Dataholder,
 * which looks up the card's views once. onBindViewHolder then fills those views from the entry at
 * the given position and attaches click handlers that open ProductDetails. The cartcateory list is
 * read by binding, getItemCount and the click handlers, and setFilter swaps it for a new list and
 * redraws every row.
 */
package in.telvanix.telvanix_freeversion;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CategoryRecycler extends RecyclerView.Adapter<CategoryRecycler.Dataholder> {
    /**
     * Backing list: its size is the item count and each adapter position indexes it directly, so
     * any change to it needs a notify call before the next layout.
     */
    ArrayList<GetSetCategory> cartcateory;
    Context context;
    private ArrayList<GetSetCategory> mArrayList;
    private int item;

    /**
     * Leaves context unset, but onCreateViewHolder assigns it from the parent before any row is
     * bound, so Picasso and the click handlers still get a Context.
     */
    public CategoryRecycler(Context context, ArrayList<GetSetCategory> categories) {
        this.cartcateory = categories;
    }

    public CategoryRecycler(Context context, int layout_id, ArrayList<GetSetCategory> categories) {
        this.context = context;
        this.item = layout_id;
        this.cartcateory = categories;
    }

    @Override
    public Dataholder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Replaces any constructor context with the RecyclerView's own, which every later bind and
        // click uses.
        this.context = parent.getContext();
        View view = inflater.inflate(R.layout.item, parent, false);
        return new Dataholder(view);
    }


    /**
     * Holds the view references of one inflated card, so findViewById runs once per row rather
     * than on every bind.
     */
    public class Dataholder extends RecyclerView.ViewHolder {
        TextView id, card_view_image_title, card_view_image_price, card_view_image_color,card_view_image_saving,card_view_image_title_gb,card_view_image_Mrp;
        Button view;
        ImageView card_view_image;
        LinearLayout refirbished_openbox_linear,refirbished_valueplus_linear,refirbished_superb_linear,linear_click;
        public Dataholder(View itemView) {
            super(itemView);
            card_view_image = (ImageView) itemView.findViewById(R.id.card_view_image);
            card_view_image_title = (TextView) itemView.findViewById(R.id.card_view_image_title);
            card_view_image_price = (TextView) itemView.findViewById(R.id.card_view_image_price);
            card_view_image_Mrp=(TextView)itemView.findViewById(R.id.card_view_image_Mrp);
            view = (Button) itemView.findViewById(R.id.view);
            card_view_image_color = (TextView) itemView.findViewById(R.id.card_view_image_color);
            card_view_image_saving= (TextView) itemView.findViewById(R.id.card_view_image_saving);
            refirbished_openbox_linear= (LinearLayout) itemView.findViewById(R.id.refirbished_openbox_linear);
            refirbished_valueplus_linear= (LinearLayout) itemView.findViewById(R.id.refirbished_valueplus_linear);
            refirbished_superb_linear= (LinearLayout) itemView.findViewById(R.id.refirbished_superb_linear);
            linear_click= (LinearLayout)itemView.findViewById(R.id.linear_click);

        }

    }

    @Override
    public void onBindViewHolder(Dataholder holder, final int position) {
        Log.d("check_idremove","onBindViewHolder: "+position);
        Integer pos = position + 1;
        String s = Integer.toString(pos);
        float mrp_value = Const.parseMrp(cartcateory.get(position).mrp);
        // A positive MRP shows the struck-through MRP and the saving label, and zero hides them
        // while keeping their space (INVISIBLE). A negative value matches neither branch and
        // leaves whatever visibility the recycled row already had.
        if (mrp_value > 0.0) {
            holder.card_view_image_Mrp.setVisibility(View.VISIBLE);
            holder.card_view_image_saving.setVisibility(View.VISIBLE);
        } else if (mrp_value == 0.0) {
            holder.card_view_image_Mrp.setVisibility(View.INVISIBLE);
            holder.card_view_image_saving.setVisibility(View.INVISIBLE);
        }
        holder.card_view_image_Mrp.setText(cartcateory.get(position).mrp);
        // ORs the strike-through flag into the existing paint flags, so other flags stay set and
        // binding the same holder again changes nothing.
        holder.card_view_image_Mrp.setPaintFlags(holder.card_view_image_Mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.card_view_image_title.setText(cartcateory.get(position).getName() + " | " + cartcateory.get(position).getGb() + " | "+cartcateory.get(position).getColor());
        String saving = cartcateory.get(position).getPer();

        // All three badges are hidden first because holders are reused; without this a row could
        // keep a badge from the item it showed before.
        holder.refirbished_superb_linear.setVisibility(View.GONE);
        holder.refirbished_openbox_linear.setVisibility(View.GONE);
        holder.refirbished_valueplus_linear.setVisibility(View.GONE);
        // Category ids "7", "8" and "9" each show one badge, and any other id shows none. An
        // exception here, such as from a null id, is swallowed and leaves all three hidden.
        try {
            if (cartcateory.get(position).getCategory_id().equalsIgnoreCase("7")) {
                holder.refirbished_superb_linear.setVisibility(View.VISIBLE);
            } else if (cartcateory.get(position).getCategory_id().equalsIgnoreCase("8")) {
                holder.refirbished_openbox_linear.setVisibility(View.VISIBLE);
            } else if (cartcateory.get(position).getCategory_id().equalsIgnoreCase("9")) {
                holder.refirbished_valueplus_linear.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }

        // A saving of "NA" clears the label; any other value gets a suffix, so "15" becomes "15%
        // Off".
        if (!saving.equalsIgnoreCase("NA")) {
            holder.card_view_image_saving.setText(saving + "% Off");
        } else {
            holder.card_view_image_saving.setText("");
        }
        holder.card_view_image_price.setText(cartcateory.get(position).price);
        // The image URL is the base path joined to the item's image path; fit() scales the bitmap
        // to the ImageView's measured size.
        Picasso.with(context).load(Const.base_path + cartcateory.get(position).image)
                .fit()
                .into(holder.card_view_image);

        // The image, the row area and the button each run the same logic. With a connection it
        // opens ProductDetails with the product id as "ID" and the stock as "Qty_Stock"; without
        // one it shows a not-connected toast. The position used is the one captured at bind time.
        holder.card_view_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Const.CheckInternetConnection(context)) {
                    Intent intent = new Intent(context, ProductDetails.class);
                    intent.putExtra("ID", cartcateory.get(position).product_id);
                    intent.putExtra("Qty_Stock", cartcateory.get(position).getStock());
                    context.startActivity(intent);

                } else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }
            }
        });
        holder.linear_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Const.CheckInternetConnection(context)) {
                    Intent intent = new Intent(context, ProductDetails.class);
                    intent.putExtra("ID", cartcateory.get(position).product_id);
                    intent.putExtra("Qty_Stock", cartcateory.get(position).getStock());
                    context.startActivity(intent);

                } else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }
            }
        });
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (Const.CheckInternetConnection(context)) {
                    Intent intent = new Intent(context, ProductDetails.class);
                    intent.putExtra("ID", cartcateory.get(position).product_id);
                    intent.putExtra("Qty_Stock", cartcateory.get(position).getStock());
                    context.startActivity(intent);

                } else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


    @Override
    public int getItemCount() {
        return cartcateory.size();
    }


    /**
     * Copies the given items into a new list, so later changes to the caller's list do not reach
     * the adapter, then rebinds every row; an empty list gives zero rows.
     */
    public void setFilter(ArrayList<GetSetCategory> categories) {
        cartcateory = new ArrayList<>();
        cartcateory.addAll(categories);
        notifyDataSetChanged();
    }

}
