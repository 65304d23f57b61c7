/*
 * Confirmation screen shown after a successful code check. It reads the amount from the
 * "Logistics_id" preferences and the customer name from "Customer_id", with no network call, and
 * both its button and the back key start the main screen.
 */
package in.telvanix.telvanix_freeversion.Telvanix;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import in.telvanix.telvanix_freeversion.R;

public class telvanix_payment_page extends AppCompatActivity {


    String Mobile;
    String Name_Customer;
    String amount;
    String log_ret_id;
    String logis_id;
    TextView payment_suces;
    TextView payment_sucess;
    Button payment_sucess1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telvanix_payment_page);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Every value falls back to "N/A", so with nothing stored the screen reads "N/A" and
        // "Amount Paid To N/A".
        SharedPreferences sharedPreferences = getSharedPreferences("Logistics_id", MODE_PRIVATE);
        logis_id = sharedPreferences.getString("logic_id", "N/A");
        SharedPreferences sharedPreferences2=getSharedPreferences("Customer_id",MODE_PRIVATE);
        Name_Customer=sharedPreferences2.getString("c_name","N/A");
        Mobile=sharedPreferences2.getString("c_mobile","N/A");
        Log.d("logic_id", logis_id);
        log_ret_id = sharedPreferences.getString("logic_retailer_id", "N/A");
        amount=sharedPreferences.getString("logic_id_amount","N/A");
        Log.d("logic_retailer_id", log_ret_id);

        payment_sucess=(TextView)findViewById(R.id.payment_sucess);
        payment_suces=(TextView)findViewById(R.id.payment_suces);
        // The amount string is shown as stored, with no currency or number formatting.
        payment_suces.setText(amount);
        payment_sucess.setText("Amount Paid To "+Name_Customer);
        payment_sucess1=(Button)findViewById(R.id.payment_sucess1);
        payment_sucess1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the main screen without finishing this one or the verification screen
                // beneath it.
                startActivity(new Intent(getApplicationContext(), TelvanixMainActivity.class));
            }
        });
    }
    @Override
    public void onBackPressed() {
        // super is not called, so back never simply pops this screen; it always opens the main
        // screen on top.
        startActivity(new Intent(getApplicationContext(), TelvanixMainActivity.class));
    }
}
