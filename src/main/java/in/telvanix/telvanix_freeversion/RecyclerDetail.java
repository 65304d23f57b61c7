/*
 * Lists invoice rows from six parallel string lists. Each row shows a quantity, a title made from
 * the name and the year, and a total. Binding reads the ID, month and year lists as well, so all
 * six need an entry for every position counted from Item_name. When connected, a tap stores the
 * row's month, name and year in the "Month" preferences and opens InvoicePayout.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class RecyclerDetail extends RecyclerView.Adapter<RecyclerDetail.Dataholder> {
    ArrayList<String> ID = new ArrayList<>();
    ArrayList<String> Item_name = new ArrayList<>();
    ArrayList<String> Item_qty = new ArrayList<>();
    ArrayList<String> Item_Total = new ArrayList<>();
    ArrayList<String> Item_m = new ArrayList<>();
    ArrayList<String> Item_y = new ArrayList<>();
    Context context;

    /**
     * The lists are kept by reference. The caller must notify the adapter after changing them.
     */
    public RecyclerDetail(ArrayList<String> ID1, ArrayList<String> Item_name1, ArrayList<String> Item_qty1, ArrayList<String> Item_Total1, ArrayList<String> Item_month, ArrayList<String> Item_year) {
        this.ID = ID1;
        this.Item_name = Item_name1;
        this.Item_qty = Item_qty1;
        this.Item_Total = Item_Total1;
        this.Item_m = Item_month;
        this.Item_y = Item_year;
    }

    @Override
    public RecyclerDetail.Dataholder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // This is the context the click listener uses for the connection check, the preferences
        // and startActivity.
        context = parent.getContext();
        View view = inflater.inflate(R.layout.invoice_recycler, parent, false);
        RecyclerDetail.Dataholder viewHolder = new RecyclerDetail.Dataholder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerDetail.Dataholder holder, final int position) {
        // ID, month and year are read on every bind even though they are not shown. A shorter list
        // makes get throw IndexOutOfBoundsException for that row.
        final String id = ID.get(position);
        final String month = Item_m.get(position);
        final String yeraa = Item_y.get(position);


        final String itemaName = Item_name.get(position);
        final String qty = Item_qty.get(position);
        // The quantity goes into the view called invoice_items.
        holder.invoice_items.setText(qty);
        // The title joins the item name and the year with a hyphen.
        holder.invoice_month.setText(itemaName+"-"+yeraa);
        final String total = Item_Total.get(position);
        holder.invoice_total.setText(total);

        // A new listener replaces the old one on each bind, so a recycled row opens the data for
        // its current position.
        holder.sett_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Const.CheckInternetConnection(context)) {
                    Intent intent = new Intent(context, InvoicePayout.class);
                    SharedPreferences sharedPreferences = context.getSharedPreferences("Month", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // The month list is stored as Month_name, the name list as Month_Month and the
                    // year as Month_year. Each value is committed immediately.
                    editor.putString("Month_name", Item_m.get(position)).commit();
                    editor.putString("Month_Month", Item_name.get(position)).commit();
                    editor.putString("Month_year", Item_y.get(position)).commit();
                    // apply runs after the three commits and adds no new keys.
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
        // The row count comes from Item_name.
        return Item_name.size();
    }

    public class Dataholder extends RecyclerView.ViewHolder {
        TextView invoice_month;
        TextView invoice_items;
        TextView invoice_total;
        LinearLayout sett_back;
        Button view;

        public Dataholder(View itemView) {
            super(itemView);
            invoice_total= itemView.findViewById(R.id.invoice_total);
            invoice_month = itemView.findViewById(R.id.invoice_month);
            invoice_items = itemView.findViewById(R.id.invoice_items);
            // sett_back is assigned to a LinearLayout field, so the layout's sett_back must be a
            // LinearLayout or this assignment throws ClassCastException.
            sett_back=itemView.findViewById(R.id.sett_back);

        }
    }
}
