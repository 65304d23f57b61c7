/*
 * Lists monthly finance rows. Each row shows its name with the year and the amount paid. Binding
 * reads the ID, status, month, year, name, quantity, total and paid lists at the row's position,
 * so each list needs an entry at every position. When connected, a tap stores the row's month,
 * year and name in the "Month" preferences and opens Employee_finance_payout.
 */
package in.telvanix.telvanix_freeversion;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import in.telvanix.telvanix_freeversion.Employee.Employee_finance_payout;

/**
 * Like RecyclerDetail, but with paid amount and status lists, and rows open the month's payouts. It has
 * eight parallel lists, and the count comes from Item_name.
 */
public class RecyclerDetail1 extends RecyclerView.Adapter<RecyclerDetail1.Dataholder> {
    ArrayList<String> ID = new ArrayList<>();
    ArrayList<String> Item_name = new ArrayList<>();
    ArrayList<String> Item_qty = new ArrayList<>();
    ArrayList<String> Item_Total = new ArrayList<>();
    ArrayList<String> Item_m = new ArrayList<>();
    ArrayList<String> Item_y = new ArrayList<>();
    ArrayList<String> Item_paid = new ArrayList<>();
    ArrayList<String> Staus = new ArrayList<>();
    Context context;

    /**
     * The eight lists are kept by reference, so the caller's changes show after it notifies the
     * adapter.
     */
    public RecyclerDetail1(ArrayList<String> ID1, ArrayList<String> Item_name1, ArrayList<String> Item_qty1, ArrayList<String> Item_Total1, ArrayList<String> Item_month, ArrayList<String> Item_year,ArrayList<String> paid,ArrayList<String> stus) {
        this.ID = ID1;
        this.Item_name = Item_name1;
        this.Item_qty = Item_qty1;
        this.Item_Total = Item_Total1;
        this.Item_m = Item_month;
        this.Item_y = Item_year;
        this.Item_paid=paid;
        this.Staus=stus;
    }

    @Override
    public Dataholder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The click listener later uses this context for the connection check, the preferences and
        // starting the payout screen.
        context = parent.getContext();
        // The holder treats recycler_fin's sett_back as a RelativeLayout; a different view type
        // there throws ClassCastException when the holder is created.
        View view = inflater.inflate(R.layout.recycler_fin, parent, false);
        Dataholder viewHolder = new Dataholder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(Dataholder holder, final int position) {
        // Status, quantity and total are read for every row even though they are not shown. A
        // short list in any of them makes get throw IndexOutOfBoundsException.
        final String id = ID.get(position);
        final String status = Staus.get(position);
        final String month = Item_m.get(position);
        final String yeraa = Item_y.get(position);


        final String itemaName = Item_name.get(position);
        final String qty = Item_qty.get(position);
        // The title joins the name and the year with two spaces.
        holder.invoice_month.setText(itemaName+"  "+yeraa);
        final String total = Item_Total.get(position);
        final String statues = Staus.get(position);
        // Only two values reach the screen: the name-year title and the paid amount.
        holder.invoice_total_paid.setText(  Item_paid.get(position));

        // Setting a new listener on each bind keeps a recycled row tied to its current position.
        holder.sett_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Const.CheckInternetConnection(context)) {
                    Intent intent = new Intent(context, Employee_finance_payout.class);
                    SharedPreferences sharedPreferences = context.getSharedPreferences("Month", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // These are the same three keys RecyclerDetail writes. Whichever screen is
                    // tapped last decides what the "Month" preferences hold.
                    editor.putString("Month_name", Item_m.get(position)).commit();
                    editor.putString("Month_year", Item_y.get(position)).commit();
                    editor.putString("Month_Month", Item_name.get(position)).commit();
                    editor.apply();

                    context.startActivity(intent);

                }
                else
                {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // The row count follows Item_name.
        return Item_name.size();
    }

    public class Dataholder extends RecyclerView.ViewHolder {
        TextView invoice_month;

        RelativeLayout sett_back;
        Button view;
        TextView invoice_total,invoice_items,invoice_total_paid;

        /**
         * The holder looks up three views: the paid text, the title and the clickable row.
         */
        public Dataholder(View itemView) {
            super(itemView);

            invoice_total_paid= itemView.findViewById(R.id.invoice_total_paid);
            invoice_month = itemView.findViewById(R.id.invoice_month);

            sett_back=itemView.findViewById(R.id.sett_back);

        }
    }
}
