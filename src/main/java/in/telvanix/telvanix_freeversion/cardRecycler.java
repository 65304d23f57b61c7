/*
 * Shows the shopping cart as a list, one row per item, and keeps the row, the shared item list and
 * the server in step. Each row shows the name, a second price text, the line total (price times
 * quantity), the quantity and an image. The plus and minus buttons change the item's quantity in
 * the list, redraw the row and post the new quantity to `Const.update`. The remove button opens a
 * confirm dialog. OK posts to `Const.remove`, and only a success reply drops the item, lowers the
 * cart badge count, saves that count and refreshes the list. The context captured when a row view
 * is created serves all later image loads, toasts and queued requests.
 */
package in.telvanix.telvanix_freeversion;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class cardRecycler extends RecyclerView.Adapter<cardRecycler.Dataholder> {
    /**
     * Held by reference from the caller, so quantity changes and removals here change the caller's
     * list too.
     */
    ArrayList<GetSetPhone> cartdata;
    TextView Counter;
    /**
     * Set in onCreateViewHolder, which RecyclerView always calls before binding, so it is ready
     * for Picasso, toasts and the request queue.
     */
    Context c;
     /**
      * One value shared by all rows: it holds whatever quantity the last bind or button click
      * worked out.
      */
     int minteger;
    /**
     * Set to the whole cart total after each successful quantity update.
     */
    double totalsum=0;
    public cardRecycler( ArrayList<GetSetPhone> cartdata) {
        this.cartdata=cartdata;
    }
    AlertDialog.Builder alertDialog;


    @Override
    public Dataholder onCreateViewHolder(final ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Kept for use outside view creation, where no parent is at hand.
        c = parent.getContext();

        View v = inflater.inflate(R.layout.layout_cartlist_item, parent, false);
        Dataholder holder = new Dataholder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final Dataholder holder, final int position) {

        Log.d("check_idremove", "onBindViewHolder: "+position);
        int a = position + 1;
        Log.d("counting", " Processing: " + Integer.toString(a));
        holder.pname.setText(cartdata.get(position).name);
        holder.pricee1.setText(cartdata.get(position).pricee1);
        // Quantity and price are numeric strings parsed as Float, so price "250" and quantity "2"
        // show " Rs : 500.0". A non-numeric string throws NumberFormatException.
        holder.pricee.setText(" Rs : " + Float.valueOf(cartdata.get(position).price) * Float.valueOf(cartdata.get(position).p_quantity));
        minteger = Integer.valueOf(cartdata.get(position).p_quantity);

        holder.integer_number1.setText(cartdata.get(position).p_quantity);
        // The image path from the model is appended to `Const.base_path` to form the URL.
        Picasso.with(c).load(Const.base_path+cartdata.get(position).image).fit().into(holder.image_cartlist);


        holder.text_action1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the holder's position at click time, but reads the ids through the
                // position captured at bind time.
                createalert(holder.getAdapterPosition(),c,cartdata.get(position).getProduct_id(),cartdata.get(position).getUser_id());// create an alert dialog

            }
        });
        holder.increase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //Increasing integer's value
                minteger = Integer.valueOf(cartdata.get(position).p_quantity) + 1;
                // Written back to the model so a later rebind and the cart total in updatecart use
                // the new quantity, e.g. "2" becomes "3".
                cartdata.get(position).p_quantity = String.valueOf(minteger);

                holder.integer_number1.setText(String.valueOf(minteger));
                // Line total for the new quantity, e.g. price 120 with quantity 3 shows "Rs :
                // 360.0".
                holder.pricee.setText("Rs : " + Float.valueOf(cartdata.get(position).price) * minteger);

                //calling function to update cart

                updatecart(minteger,cartdata.get(position).user_id,cartdata.get(position).product_id);
            }
        });

        //Counting actions that we'll be performed when user click at subtract button
        holder.decrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Decreasing value of integer
                minteger = Integer.valueOf(cartdata.get(position).p_quantity) - 1;

                //If decresed integer value is < 1 then the integer value should be 1 again
                if(minteger < 1){
                    // Quantity never drops below 1: from 1, minus gives 0, which is reset to 1 and
                    // still posted. Only the remove button takes an item out.
                    minteger = 1;
                }
                // Stored as a string, the same form the bind step parses.
                cartdata.get(position).p_quantity = String.valueOf(minteger);

                //Setting new integer value to integer_number text view
                holder.integer_number1.setText(String.valueOf(minteger));
                // The label is rebuilt from the model price and the new quantity.
                holder.pricee.setText(" Rs : " + Float.valueOf(cartdata.get(position).price) * minteger);

                //calling function to update cart

                updatecart(minteger, cartdata.get(position).user_id, cartdata.get(position).product_id);
            }
        });
    }

    /**
     * Only the OK button calls remove. Cancel, back or a touch outside just close the dialog,
     * since it is cancelable.
     */
    private void createalert(final int adapterPosition, final Context context, final String product_id, final String user_id) {
        alertDialog = new AlertDialog.Builder(context)
                .setIcon(R.drawable.red)
                .setTitle("Are You sure Your want to Remove..!!!")
                .setCancelable(true)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        // The adapter position and ids were fixed when the dialog was built, not
                        // when OK is pressed.
                        remove(adapterPosition,product_id, user_id);


                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });

        alertDialog.create().show();

    }

    /**
     * Posts the quantity for one product and user. On a reply without an error flag it sums price
     * times quantity over every item in the list. A reply that is not JSON, or a network failure,
     * shows a toast.
     */
    private void updatecart(final int minteger, final String user_id, final String product_id) {
        //update to server
        StringRequest request = new StringRequest(Request.Method.POST, Const.update, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("update", response);
                try {
                    JSONObject jo = new JSONObject(response);

                    // optBoolean gives false when "error" is absent, so such a reply counts as
                    // success. When the flag is true, nothing happens.
                    if (jo.optBoolean("error")) {
                    } else {
                        Float sum=0.0f;
                        if (cartdata.size() > 0) {
                            for (int i = 0; i < cartdata.size(); i++) {
                                // Each item adds price times quantity, e.g. (100, 2) and (50, 1)
                                // give 250.
                                Float s =Float.parseFloat(cartdata.get(i).getPrice())*Float.parseFloat(cartdata.get(i).getP_quantity());
                                sum = sum + s;
                                // Updated on every pass, so after the loop it holds the full sum.
                                totalsum = sum;
                            }
                            Log.d("totall", "sum: " + sum);
                        }
                    }
                } catch (JSONException ex) {
                    Log.e("update", "onResponse: ", ex);
                    Toast.makeText(c, "Could not update cart", Toast.LENGTH_SHORT).show();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("update", "onErrorResponse: ", error);
                Toast.makeText(c, "Could not update cart", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it builds the request body and sends the map
                // form-encoded. `minteger` here is the method's parameter, which hides the field.
                Map<String, String> map = new HashMap<String, String>();
                Log.d("check_idupdate", "getParams: "+product_id+"  "+user_id+" "+minteger);

                map.put("product_id", product_id);
                // The user id goes under the key "id".
                map.put("id", user_id);
                map.put("qty", String.valueOf(minteger));

                return map;
            }


        };
        AppController.getInstance(c).addToReqQueue(request);
    }

    /**
     * The list changes only after the server confirms. A failed or error-flagged reply leaves the
     * list, the count and the stored value as they were.
     */
    private void remove(final int adapterPosition, final String product_id, final String user_id) {
        //update to server
        StringRequest request = new StringRequest(Request.Method.POST, Const.remove, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("remove", response);
                try {
                    Log.i("qtycheck", response);
                    JSONObject jo = new JSONObject(response);

                    if (jo.optBoolean("error")) {
                    } else {
                        // Removes by the position taken when the dialog opened.
                        cartdata.remove(adapterPosition);
                        // Lowers the app-wide cart count, then pushes it to the badge and saves
                        // it. The order matters: both the badge and the saved value read the
                        // lowered count.
                        Dashboard.notificationCountCart--;

                        NotificationCountSetClass.setNotifyCount(Dashboard.notificationCountCart);
                        SharedPreferences cart_count_prefs = c.getApplicationContext().getSharedPreferences("cart_counter", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = cart_count_prefs.edit();
                        // Saved as a string under "count_cart" in the "cart_counter" preferences.
                        // apply writes it in the background.
                        editor.putString("count_cart", String.valueOf(Dashboard.notificationCountCart)).apply();
                        // Animates the removal. The full refresh after it rebinds the rows that
                        // remain, so their click handlers pick up their new positions.
                        notifyItemRemoved(adapterPosition);
                        notifyDataSetChanged();
                    }
                } catch (Exception ex) {
                    Log.e("remove", "onResponse: ", ex);
                    Toast.makeText(c, "Could not remove item", Toast.LENGTH_SHORT).show();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("remove", "onErrorResponse: ", error);
                Toast.makeText(c, "Could not remove item", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                Log.d("check_idremove", "getParams: "+product_id+"  "+user_id);

                map.put("product_id", product_id);
                map.put("id", user_id);

                return map;
            }


        };
        AppController.getInstance(c).addToReqQueue(request);

    }


    @Override
    public int getItemCount() {
        // The row count always follows the shared list, so removing from the list and notifying
        // keeps them equal.
        return cartdata.size();
    }


    /**
     * Looks up the row's views once, so binding does no view searches.
     */
    public class Dataholder extends RecyclerView.ViewHolder {
        TextView cam , pname ,pricee,pricee1;
        TextView sim;
        ImageView image_cartlist;
        Button view,text_action1,increase,decrease;
        TextView id;
        LinearLayout layout_action1;
        EditText integer_number1;

        public Dataholder(View itemView) {
            super(itemView);
            pricee1 = (TextView) itemView.findViewById(R.id.pricee1);
            pname= (TextView) itemView.findViewById(R.id.pname);
            image_cartlist=(ImageView)itemView.findViewById(R.id.image_cartlist);
            pricee=(TextView)itemView.findViewById(R.id.pricee);
            text_action1=(Button)itemView.findViewById(R.id.text_action1);
            integer_number1=(EditText)itemView.findViewById(R.id.integer_number1);
            decrease=(Button)itemView.findViewById(R.id.decrease);
            increase=(Button)itemView.findViewById(R.id.increase);
        }



    }

}
