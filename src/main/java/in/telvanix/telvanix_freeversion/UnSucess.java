/*
 * Shows the activity_un_sucess layout with its toolbar as the action bar for 2000 ms, then opens
 * ConfirmPage and finishes itself, so Back from ConfirmPage skips this screen.
 */
package in.telvanix.telvanix_freeversion;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

public class UnSucess extends AppCompatActivity {
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_un_sucess);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        handler = new Handler();

        // The Handler is created in onCreate on the main thread, so the delayed Runnable also runs
        // there and may start an activity directly.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent (getApplicationContext(), ConfirmPage.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in,R.anim.side_out);
                finish();
            }
        },2000);
    }




}
