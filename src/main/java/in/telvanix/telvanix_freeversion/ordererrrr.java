/*
 * Lists past orders from seven parallel string lists, one index per order, and makes each row a
 * launcher for order screens. Binding writes the title, total, date and payment mode, plus a
 * status label decoded from a numeric code. It then attaches click handlers: the status button and
 * the tracking icon open Timeline with the order ID, and tapping the card opens CartListActivity
 * with the ID, the title and the raw status code. onCreateViewHolder stores the parent's Context
 * in c, which those handlers use to start activities, and ID sets the row count.
 */
package in.telvanix.telvanix_freeversion;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ordererrrr extends RecyclerView.Adapter<ordererrrr.Dataholder>{
    Context c;
    /**
     * The constructor replaces these with the caller's lists; each must have at least as many
     * entries as ID, since all of them are read at the same position.
     */
    ArrayList<String> ID = new ArrayList<String>();
    ArrayList<String> Image = new ArrayList<String>();
    ArrayList<String> Title = new ArrayList<String>();
    ArrayList<String> Price = new ArrayList<String>();
    ArrayList<String> Time = new ArrayList<String>();
    ArrayList<String> Stauss = new ArrayList<String>();
    AlertDialog.Builder alertDialog;
    ArrayList<String> Payment = new ArrayList<String>();

    public ordererrrr(ArrayList<String> ID,
                      ArrayList<String> Image,
                     ArrayList<String> Title,
                      ArrayList<String> Price,
                      ArrayList<String> Time,
                ArrayList<String> Stauss,
                      ArrayList<String> Payment){
        this.ID = ID;
        this.Image = Image;
        this.Title = Title;
        this.Price = Price;
        this.Time = Time;
        this.Stauss = Stauss;
        this.Payment = Payment;
    }

    @Override
    public ordererrrr.Dataholder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        c = parent.getContext();
        // Inflates the same cardview_order_history layout that orderRecycler uses; this holder
        // looks up more of its views.
        View view = layoutInflater.inflate(R.layout.cardview_order_history, parent, false);
        return new ordererrrr.Dataholder(view);
    }

    @Override
    public void onBindViewHolder(ordererrrr.Dataholder holder, final int position) {
        final String z= ID.get(position);
        String v = Title.get(position);
        holder.order_list_name.setText(v);

        String w = Price.get(position);
        // Each value gets a label prefix, so a price of "500" shows as "Total Amount : 500".
        holder.order_list_price.setText("Total Amount : " + w);

        String time = Time.get(position);
        holder.order_list_status.setText("Order Date : "+ time);

        String orderPayment = Payment.get(position);
        holder.orderPayment.setText( "Payment Mode : "+ orderPayment);

        // Codes "0" to "4" mean Confirmed, Packing, Shipping, Delivered and Cancelled. Any other
        // value leaves order_status with its earlier text, which on a recycled row is the previous
        // order's label.
        String stauss = Stauss.get(position);
        if(stauss.equals("0")){
            holder.order_status.setText("Order Status : Confirmed");
        }
        else if (stauss.equals("1"))
        {
            holder.order_status.setText("Order Status : Packing");

        }
        else if (stauss.equals("2"))
        {
            holder.order_status.setText("Order Status : Shipping");
        }
        else if (stauss.equals("3"))
        {
            holder.order_status.setText("Order Status : Delivered");
        }
        else if(stauss.equals("4"))
        {
            holder.order_status.setText("Order Status : Cancelled");
        }

        // The Image entry is not loaded as a picture here; its text goes into the order_list_quant
        // view.
        final String y = Image.get(position);
        holder.order_list_quant.setText(y);

        // setOnClickListener replaces the listener set at an earlier bind, so a recycled holder
        // opens the order it now shows. The position is captured at bind time, so a click reads ID
        // at that index as the list stands when the click happens.
        holder.stusts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(c,Timeline.class);
                intent.putExtra("ID", ID.get(position));
                c.startActivity(intent);
            }
        });

        // Same target and extra as the status button, giving a second way to open Timeline.
        holder.tracking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(c,Timeline.class);
                intent.putExtra("ID", ID.get(position));
                c.startActivity(intent);
            }
        });

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends the raw status code under order_status, not the decoded label, and the
                // order title under IDD.
                Intent intent = new Intent(c,CartListActivity.class);
                intent.putExtra("ID", ID.get(position));
                intent.putExtra("IDD",Title.get(position));
                intent.putExtra("order_status",Stauss.get(position));


                c.startActivity(intent);


            }
        });


    }

    @Override
    public int getItemCount() {
        // The row count is taken from ID.
        return ID.size();
    }

    public class Dataholder extends RecyclerView.ViewHolder {
        TextView order_list_name, order_list_price, order_list_status,order_status,orderPayment,payment_status;
        Button text_action1, view, stusts, increase, decrease;
         TextView backkk,cancel_order;
         TextView status,order_list_quant;
        CardView cardView;
        ImageView tracking;


        public Dataholder(View itemView) {
            super(itemView);

            order_list_name = (TextView) itemView.findViewById(R.id.order_list_name);
            order_list_price = (TextView) itemView.findViewById(R.id.orderPricee);
            order_list_status = (TextView) itemView.findViewById(R.id.order_list_time);
            cardView = (CardView) itemView.findViewById(R.id.cardView);
            tracking = (ImageView) itemView.findViewById(R.id.tracking);
            order_list_quant = (TextView) itemView.findViewById(R.id.order_list_count);
            stusts = (Button) itemView.findViewById(R.id.stusts);
            order_status =  (TextView) itemView.findViewById(R.id.order_status);
            orderPayment = (TextView) itemView.findViewById(R.id.orderPayment);
            payment_status =  (TextView) itemView.findViewById(R.id.orderPayment_status);

        }
    }
}
