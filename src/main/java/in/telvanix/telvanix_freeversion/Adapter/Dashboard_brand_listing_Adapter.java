/*
 * Shows brand logos in a list and turns a tap on a brand into a product search. onCreateViewHolder
 * inflates the dashboard_brand_listing_item layout, and ViewHolder looks up the logo image and the
 * card once. onBindViewHolder loads the row's logo with Picasso and sets a click on the card. On a
 * click, if Const.CheckInternetConnection reports a connection, it starts SearchProductFragment
 * with the row's brand and id as extras; otherwise it shows a toast.
 */
package in.telvanix.telvanix_freeversion.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import in.telvanix.telvanix_freeversion.Const;
import in.telvanix.telvanix_freeversion.TelvanixModel.Cashify_Mobile_Series_product_Model;
import in.telvanix.telvanix_freeversion.R;
import in.telvanix.telvanix_freeversion.SearchProductFragment;

import java.util.ArrayList;

public class Dashboard_brand_listing_Adapter extends RecyclerView.Adapter<Dashboard_brand_listing_Adapter.ViewHolder> {

    /**
     * Context kept from construction, not taken from the parent view; it is used for Picasso, the
     * connectivity check, building the Intent and starting it.
     */
    Context applicationContext;
    /**
     * Backing list: its size is the row count, and each row reads the entry at its adapter
     * position both when binding and when clicked.
     */
    ArrayList<Cashify_Mobile_Series_product_Model> cashify_listing_model;
    int dashboard_brand_listing_item;

    public Dashboard_brand_listing_Adapter(Context applicationContext, int dashboard_brand_listing_item,
                                           ArrayList<Cashify_Mobile_Series_product_Model> cashify_listing_model){
        this.applicationContext=applicationContext;
        this.cashify_listing_model=cashify_listing_model;
        this.dashboard_brand_listing_item=dashboard_brand_listing_item;
    }

    @Override
    public Dashboard_brand_listing_Adapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dashboard_brand_listing_item, viewGroup, false);
        Dashboard_brand_listing_Adapter.ViewHolder vh = new Dashboard_brand_listing_Adapter.ViewHolder(view);
        return vh;
    }

    /**
     * The logo URL is Const.BASE_PATH_APP_ADMIN followed by "brands/" and the model's logo value,
     * so a logo value of "a.png" loads BASE_PATH_APP_ADMIN + "brands/a.png" into the row's image
     * view.
     */
    @Override
    public void onBindViewHolder(final Dashboard_brand_listing_Adapter.ViewHolder viewHolder, final int position) {

        //region this is for brand list
        Picasso.with(applicationContext)
                .load(Const.BASE_PATH_APP_ADMIN+"brands/"+ this.cashify_listing_model.get(position).getLogo())
                .into(viewHolder.dashboard_brand_image);


        // setOnClickListener replaces any listener left from an earlier bind of this recycled
        // holder, so a click uses the position captured by the latest bind.
        viewHolder.cashify_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Const.CheckInternetConnection(applicationContext)){
                    Intent Snyi=  new Intent(applicationContext, SearchProductFragment.class);
                    // "run_if_block" is used as both key and value. min and max go in as the
                    // strings "0" and "100000", not numbers, so the receiver has to read them with
                    // getStringExtra.
                    Snyi.putExtra("run_if_block", "run_if_block");
                    Snyi.putExtra("min", "0");
                    Snyi.putExtra("max", "100000");
                    Snyi.putExtra("keyword", cashify_listing_model.get(position).getBrand());
                    Snyi.putExtra("id",cashify_listing_model.get(position).getId());
                    // startActivity from a context that is not an Activity requires
                    // FLAG_ACTIVITY_NEW_TASK; setting it lets the launch work whatever context was
                    // passed to the constructor.
                    Snyi.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    applicationContext.startActivity(Snyi);
                }else
                {
                    // With no connection nothing is launched; the user only sees the
                    // internetnotconnected message.
                    Toast.makeText(applicationContext, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }
            }
        });
        //endregion


    }

    @Override
    public int getItemCount() {
        return this.cashify_listing_model.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView dashboard_brand_image;
        CardView cashify_cardview;

        /**
         * The image and card are found once per holder, so each bind sets them without searching
         * the view tree again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            this.dashboard_brand_image=(ImageView)itemView.findViewById(R.id.dashboard_brand_image);
            this.cashify_cardview=(CardView)itemView.findViewById(R.id.dashboard_brand_main_card);
        }
    }
}
