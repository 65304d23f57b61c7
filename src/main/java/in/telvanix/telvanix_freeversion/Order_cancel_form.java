package in.telvanix.telvanix_freeversion;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Order_cancel_form extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_cancel_form);
    }


    /**
     * Starts the order screen without finishing, so this form stays on the back stack below it.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(getApplicationContext() ,order.class);
        startActivity(i);
    }
}
