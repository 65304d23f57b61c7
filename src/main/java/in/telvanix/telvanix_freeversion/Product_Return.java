/*
 * An activity that only shows its layout and makes its toolbar the action bar.
 */
package in.telvanix.telvanix_freeversion;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

public class Product_Return extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product__return);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Unlike Preowned, no up arrow or navigation listener is set here.
        setSupportActionBar(toolbar);
    }
}
