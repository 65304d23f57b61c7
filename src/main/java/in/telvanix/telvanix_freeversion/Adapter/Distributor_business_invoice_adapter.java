/*
 * Lists a distributor's business invoices, one row per month, from six parallel string lists.
 * onCreateViewHolder inflates invoice_recycler and stores the parent context in c for the click
 * handler. onBindViewHolder shows each row's items, month-year label and total. Tapping sett_back
 * while Const.CheckInternetConnection reports a connection saves that row's month number and year
 * to the "Month_dist" preferences, then starts Distributor_Business_InvoicePayout. The payout
 * adapter later adds date_id and date_total to the same file.
 */
package in.telvanix.telvanix_freeversion.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.telvanix.telvanix_freeversion.Const;
import in.telvanix.telvanix_freeversion.Distributor.Distributor_Business_InvoicePayout;
import in.telvanix.telvanix_freeversion.R;

import java.util.ArrayList;

public class Distributor_business_invoice_adapter   extends RecyclerView.Adapter<Distributor_business_invoice_adapter.DataHolder> {

    /**
     * Parallel lists: biz_month_num sets the row count, and biz_year, biz_month_name, tov and tbv
     * are read at the same index, so each needs at least as many entries.
     */
    ArrayList<String> biz_month_name = new ArrayList<>();
    ArrayList<String> biz_month_num = new ArrayList<>();
    ArrayList<String> biz_month_num1 = new ArrayList<>();
    ArrayList<String> biz_year = new ArrayList<>();
    ArrayList<String> tbv = new ArrayList<>();
    ArrayList<String> tov = new ArrayList<>();


    /**
     * Set in onCreateViewHolder, before any bind, and used by the click listener for the
     * connectivity check, preferences and startActivity.
     */
    Context c;
    public Distributor_business_invoice_adapter(ArrayList<String> biz_month_name,
                                       ArrayList<String> biz_month_num,
                                       ArrayList<String> biz_month_num1,
                                       ArrayList<String> biz_year,
                                       ArrayList<String> tbv,
                                 ArrayList<String> tov   ){
        this.biz_month_name = biz_month_name;
        this.biz_month_num = biz_month_num;
        this.biz_month_num1 = biz_month_num1;
        this.biz_year = biz_year;
        this.tbv = tbv;
        this.tov = tov;
    }

    @Override
    public DataHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        c = viewGroup.getContext();
        View view = inflater.inflate(R.layout.invoice_recycler, viewGroup, false);
        DataHolder dataHolder =  new DataHolder(view);

        return dataHolder;
    }

    @Override
    public void onBindViewHolder(DataHolder holder, final int position) {


        // The month label joins biz_month_name and biz_year with a hyphen, so a name "A" and year
        // "B" display as "A-B".
        final String human_readable_date = biz_year.get(position);
        final String human_reaptr_date = biz_month_name.get(position);
        final String human_readable_order_no = tov.get(position);




       // The catch blocks are empty, so an exception from setText is dropped and the row keeps
       // whatever text its view already had.
       try {
           holder.invoice_items.setText(human_readable_order_no);

       }
       catch (Exception e)
       {

       }

        try {
            holder.invoice_month.setText(human_reaptr_date+"-"+human_readable_date);
        }
        catch (Exception e)
        {
        }

       // tbv holds the text for invoice_total, while tov, read above, goes into invoice_items.
       final String human_readable_Total_Amunt = tbv.get(position);
        try {
            holder.invoice_total.setText(human_readable_Total_Amunt);

        }
        catch (Exception e)
        {
        }

        // position is fixed at bind time; the click reads biz_month_num and biz_year at that
        // index.
        holder.sett_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Const.CheckInternetConnection(c)) {

                    Intent intent = new Intent(c, Distributor_Business_InvoicePayout.class);


                    // Month_name gets the entry from biz_month_num, not biz_month_name. Both
                    // values are committed synchronously before startActivity, so they are already
                    // stored when the payout screen opens.
                    android.content.SharedPreferences.Editor editor = c.getSharedPreferences("Month_dist", Context.MODE_PRIVATE).edit();
                    editor.putString("Month_name", biz_month_num.get(position)).commit();
                    editor.putString("Month_year", biz_year.get(position)).commit();
                    editor.apply();
                    c.startActivity(intent);
                }  else
                {
                    // Offline, nothing is saved and no screen is opened.
                    Toast.makeText(c, R.string.internetnotconnected , Toast.LENGTH_SHORT).show();
                }


            }
        });

    }

    @Override
    public int getItemCount() {
        // Row count comes from biz_month_num; the other lists are assumed to be at least as long.
        return biz_month_num.size();
    }


    public class DataHolder extends RecyclerView.ViewHolder {

        TextView invoice_total,invoice_month,invoice_items;
        LinearLayout sett_back;
        Button view;

        public DataHolder(View itemView) {

            super(itemView);

            invoice_total = (TextView) itemView.findViewById(R.id.invoice_total);

            invoice_month = (TextView) itemView.findViewById(R.id.invoice_month);
            invoice_items = (TextView) itemView.findViewById(R.id.invoice_items);
            // sett_back is the tappable area that opens the payout screen for the row.
            sett_back = (LinearLayout) itemView.findViewById(R.id.sett_back);

        }
    }

}
