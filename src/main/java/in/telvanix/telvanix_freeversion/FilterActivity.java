/*
 * Runs a filter screen with a price range slider and a list of brand checkboxes, each filled by
 * its own POST request sent from onCreate. Brands the user ticks collect in the adapter's static
 * GetNames list, which onCreate empties first. Apply sends those names and the slider's selected
 * bounds in an intent aimed at SearchProductFragment. It also saves the bounds as strings in the
 * "filterdetails_seek" preferences, and the next opening reads them back to preselect the slider.
 * Tapping a card header shows or hides its section by counting taps.
 */
package in.telvanix.telvanix_freeversion;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.yahoo.mobile.client.android.util.rangeseekbar.RangeSeekBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Owns the views, the brand rows and the slider state. The two network callbacks fill these in
 * after onCreate has returned.
 */
public class FilterActivity extends AppCompatActivity {
    /**
     * minvalue and maxvalue hold the last applied selection as text, read in onCreate with
     * defaults "500" and "40000". filterRange later parses them into the slider.
     */
    String uid, minvalue, maxvalue;
    CardView search_brand_price, search_brand_name;
    RecyclerView search_recycler_view;
    LinearLayout linear_range, linear_lay_filt;
    Button apply_button;

    final ArrayList<String> arrayList = new ArrayList<>();
    /**
     * Brand rows built by filterData. The adapter gets this same list object and flips each row's
     * selected flag in it as boxes are ticked.
     */
    ArrayList<GetSetFilter> filterarray = new ArrayList<>();
    FilterAdapterRecycler filterAdapterRecycler;

    /**
     * Bounds taken from the price response. When the "filter" array has several elements, each one
     * overwrites these, so the last element decides the slider range.
     */
    public int i, minimum, maximun;

    /**
     * Tap counters for the price card and the brand card. An odd count shows the section and an
     * even count hides it: the first tap gives 1 and shows it, the second gives 2 and hides it.
     */
    int count = 0, count1 = 0;
    TextView minvalue_tv, maxvalue_tv, filter_back;

    /**
     * Built in code rather than inflated, then added into linear_range in onCreate.
     */
    public RangeSeekBar<Integer> rangeSeekBar = null;
    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        filter_back = (TextView) findViewById(R.id.filter_back);
        filter_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
            }
        });

        // GetNames is static, so it outlives earlier instances of this screen. Without this clear,
        // brands ticked on an earlier visit would be sent again, although the rows rebuilt by
        // filterData all start unchecked.
        FilterAdapterRecycler.GetNames.clear();

        context = this;
        linear_lay_filt = (LinearLayout) findViewById(R.id.linear_lay_filt);
        apply_button = (Button) findViewById(R.id.apply_button);
        rangeSeekBar = new RangeSeekBar<Integer>(context);

        // Reads the stored user id, with "N/A" when none has been saved.
        SharedPreferences sharedPreferences = getSharedPreferences("Regiter_id", MODE_PRIVATE);
        uid = sharedPreferences.getString("user_id", "N/A");
        linear_range = (LinearLayout) findViewById(R.id.linear_range);
        search_brand_name = (CardView) findViewById(R.id.search_brand_name);
        search_recycler_view = (RecyclerView) findViewById(R.id.search_recycler_view);
        search_brand_price = (CardView) findViewById(R.id.search_brand_price);

        minvalue_tv = (TextView) findViewById(R.id.minvalue_tv);
        maxvalue_tv = (TextView) findViewById(R.id.maxvalue_tv);

        // The saved selection is read before filterRange runs, because the response handler parses
        // these strings into the slider's selected values.
        SharedPreferences sharedPreferences2 = getSharedPreferences("filterdetails_seek", MODE_PRIVATE);
        minvalue = sharedPreferences2.getString("minvalue", "500");
        maxvalue = sharedPreferences2.getString("maxvalue", "40000");

        LinearLayout linear_range = (LinearLayout) findViewById(R.id.linear_range);
        linear_range.addView(rangeSeekBar);
        // The request is asynchronous. The slider keeps its default range until the response
        // arrives and sets the bounds and selection.
        filterRange();

        apply_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Apply does nothing but show a toast when Const.CheckInternetConnection reports
                // no connection.
                if (Const.CheckInternetConnection(context)) {
                    Intent intent = new Intent(getApplicationContext(), SearchProductFragment.class);
                    intent.putExtra("run_if_block", "dont_run_if_block");
                    // Passes the adapter's static list of ticked brand names. Its order is the
                    // order in which the boxes were ticked.
                    intent.putStringArrayListExtra("MobileNames", FilterAdapterRecycler.GetNames);
                    intent.putExtra("MinimumValue", rangeSeekBar.getSelectedMinValue());
                    intent.putExtra("MaxValue", rangeSeekBar.getSelectedMaxValue());

                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("filterdetails_seek", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // Stored as strings because onCreate reads them back with getString and
                    // filterRange parses them with Integer.valueOf. Each commit writes
                    // synchronously.
                    editor.putString("minvalue", rangeSeekBar.getSelectedMinValue().toString()).commit();
                    editor.putString("maxvalue", rangeSeekBar.getSelectedMaxValue().toString()).commit();

                    startActivity(intent);
                    // Closing this screen after starting the search keeps it out of the back
                    // stack, so Back from the results does not return here.
                    finish();
                } else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }
            }
        });

        rangeSeekBar.setNotifyWhileDragging(true);

        // The price card toggles both the slider row and linear_lay_filt together. With no
        // connection the counter is not advanced, so the next tap continues the same odd/even
        // sequence.
        search_brand_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Const.CheckInternetConnection(context)) {
                    count++;

                    if (count % 2 == 0) {
                        linear_range.setVisibility(View.GONE);
                        linear_lay_filt.setVisibility(View.GONE);
                    } else {
                        linear_range.setVisibility(View.VISIBLE);
                        linear_lay_filt.setVisibility(View.VISIBLE);
                    }

                } else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }
            }
        });
        search_brand_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Const.CheckInternetConnection(context)) {
                    // Same odd/even toggle as the price card, applied to the brand list only.
                    count1++;

                    if (count1 % 2 == 0) {
                        search_recycler_view.setVisibility(View.GONE);
                    } else {

                        search_recycler_view.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Brand list request. It runs independently of filterRange, and the two responses may
        // arrive in either order.
        filterData();
    }

    /**
     * POSTs API=brands to Const.brand_price. The response handler reads "minimum" and "maximum"
     * strings from each element of the "filter" array and applies them to the slider and the two
     * labels. It then restores the saved selection inside those bounds.
     */
    private void filterRange() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.brand_price,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.i("range_price", s);

                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // optBoolean yields false when "error" is absent, so a reply with no
                            // error flag takes the success path.
                            boolean error = jsonObject.optBoolean("error");
                            if (!error) {
                                JSONArray jsonArray = jsonObject.getJSONArray("filter");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.optJSONObject(i);
                                    // The server sends the bounds as strings. A non-numeric value
                                    // throws NumberFormatException, which the catch below turns
                                    // into the parsing toast.
                                    minimum = Integer.parseInt(object.getString("minimum"));
                                    maximun = Integer.parseInt(object.getString("maximum"));
                                    Log.d("categoryvalue", "onResponse: " + minimum + maximun);

                                    // Both bounds must be positive to be used. For example, a
                                    // reply with minimum "0" and maximum "30000" falls to the else
                                    // branch and the slider spans 500 to 40000 instead.
                                    if (minimum > 0 && maximun > 0) {
                                        Log.d("categoryvalue", "onResponse: In");
                                        rangeSeekBar.setRangeValues(minimum, maximun);
                                        minvalue_tv.setText(String.valueOf(minimum));
                                        maxvalue_tv.setText(String.valueOf(maximun));

                                        // These values come from preferences and are parsed here.
                                        // A value that isn't numeric throws inside this try, and
                                        // the catch-all ends the handler and shows a parsing error.
                                        int firstnum = Integer.valueOf(minvalue);
                                        int secondnum = Integer.valueOf(maxvalue);
                                        // The selection is set after setRangeValues so that it
                                        // applies against the bounds just received rather than the
                                        // slider's earlier ones.
                                        rangeSeekBar.setSelectedMinValue(firstnum);
                                        rangeSeekBar.setSelectedMaxValue(secondnum);

                                    } else {
                                        Log.d("categoryvalue", "onResponse: Out");
                                        minimum = 500;
                                        maximun = 40000;
                                        rangeSeekBar.setRangeValues(minimum, maximun);
                                        minvalue_tv.setText(String.valueOf(minimum));
                                        maxvalue_tv.setText(String.valueOf(maximun));
                                        int firstnum = Integer.valueOf(minvalue);
                                        int secondnum = Integer.valueOf(maxvalue);
                                        rangeSeekBar.setSelectedMinValue(firstnum);
                                        rangeSeekBar.setSelectedMaxValue(secondnum);
                                    }
                                }
                            } else if (error) {
                                // getString throws if "error_msg" is missing, and that also ends
                                // in the parsing toast from the catch below.
                                Toast.makeText(getApplicationContext(), jsonObject.getString("error_msg"), Toast.LENGTH_LONG).show();

                            }
                        } catch (Exception e) {
                            Log.e("range_price", "onResponse", e);
                            Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        // Only the first matching error type shows a toast.
                        if (volleyError instanceof NetworkError) {
                            Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                        } else if (volleyError instanceof ServerError) {
                            Toast.makeText(getApplicationContext(), "Cannot connect to Server...Please try again!", Toast.LENGTH_SHORT).show();
                        } else if (volleyError instanceof AuthFailureError) {
                            Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                        } else if (volleyError instanceof ParseError) {
                            Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                        } else if (volleyError instanceof NoConnectionError) {
                            Toast.makeText(getApplicationContext(), " Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                        } else if (volleyError instanceof TimeoutError) {
                            Toast.makeText(getApplicationContext(), "Connection TimeOut! Please check your internet connection.", Toast.LENGTH_SHORT).show();
                        }
                    }


                }) {
            // Sent as the form body of the POST. filterData sends the same single parameter, and
            // only the URL tells the two requests apart.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("API", "brands");
                return params;
            }
        };
        // Queued through AppController. The callbacks run later, when Volley delivers the result.
        AppController.getInstance(getApplicationContext()).addToReqQueue(stringRequest);
    }

    /**
     * POSTs API=brands to Const.brand_mobile. Each "brand" value from the "filter" array becomes
     * an unchecked GetSetFilter row, and the adapter is then attached to the RecyclerView.
     */
    private void filterData() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.brand_mobile,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Log.i("category", s);

                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // As in filterRange, a missing "error" flag counts as success.
                            boolean error = jsonObject.optBoolean("error");
                            if (!error) {
                                JSONArray jsonArray = jsonObject.getJSONArray("filter");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.optJSONObject(i);
                                    String cid = object.optString("brand");
                                    // Rows are appended to the field list without clearing it.
                                    // filterData runs once per onCreate, so each new screen
                                    // instance starts from an empty list.
                                    filterarray.add(new GetSetFilter(cid, false));
                                }
                            }
                            // The adapter is attached even when the reply reports an error, in
                            // which case the list shows no rows. An exception during setup is
                            // caught here, and the list is then left without an adapter.
                            try {
                                filterAdapterRecycler = new FilterAdapterRecycler(getApplicationContext(),
                                        R.layout.filter_adapter_recyler, filterarray);
                                // A grid with a span count of 1 lays the brands out as a single
                                // column.
                                RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 1);
                                search_recycler_view.setLayoutManager(layoutManager);
                                search_recycler_view.setAdapter(filterAdapterRecycler);
                            } catch (Exception e) {
                            }
                        } catch (JSONException e) {
                            Log.e("category", "onResponse", e);
                            Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        // The same mapping from Volley error type to toast is used as in
                        // filterRange. Types not listed here produce no message.
                        if (volleyError instanceof NetworkError) {
                            Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                        } else if (volleyError instanceof ServerError) {
                            Toast.makeText(getApplicationContext(), "Cannot connect to Server...Please try again!", Toast.LENGTH_SHORT).show();
                        } else if (volleyError instanceof AuthFailureError) {
                            Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                        } else if (volleyError instanceof ParseError) {
                            Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                        } else if (volleyError instanceof NoConnectionError) {
                            Toast.makeText(getApplicationContext(), " Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                        } else if (volleyError instanceof TimeoutError) {
                            Toast.makeText(getApplicationContext(), "Connection TimeOut! Please check your internet connection.", Toast.LENGTH_SHORT).show();
                        }
                    }


                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("API", "brands");
                return params;
            }
        };
        AppController.getInstance(getApplicationContext()).addToReqQueue(stringRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in, R.anim.side_out);
    }

    /**
     * Binds brand rows to a text label plus checkbox. It records each selection twice: in the
     * row's selected flag and in the shared GetNames list.
     */
    static class FilterAdapterRecycler extends RecyclerView.Adapter<FilterAdapterRecycler.ViewHolder> {

        /**
         * Static so that FilterActivity can read the ticked names on Apply without holding the
         * adapter. FilterActivity empties it at the start of onCreate.
         */
        public static ArrayList<String> GetNames = new ArrayList<>();
        private final ArrayList<GetSetFilter> filterarray;
        private final int layout;
        private boolean state;
        private Context context;

        /**
         * The list is kept by reference, so selection changes made here are visible in the
         * activity's filterarray.
         */
        public FilterAdapterRecycler(Context context, int layout, ArrayList<GetSetFilter> productList) {
            this.context = context;
            this.filterarray = productList;
            this.layout = layout;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = null;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // The inflating parent's context replaces the one passed to the constructor.
            context = parent.getContext();
            view = inflater.inflate(R.layout.filter_adapter_recyler, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            holder.recycler_brand_name.setText(filterarray.get(position).getName());
            // The checkbox state is set from the row's flag before the listener for this bind is
            // attached. Because view types are unique per position, any listener already attached
            // belongs to this same row.
            holder.brand_check.setChecked(filterarray.get(position).isSelected());
            // The row object is stored on the checkbox as its tag.
            holder.brand_check.setTag(filterarray.get(position));

            if (filterarray.get(position).isSelected()) {
                holder.brand_check.setChecked(true);
            } else {
                holder.brand_check.setChecked(false);
            }

            // For example, ticking A and then B gives GetNames [A, B], and unticking A then leaves
            // [B]. remove drops only the first equal name.
            holder.brand_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        Log.d("Check_Namesofmobile", "onCheckedChanged: " + filterarray.get(position).getName());
                        // The name is appended on every check, and the row flag is updated so that
                        // a rebind shows the box ticked.
                        GetNames.add(filterarray.get(position).getName());
                        filterarray.get(position).setSelected(true);
                    } else {
                        GetNames.remove(filterarray.get(position).getName());
                        filterarray.get(position).setSelected(false);
                        Log.d("Check_Namesofmobile", "onCheckedChanged: false " + filterarray.get(position).getName());
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            // One row per brand in the shared list.
            return filterarray.size();
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Looks up the label and checkbox once per inflated row, so onBindViewHolder does not
         * repeat the findViewById calls.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView recycler_brand_name;
            CheckBox brand_check;

            public ViewHolder(View itemView) {
                super(itemView);

                recycler_brand_name = (TextView) itemView.findViewById(R.id.recycler_brand_name);
                brand_check = (CheckBox) itemView.findViewById(R.id.brand_check);

            }
        }
    }
}
