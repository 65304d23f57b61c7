/*
 * Binds a list of order records into order-history cards and sends taps on them to other screens.
 * onCreateViewHolder inflates the card layout and stores the parent's Context in the shared
 * context field, which onBindViewHolder then uses for colours, connectivity checks and starting
 * activities. Each bind fills one holder from the record at its position. It switches between the
 * sale and buyback sections by order type, turns numeric payment and order status codes into
 * labels and colours, and attaches click listeners that check connectivity before acting.
 */
package in.telvanix.telvanix_freeversion;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.telvanix.telvanix_freeversion.Distributor.InvoiceDistList;
import in.telvanix.telvanix_freeversion.model.OrderPageModel;

import java.util.ArrayList;

public class OrderSearchRecycler extends RecyclerView.Adapter<OrderSearchRecycler.Dataholder>
{
    /**
     * Backing list, read by position in every bind and by getItemCount. The adapter keeps the
     * caller's list reference, so changes made to that list appear after a RecyclerView notify
     * call.
     */
    ArrayList<OrderPageModel> orderPageModels;
    Context context;
    private int item;

    /**
     * This constructor sets only the list, so context stays null until onCreateViewHolder assigns
     * it.
     */
    public OrderSearchRecycler(Context context,ArrayList<OrderPageModel> orderPageModels)
    {
        this.orderPageModels = orderPageModels;
        this.orderPageModels = orderPageModels;
    }

    public OrderSearchRecycler(Context context, int item, ArrayList<OrderPageModel> orderPageModels) {
        this.context = context;
        this.item = item;
        this.orderPageModels = orderPageModels;
    }

    @Override
    public Dataholder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Overwrites context with the parent's Context, so binds and click handlers have one
        // whichever constructor built the adapter.
        context = parent.getContext();
        View view = layoutInflater.inflate(R.layout.cardview_order_history, parent, false);
        return new Dataholder(view);
    }

    @Override
    public void onBindViewHolder(Dataholder holder, final int position)
    {

        // Order type is compared ignoring case, and getOrder_type must not be null. A type other
        // than Buyback or Sale changes no visibility, so a recycled holder keeps the sections it
        // showed for its previous row.
        if(orderPageModels.get(position).getOrder_type().equalsIgnoreCase("Buyback"))
        {
            holder.sale_rel_lay.setVisibility(View.GONE);
            holder.buyback_rel_lay.setVisibility(View.VISIBLE);
            holder.payment_mode_lay.setVisibility(View.GONE);
            holder.payment_status_lay.setVisibility(View.GONE);
        }else if(orderPageModels.get(position).getOrder_type().equalsIgnoreCase("Sale")){
            holder.sale_rel_lay.setVisibility(View.VISIBLE);
            holder.buyback_rel_lay.setVisibility(View.GONE);
            holder.payment_mode_lay.setVisibility(View.VISIBLE);
            holder.payment_status_lay.setVisibility(View.VISIBLE);
        }

        // order_list_name gets the price value, order_list_price the title and order_list_status
        // the time. The "" prefix turns each value into text, so a null value shows as the word
        // null.
        holder.order_list_name.setText(orderPageModels.get(position).getPrice());
        holder.order_list_price.setText(""+orderPageModels.get(position).getTitle());
        holder.order_list_status.setText(""+orderPageModels.get(position).getTime());

        holder.orderPayment.setText(""+orderPageModels.get(position).getPayment());
        // Payment status must not be null. "0" shows Pending in black, "1" shows Confirmed in
        // green, and any other value, such as "2", shows N/A in black.
        String payment_status = orderPageModels.get(position).getPayment_status();

        if (payment_status.equalsIgnoreCase("0")){
            holder.orderpayment_status.setText("Pending");
            holder.orderpayment_status.setTextColor(ContextCompat.getColor(context,R.color.black));
        }else if (payment_status.equalsIgnoreCase("1")){
            holder.orderpayment_status.setText("Confirmed");
            holder.orderpayment_status.setTextColor(ContextCompat.getColor(context,R.color.green));
        }else{
            holder.orderpayment_status.setText("N/A");
            holder.orderpayment_status.setTextColor(ContextCompat.getColor(context,R.color.black));
        }

        // Codes "0" to "3" show Placed, Packing, Process or Shipping in greennew, and "4" shows
        // Cancel in black. The comparison is case-sensitive, and any other code leaves the label
        // and colour from the holder's previous row.
        String stauss = orderPageModels.get(position).getStauss();

        if(stauss.equals("0")) {
            holder.order_status.setText("Placed");
            holder.order_status.setTextColor(ContextCompat.getColor(context, R.color.greennew));
        }else if(stauss.equals("1")) {
            holder.order_status.setText("Packing");
            holder.order_status.setTextColor(ContextCompat.getColor(context, R.color.greennew));
        }else if(stauss.equals("2")) {
            holder.order_status.setText("Process");
            holder.order_status.setTextColor(ContextCompat.getColor(context, R.color.greennew));
        }else if(stauss.equals("3")) {
            holder.order_status.setText("Shipping");
            holder.order_status.setTextColor(ContextCompat.getColor(context, R.color.greennew));
        }else if(stauss.equals("4")) {
            holder.order_status.setText("Cancel");
            holder.order_status.setTextColor(ContextCompat.getColor(context, R.color.black));
        }


        // order_list_quant, found by the order_list_count id, is filled from the image value.
        holder.order_list_quant.setText(orderPageModels.get(position).getImage());


        // position is fixed when the row is bound and read when the button is tapped. This button
        // and the tracking icon both open Timeline with the order id, or show a toast when
        // offline.
        holder.stusts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(Const.CheckInternetConnection(context))
                {
                    Intent intent = new Intent(context,Timeline.class);
                    intent.putExtra("ID",orderPageModels.get(position).getId());
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Same action as the stusts button, so either control opens the timeline for this order.
        holder.tracking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(Const.CheckInternetConnection(context))
                {
                    Intent intent = new Intent(context,Timeline.class);
                    intent.putExtra("ID",orderPageModels.get(position).getId());
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }

            }
        });

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Const.CheckInternetConnection(context))
                {
                    // Buyback orders open the distributor invoice list with the "pickup" extra,
                    // the order and its owner saved as the buyback lists save them. Other orders
                    // open the cart list with the id and status, and send the getTitle value
                    // under both total_amount and IDD.
                    if (orderPageModels.get(position).getOrder_type().equalsIgnoreCase("Buyback")){
                        // commit writes both values synchronously, so they are stored before
                        // InvoiceDistList starts. The retailer id falls back to N/A when no
                        // user_id is saved.
                        context.getSharedPreferences("Logistics_id", Context.MODE_PRIVATE).edit().putString("logic_id", orderPageModels.get(position).getId())
                                .putString("logic_retailer_id", context.getSharedPreferences("Regiter_id", Context.MODE_PRIVATE).getString("user_id", "N/A")).commit();
                        Intent intent = new Intent(context,InvoiceDistList.class);
                        intent.putExtra("pickup","pickup");
                        context.startActivity(intent);
                    }else {
                        Intent intent = new Intent(context,CartListActivity.class);
                        intent.putExtra("ID",orderPageModels.get(position).getId());
                        intent.putExtra("total_amount",orderPageModels.get(position).getTitle());
                        intent.putExtra("IDD",orderPageModels.get(position).getTitle());
                        intent.putExtra("order_status",orderPageModels.get(position).getStauss());
                        context.startActivity(intent);
                    }

                }else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return orderPageModels.size();
    }

    /**
     * Holds the card's views, found once per inflation so that binds only set values. Only the
     * fields assigned in the constructor are filled, and the others stay null.
     */
    public class Dataholder extends RecyclerView.ViewHolder {

        TextView backkk;
        TextView  orderpayment_status,orderPayment;
        TextView  order_status,status,cancel_order;

        TextView order_list_name;
        TextView order_list_quant;
        TextView order_list_price;
        Button text_action1,view,stusts;
        TextView order_list_status;
        Button increase,decrease;
        CardView cardView;
        ImageView tracking;
        RelativeLayout sale_rel_lay,buyback_rel_lay;
        LinearLayout payment_mode_lay,payment_status_lay;




        public Dataholder(View view) {
            super(view);

            order_list_name= (TextView) view.findViewById(R.id.order_list_name);
            order_list_price= (TextView) view.findViewById(R.id.orderPricee);
            order_list_status = (TextView) view.findViewById(R.id.order_list_time);
            cardView = (CardView) view.findViewById(R.id.cardView);
            tracking = (ImageView) view.findViewById(R.id.tracking);
            order_list_quant = (TextView)view.findViewById(R.id.order_list_count);
            stusts = (Button)view.findViewById(R.id.stusts);

            order_status = (TextView)view.findViewById(R.id.order_status);
            orderPayment = (TextView)view.findViewById(R.id.orderPayment);
            orderpayment_status = (TextView)view.findViewById(R.id.orderPayment_status);
            sale_rel_lay = (RelativeLayout)view.findViewById(R.id.sale_rel_lay);
            buyback_rel_lay = (RelativeLayout)view.findViewById(R.id.buyback_rel_lay);
            payment_mode_lay = (LinearLayout)view.findViewById(R.id.payment_mode_lay);
            payment_status_lay = (LinearLayout)view.findViewById(R.id.payment_status_lay);
        }
    }
}
