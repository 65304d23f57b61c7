/*
 * Inflates a fixed layout and installs its toolbar as the action bar. The screen loads no data and
 * registers no listeners, so everything it shows comes from the layout itself.
 */
package in.telvanix.telvanix_freeversion.Employee;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import in.telvanix.telvanix_freeversion.R;

public class Retailer_month_BUsiness_value_Detail extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailer_month__business_value__detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }
}
