/*
 * Shows order-history rows from a list of GetSetOrder records. Each row gets the record's name,
 * price and quantity as text, plus its image loaded by Picasso from Const.base_path followed by
 * the record's image path. onCreateViewHolder saves the parent's Context in c for the Picasso call
 * made during binding, and the row count is the list's size.
 */
package in.telvanix.telvanix_freeversion;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class orderRecycler extends RecyclerView.Adapter<orderRecycler.Dataholder>
{
    int minteger;
    AlertDialog.Builder alertDialog;
    double totalsum = 0;
    Context c;
    /**
     * Held by reference, so changes the caller makes to the list or its records appear once the
     * RecyclerView rebinds.
     */
    ArrayList<GetSetOrder> cartdata1;
    TextView Counter;

    public orderRecycler(
                       ArrayList<GetSetOrder> cartdata1

    )
    {
        this.cartdata1 = cartdata1;
    }


    @Override
    public Dataholder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Binding depends on c, which is set here before any holder is bound.
        c=parent.getContext();
        View view = layoutInflater.inflate(R.layout.cardview_order_history, parent, false);
        return new Dataholder(view);
    }

    @Override
    public void onBindViewHolder(Dataholder holder, final int position)
    {

        // Logs each bound position under the check_idremove tag.
        Log.d("check_idremove", "onBindViewHolder: "+position);

        // Each bind reads the record at this position afresh, so edits to that record show the
        // next time the row is bound.
        String v = cartdata1.get(position).name;
        holder.order_list_name.setText(v);

        String w = cartdata1.get(position).pricee1;
        holder.order_list_price.setText(w);

        String qun = cartdata1.get(position).p_quantity;
        holder.order_list_quant.setText(qun);

        // The image field is a path appended to Const.base_path; fit() resizes the picture to the
        // view's bounds.
        String y = cartdata1.get(position).image;
        Picasso.with(c)
                .load(Const.base_path + y)
                .fit()
                .into(holder.order_list_icon);

            }


    @Override
    public int getItemCount() {
        return cartdata1.size();
    }

    /**
     * Looks up only the four views that binding writes to.
     */
    public class Dataholder extends RecyclerView.ViewHolder
    {
        TextView order_list_name, order_list_price, order_list_date, order_list_date1,order_list_status,order_list_quant;
        Button text_action1, view, increase, decrease;
        ImageView order_list_icon;


        public Dataholder(View itemView)
        {
            super(itemView);

            order_list_name = (TextView) itemView.findViewById(R.id.order_list_name);
            order_list_price = (TextView) itemView.findViewById(R.id.orderPricee);
            order_list_quant = (TextView) itemView.findViewById(R.id.order_list_count);
            order_list_icon = (ImageView) itemView.findViewById(R.id.order_list_icon);


        }
    }
}
