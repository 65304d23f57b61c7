/*
 * Lists an employee's business invoice payouts from five parallel string lists and opens a detail
 * screen for the tapped row. onCreateViewHolder inflates payout_recyler and stores the parent's
 * context in c. onBindViewHolder fills in the order number, item count, total and date, then sets
 * a click on lienarGo. A click with a connection saves the row's ID and total to the "Month"
 * preferences and starts Employee_Business_invoice_detail without extras; offline it shows a
 * toast. Employee_Fince_Adapter writes Month_name, Month_year and Month_Month to the same "Month"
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
import in.telvanix.telvanix_freeversion.Employee.Employee_Business_invoice_detail;
import in.telvanix.telvanix_freeversion.R;

import java.util.ArrayList;

public class Employee_Business_invoicePayout_adapter   extends RecyclerView.Adapter<Employee_Business_invoicePayout_adapter.DataHolder> {

    /**
     * Parallel lists: Order_No sets the row count, and ID, Item_count, Total_Amunt and Date_Amunt
     * are read at the same index, so each needs at least as many entries.
     */
    ArrayList<String> ID = new ArrayList<>();
    ArrayList<String> Order_No = new ArrayList<>();
    ArrayList<String> Item_count = new ArrayList<>();
    ArrayList<String> Total_Amunt = new ArrayList<>();
    ArrayList<String> Date_Amunt = new ArrayList<>();



    /**
     * Assigned in onCreateViewHolder before any bind; the click listener relies on it for the
     * connectivity check, preferences and launch.
     */
    Context c;
    public Employee_Business_invoicePayout_adapter(ArrayList<String> ID,
                           ArrayList<String> order_No,
                           ArrayList<String> item_count,
                           ArrayList<String> total_Amunt, ArrayList<String> date_Amunt)  {
        this.ID = ID;
        Order_No = order_No;
        Item_count = item_count;
        Total_Amunt = total_Amunt;
        Date_Amunt = date_Amunt;
    }

    @Override
    public DataHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        c = viewGroup.getContext();
        View view = inflater.inflate(R.layout.payout_recyler, viewGroup, false);
        DataHolder dataHolder =  new DataHolder(view);

        return dataHolder;
    }

    @Override
    public void onBindViewHolder(Employee_Business_invoicePayout_adapter.DataHolder holder, final int position) {

        // ID is read during bind as well as on click, so a short ID list fails the bind itself.
        final String human_readable_order_no1 = ID.get(position);

        final String human_readable_order_no = Order_No.get(position);
        // The order number goes into invoice_month1, the item count into invoice_items1, the total
        // into invoice_total1 and the date into invoice_Date1.
        holder.invoice_month1.setText(human_readable_order_no);
        final String human_readable_Item_count = Item_count.get(position);
        holder.invoice_items1.setText(human_readable_Item_count);
        final String human_readable_Total_Amunt = Total_Amunt.get(position);
        holder.invoice_total1.setText(human_readable_Total_Amunt);
        final String human_readable_date = Date_Amunt.get(position);
        holder.invoice_Date1.setText(human_readable_date);


        holder.lienarGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // position is fixed when the row is bound, so the click saves the ID and total at
                // that index.
                if (Const.CheckInternetConnection(c)) {
                    Intent intent = new Intent(c, Employee_Business_invoice_detail.class);

                    // month_id and month_total are each committed synchronously before
                    // startActivity. The detail screen gets nothing through the Intent, so these
                    // preferences are the only row data handed over here.
                    SharedPreferences.Editor editor = c.getSharedPreferences("Month", Context.MODE_PRIVATE).edit();
                    editor.putString("month_id", ID.get(position)).commit();
                    editor.putString("month_total", Total_Amunt.get(position)).commit();
                    c.startActivity(intent);
                }  else
                {
                    // Offline, the preferences are left untouched and no screen opens.
                    Toast.makeText(c, R.string.internetnotconnected , Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // Row count comes from Order_No alone.
        return Order_No.size();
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
            // lienarGo is the click target wired up in onBindViewHolder.
            lienarGo = (LinearLayout) itemView.findViewById(R.id.lienarGo);

        }
    }

}
