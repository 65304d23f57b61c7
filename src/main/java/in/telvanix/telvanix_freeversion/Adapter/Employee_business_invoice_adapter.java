/*
 * Displays invoice rows built from six parallel string lists, where index i of every list
 * describes row i. onCreateViewHolder inflates invoice_recycler and records the parent's context.
 * onBindViewHolder's click handler later uses that context for the connectivity check, the
 * preferences and the activity start. Binding fills the quantity, month label and total views from
 * the lists. A tap saves that row's month fields to the "Month" preferences and opens
 * Employee_Business_InvoicePayout, or shows a toast when Const.CheckInternetConnection reports no
 * connection.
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
import in.telvanix.telvanix_freeversion.Employee.Employee_Business_InvoicePayout;
import in.telvanix.telvanix_freeversion.R;

import java.util.ArrayList;

public class Employee_business_invoice_adapter extends RecyclerView.Adapter<Employee_business_invoice_adapter.DataHolder> {
    Context context;
    /**
     * These empty lists are replaced in the constructor, which keeps the caller's list objects
     * rather than copies, so binding reads whatever the caller's lists hold at that moment.
     */
    ArrayList<String> ID = new ArrayList<>();
    ArrayList<String> Item_name = new ArrayList<>();
    ArrayList<String> Item_qty = new ArrayList<>();
    ArrayList<String> Item_Total = new ArrayList<>();
    ArrayList<String> Item_m = new ArrayList<>();
    ArrayList<String> Item_y = new ArrayList<>();


    public Employee_business_invoice_adapter(ArrayList<String> Notify_id, ArrayList<String> item_name, ArrayList<String> item_qty, ArrayList<String> item_Total, ArrayList<String> item_m, ArrayList<String> item_y) {
        this.ID = Notify_id;
        this.Item_name = item_name;
        this.Item_qty = item_qty;
        this.Item_Total = item_Total;
        this.Item_m = item_m;
        this.Item_y = item_y;

    }

    @Override
    public Employee_business_invoice_adapter.DataHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The context comes from the parent rather than the constructor, so it stays null until
        // the first row is created; every click handler reads this field.
        context = parent.getContext();
        View view = inflater.inflate(R.layout.invoice_recycler, parent, false);
        return new DataHolder(view);
    }

    @Override
    public void onBindViewHolder(final Employee_business_invoice_adapter.DataHolder holder, final int position) {

        String ID_ = ID.get(position);

        // The local names do not match their sources: Month holds Item_m, Month_number holds
        // Item_name and Month_1 holds Item_qty.
        String Month = Item_m.get(position);
        String month_year = Item_y.get(position);
        String Month_number = Item_name.get(position);
        String Month_1 = Item_qty.get(position);
        holder.invoice_items.setText(Month_1);
        // The label joins Item_name and Item_y with a hyphen. For example, "03" and "2019" give
        // "03-2019". Set, not appended, so a recycled row does not keep the previous label.
        holder.invoice_month.setText(Month_number + "-" + month_year);
        String invoice_items = Item_Total.get(position);
        holder.invoice_total.setText(invoice_items);


        holder.sett_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler uses the position captured when this row was bound, and reads all
                // three saved lists at that index at tap time.
                if (Const.CheckInternetConnection(context)) {
                    Intent intent = new Intent(context, Employee_Business_InvoicePayout.class);
                    // The tapped row's Item_m, Item_y and Item_name are saved to the "Month"
                    // preferences as Month_name, Month_year and Month_Month. commit() writes them synchronously, so they are
                    // stored before the payout screen starts.
                    SharedPreferences.Editor preferences = context.getSharedPreferences("Month", Context.MODE_PRIVATE).edit();
                    preferences.putString("Month_name", Item_m.get(position)).commit();
                    preferences.putString("Month_year", Item_y.get(position)).commit();
                    // The payout screen's title shows the month's label.
                    preferences.putString("Month_Month", Item_name.get(position)).commit();
                    preferences.apply();
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count comes from Item_name alone, so each other list needs at least as many
        // entries, or get throws IndexOutOfBoundsException during binding.
        return Item_name.size();

    }

    public class DataHolder extends RecyclerView.ViewHolder {
        TextView invoice_total, invoice_month, invoice_items;
        Button view;
        LinearLayout sett_back;


        /**
         * Each holder looks up its views once, when its row is inflated, and every later bind of
         * that holder reuses them.
         */
        public DataHolder(View itemView) {
            super(itemView);
            invoice_total = (TextView) itemView.findViewById(R.id.invoice_total);
            invoice_month = (TextView) itemView.findViewById(R.id.invoice_month);
            invoice_items = (TextView) itemView.findViewById(R.id.invoice_items);
            sett_back = (LinearLayout) itemView.findViewById(R.id.sett_back);


        }


    }



}
