/*
 * Binds a list of GetProductModel entries to RecyclerView rows built from the distibutor_product
 * layout. onCreateViewHolder inflates one row and wraps it in a Dataholder that finds the row's
 * views once. onBindViewHolder then writes the stock, title, price and category text of the
 * element at the bound position. The row count is the size of the list given to a constructor,
 * which the adapter shares with its caller.
 */
package in.telvanix.telvanix_freeversion.Distributor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import in.telvanix.telvanix_freeversion.R;

import java.util.ArrayList;

public class ProductCategoryRecycler extends RecyclerView.Adapter<ProductCategoryRecycler.Dataholder> {
   private ArrayList<GetProductModel> mArrayList;
    /**
     * Held by reference, so it has the same elements as the list the caller passed in; a null list
     * fails on the first getItemCount call.
     */
    ArrayList<GetProductModel> cateorySearch;
    Context context;
    private int item;



    public ProductCategoryRecycler(Context context, ArrayList<GetProductModel> arrayList) {
        this.cateorySearch = arrayList;
        this.cateorySearch = arrayList;
    }

    /**
     * Stores the context, the item value and the list; the context is later replaced in
     * onCreateViewHolder.
     */
    public ProductCategoryRecycler(Context context, int item, ArrayList<GetProductModel> arrayList) {

        this.context = context;
        this.item = item;
        this.cateorySearch = arrayList;
    }

    @NonNull
    @Override
    public ProductCategoryRecycler.Dataholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Every inflated row resets context to its parent's context.
        context = parent.getContext();
        // Passing false leaves it to RecyclerView to attach the row.
        View view = inflater.inflate(R.layout.distibutor_product, parent, false);
        ProductCategoryRecycler.Dataholder dataholder = new ProductCategoryRecycler.Dataholder(view);
        return dataholder;
    }

    @Override
    public void onBindViewHolder(@NonNull ProductCategoryRecycler.Dataholder dataholder, final int position) {
        Log.d("check_idremove", "onBindViewHolder: " + position);
        String value = Integer.toString(position + 1);
        // The text is prefixed with "Total Stock : " and followed by getMrp of the element.
        dataholder.card_view_image_saving.setText("Total Stock : " + cateorySearch.get(position).getMrp());
        // The title joins name and gb with " - ", for example "Tab" and "32GB" become "Tab -
        // 32GB".
        dataholder.card_view_image_title.setText(cateorySearch.get(position).getName() + " - " + cateorySearch.get(position).getGb());
        dataholder.card_view_image_price.setText(cateorySearch.get(position).getPrice());

        dataholder.card_view_image_title_cat.setText(cateorySearch.get(position).getCat());
    }


    @Override
    public int getItemCount() {
        return cateorySearch.size();
    }

    /**
     * Looks up child views once per inflated row, so recycled rows are rebound without new
     * findViewById calls.
     */
    public class Dataholder extends RecyclerView.ViewHolder {
        ImageView card_view_image;
        TextView card_view_image_gb,
                card_view_image_title, card_view_image_price, card_view_image_saving,
                card_view_image_savin, card_view_image_Mrp, card_view_image_title_cat,
                id;
        EditText order_qty;

        public Dataholder(View itemView) {
            super(itemView);
            // Of the views declared above, only these five receive a lookup and the rest stay
            // null.
            card_view_image_gb = itemView.findViewById(R.id.card_view_image_title_gbb);
            order_qty = itemView.findViewById(R.id.order_qty_send);
            card_view_image_title = itemView.findViewById(R.id.card_view_image_title);
            card_view_image_price = itemView.findViewById(R.id.card_view_image_price);
            card_view_image_saving = itemView.findViewById(R.id.card_view_image_saving);
            card_view_image_title_cat = itemView.findViewById(R.id.card_view_image_title_cat);
        }
    }
}
