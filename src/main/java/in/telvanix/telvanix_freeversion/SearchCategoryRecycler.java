/*
 * Binds a list of GetSetSearch products into search_id rows of a RecyclerView. Each row shows a
 * title, storage, price, a struck-through MRP, a discount label, a category badge and an image
 * loaded by Picasso. Tapping the image, the row container or the button opens ProductDetails with
 * the product id and stock quantity, but only after a connectivity check. filterList can later
 * swap in another list and redraw the rows. The Context used for image loading and navigation
 * comes from the parent in onCreateViewHolder, which runs before any row is bound.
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

 public class SearchCategoryRecycler extends RecyclerView.Adapter<SearchCategoryRecycler.Dataholder>{
     private ArrayList<GetSetCategory> mArrayList;
     Context context;
     private int item;
     /**
      * Rows are read from this list by position, and getItemCount returns its size, so it must not
      * be null when the RecyclerView lays out.
      */
     ArrayList<GetSetSearch> cateorySearch;



     public   SearchCategoryRecycler(Context context, ArrayList<GetSetSearch> cateorySearch) {
         this.cateorySearch = cateorySearch;

         this.cateorySearch = cateorySearch;

     }

     public   SearchCategoryRecycler(Context context, int item, ArrayList<GetSetSearch> cateorySearch) {
         this.context = context;
         this.item = item;
         this.cateorySearch = cateorySearch;
     }

     @Override
     public Dataholder onCreateViewHolder(final ViewGroup parent, final int viewType) {

         LayoutInflater inflater = LayoutInflater.from(parent.getContext());
         // Overwrites the field with the parent's Context each time a holder is created. The click
         // handlers and Picasso read this field, so it is set even when the two-argument
         // constructor was used.
         context = parent.getContext();
         View cv = inflater.inflate(R.layout.search_id, parent, false);
         Dataholder dataholder = new Dataholder(cv);

         return dataholder;
     }

     @Override
     public void onBindViewHolder(final Dataholder dataholder, final int position) {
         Log.d("check_idremove", "onBindViewHolder: " + position);

         int newPosition = position + 1;


         String increment_no = Integer.toString(newPosition);


         // Hide the MRP and saving labels when there is no MRP
         float mrp_value = Const.parseMrp(cateorySearch.get(position).mrp);
         // A positive parsed MRP shows both labels. Exactly zero hides them with INVISIBLE, which
         // keeps their space in the layout so the row keeps its shape.
         if (mrp_value > 0){
             dataholder.card_view_image_Mrp.setVisibility(View.VISIBLE);
             dataholder.card_view_image_saving.setVisibility(View.VISIBLE);
         }else if(mrp_value == 0){
             dataholder.card_view_image_Mrp.setVisibility(View.INVISIBLE);
             dataholder.card_view_image_saving.setVisibility(View.INVISIBLE);

         }

         dataholder.card_view_image_Mrp.setText(cateorySearch.get(position).mrp);
         // The strike-through flag is OR'd into the existing paint flags, so setting it again on a
         // recycled holder leaves the text unchanged.
         dataholder.card_view_image_Mrp.setPaintFlags(dataholder.card_view_image_Mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

         // Joins three fields with " | ": name "A5", gb "64GB" and colour "Blue" give "A5 | 64GB |
         // Blue".
         dataholder.card_view_image_title.setText(cateorySearch.get(position).getName()+" | "+cateorySearch.get(position).getGb()+" | "+cateorySearch.get(position).getColor());

         // Appends a literal suffix, so a per of "15" displays "15% off".
         dataholder.card_view_image_saving.setText(cateorySearch.get(position).per+"% off");
         dataholder.card_view_image_price.setText(cateorySearch.get(position).price);
         dataholder.card_view_image_gb.setText(cateorySearch.get(position).getGb());

         // Show the refurbished badge matching the category
         try {
             // Each branch shows one badge and hides the other two. An id other than 7, 8 or 9
             // hides all three, so a recycled holder shows no badge from its previous row.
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
             } else {
                 dataholder.refirbished_superb_linear.setVisibility(View.GONE);
                 dataholder.refirbished_openbox_linear.setVisibility(View.GONE);
                 dataholder.refirbished_valueplus_linear.setVisibility(View.GONE);
             }
         }catch (Exception e){

         }

         // The image URL is Const.base_path followed by the item's image path. fit() scales the
         // picture to the ImageView's measured size.
         Picasso.with(context).load(Const.base_path+cateorySearch.get(position).image).fit()

                 .into(dataholder.card_view_image);

         // The image, the row container and the button all start the same ProductDetails screen.
         // Each passes product_id as "ID" and quantity as "Qty_Stock"; without a connection only a
         // toast is shown.
         dataholder.card_view_image.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // Connectivity is checked at tap time, not at bind time, so a row bound while
                 // offline still opens details once the connection returns.
                 if(Const.CheckInternetConnection(context)){
                     Intent intent_product = new Intent(context,ProductDetails.class);
                     intent_product.putExtra("ID",cateorySearch.get(position).product_id);
                     intent_product.putExtra("Qty_Stock",cateorySearch.get(position).quantity);
                     context.startActivity(intent_product);
                 }else{ Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                 }
             }
         });

         // Same navigation as the image tap, so a tap anywhere on the row container behaves alike.
         dataholder.linear_click.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 if(Const.CheckInternetConnection(context)){
                     Intent intent_product = new Intent(context,ProductDetails.class);
                     intent_product.putExtra("ID",cateorySearch.get(position).product_id);
                     intent_product.putExtra("Qty_Stock",cateorySearch.get(position).quantity);
                     context.startActivity(intent_product);
                 }else{ Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                 }
             }
         });

         // Same navigation again, for the row's button.
         dataholder.view.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 if(Const.CheckInternetConnection(context)){
                     Intent intent_product = new Intent(context,ProductDetails.class);
                     intent_product.putExtra("ID",cateorySearch.get(position).product_id);
                     intent_product.putExtra("Qty_Stock",cateorySearch.get(position).quantity);
                     context.startActivity(intent_product);
                 }else{ Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                 }
             }
         });



     }



     @Override
     public int getItemCount() {
         //returns the number of elements the RecyclerView will display
         return cateorySearch.size() ;
     }



     /**
      * Looks up each child view once, when the row is inflated, so onBindViewHolder only sets
      * values on these cached references.
      */
     public class Dataholder extends RecyclerView.ViewHolder
     {
         TextView card_view_image_title;
         TextView id;
         TextView card_view_image_price;
         TextView card_view_image_Mrp;
         TextView card_view_image_saving;
         TextView card_view_image_savin,card_view_image_gb;
         TextView card_view_image_title_cat;
         LinearLayout refirbished_openbox_linear,refirbished_valueplus_linear,
                 refirbished_superb_linear,linear_click;
         Button view;
         ImageView card_view_image;

         public Dataholder(View itemView)
         {
             super(itemView);

             // The storage label is found by the id card_view_image_title_gbb, which is separate
             // from the title's id.
             card_view_image_gb = itemView.findViewById(R.id.card_view_image_title_gbb);
             card_view_image =  itemView.findViewById(R.id.card_view_image);
             card_view_image_title =  itemView.findViewById(R.id.card_view_image_title);
             card_view_image_price =  itemView.findViewById(R.id.card_view_image_price);
             card_view_image_Mrp = itemView.findViewById(R.id.card_view_image_Mrp);
             view = itemView.findViewById(R.id.view);
             card_view_image_saving = itemView.findViewById(R.id.card_view_image_saving);
             card_view_image_title_cat = itemView.findViewById(R.id.card_view_image_cat);
             refirbished_openbox_linear = itemView.findViewById(R.id.refirbished_openbox_linear);
             refirbished_valueplus_linear = itemView.findViewById(R.id.refirbished_valueplus_linear);
             refirbished_superb_linear = itemView.findViewById(R.id.refirbished_superb_linear);
             linear_click = itemView.findViewById(R.id.linear_click);
         }
     }

     /**
      * Replaces the adapter's list reference with the given list and calls notifyDataSetChanged,
      * so getItemCount and every later bind read the new list. An empty list shows no rows.
      */
     public  void  filterList(ArrayList<GetSetSearch> filterdNames) {
         this.cateorySearch = filterdNames;
         notifyDataSetChanged();
     }

 }
