/*
 * Supplies a RecyclerView with a single fixed row built from the empty-message layout, and that
 * row's button opens the Dashboard activity. The Context taken from the parent in
 * onCreateViewHolder is kept in a field and read later by the click listener set in
 * onBindViewHolder, so binding relies on creation having run first, which RecyclerView does for
 * each holder.
 */
package in.telvanix.telvanix_freeversion;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;

public class EmptyActivity extends RecyclerView.Adapter<EmptyActivity.Dataholder> {

ArrayList<String> BACK = new ArrayList<>();
    public  EmptyActivity(ArrayList<String> user){
        BACK = user;
    }
    /**
     * Set in onCreateViewHolder from the parent view; the button listener reads it only when
     * clicked.
     */
    Context context;


    @Override
    public Dataholder onCreateViewHolder(final ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());//inflatinng the layout of recyclerview
        context = parent.getContext();
        View view = inflater.inflate(R.layout.empty_message_layout_action, parent, false);//create view
        return new Dataholder(view);
    }

    @Override
    public void onBindViewHolder(Dataholder holder, int position) {

        holder.bAddNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(context,Dashboard.class);
                // NEW_TASK lets startActivity work even when the parent's context is not an
                // Activity.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Constant one, so exactly one row shows whatever the constructor list holds.
        return 1;
    }

    public class Dataholder extends RecyclerView.ViewHolder{


        Button bAddNew;
        public Dataholder(View view) {
            super(view);

            bAddNew = (Button) view.findViewById(R.id.bAddNew);
        }
    }
}
