/*
 * Lists a distributor's invoice payout rows from ten parallel string lists, where the entries at
 * one index across all lists describe one row. onCreateViewHolder inflates payout_recyler_dist and
 * stores the parent's context in c, which the click handler uses later. onBindViewHolder fills in
 * the retailer name, total and date, then sets a click on lienarGo. A click with a connection
 * copies six of the row's values into Intent extras, saves the row's ID and total in the
 * "Month_dist" preferences, and starts Distributor_Business_invoice_detail.
 * Distributor_business_invoice_adapter writes Month_name and Month_year to that same preferences
 * file.
 */
package in.telvanix.telvanix_freeversion.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.telvanix.telvanix_freeversion.Const;
import in.telvanix.telvanix_freeversion.Distributor.Distributor_Business_invoice_detail;
import in.telvanix.telvanix_freeversion.R;

import java.util.ArrayList;

public class Distributor_Business_invoicePayout_adapter   extends RecyclerView.Adapter<Distributor_Business_invoicePayout_adapter.DataHolder> {

    /**
     * Parallel lists: ID sets the row count, so every other list read for a row needs at least
     * ID.size() entries, or get throws IndexOutOfBoundsException during bind or click.
     */
    ArrayList<String> ID = new ArrayList<>();
    ArrayList<String> date = new ArrayList<>();
    ArrayList<String> retailer_name = new ArrayList<>();
    ArrayList<String> Total_Amunt = new ArrayList<>();
    ArrayList<String> handset_pic_ar = new ArrayList<>();
    ArrayList<String> user_pic_ar = new ArrayList<>();
    ArrayList<String> id_pic_ar = new ArrayList<>();
    ArrayList<String> handset_name_ar = new ArrayList<>();
    ArrayList<String> order_no_ar = new ArrayList<>();
    ArrayList<String> pay_reimburse_ar = new ArrayList<>();






    /**
     * Assigned in onCreateViewHolder, which runs before any bind, so it is set by the time a click
     * listener can use it; it is null until the first holder is created.
     */
    Context c;
    public Distributor_Business_invoicePayout_adapter(ArrayList<String> ID,
                                                    ArrayList<String> date,
                                                    ArrayList<String> retailer_name,
                                                    ArrayList<String> Total_Amunt,
                                                    ArrayList<String> handset_pic_ar,
                                                    ArrayList<String> user_pic_ar,
                                                    ArrayList<String> id_pic_ar,
                                                    ArrayList<String> handset_name_ar,
                                                    ArrayList<String> order_no_ar,
                                                    ArrayList<String> pay_reimburse_ar















    ){
        // Only references are stored, so the adapter shows whatever the caller's lists hold the
        // next time RecyclerView binds a row.
        this.ID = ID;
        this.date = date;
        this.retailer_name = retailer_name;
        this.Total_Amunt = Total_Amunt;
        this.handset_pic_ar= handset_pic_ar;
        this.user_pic_ar = user_pic_ar;
        this.id_pic_ar = id_pic_ar;
        this.handset_name_ar = handset_name_ar;
        this.order_no_ar = order_no_ar;
        this.pay_reimburse_ar = pay_reimburse_ar;
    }

    @Override
    public DataHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        c = viewGroup.getContext();
        View view = inflater.inflate(R.layout.payout_recyler_dist, viewGroup, false);
        DataHolder dataHolder =  new DataHolder(view);

        return dataHolder;
    }

    @Override
    public void onBindViewHolder(Distributor_Business_invoicePayout_adapter.DataHolder holder, final int position) {

        //region get All Data and set data
        final String human_readable_order_no = ID.get(position);
        final String human_readable_retailer_name = retailer_name.get(position);

        // The retailer name goes into invoice_month1, the total into invoice_total1 and the date
        // into invoice_Date1. Each get runs outside its try block, so a short list still throws
        // here; the try guards only setText, and a failure there is just printed.
        try {
            holder.invoice_month1.setText(human_readable_retailer_name);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
       final String human_readable_Total_Amunt = Total_Amunt.get(position);
        try {
            holder.invoice_total1.setText(human_readable_Total_Amunt);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        final String human_readable_date = date.get(position);


        try {
            holder.invoice_Date1.setText(human_readable_date);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        //endregion



        holder.lienarGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // position is the final parameter of this bind, so the click reads every list at
                // the index the row had when it was bound.
                if (Const.CheckInternetConnection(c)) {


                    //region get Data According position
                    final String human_readable_handset_pic_ar = handset_pic_ar.get(position);
                    final String human_readable_sum_ar = user_pic_ar.get(position);
                    final String human_readable_qty_ar = id_pic_ar.get(position);
                    final String human_readable_price_ar = handset_name_ar.get(position);
                    final String human_readable_per_ar = order_no_ar.get(position);
                    final String human_readable_Date_ar = pay_reimburse_ar.get(position);
//endregion


                    Intent intent = new Intent(c, Distributor_Business_invoice_detail.class);

                    // The extras come from the lists regardless of the local names: handset_pic
                    // from handset_pic_ar, user_pic from user_pic_ar, id_pic from id_pic_ar,
                    // handset_name from handset_name_ar, order_num from order_no_ar and pay_reim
                    // from pay_reimburse_ar.
                    intent.putExtra("handset_pic" ,human_readable_handset_pic_ar);
                    intent.putExtra("user_pic" ,human_readable_sum_ar);
                    intent.putExtra("id_pic" ,human_readable_qty_ar);
                    intent.putExtra("handset_name" ,human_readable_price_ar );
                    intent.putExtra("order_num" ,human_readable_per_ar );
                    intent.putExtra("pay_reim" ,human_readable_Date_ar);




                    // Each putString is followed by commit(), which writes synchronously, so
                    // date_id (the row's ID) and date_total (its total) are stored in "Month_dist"
                    // before startActivity runs. They travel in preferences, not as extras.
                    SharedPreferences.Editor editor = c.getSharedPreferences("Month_dist", Context.MODE_PRIVATE).edit();
                    editor.putString("date_id", ID.get(position)).commit();
                    editor.putString("date_total", Total_Amunt.get(position)).commit();
                    // Started from c, the context of the RecyclerView's parent, without extra
                    // intent flags.
                    c.startActivity(intent);
                }  else
                {
                    // With no connection, no preferences are written and nothing is launched.
                    Toast.makeText(c, R.string.internetnotconnected , Toast.LENGTH_SHORT).show();
                }


            }
        });

    }

    @Override
    public int getItemCount() {
        // Row count comes from ID alone; the other nine lists are not checked.
        return ID.size();
    }


    public class DataHolder extends RecyclerView.ViewHolder {

        TextView  invoice_month1,invoice_items1,invoice_total1,invoice_Date1;
        ImageView payout_backkk;
        LinearLayout lienarGo;

        public DataHolder(View itemView) {

            super(itemView);


            invoice_month1 = (TextView) itemView.findViewById(R.id.invoice_month1);
            invoice_items1 = (TextView) itemView.findViewById(R.id.invoice_items1);
            invoice_total1 = (TextView) itemView.findViewById(R.id.invoice_total1);
            invoice_Date1 = (TextView) itemView.findViewById(R.id.invoice_Date1);
            // lienarGo is the row's click target, wired up in onBindViewHolder.
            lienarGo = (LinearLayout) itemView.findViewById(R.id.lienarGo);

        }
    }

}
