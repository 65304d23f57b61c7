/*
 * Shows each cart item read-only on the checkout screen. Each row shows the name, a second price
 * text, the line total in whole numbers, the quantity, one of three category badges, the MRP with
 * strike-through, the offer text and a small image. Nothing here changes the list or contacts the
 * server apart from image loading.
 */
package in.telvanix.telvanix_freeversion;

import android.app.AlertDialog;
import android.content.Context;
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

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class checkoutRecycler extends RecyclerView.Adapter<checkoutRecycler.Dataholder> {
    /**
     * Held by reference from the caller and only read here.
     */
    ArrayList<GetSetPhone> cartdata;
    TextView Counter;
    Context c;
     int minteger;
    public checkoutRecycler( ArrayList<GetSetPhone> cartdata) {
        this.cartdata=cartdata;
    }
    AlertDialog.Builder alertDialog;


    @Override
    public Dataholder onCreateViewHolder(final ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Kept for the Picasso image loads during binding.
        c = parent.getContext();

        View v = inflater.inflate(R.layout.chaekoutcart, parent, false);
        Dataholder holder = new Dataholder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final Dataholder holder, final int position) {

        Log.d("check_idremove", "onBindViewHolder: "+position);
        int a = position + 1;
        Log.d("counting", " Processing: " + Integer.toString(a));
        holder.pname.setText(cartdata.get(position).name);
        holder.pricee1.setText(cartdata.get(position).pricee1);
        // Price and quantity are parsed as Integer, so a price like "99.5" throws
        // NumberFormatException. With a layout prefix "Rs", price 120 and quantity 3 show "Rs
        // 360".
        holder.pricee.setText(holder.priceePrefix + " " + Integer.valueOf(cartdata.get(position).price) * Integer.valueOf(cartdata.get(position).p_quantity));
        minteger = Integer.valueOf(cartdata.get(position).p_quantity);

        holder.integer_number1.setText(cartdata.get(position).p_quantity);

        // All three badges are hidden first because holders are reused, so a badge left from an
        // earlier row must not stay visible.
        holder.refirbished_superb_linear.setVisibility(View.GONE);
        holder.refirbished_openbox_linear.setVisibility(View.GONE);
        holder.refirbished_valueplus_linear.setVisibility(View.GONE);

        // Category id "7", "8" or "9" shows its matching badge. Any other id shows none. An
        // exception, such as a null category, is swallowed and all badges stay hidden.
        try {
            if (cartdata.get(position).getCategory_id().equalsIgnoreCase("7")) {
                holder.refirbished_superb_linear.setVisibility(View.VISIBLE);
            } else if (cartdata.get(position).getCategory_id().equalsIgnoreCase("8")) {
                holder.refirbished_openbox_linear.setVisibility(View.VISIBLE);
            } else if (cartdata.get(position).getCategory_id().equalsIgnoreCase("9")) {
                holder.refirbished_valueplus_linear.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){

        }

        holder.card_view_image_Mrp.setText(cartdata.get(position).getMrp());
        // OR-ing keeps the existing paint flags and adds the strike-through.
        holder.card_view_image_Mrp.setPaintFlags(holder.card_view_image_Mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // "NA" in any letter case means no offer and clears the text. "15" shows "15% Off".
        if(!cartdata.get(position).getOffer().equalsIgnoreCase("NA")){
            holder.card_view_image_saving.setText(cartdata.get(position).getOffer()+"% Off");
        } else {
            holder.card_view_image_saving.setText("");
        }

        // Images come from the admin base path's "images/small/" folder.
        Picasso.with(c).load(Const.BASE_PATH_APP_ADMIN + "images/small/" + cartdata.get(position).image).fit().into(holder.image_cartlist);


    }





    @Override
    public int getItemCount() {
        // The row count always matches the list size.
        return cartdata.size();
    }


    public class Dataholder extends RecyclerView.ViewHolder {
        TextView cam , pname ,pricee,pricee1;
        /**
         * The price label's text as laid out, read once when the holder is built.
         */
        CharSequence priceePrefix;
        TextView sim;

        ImageView image_cartlist;
        Button view,text_action1,increase,decrease;
        TextView id,card_view_image_Mrp,card_view_image_saving;
        LinearLayout layout_action1;
        TextView integer_number1;
        LinearLayout refirbished_openbox_linear, refirbished_valueplus_linear, refirbished_superb_linear;

        public Dataholder(View itemView) {
            super(itemView);
            pricee1 = (TextView) itemView.findViewById(R.id.pricee1);
            pname= (TextView) itemView.findViewById(R.id.pname);
            image_cartlist=(ImageView)itemView.findViewById(R.id.image_cartlist);
            pricee=(TextView)itemView.findViewById(R.id.pricee);
            // Read before any bind overwrites the label, so the prefix does not pile up each time
            // a holder is reused.
            priceePrefix = pricee.getText();
            text_action1=(Button)itemView.findViewById(R.id.text_action1);

            integer_number1=(TextView) itemView.findViewById(R.id.integer_number1);
            card_view_image_Mrp = (TextView) itemView.findViewById(R.id.card_view_image_Mrp);

            card_view_image_saving = (TextView) itemView.findViewById(R.id.card_view_image_saving);
            refirbished_openbox_linear = itemView.findViewById(R.id.refirbished_openbox_linear);
            refirbished_valueplus_linear = itemView.findViewById(R.id.refirbished_valueplus_linear);
            refirbished_superb_linear = itemView.findViewById(R.id.refirbished_superb_linear);
        }



    }


}
