/*
 * Lists invoice summaries, one row per GetSetInvoice, showing its month, item count and total. The
 * context is taken from the parent when a holder is created and is later used to start
 * InvoicePayout when a row is tapped. The tapped item's product_id is passed as the "ID" extra.
 */
package in.telvanix.telvanix_freeversion;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class InvoiceRecycler extends RecyclerView.Adapter<InvoiceRecycler.Dataholder> {
    ArrayList<GetSetInvoice> invoicescateory;
    Context context;

    /**
     * Keeps the caller's list itself, so changes the caller makes show up once the adapter is
     * notified. The context is only available later, from onCreateViewHolder.
     */
    public InvoiceRecycler(ArrayList<GetSetInvoice> catlist) {
        this.context = context;
        this.invoicescateory= catlist;
    }

    @Override
    public InvoiceRecycler.Dataholder onCreateViewHolder(ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The context is refreshed from the parent on every holder creation. The row click
        // listener set in onBindViewHolder depends on it being set.
        context = parent.getContext();
        View cellView = inflater.inflate(R.layout.invoice_recycler, parent, false);

        return new Dataholder(cellView);
    }

    @Override
    public void onBindViewHolder(Dataholder holder, final int position) {

        // Each row reads month, items and totall from the item at this position.
        holder.invoice_month.setText(invoicescateory.get(position).month);
        holder.invoice_items.setText(invoicescateory.get(position).items);
        holder.invoice_total.setText(invoicescateory.get(position).totall);

        // A new listener is set on each bind, replacing the one left from the row's previous item.
        // It looks up the list when tapped, using the position captured at bind time.
        holder.sett_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(context,InvoicePayout.class);
                i.putExtra("ID",invoicescateory.get(position).product_id);
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {

        // The row count follows the list passed to the constructor.
        return invoicescateory.size();
    }

    public class Dataholder extends RecyclerView.ViewHolder {
        TextView invoice_total,invoice_month,invoice_items;
        Button view;
        LinearLayout sett_back;

        public Dataholder(View itemView) {
            super(itemView);

            invoice_total=(TextView)itemView.findViewById(R.id.invoice_total);
            invoice_month=(TextView)itemView.findViewById(R.id.invoice_month);
            invoice_items=(TextView)itemView.findViewById(R.id.invoice_items);
            sett_back=(LinearLayout)itemView.findViewById(R.id.sett_back);

        }
    }
}
