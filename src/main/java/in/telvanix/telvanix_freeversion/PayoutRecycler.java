/*
 * Shows one row per payout entry, built from five parallel string lists; each row shows an order
 * number, an item count, a total and a date. Index i in every list describes the same row, and
 * Order_No alone sets the row count. When Const reports a connection, tapping a row saves that
 * row's ID and total in the "Month" preferences and then opens InvoiceDetail. With no connection,
 * the tap only shows a toast.
 */
package in.telvanix.telvanix_freeversion;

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

import java.util.ArrayList;

public class PayoutRecycler extends RecyclerView.Adapter<PayoutRecycler.Dataholder> {
    ArrayList<String> ID = new ArrayList<>();
    ArrayList<String> Order_No = new ArrayList<>();
    ArrayList<String> Item_count = new ArrayList<>();
    ArrayList<String> Total_Amunt = new ArrayList<>();
    ArrayList<String> Date_Amunt = new ArrayList<>();
    Context context;

    /**
     * The adapter keeps the caller's lists by reference, without copying them. If the caller
     * changes them later, it must notify the adapter before the rows redraw.
     */
    public PayoutRecycler(ArrayList<String> ID1, ArrayList<String> Order_No1, ArrayList<String> Item_count1,ArrayList<String> Total_Amunt1,ArrayList<String> Date_Amunt1) {
        this.ID = ID1;
        this.Order_No = Order_No1;
        this.Item_count = Item_count1;
        this.Total_Amunt = Total_Amunt1;
        this.Date_Amunt = Date_Amunt1;
    }

    @Override
    public PayoutRecycler.Dataholder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The context comes from the parent here. The click listener later uses it to check the
        // connection, write preferences and start the next screen.
        context = parent.getContext();
        View view = inflater.inflate(R.layout.payout_recyler, parent, false);
        PayoutRecycler.Dataholder viewHolder = new PayoutRecycler.Dataholder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(PayoutRecycler.Dataholder holder, final int position) {
        // Every list is read at the same position. Any list shorter than Order_No makes get throw
        // IndexOutOfBoundsException when the last rows bind.
        final String id = ID.get(position);

        final String order = Order_No.get(position);
       holder.invoice_month1.setText(order);
        final String item = Item_count.get(position);
        holder.invoice_items1.setText(item);
        final String total = Total_Amunt.get(position);
        holder.invoice_total1.setText(total);
        final String date = Date_Amunt.get(position);
        holder.invoice_Date1.setText(date);

        // Each bind sets a new listener, which replaces the old one. A recycled holder therefore
        // always acts on the position it was last bound to.
        holder.lienarGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Const.CheckInternetConnection(context)) {
                    Intent intent = new Intent(context, InvoiceDetail.class);
                    SharedPreferences sharedPreferences = context.getSharedPreferences("Month", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // Each value is committed synchronously, so both keys are stored before
                    // startActivity runs. The next screen can read month_id and month_total as
                    // soon as it starts.
                    editor.putString("month_id", ID.get(position)).commit();
                    editor.putString("month_total", Total_Amunt.get(position)).commit();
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
        // The row count comes from Order_No only. The other four lists must have at least this
        // many entries.
        return Order_No.size();
    }

    /**
     * The holder looks up the row's views once when it is created, so each bind only sets text and
     * a listener.
     */
    public class Dataholder extends RecyclerView.ViewHolder {
        TextView invoice_month1;
        TextView invoice_items1;
        TextView invoice_total1;
        TextView invoice_Date1;
        LinearLayout lienarGo ;
        ImageView payout_backkk ;




        public Dataholder(View itemView) {
            super(itemView);
            invoice_month1 = itemView.findViewById(R.id.invoice_month1);
            invoice_items1 = itemView.findViewById(R.id.invoice_items1);
            invoice_total1 = itemView.findViewById(R.id.invoice_total1);
            invoice_Date1 = itemView.findViewById(R.id.invoice_Date1);

            lienarGo = itemView.findViewById(R.id.lienarGo);
        }
    }
}
