/*
 * Sets up the invoice detail layout and toolbar, then reads two ids from the "retailer_invoce_id"
 * preferences into fields.
 */
package in.telvanix.telvanix_freeversion;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

public class RetailerTelvanixInvoice_Detail extends AppCompatActivity {

    String r_id,ret_c_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailer_telvanix_invoice__detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // Each id falls back to "N/A" when its key has not been stored, so neither field is ever
        // null.
        SharedPreferences sharedPreferences = getSharedPreferences("retailer_invoce_id", MODE_PRIVATE);
        r_id = sharedPreferences.getString("ret_logi_id", "N/A");
        ret_c_id = sharedPreferences.getString("ret_logic_ret_id", "N/A");

    }
}
