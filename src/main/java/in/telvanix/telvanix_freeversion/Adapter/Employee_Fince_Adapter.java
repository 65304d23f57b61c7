/*
 * Lists an employee's finance entries by month from eight parallel string lists and opens the
 * payout screen for the tapped month. onCreateViewHolder inflates recycler_fin and keeps the
 * parent context in c. onBindViewHolder shows a label built from the item name and year, plus the
 * paid amount, then sets a click on sett_back. A click with a connection stores the row's month,
 * year and name in the "Month" preferences and starts Employee_finance_payout.
 * Employee_Business_invoicePayout_adapter writes month_id and month_total to the same "Month"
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
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.telvanix.telvanix_freeversion.Const;
import in.telvanix.telvanix_freeversion.Employee.Employee_finance_payout;
import in.telvanix.telvanix_freeversion.R;

import java.util.ArrayList;

public class Employee_Fince_Adapter  extends RecyclerView.Adapter<Employee_Fince_Adapter.ViewHolder> {

    /**
     * Parallel lists: Item_name sets the row count, and onBindViewHolder reads ID, Staus, Item_m,
     * Item_y, Item_qty, Item_Total and Item_paid at the same index. Every list therefore needs at
     * least Item_name.size() entries, or the bind throws IndexOutOfBoundsException.
     */
    ArrayList<String> ID = new ArrayList<>();
    ArrayList<String> Item_name = new ArrayList<>();
    ArrayList<String> Item_qty = new ArrayList<>();
    ArrayList<String> Item_Total = new ArrayList<>();
    ArrayList<String> Item_m = new ArrayList<>();
    ArrayList<String> Item_y = new ArrayList<>();
    ArrayList<String> Item_paid = new ArrayList<>();
    ArrayList<String> Staus = new ArrayList<>();



    /**
     * Set in onCreateViewHolder, before any bind, and used only inside the click listener.
     */
    Context c;
    public Employee_Fince_Adapter (ArrayList<String> ID, ArrayList<String> item_name,
                                   ArrayList<String> item_qty, ArrayList<String> item_Total,
                                   ArrayList<String> item_m, ArrayList<String> item_y,
                                   ArrayList<String> item_paid,
                                   ArrayList<String> item_status) {

        // The constructor's item_status argument is stored as Staus; the other arguments map to
        // the field with the same name apart from case.
        this.ID = ID;
        Item_name = item_name;
        Item_qty = item_qty;
        Item_Total = item_Total;
        Item_m = item_m;
        Item_y = item_y;
        Item_paid = item_paid;
        Staus = item_status;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        c = viewGroup.getContext();
        View view = inflater.inflate(R.layout.recycler_fin, viewGroup, false);
        ViewHolder viewHolder =  new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(Employee_Fince_Adapter.ViewHolder holder, final int position) {
        // Every list is read during bind, even those not displayed, so a short list fails the bind
        // and not only a click.
        final String human_readable_ID = ID.get(position);
       final  String human_readable_status = Staus.get(position);
        final String human_readable_item_name = Item_m.get(position);
        final String human_readable_item_year = Item_y.get(position);
        final String human_readable_order_no = Item_name.get(position);
        final String human_readable_order_no1 = Item_qty.get(position);

        // The label joins Item_name and Item_y with two spaces, so a name "X" and year "Y" display
        // as "X  Y".
        holder.invoice_month.setText(human_readable_order_no + "  "+ human_readable_item_year);
         final String human_readable_Item_count = Item_Total.get(position);
        final String human_readable_Total_Amunt = Item_paid.get(position);
       final String human_readable_status1 = Staus.get(position);



        // Item_paid is the only amount shown; Item_Total is read above but not set on any view.
        holder.invoice_total_paid.setText(human_readable_Total_Amunt);

        holder.sett_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // position is fixed at bind time, so the three preference values all come from the
                // same index.
                if (Const.CheckInternetConnection(c)) {
                    Intent intent = new Intent(c, Employee_finance_payout.class);


                    // The month, year and label are written to the "Month" preferences under
                    // Month_name, Month_year and Month_Month before startActivity, so the payout screen reads them from
                    // there, not from the intent.
                    SharedPreferences.Editor editor = c.getSharedPreferences("Month", Context.MODE_PRIVATE).edit();
                    editor.putString("Month_name", Item_m.get(position)).commit();
                    editor.putString("Month_year", Item_y.get(position)).commit();
                    editor.putString("Month_Month", Item_name.get(position)).commit();
                    editor.apply();

                    c.startActivity(intent);
                }  else
                {
                    // Offline, nothing is written to "Month" and the payout screen does not open.
                    Toast.makeText(c, R.string.internetnotconnected , Toast.LENGTH_SHORT).show();
                }


            }
        });

    }

    @Override
    public int getItemCount() {
        // Row count comes from Item_name alone.
        return Item_name.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView invoice_total,invoice_month  ,invoice_items,invoice_total_paid ;
        Button view;
        RelativeLayout sett_back;

        public ViewHolder(View itemView) {

            super(itemView);

            // Only the views this adapter uses are looked up: the paid amount, the month label and
            // the tappable sett_back layout.
            invoice_total_paid = (TextView) itemView.findViewById(R.id.invoice_total_paid);
            invoice_month = (TextView) itemView.findViewById(R.id.invoice_month);
            sett_back = (RelativeLayout) itemView.findViewById(R.id.sett_back);


        }
    }

}
