/*
 * Activity for the empty-orders state: its button replaces this screen with the Dashboard using a
 * slide animation, and pressing back leaves with the same animation pair.
 */
package in.telvanix.telvanix_freeversion;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class EmptyOrderPage extends AppCompatActivity {
Button bAddorder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.empty_order);

        bAddorder = (Button) findViewById(R.id.bAddorder);

        bAddorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(),Dashboard.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // Must follow startActivity so the slide pair applies to this transition.
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                // Finishing removes this screen from the back stack, so backing out of the
                // Dashboard does not return here.
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the default exit animation is replaced by the slide pair.
        overridePendingTransition(R.anim.slide_in, R.anim.side_out);
    }

}
