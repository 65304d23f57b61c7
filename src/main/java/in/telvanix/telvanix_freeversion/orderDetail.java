/*
 * Binds one row per ordered item in an order-detail list, taking each column from parallel string
 * lists that share one index. onCreateViewHolder inflates the row and keeps the parent's Context
 * in c. onBindViewHolder later uses c to load the item image with Picasso and to read the order
 * status from the "Ship_Status" preferences. The row count comes from Title, so every other list
 * read during binding must be at least as long. The optional product_category list only decides
 * which of three refurbished-grade banners a row shows.
 */
package in.telvanix.telvanix_freeversion;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class orderDetail extends RecyclerView.Adapter<orderDetail.Dataholder>
{
    /**
     * Set from the parent in onCreateViewHolder; binding relies on it, which holds because
     * RecyclerView creates a holder before it binds one.
     */
    Context c;
    /**
     * Each list starts empty, but the constructors replace it with the caller's list itself rather
     * than a copy, so the caller's later edits show up on the next bind.
     */
    ArrayList<String> ID = new ArrayList<String>();
    ArrayList<String> Image = new ArrayList<String>();
    ArrayList<String> Title = new ArrayList<String>();
    ArrayList<String> Price = new ArrayList<String>();
    ArrayList<String> SIM = new ArrayList<String>();
    ArrayList<String> Qty = new ArrayList<String>();
    ArrayList<String> Memory = new ArrayList<String>();
    ArrayList<String> Sub = new ArrayList<String>();
    ArrayList<String> Qty1 = new ArrayList<String>();
    /**
     * Only the ten-argument constructor sets this list; with the nine-argument one it stays empty,
     * so every lookup during binding throws and is caught, and all three banners stay hidden.
     */
    ArrayList<String> product_category = new ArrayList<>();

    /**
     * Entry i of every list describes the same item; this form leaves product_category empty.
     */
    public orderDetail(ArrayList<String> ID,
                       ArrayList<String> Image,
                       ArrayList<String> Title,
                       ArrayList<String> Price,
                       ArrayList<String> SIM,
                       ArrayList<String> Qty,
                       ArrayList<String> Memory,
                       ArrayList<String> Sub,
                       ArrayList<String> Qty1

    )
    {
        this.ID = ID;
        this.Image = Image;
        this.Title = Title;
        this.Price = Price;
        this.SIM = SIM;
        this.Qty = Qty;
        this.Memory = Memory;
        this.Sub = Sub;
        this.Qty1 = Qty;
    }

    /**
     * Same as the nine-argument form, plus product_category, which needs one code per row for any
     * banner to appear.
     */
    public orderDetail(ArrayList<String> ID,
                       ArrayList<String> Image,
                       ArrayList<String> Title,
                       ArrayList<String> Price,
                       ArrayList<String> SIM,
                       ArrayList<String> Qty,
                       ArrayList<String> Memory,
                       ArrayList<String> Sub,
                       ArrayList<String> Qty1,
                       ArrayList<String> product_category

    )
    {
        this.ID = ID;
        this.Image = Image;
        this.Title = Title;
        this.Price = Price;
        this.SIM = SIM;
        this.Qty = Qty;
        this.Memory = Memory;
        this.Sub = Sub;
        this.Qty1 = Qty;
        this.product_category= product_category;
    }


    @Override
    public Dataholder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // This is the RecyclerView's context, taken again at each holder creation and used later
        // for Picasso and SharedPreferences.
        c=parent.getContext();
        View view = layoutInflater.inflate(R.layout.orderdetailrecycler, parent, false);
        return new Dataholder(view);
    }

    @Override
    public void onBindViewHolder(Dataholder holder, final int position)
    {
        // Each get throws IndexOutOfBoundsException if that list is shorter than Title, because
        // getItemCount takes its size from Title.
        final String v = ID.get(position);
        final String w = Title.get(position);
        final String x = Memory.get(position);
        // Title and Memory are joined with a bar, so Title "Phone" and Memory "64GB" read "Phone |
        // 64GB"; Memory also appears alone in its own view.
        holder.order_list_name1.setText(w + " | " + x);
        final String vvvv = Price.get(position);
        holder.order_list_price1.setText(vvvv);
        holder.order_list_memory.setText(x);
        String sub = Sub.get(position);
        holder.order_list_sub.setText(sub);
        String qty = Qty.get(position);
        holder.qty1.setText(qty);
        String sim = SIM.get(position);
        holder.order_list_sim.setText(sim);

        // All three refurbished layouts are hidden first; codes "7", "8" and "9" each show exactly
        // one. When the list has no entry at this position, the exception is swallowed.
        holder.refirbished_superb_linear.setVisibility(View.GONE);
        holder.refirbished_openbox_linear.setVisibility(View.GONE);
        holder.refirbished_valueplus_linear.setVisibility(View.GONE);
        try {
            // Codes are compared ignoring case; a code such as "3" matches no branch and leaves
            // all three banners hidden by the resets above.
            if (product_category.get(position).equalsIgnoreCase("7")) {
                holder.refirbished_superb_linear.setVisibility(View.VISIBLE);
                holder.refirbished_openbox_linear.setVisibility(View.GONE);
                holder.refirbished_valueplus_linear.setVisibility(View.GONE);
            } else if (product_category.get(position).equalsIgnoreCase("8")) {
                holder.refirbished_openbox_linear.setVisibility(View.VISIBLE);
                holder.refirbished_superb_linear.setVisibility(View.GONE);
                holder.refirbished_valueplus_linear.setVisibility(View.GONE);
            } else if (product_category.get(position).equalsIgnoreCase("9")) {
                holder.refirbished_valueplus_linear.setVisibility(View.VISIBLE);
                holder.refirbished_superb_linear.setVisibility(View.GONE);
                holder.refirbished_openbox_linear.setVisibility(View.GONE);

            }
        }catch (Exception e){

        }

        // The stored value is a path appended to Const.base_path, so an entry "img/a.jpg" loads
        // base_path + "img/a.jpg"; fit() scales it to the ImageView's measured size.
        String y = Image.get(position);
        Picasso.with(c)
                .load(Const.base_path + y)
                .fit()
                .into(holder.order_list_icon1);


        // The status comes from one shared preference, not from the per-row lists, so every row
        // shows the same status whatever its position.
        SharedPreferences sharedPreferences =c.getSharedPreferences(
                "Ship_Status", Context.MODE_PRIVATE);
        String i = sharedPreferences.getString("ship_Status","N/A");
        // Codes "0" to "4" map to Placed, Packing, Process, Shipping and Cancel. The default
        // "N/A", or any other value, sets nothing, so the view keeps the layout's text or the text
        // from the row it was recycled from.
        if(i.equals("0")){
            holder.returnn.setText("Order Status : Placed");
        }
        else if (i.equals("1"))
        {
            holder.returnn.setText("Order Status : Packing");

        }
        else if (i.equals("2"))
        {
            holder.returnn.setText("Order Status : Process");
        }
        else if (i.equals("3"))
        {
            holder.returnn.setText("Order Status : Shipping");
        }
        else if(i.equals("4"))
        {
            holder.returnn.setText("Order Status : Cancel");
        }
    }


    @Override
    public int getItemCount() {
        // Title alone sets the row count.
        return Title.size();
    }

    /**
     * Caches the row's views once at creation so that binding only has to set their values.
     */
    public class Dataholder extends RecyclerView.ViewHolder
    {
        TextView order_list_name1, order_list_price1, qty1, order_list_memory, order_list_sub, order_list_sim,returnn,product_category_tv;
        Button text_action1, view, stusts, increase, decrease;
        ImageView order_list_icon1;
        CardView cardView;
        LinearLayout refirbished_openbox_linear, refirbished_valueplus_linear, refirbished_superb_linear;

        public Dataholder(View itemView)
        {
            super(itemView);

            returnn = (TextView) itemView.findViewById(R.id.text_cancel);
            order_list_name1 = (TextView) itemView.findViewById(R.id.ordernamee);
            qty1 = (TextView) itemView.findViewById(R.id.qty1);
            order_list_price1 = (TextView) itemView.findViewById(R.id.orderprice);
            order_list_sim = (TextView) itemView.findViewById(R.id.simtypeorder);
            order_list_memory = (TextView) itemView.findViewById(R.id.internall);
            order_list_sub = (TextView) itemView.findViewById(R.id.subpriceeorder);
            order_list_icon1 = (ImageView) itemView.findViewById(R.id.image_cartlist);
            stusts = (Button) itemView.findViewById(R.id.stusts);
            product_category_tv = (TextView) itemView.findViewById(R.id.product_cat);
            refirbished_openbox_linear = (LinearLayout) itemView.findViewById(R.id.refirbished_openbox_linear);
            refirbished_valueplus_linear = (LinearLayout) itemView.findViewById(R.id.refirbished_valueplus_linear);
            refirbished_superb_linear = (LinearLayout) itemView.findViewById(R.id.refirbished_superb_linear);

        }
    }
}
