/*
 * Fetches a product list from the server and shows it in a one-column list that narrows as the
 * user types. onCreate chooses the price range, keyword and brand list from the launch extras. It
 * picks the customer or the general search URL from the stored role and calls searchProducts once.
 * Each reply rebuilds cateorySearch and a new adapter over it. filter then hands the matching rows
 * to the adapter and leaves cateorySearch whole, so deleting text brings the hidden rows back.
 */
package in.telvanix.telvanix_freeversion;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Product search results (an activity despite its name). Without extras it lists every product
 * up to 100000; a brand card sends run_if_block="run_if_block" with min, max and the brand as
 * keyword; FilterActivity sends "dont_run_if_block" with MinimumValue, MaxValue and the checked
 * brands as MobileNames. Typing in srch narrows the rows to the names that hold the text.
 */
public class SearchProductFragment extends AppCompatActivity {

    SearchCategoryRecycler searchCategoryRecycler;
    RecyclerView find_recycler;
    /**
     * Holds the full rows of the last reply. filter only reads it, so every new search text is
     * matched against all rows.
     */
    ArrayList<GetSetSearch> cateorySearch = new ArrayList<>();
    EditText srch;
    String uid, user_role;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_product);
        context = this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
            }
        });

        // The role picks the search URL below, and the id goes to the server as id. Both fall back
        // to "N/A" when nothing is stored.
        SharedPreferences prefss = getSharedPreferences("Regiter_id", Context.MODE_PRIVATE);
        uid = prefss.getString("user_id", "N/A");
        user_role = prefss.getString("user_role", "N/A");

        find_recycler = findViewById(R.id.find_recycler);
        srch = findViewById(R.id.srch);

        // These defaults hold when the extra is missing or matches neither marker: any price from
        // 0 to 100000, no keyword and no brands.
        String min = "0", max = "100000", keyword = "", brands = "";
        String run_if_block = getIntent().getStringExtra("run_if_block");
        if ("run_if_block".equals(run_if_block)) {
            min = getIntent().getStringExtra("min");
            max = getIntent().getStringExtra("max");
            keyword = getIntent().getStringExtra("keyword");
        } else if ("dont_run_if_block".equals(run_if_block)) {
            // This branch receives the range as ints and turns it into text. For MinimumValue 5000
            // and MaxValue 20000 the server gets min "5000" and max "20000".
            min = String.valueOf(getIntent().getIntExtra("MinimumValue", 0));
            max = String.valueOf(getIntent().getIntExtra("MaxValue", 100000));
            ArrayList<String> names = getIntent().getStringArrayListExtra("MobileNames");
            // The brands are sent as one comma-joined string, so ["A", "B"] becomes "A,B". Without
            // a list the value stays empty.
            brands = names == null ? "" : TextUtils.join(",", names);
        }

        srch.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    filter(s.toString());
                } catch (Exception e) {
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Only the role "customer", in any letter case, uses the customer endpoint. Any other
        // role, "N/A" included, uses Const.Search.
        if (user_role.equalsIgnoreCase("customer"))
            searchProducts(Const.cust_searchProducts, min, max, keyword, brands);
        else
            searchProducts(Const.Search, min, max, keyword, brands);
    }

    /** Keeps the rows whose name holds the text, ignoring case; empty text keeps them all. */
    private void filter(String text) {
        // The match is a plain substring test after lowering both sides. So "sam" keeps "Galaxy
        // SAMSUNG", and the order of the reply is kept.
        ArrayList<GetSetSearch> filterdNames = new ArrayList<>();
        for (GetSetSearch s : cateorySearch) {
            if (s.getName().toLowerCase().contains(text.toLowerCase())) {
                filterdNames.add(s);
            }
        }
        // filterList gets a fresh list each time, so cateorySearch itself is never handed to the
        // adapter.
        searchCategoryRecycler.filterList(filterdNames);
    }

    private void searchProducts(String url, final String min1, final String max1, final String keyword, final String brands) {
        Const.showProgress(context);
        // The list is emptied before posting, so a repeated search cannot add its rows to an
        // earlier list.
        cateorySearch.clear();
        StringRequest postRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Const.dismisProgress();
                Log.d("response1", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A reply with error true shows its error_msg instead of rows. A missing error
                    // flag counts as false.
                    if (!jsonObject.optBoolean("error")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("search_result");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jobj = jsonArray.optJSONObject(i);
                            // optString turns missing fields in a row into empty texts, so an
                            // incomplete row is still listed.
                            cateorySearch.add(new GetSetSearch(jobj.optString("id"), jobj.optString("name"), jobj.optString("image3"),
                                    jobj.optString("price"), jobj.optString("mrp"), jobj.optString("off_per"), jobj.optString("cat_name"),
                                    jobj.optString("internal_memory"), jobj.optString("color"), jobj.optString("category_id"), jobj.optString("quantity")));
                        }
                        // A new adapter is built for every successful reply and bound with a
                        // one-column grid.
                        searchCategoryRecycler = new SearchCategoryRecycler(getApplicationContext(), R.layout.search_id, cateorySearch);
                        find_recycler.setLayoutManager(new GridLayoutManager(context, 1));
                        find_recycler.setAdapter(searchCategoryRecycler);
                        // Applies any text typed while the request was running, so the first list
                        // shown already matches srch.
                        filter(srch.getText().toString());
                    } else {
                        Toast.makeText(getApplicationContext(), jsonObject.getString("error_msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Log.e("response1", "search parse failed", e);
                    Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Const.dismisProgress();
                // Each Volley error type maps to its own message. An error of any other type only
                // closes the progress.
                if (error instanceof NetworkError) {
                    Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(getApplicationContext(), "Cannot connect to Server...Please try again!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(getApplicationContext(), " Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof TimeoutError) {
                    Toast.makeText(getApplicationContext(), "Connection TimeOut! Please check your internet connection.", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // These values are sent in the POST body. The brands go as fkeyword and the
                // brand-card keyword as skeyword, next to the id and the price range.
                params.put("API", "products");
                params.put("fkeyword", brands);
                params.put("id", uid);
                params.put("skeyword", keyword);
                params.put("min", min1);
                params.put("max", max1);
                return params;
            }
        };
        AppController.getInstance(SearchProductFragment.this).addToReqQueue(postRequest);
    }
}
