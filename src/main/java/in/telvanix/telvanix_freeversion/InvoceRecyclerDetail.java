/*
 * Turns seven parallel string lists into the rows of an order's item list. Each row joins the
 * name, memory and colour into one line, shows the quantity and total, and maps a category id to a
 * label. The row count comes from the name list alone. Every list read in onBindViewHolder must
 * therefore hold at least that many entries, with matching positions. The lists are kept by
 * reference, so later changes to them appear once the adapter is told the data changed.
 */
package in.telvanix.telvanix_freeversion;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class InvoceRecyclerDetail extends RecyclerView.Adapter<InvoceRecyclerDetail.Dataholder> {

    ArrayList<String> ID = new ArrayList<>();
    ArrayList<String> Item_name = new ArrayList<>();
    ArrayList<String> Item_qty = new ArrayList<>();
    ArrayList<String> Item_Total = new ArrayList<>();
    ArrayList<String> category_id = new ArrayList<>();
    ArrayList<String> color = new ArrayList<>();
    ArrayList<String> internal_memory = new ArrayList<>();
    Context context;

    /**
     * Sets only four lists. category_id, color and internal_memory keep the empty lists created at
     * their declarations.
     */
    public InvoceRecyclerDetail(ArrayList<String> ID, ArrayList<String> item_name,
                                ArrayList<String> item_qty, ArrayList<String> item_Total) {
        this.ID = ID;
        Item_name = item_name;
        Item_qty = item_qty;
        Item_Total = item_Total;
    }

    /**
     * Keeps the caller's seven lists as they are, so the caller and this adapter read the same
     * list objects.
     */
    public InvoceRecyclerDetail(ArrayList<String> ID, ArrayList<String> item_name,
                                ArrayList<String> item_qty, ArrayList<String> item_Total,
                                ArrayList<String> category_id, ArrayList<String> color,
                                ArrayList<String> internal_memory) {
        this.ID = ID;
        Item_name = item_name;
        Item_qty = item_qty;
        Item_Total = item_Total;
        this.category_id = category_id;
        this.color = color;
        this.internal_memory = internal_memory;
    }

    @Override
    public InvoceRecyclerDetail.Dataholder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Stores the parent's context on every holder creation. The layout is inflated with
        // attachToRoot false because RecyclerView attaches the row view itself.
        context = parent.getContext();
        View cellView = inflater.inflate(R.layout.in_recycler_detail, parent, false);
        return new Dataholder(cellView);
    }

    @Override
    public void onBindViewHolder(InvoceRecyclerDetail.Dataholder holder, int position) {

        // For a row with name "A", memory "64" and colour "Red", the first line reads "A - 64 -
        // Red". The value read from ID is not shown anywhere.
        String itemName = ID.get(position);
        String calculatedItemName = Item_name.get(position);
        String memory = internal_memory.get(position);
        String Color = color.get(position);
        holder.in_month.setText(calculatedItemName + " - " + memory + " - " + Color);
        String quntity = Item_qty.get(position);
        holder.in_items.setText(quntity);
        String total_amount = Item_Total.get(position);
        holder.in_total.setText(total_amount);

        // Maps category ids 7, 8 and 9 to labels, compared case-insensitively; any other id leaves
        // the label empty. The catch covers only this lookup, so a short or null category entry skips the
        // label rather than failing the bind.
        holder.in_month_category.setText("");
        try {
            if (category_id.get(position).equalsIgnoreCase("7")) {
                holder.in_month_category.setText("Superb");
            } else if (category_id.get(position).equalsIgnoreCase("8")) {
                holder.in_month_category.setText("Open Box");
            } else if (category_id.get(position).equalsIgnoreCase("9")) {
                holder.in_month_category.setText("Value Plus");
            }
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        // Each of the other lists is indexed by the same position. One that is shorter than
        // Item_name throws when that row is bound, except category_id, whose lookup sits inside
        // the try.
        return Item_name.size();
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding only sets text.
     */
    public class Dataholder extends RecyclerView.ViewHolder {
        LinearLayout sett_backkk;
        TextView in_month, in_items, in_total, in_month_category;


        public Dataholder(View itemView) {
            super(itemView);

            sett_backkk = (LinearLayout) itemView.findViewById(R.id.sett_backkk);
            in_month = (TextView) itemView.findViewById(R.id.in_month);
            in_items = (TextView) itemView.findViewById(R.id.in_items);
            in_total = (TextView) itemView.findViewById(R.id.in_total);
            in_month_category = (TextView) itemView.findViewById(R.id.in_month_category);

        }
    }
}
