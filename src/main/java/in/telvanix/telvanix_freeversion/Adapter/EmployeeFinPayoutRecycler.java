/*
 * Shows employee finance payout rows from five parallel string lists, with no click handling.
 * onCreateViewHolder inflates fin_payout_recycler and wraps it in a Dataholder that looks up three
 * text views. onBindViewHolder puts the row's order number, item count and date into those views.
 */
package in.telvanix.telvanix_freeversion.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.telvanix.telvanix_freeversion.R;

import java.util.ArrayList;

public class EmployeeFinPayoutRecycler  extends RecyclerView.Adapter<EmployeeFinPayoutRecycler.Dataholder>{

    /**
     * Parallel lists: Order_No sets the row count, and onBindViewHolder also reads ID, Item_count
     * and Date_Amunt at the same index. Each of those therefore needs at least Order_No.size()
     * entries, or get throws IndexOutOfBoundsException.
     */
    ArrayList<String> ID = new ArrayList<>();
    ArrayList<String> Order_No = new ArrayList<>();
    ArrayList<String> Item_count = new ArrayList<>();
    ArrayList<String> Total_Amunt = new ArrayList<>();
    ArrayList<String> Date_Amunt = new ArrayList<>();
    Context c;

    /**
     * Only references are kept, so rows show the caller's lists as they stand when each row is
     * bound.
     */
    public EmployeeFinPayoutRecycler(ArrayList<String> ID, ArrayList<String> order_No, ArrayList<String> item_count, ArrayList<String> total_Amunt, ArrayList<String> date_Amunt) {

        this.ID = ID;
        Order_No = order_No;
        Item_count = item_count;
        Total_Amunt = total_Amunt;
        Date_Amunt = date_Amunt;

    }

    @Override
    public Dataholder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater    inflater  =     LayoutInflater.from(parent.getContext());
        c =parent.getContext();
        View v =   inflater.inflate( R.layout.fin_payout_recycler , parent ,false);
        EmployeeFinPayoutRecycler.Dataholder  dataholder  =  new  EmployeeFinPayoutRecycler.Dataholder(v);
        return dataholder;
    }

    @Override
    public void onBindViewHolder(Dataholder holder, int position) {

        // ID is read for every row, so a short ID list fails the bind even though its value is not
        // displayed.
        final String human_readable_order_no1 = ID.get(position);

        final String human_readable_order_no = Order_No.get(position);
        // The order number goes into invoice_month1, the item count into invoice_items1 and the
        // date into invoice_Date1.
        holder.invoice_month1.setText(human_readable_order_no);
        final String human_readable_Item_count = Item_count.get(position);
        holder.invoice_items1.setText(human_readable_Item_count);
        final String human_readable_date = Date_Amunt.get(position);
        holder.invoice_Date1.setText(human_readable_date);

    }

    @Override
    public int getItemCount() {
        // Row count comes from Order_No alone.
        return Order_No.size();
    }

    public class Dataholder extends RecyclerView.ViewHolder {
        TextView invoice_total1;
        LinearLayout lienarGo;
        ImageView payout_backkk;
        TextView invoice_month1 ;
        TextView invoice_items1 ;
        TextView invoice_Date1 ;
        public Dataholder(View itemView) {
            super(itemView);
            // Only the three text views that onBindViewHolder fills are looked up here.
            invoice_month1 = (TextView) itemView.findViewById(R.id.invoice_month1);
            invoice_items1 = (TextView) itemView.findViewById(R.id.invoice_items1);
            invoice_Date1 = (TextView) itemView.findViewById(R.id.invoice_Date1);

        }
    }
}
