/*
 * Shows the user's profile by placing a profile fragment in the frame and opens the business or
 * shipping editor with the values that fragment currently shows. onCreate reads "getvalue", shows
 * a confirmation toast for "business", attaches the fragment and wires the back and edit buttons.
 * Both edit buttons copy text straight from the fragment's fields into intent extras.
 */
package in.telvanix.telvanix_freeversion;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import in.telvanix.telvanix_freeversion.Customer.Update_shipping_details;

/**
 * The user's profile screen: hosts the profile fragment and opens the business and shipping
 * editors prefilled with what it shows. "getvalue" says where it was opened from: "business" after
 * Edit_business saved, "comingfromdifferent" from any other screen.
 */
public class UserProfile extends AppCompatActivity {

    /**
     * Kept so the click listeners can read the fields it displays.
     */
    profile profile;
    /**
     * Compared with equalsIgnoreCase, so "Business" or "BUSINESS" also show the toast; null shows
     * nothing.
     */
    String getvalue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        getvalue = getIntent().getStringExtra("getvalue");
        if ("business".equalsIgnoreCase(getvalue)) {
            Toast.makeText(this, "Business details updated", Toast.LENGTH_SHORT).show();
        }
        profile = new profile();
        // The fragment transaction commits asynchronously, and the edit buttons read its fields
        // only when clicked, after its views exist.
        getSupportFragmentManager().beginTransaction().replace(R.id.profile_frame, profile).commit();

        findViewById(R.id.profile_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.edit_business).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(UserProfile.this, Edit_business.class);
                i.putExtra("name", profile.text_shopname.getText().toString());
                i.putExtra("details", profile.text_detail.getText().toString());
                i.putExtra("add", profile.text_address.getText().toString());
                i.putExtra("city", profile.text_city.getText().toString());
                // b_state may be null, so it is passed as "" instead, giving the editor a non-null
                // string.
                i.putExtra("state", profile.b_state == null ? "" : profile.b_state);
                i.putExtra("pin", profile.text_pincode.getText().toString());
                i.putExtra("gst", profile.text_gst.getText().toString());
                i.putExtra("pan", profile.text_pan.getText().toString());
                startActivity(i);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                // Edit_business opens a new profile once it has saved.
                finish();
            }
        });
        // Unlike the business editor, this screen stays open, so back from the shipping editor
        // returns here.
        findViewById(R.id.edit_shipping).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(UserProfile.this, Update_shipping_details.class);
                i.putExtra("name", profile.text_shipname.getText().toString());
                i.putExtra("email", profile.text_shipemail.getText().toString());
                i.putExtra("add", profile.text_shipaddress.getText().toString());
                i.putExtra("mob", profile.text_shipmobile.getText().toString());
                i.putExtra("pin", profile.shipp.getText().toString());
                i.putExtra("city", profile.shipc.getText().toString());
                i.putExtra("state", profile.ships.getText().toString());
                startActivity(i);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in, R.anim.side_out);
    }
}
