/*
 * Shows a list of GetProductModel entries as rows inflated from the distibutor_product layout, one
 * row per list element. RecyclerView calls onCreateViewHolder to inflate a row and wrap it in a
 * Dataholder, which looks up its child views once. It then calls onBindViewHolder to fill that
 * row's text views from the element at the given position. The list passed to a constructor
 * supplies both the row count and the row contents.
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

public class ProductCategory extends RecyclerView.Adapter<ProductCategory.Dataholder> {
   private ArrayList<GetProductModel> mArrayList;
    /**
     * Stored by reference, not copied, so it holds the same elements as the caller's list; it must
     * be non-null before RecyclerView asks for the item count.
     */
    ArrayList<GetProductModel> cateorySearch;
    Context context;
    private int item;



    /**
     * Keeps only the list; context is set later by onCreateViewHolder.
     */
    public ProductCategory(Context context, ArrayList<GetProductModel> arrayList) {
        this.cateorySearch = arrayList;
        this.cateorySearch = arrayList;
    }

    public ProductCategory(Context context, int item, ArrayList<GetProductModel> arrayList) {

        this.context = context;
        this.item = item;
        this.cateorySearch = arrayList;
    }

    @NonNull
    @Override
    public ProductCategory.Dataholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Replaced on every row creation, so after the first row it holds the parent's context
        // whichever constructor ran.
        context = parent.getContext();
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        View view = inflater.inflate(R.layout.distibutor_product, parent, false);
        ProductCategory.Dataholder dataholder = new ProductCategory.Dataholder(view);
        return dataholder;
    }

    @Override
    public void onBindViewHolder(@NonNull ProductCategory.Dataholder dataholder, final int position) {
        Log.d("check_idremove", "onBindViewHolder: " + position);
        String value = Integer.toString(position + 1);
        // position is a 0-based index into cateorySearch and always stays below getItemCount.
        dataholder.card_view_image_saving.setText("Total Stock : " + cateorySearch.get(position).getMrp());
        // For example, a name of "Phone" and a gb of "64GB" show as "Phone - 64GB".
        dataholder.card_view_image_title.setText(cateorySearch.get(position).getName() + " - " + cateorySearch.get(position).getGb());
        dataholder.card_view_image_price.setText(cateorySearch.get(position).getPrice());

        dataholder.card_view_image_title_cat.setText(cateorySearch.get(position).getCat());
    }


    @Override
    public int getItemCount() {
        return cateorySearch.size();
    }

    /**
     * Caches the row's child views so that each bind only calls setText.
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
            // Only five of the declared views are looked up here, so the others stay null.
            card_view_image_gb = itemView.findViewById(R.id.card_view_image_title_gbb);
            order_qty = itemView.findViewById(R.id.order_qty_send);
            card_view_image_title = itemView.findViewById(R.id.card_view_image_title);
            card_view_image_price = itemView.findViewById(R.id.card_view_image_price);
            card_view_image_saving = itemView.findViewById(R.id.card_view_image_saving);
            card_view_image_title_cat = itemView.findViewById(R.id.card_view_image_title_cat);
        }
    }
}
