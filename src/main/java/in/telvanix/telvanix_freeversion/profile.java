/*
 * Shows the signed-in user's profile in a fragment. It inflates activity_profile, reads the user
 * id from the "Regiter_id" preferences, and wires three header views to open and shut their
 * sections. On each onResume it picks one of two POST requests by the stored role and queues it
 * through AppController. The response handler copies the fields of the returned "user" array into
 * the text views through setNames. The uid field is set in onViewCreated and read later in
 * getParams, so requests depend on onViewCreated having run first, which the fragment lifecycle
 * ensures before onResume.
 */
package in.telvanix.telvanix_freeversion;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class profile extends Fragment {

    /**
     * Views are looked up once in onViewCreated and kept in fields, so the click listeners and
     * network callbacks, which run later, can reach them without new lookups.
     */
    LinearLayout linearLayout,personal_info_layout,Employee_Information_layout,contact_details_layout,contact_details_layout1;
TextView text_name,text_mobile,personal_info,contact_details,contact_details1,Employee_info,text_email,text_shopname;
TextView text_detail,text_address,text_city,text_pincode,text_gst,text_pan,text_shipname,text_shipemail,text_shipaddress;
TextView text_shipmobile,shipp,shipc,ships,text_billname,text_billemail,text_billmobile,text_billaddress,billpan,billstat,billcit;

/**
 * uid holds the id read from preferences, or the literal "N/A" when none was saved, and is sent
 * as-is in every request; b_state is overwritten with the business state of each parsed user
 * record.
 */
String uid,b_state;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; with true, inflate would return the container instead of the new layout.
        View v = inflater.inflate(R.layout.activity_profile,container,false);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
       super.onViewCreated(view, savedInstanceState);

        // The same preference file is read again in onResume for user_role; a missing user_id
        // yields "N/A", which is then posted to the server unchanged.
        SharedPreferences sp=getActivity().getSharedPreferences("Regiter_id",Context.MODE_PRIVATE);
        uid=sp.getString("user_id","N/A");

        // Each id must exist in activity_profile; a lookup that returns null would only surface
        // later, when setNames calls setText on it after a response arrives.
        text_name = (TextView) view.findViewById(R.id.text_name);
        text_mobile = (TextView) view.findViewById(R.id.text_mobile);
        text_email = (TextView) view.findViewById(R.id.text_email);
        text_shopname = (TextView) view.findViewById(R.id.text_shopname);
        text_detail = (TextView) view.findViewById(R.id.text_detail);
        text_address = (TextView) view.findViewById(R.id.text_address);
        text_city = (TextView) view.findViewById(R.id.text_city);
        text_pincode = (TextView) view.findViewById(R.id.text_pincode);
        text_gst = (TextView) view.findViewById(R.id.text_gst);
        text_pan = (TextView) view.findViewById(R.id.text_pan);
        text_shipname = (TextView) view.findViewById(R.id.text_shipname);
        text_shipemail = (TextView) view.findViewById(R.id.text_shipemail);
        text_shipmobile = (TextView) view.findViewById(R.id.text_shipmobile);
        text_shipaddress = (TextView) view.findViewById(R.id.text_shipaddress);
        shipp= (TextView) view.findViewById(R.id.shippin);
        shipc= (TextView) view.findViewById(R.id.shipcity);
        ships= (TextView) view.findViewById(R.id.shipstate);

        linearLayout = view.findViewById(R.id.linearLayout);
        personal_info_layout = view.findViewById(R.id.personal_info_layout);
        Employee_Information_layout = view.findViewById(R.id.Employee_Information_layout);
        contact_details_layout = view.findViewById(R.id.contact_details_layout);
        personal_info=  view.findViewById(R.id.personal_info);
        Employee_info =  view.findViewById(R.id.Employee_info);
        contact_details =  view.findViewById(R.id.contact_details);

        // Clicking the header flips its section between GONE and VISIBLE and swaps the trailing
        // arrow, up when open and down when shut, placing the drawable in the end slot of
        // setCompoundDrawablesWithIntrinsicBounds.
        personal_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (personal_info_layout.getVisibility() == View.GONE) {
                    Drawable d1 = getContext().getResources().getDrawable(R.drawable.ic_arrow_drop_up_black_24dp);
                    personal_info.setCompoundDrawablesWithIntrinsicBounds(null, null,d1, null);
                    personal_info_layout.setVisibility(View.VISIBLE);
                } else {
                    Drawable d1 = getContext().getResources().getDrawable(R.drawable.ic_arrow_drop_down_black_24dp);
                    personal_info.setCompoundDrawablesWithIntrinsicBounds(null, null,d1, null);
                    personal_info_layout.setVisibility(View.GONE);
                }
            }
        });

        // Unlike the personal section, this toggle changes only visibility and leaves the header's
        // drawable as the layout set it.
        Employee_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than GONE, including INVISIBLE, takes the else branch, so a
                // first click on a section that starts hidden as INVISIBLE sets it to GONE rather
                // than showing it.
                if (Employee_Information_layout.getVisibility() == View.GONE) {
                    Employee_Information_layout.setVisibility(View.VISIBLE);
                } else {
                    Employee_Information_layout.setVisibility(View.GONE);
                }
            }
        });

        // Same two-state toggle as the employee section: GONE becomes VISIBLE, and anything else
        // becomes GONE, with no arrow change.
        contact_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contact_details_layout.getVisibility() == View.GONE) {
                    contact_details_layout.setVisibility(View.VISIBLE);
                } else {
                    contact_details_layout.setVisibility(View.GONE);
                }
            }
        });
        }

    @Override
    public void onResume() {
        super.onResume();
        // Loads on every show, so details saved on another screen appear on return.
        if (getActivity().getSharedPreferences("Regiter_id",Context.MODE_PRIVATE).getString("user_role","N/A").equalsIgnoreCase("customer")) {
            // The role check ignores case, so "Customer" also picks the customer endpoint; a
            // missing role falls back to "N/A" and takes the viewdata path.
            customer_viewdata();
        } else {
            viewdata();
        }
    }

    /**
     * Posts API=profile with uid to Const.profile and fills the views from the "user" array. A
     * missing "user" key or a malformed body throws JSONException, which is caught, logged and
     * reported with a toast, so the views keep their previous text.
     */
    private void viewdata(){
       // The body is sent as form parameters from getParams below; Volley delivers the response on
       // the main thread, which is why the listener can touch views directly.
       StringRequest stringRequest= new StringRequest(Request.Method.POST,Const.profile
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("profile", response);
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // getJSONArray throws when "user" is absent, while optString below returns an
                    // empty string for any missing key, so an absent field blanks its view instead
                    // of aborting the parse.
                    JSONArray employeelist=jsonObject.getJSONArray("user");
                    // Every record writes to the same views, so with two records only the second
                    // one stays visible; an empty array leaves the views unchanged.
                    for (int i=0;i<employeelist.length();i++)
                    {
                        JSONObject jsonObject1=employeelist.optJSONObject(i);
                        String user_name=jsonObject1.optString("name");

                        String mobile=jsonObject1.optString("mobile");
                        String email=jsonObject1.optString("email");
                        String b_shop_name=jsonObject1.optString("b_shop_name");
                        String b_detail=jsonObject1.optString("b_detail");
                        String b_address=jsonObject1.optString("b_address");
                        String b_city=jsonObject1.optString("b_city");
                        b_state=jsonObject1.optString("b_state");
                        String b_pincode=jsonObject1.optString("b_pincode");
                        String b_gst_number=jsonObject1.optString("b_gst_number");
                        String b_pancard=jsonObject1.optString("b_pancard");
                        String ship_name=jsonObject1.optString("ship_name");

                        String ship_email=jsonObject1.optString("ship_email");
                        String shipp_address=jsonObject1.optString("ship_address");
                        String shipping_pincode=jsonObject1.optString("ship_pincode");
                        String shipping_city=jsonObject1.optString("ship_city");
                        String shipping_state=jsonObject1.optString("ship_state");

                        String bill_name=jsonObject1.optString("bill_name");
                        String bill_email=jsonObject1.optString("bill_email");
                        String bill_mobile=jsonObject1.optString("bill_mobile");
                        String bill_address=jsonObject1.optString("bill_address");
                        String shipping_mobile=jsonObject1.optString("ship_mobile");
                        String bill_city = jsonObject1.optString("bill_city");
                        String bill_state=jsonObject1.optString("bill_state");

                        setNames(user_name, mobile, email, b_shop_name, b_detail, b_address, b_city, b_pincode, b_gst_number, b_pancard,ship_name,ship_email,shipp_address,shipping_pincode
                        ,shipping_city,shipping_state,bill_name,bill_email,bill_mobile,bill_address,shipping_mobile, bill_city, bill_state);

                    }
                } catch (JSONException e) {
                    Log.e("profile", "Could not parse profile response", e);
                    // A response can arrive after the fragment has detached, when getContext()
                    // returns null; the guard keeps Toast.makeText from receiving a null context.
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            // Network and HTTP errors end in this empty handler, so the views keep their prior
            // text and the user sees no message.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map=new HashMap<>();
                // API and uid are the only two parameters; uid is the value read from preferences
                // in onViewCreated.
                map.put("API","profile");
                map.put("uid",uid);
                return map;
            }
        };
        // The request runs asynchronously, so viewdata returns before any view is filled; the
        // shared queue comes from the AppController instance for this context.
        AppController.getInstance(getContext()).addToReqQueue(stringRequest);
    }
    /**
     * Matches viewdata except that it posts to Const.cust_profile; the parameters, including
     * API=profile, and the parsing are the same, so a change to the response format must be made
     * in both listeners.
     */
    private void customer_viewdata(){
        StringRequest stringRequest= new StringRequest(Request.Method.POST,Const.cust_profile
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("profile", response);
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // As in viewdata, a body without a "user" array throws here and falls to the
                    // catch below, leaving the views as they were.
                    JSONArray employeelist=jsonObject.getJSONArray("user");
                    for (int i=0;i<employeelist.length();i++)
                    {
                        JSONObject jsonObject1=employeelist.optJSONObject(i);
                        String user_name=jsonObject1.optString("name");

                        String mobile=jsonObject1.optString("mobile");
                        String email=jsonObject1.optString("email");
                        String b_shop_name=jsonObject1.optString("b_shop_name");
                        String b_detail=jsonObject1.optString("b_detail");
                        String b_address=jsonObject1.optString("b_address");
                        String b_city=jsonObject1.optString("b_city");
                        // b_state is stored in the shared field, so whichever request answers last
                        // decides its value.
                        b_state=jsonObject1.optString("b_state");
                        String b_pincode=jsonObject1.optString("b_pincode");
                        String b_gst_number=jsonObject1.optString("b_gst_number");
                        String b_pancard=jsonObject1.optString("b_pancard");
                        String ship_name=jsonObject1.optString("ship_name");

                        String ship_email=jsonObject1.optString("ship_email");
                        String shipp_address=jsonObject1.optString("ship_address");
                        String shipping_pincode=jsonObject1.optString("ship_pincode");
                        String shipping_city=jsonObject1.optString("ship_city");
                        String shipping_state=jsonObject1.optString("ship_state");

                        String bill_name=jsonObject1.optString("bill_name");
                        String bill_email=jsonObject1.optString("bill_email");
                        String bill_mobile=jsonObject1.optString("bill_mobile");
                        String bill_address=jsonObject1.optString("bill_address");
                        String shipping_mobile=jsonObject1.optString("ship_mobile");
                        String bill_city = jsonObject1.optString("bill_city");
                        String bill_state=jsonObject1.optString("bill_state");

                        setNames(user_name, mobile, email, b_shop_name, b_detail, b_address, b_city, b_pincode, b_gst_number, b_pancard,ship_name,ship_email,shipp_address,shipping_pincode
                                ,shipping_city,shipping_state,bill_name,bill_email,bill_mobile,bill_address,shipping_mobile, bill_city, bill_state);

                    }
                } catch (JSONException e) {
                    Log.e("profile", "Could not parse customer profile response", e);
                    // Same detached-fragment guard as in viewdata; a toast needs a live context.
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map=new HashMap<>();
                map.put("API","profile");
                map.put("uid",uid);
                return map;
            }
        };
        AppController.getInstance(getContext()).addToReqQueue(stringRequest);
    }

    /**
     * Copies the parsed strings into the personal, business and shipping views. Every parameter is
     * a String, so both call sites must keep this exact order; a swapped argument compiles without
     * complaint and shows a value in the wrong view.
     */
    private void setNames(String name, String mobile, String email,String b_shop_name
                                              ,String b_detail,String b_address,String b_city,String b_pincode,  String b_gst_number
                                              , String b_pancard, String ship_name, String ship_email, String shipp_address, String shipping_pincode
                                            , String shipping_city,
                          String shipping_state, String bill_name, String bill_email, String bill_mobile, String bill_address
                                              , String shipping_mobile, String bill_city, String bill_state) {

            // Each setText replaces the view's text outright, so a field the server sent empty
            // clears what an earlier response had shown.
            text_name.setText(name);
            text_mobile.setText(mobile);
            text_email.setText(email);
            text_shopname.setText(b_shop_name);
            text_detail.setText(b_detail);
            text_address.setText(b_address);
            text_city.setText(b_city);
            text_pincode.setText(b_pincode);
            text_gst.setText(b_gst_number);
            text_pan.setText(b_pancard);
            text_shipname.setText(ship_name);
            text_shipemail.setText(ship_email);
            text_shipaddress.setText(shipp_address);

            // Shipping mobile, pincode, city and state go to text_shipmobile, shipp, shipc and
            // ships in that order; the callers pass shipping_mobile after bill_address rather than
            // beside the other shipping values, so check the order there when adding a field.
            text_shipmobile.setText(shipping_mobile);
            shipp.setText(shipping_pincode);
            shipc.setText(shipping_city);
            ships.setText(shipping_state);

    }
}
