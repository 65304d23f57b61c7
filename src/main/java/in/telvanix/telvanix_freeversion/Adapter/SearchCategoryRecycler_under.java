/*
 * Shows a list of ShopbByPrice_model items as rows inflated from R.layout.search_id.
 * onBindViewHolder fills each row with image, struck-through MRP, discount, price, storage and one
 * badge chosen by category id. It wires three controls, the image, the linear_click layout and the
 * view button, to the same action: open ProductDetails with the product id and quantity when
 * Const.CheckInternetConnection passes, or show a toast otherwise. filterList swaps in a new list
 * and redraws every row, so a search screen can change the shown rows in place.
 */
package in.telvanix.telvanix_freeversion.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import in.telvanix.telvanix_freeversion.Const;
import in.telvanix.telvanix_freeversion.ProductDetails;
import in.telvanix.telvanix_freeversion.R;
import in.telvanix.telvanix_freeversion.model.ShopbByPrice_model;

import java.util.ArrayList;

public class SearchCategoryRecycler_under extends RecyclerView.Adapter<SearchCategoryRecycler_under.Dataholder> {
    /**
     * The three-argument constructor sets this, and onCreateViewHolder sets it again from the
     * parent view. Binding and clicks therefore use the RecyclerView's context once any row has
     * been created.
     */
    Context context;
    private int item;
    ArrayList<ShopbByPrice_model> cateorySearch;
    private ArrayList<ShopbByPrice_model> mArrayList;

    /**
     * Stores only the list. context stays null until onCreateViewHolder fills it from the parent
     * view.
     */
    public SearchCategoryRecycler_under(Context applicationContext, ArrayList<ShopbByPrice_model> cateorySearch) {

        this.cateorySearch=cateorySearch;
        this.cateorySearch=cateorySearch;
    }

    public SearchCategoryRecycler_under(Context context, int item, ArrayList<ShopbByPrice_model> cateorySearch) {
        this.context = context;
        this.item = item;
        this.cateorySearch = cateorySearch;
    }

    @Override
    public Dataholder onCreateViewHolder(ViewGroup viewGroup, int i) {

        LayoutInflater inflater=LayoutInflater.from(viewGroup.getContext());
        // Taking the context from the parent here lets the two-argument constructor work, since
        // binding and clicks need a context and that constructor never sets one.
        context=viewGroup.getContext();
        View view =inflater.inflate(R.layout.search_id,viewGroup,false);
        return  new SearchCategoryRecycler_under.Dataholder(view);

    }

    @Override
    public void onBindViewHolder(final Dataholder dataholder, final int position) {
        String pos = Integer.toString(position + 1);
        // An MRP that does not parse as a float counts as zero. A negative value leaves
        // visibility as the recycled row had it.
        float mrp_value = Const.parseMrp(cateorySearch.get(position).getMrp());
        if (mrp_value > 0) {
            dataholder.card_view_image_Mrp.setVisibility(View.VISIBLE);
            dataholder.card_view_image_saving.setVisibility(View.VISIBLE);
        } else if (mrp_value == 0) {
            dataholder.card_view_image_Mrp.setVisibility(View.INVISIBLE);
            dataholder.card_view_image_saving.setVisibility(View.INVISIBLE);
        }
        // The raw MRP string is shown as it is; parseMrp above is used only to decide visibility.
        dataholder.card_view_image_Mrp.setText(cateorySearch.get(position).getMrp());
        dataholder.card_view_image_Mrp.setPaintFlags(dataholder.card_view_image_Mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // The title joins name, storage and color with " | "; for example "A", "128GB" and "Blue"
        // give "A | 128GB | Blue".
        dataholder.card_view_image_title.setText(cateorySearch.get(position).getName() + " | " + cateorySearch.get(position).getGb() + " | " + cateorySearch.get(position).getColor());
        // No "NA" check is made here, so the value always gets "% off" appended; for example "15"
        // shows "15% off".
        dataholder.card_view_image_saving.setText(cateorySearch.get(position).getPer()+"% off");
        // The price always comes from getPrice; no user role is read in this adapter.
        dataholder.card_view_image_price.setText(cateorySearch.get(position).getPrice());
        // Storage is shown a second time, on its own, in card_view_image_gb.
        dataholder.card_view_image_gb.setText(cateorySearch.get(position).getGb());
        // All three badges are hidden first; ids "7", "8" and "9" each show one. A null category
        // id is absorbed by the catch.
        dataholder.refirbished_superb_linear.setVisibility(View.GONE);
        dataholder.refirbished_openbox_linear.setVisibility(View.GONE);
        dataholder.refirbished_valueplus_linear.setVisibility(View.GONE);
        try {
            if (cateorySearch.get(position).getCategory_id().equalsIgnoreCase("7")) {
                dataholder.refirbished_superb_linear.setVisibility(View.VISIBLE);
                dataholder.refirbished_openbox_linear.setVisibility(View.GONE);
                dataholder.refirbished_valueplus_linear.setVisibility(View.GONE);
            } else if (cateorySearch.get(position).getCategory_id().equalsIgnoreCase("8")) {
                dataholder.refirbished_openbox_linear.setVisibility(View.VISIBLE);
                dataholder.refirbished_superb_linear.setVisibility(View.GONE);
                dataholder.refirbished_valueplus_linear.setVisibility(View.GONE);
            } else if (cateorySearch.get(position).getCategory_id().equalsIgnoreCase("9")) {
                dataholder.refirbished_valueplus_linear.setVisibility(View.VISIBLE);
                dataholder.refirbished_superb_linear.setVisibility(View.GONE);
                dataholder.refirbished_openbox_linear.setVisibility(View.GONE);
            }
        }catch (Exception ee){

        }

        // fit() scales the image to the ImageView's bounds. Picasso waits until the view has been
        // measured before it loads the image.
        Picasso.with(context).load(Const.base_path + cateorySearch.get(position).getImage()).fit().into(dataholder.card_view_image);
        // The image, the row and the button send the item's real quantity as Qty_Stock.
        dataholder.card_view_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Const.CheckInternetConnection(context)) {
                    Intent search_intent = new Intent(context, ProductDetails.class);
                    // ID is taken from getProduct_id here.
                    search_intent.putExtra("ID", cateorySearch.get(position).getProduct_id());
                    search_intent.putExtra("Qty_Stock", cateorySearch.get(position).getQuantity());
                    search_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(search_intent);
                } else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }

            }
        });
        // This runs the same action as the image listener; a change to one of the three listeners
        // has to be made in all of them to keep taps consistent.
        dataholder.linear_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Const.CheckInternetConnection(context)) {
                    Intent search_intent = new Intent(context, ProductDetails.class);
                    search_intent.putExtra("ID", cateorySearch.get(position).getProduct_id());
                    search_intent.putExtra("Qty_Stock", cateorySearch.get(position).getQuantity());
                    search_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(search_intent);
                } else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // view here is the holder's Button field, not the row's root view.
        dataholder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Const.CheckInternetConnection(context)) {
                    Intent search_intent = new Intent(context, ProductDetails.class);
                    search_intent.putExtra("ID", cateorySearch.get(position).getProduct_id());
                    search_intent.putExtra("Qty_Stock", cateorySearch.get(position).getQuantity());
                    search_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(search_intent);
                } else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return cateorySearch.size();
    }

    public void filterList(ArrayList<ShopbByPrice_model> filteredList) {
        // The list reference is replaced, not copied, so the caller's filtered list becomes the
        // live backing list. notifyDataSetChanged then rebinds every visible row.
        cateorySearch = filteredList;
        notifyDataSetChanged();
    }

    /**
     * Looks up each row's views once, when the holder is created, so that binding does not repeat
     * findViewById calls.
     */
    public class Dataholder extends RecyclerView.ViewHolder {
        TextView card_view_image_gb,id;
        ImageView card_view_image;
        TextView card_view_image_title, card_view_image_savin, card_view_image_title_cat;
        TextView card_view_image_price;
        TextView card_view_image_Mrp;
        Button view;
        TextView card_view_image_saving;
        LinearLayout refirbished_openbox_linear, refirbished_valueplus_linear, refirbished_superb_linear, linear_click;

        public Dataholder(View view) {
            super(view);
            this.card_view_image_gb = view.findViewById(R.id.card_view_image_title_gbb);
            this.card_view_image = view.findViewById(R.id.card_view_image);
            this.card_view_image_title = view.findViewById(R.id.card_view_image_title);
            this.card_view_image_price = view.findViewById(R.id.card_view_image_price);
            this.card_view_image_Mrp = view.findViewById(R.id.card_view_image_Mrp);
            // An explicit cast to Button; if R.id.view in the layout is some other view type,
            // creating the holder throws ClassCastException.
            this.view = (Button) view.findViewById(R.id.view);
            this.card_view_image_saving = view.findViewById(R.id.card_view_image_saving);
            this.card_view_image_title_cat = view.findViewById(R.id.card_view_image_cat);
            this.refirbished_openbox_linear = view.findViewById(R.id.refirbished_openbox_linear);
            this.refirbished_valueplus_linear = view.findViewById(R.id.refirbished_valueplus_linear);
            this.refirbished_superb_linear = view.findViewById(R.id.refirbished_superb_linear);
            this.linear_click = view.findViewById(R.id.linear_click);
        }
    }
}
