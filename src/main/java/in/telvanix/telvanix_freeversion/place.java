/*
 * Shows the order-placed confirmation and then routes the user back into the app by role. onCreate
 * reads user_role from the "Regiter_id" preferences. It zeroes the static cart badge count
 * Dashboard.notificationCountCart and saves it as "0" in "cart_counter", then starts the
 * check-mark animation. It wires one control to the orders screen and two that send the user to
 * the dashboard for their role, and after 500 ms hands the activity to AppRater. Every navigation
 * first checks Const.CheckInternetConnection; offline, it shows a toast and stays on this screen.
 */
package in.telvanix.telvanix_freeversion;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import in.telvanix.telvanix_freeversion.Distributor.DistributorDashboard;
import in.telvanix.telvanix_freeversion.Employee.Employee_Dashboard;
import in.telvanix.telvanix_freeversion.Logistics.Logistic_Dashboard;

public class place extends AppCompatActivity {
    Button view_orders;
    Button cont;
    Context context;
    Handler handler;
    ImageView mImgCheck;
    ImageView backagain;
    /**
     * Read once in onCreate. The default "N/A" matches no role branch, so while online the back
     * image, the continue button and the back key then do nothing.
     */
    String uid,user_role;
    Button btn_placeorder, con;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shoppingcart);

        context = this;
        SharedPreferences sharedPreferences = getSharedPreferences(
                "Regiter_id", MODE_PRIVATE);
        uid = sharedPreferences.getString("user_id", "N/A");
        user_role = sharedPreferences.getString("user_role", "N/A");

        // Clears the badge both in memory and in preferences so the two agree; String.valueOf(0)
        // stores "0" under count_cart.
        Dashboard.notificationCountCart = 0;
        getApplicationContext().getSharedPreferences("cart_counter", MODE_PRIVATE).edit()
                .putString("count_cart", String.valueOf(Dashboard.notificationCountCart)).apply();


        mImgCheck = (ImageView) findViewById(R.id.imageView);
        // The image's drawable must implement Animatable or the cast throws ClassCastException; if
        // the view has no drawable, start() throws NullPointerException.
        Animatable animatable = (Animatable) mImgCheck.getDrawable();
        animatable.start();

        view_orders = (Button) findViewById(R.id.view_orders);
        view_orders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Offline, only a toast appears. Online, the orders activity starts and this one
                // finishes, so pressing back there does not return here.
                if(Const.CheckInternetConnection(context)) {
                    Intent intent = new Intent(getApplicationContext(), order.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }else{
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }
            }
        });
        backagain = (ImageView) findViewById(R.id.backagain);
        backagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                if(Const.CheckInternetConnection(context)) {
                    // Roles are compared ignoring case, and both retailer and customer go to
                    // Dashboard. Each branch resets the cart count again before leaving.
                    if (user_role.equalsIgnoreCase("retailer") || user_role.equalsIgnoreCase("customer")) {
                        Intent intent = new Intent(getApplicationContext(), Dashboard.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Dashboard.notificationCountCart = 0;
                        getApplicationContext().getSharedPreferences("cart_counter", MODE_PRIVATE).edit()
                                .putString("count_cart", String.valueOf(Dashboard.notificationCountCart)).apply();
                        startActivity(intent);
                        finish();

                    }else if(user_role.equalsIgnoreCase("distributor")){
                        Intent intent = new Intent(getApplicationContext(), DistributorDashboard.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Dashboard.notificationCountCart = 0;
                        getApplicationContext().getSharedPreferences("cart_counter", MODE_PRIVATE).edit()
                                .putString("count_cart", String.valueOf(Dashboard.notificationCountCart)).apply();
                        startActivity(intent);
                        finish();

                    }else if(user_role.equalsIgnoreCase("employee")){
                        Intent intent = new Intent(getApplicationContext(), Employee_Dashboard.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Dashboard.notificationCountCart = 0;
                        getApplicationContext().getSharedPreferences("cart_counter", MODE_PRIVATE).edit()
                                .putString("count_cart", String.valueOf(Dashboard.notificationCountCart)).apply();
                        startActivity(intent);
                        finish();

                    }else if(user_role.equalsIgnoreCase("logistic")){
                        Intent intent = new Intent(getApplicationContext(), Logistic_Dashboard.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Dashboard.notificationCountCart = 0;
                        getApplicationContext().getSharedPreferences("cart_counter", MODE_PRIVATE).edit()
                                .putString("count_cart", String.valueOf(Dashboard.notificationCountCart)).apply();
                        startActivity(intent);
                        finish();

                    }
                }else{
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }

            }
        });


        cont = (Button) findViewById(R.id.cont);
        // Works exactly like the back image: the same connection check, the same role routing and
        // the same cart-count reset before finishing.
        cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Const.CheckInternetConnection(context)) {
                    if (user_role.equalsIgnoreCase("retailer") || user_role.equalsIgnoreCase("customer")) {
                        Intent intent1 = new Intent(getApplicationContext(), Dashboard.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Dashboard.notificationCountCart = 0;
                        getApplicationContext().getSharedPreferences("cart_counter", MODE_PRIVATE).edit()
                                .putString("count_cart", String.valueOf(Dashboard.notificationCountCart)).apply();
                        startActivity(intent1);
                        finish();
                    }else if(user_role.equalsIgnoreCase("distributor")){
                        Intent intent = new Intent(getApplicationContext(), DistributorDashboard.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Dashboard.notificationCountCart = 0;
                        getApplicationContext().getSharedPreferences("cart_counter", MODE_PRIVATE).edit()
                                .putString("count_cart", String.valueOf(Dashboard.notificationCountCart)).apply();
                        startActivity(intent);
                        finish();

                    }else if(user_role.equalsIgnoreCase("employee")){
                        Intent intent = new Intent(getApplicationContext(), Employee_Dashboard.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Dashboard.notificationCountCart = 0;
                        getApplicationContext().getSharedPreferences("cart_counter", MODE_PRIVATE).edit()
                                .putString("count_cart", String.valueOf(Dashboard.notificationCountCart)).apply();
                        startActivity(intent);
                        finish();

                    }else if(user_role.equalsIgnoreCase("logistic")){
                        Intent intent = new Intent(getApplicationContext(), Logistic_Dashboard.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Dashboard.notificationCountCart = 0;
                        getApplicationContext().getSharedPreferences("cart_counter", MODE_PRIVATE).edit()
                                .putString("count_cart", String.valueOf(Dashboard.notificationCountCart)).apply();
                        startActivity(intent);
                        finish();

                    }
                }else{
                    Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The Handler is created on the UI thread, so the delayed call runs there about 500 ms
        // after onCreate, letting the screen appear before AppRater is called.
        handler = new Handler();        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppRater.app_launched(place.this);

            }
        }, 500);

    }

    /**
     * Does not call super, so the back key never just closes this activity. Online, it starts the
     * role's dashboard with NEW_TASK and CLEAR_TASK, which empties the task so the dashboard
     * becomes its root; offline, it only shows a toast.
     */
    @Override
    public void onBackPressed() {
        if(Const.CheckInternetConnection(context)) {
            // Unlike the buttons, this path neither resets the cart count nor calls finish;
            // clearing the task removes this screen instead.
            if (user_role.equalsIgnoreCase("distributor")) {
                startActivity(new Intent(getApplicationContext(), DistributorDashboard.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                // Plays slide_in for the incoming screen and side_out for this one.
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
            } else if (user_role.equalsIgnoreCase("retailer") || user_role.equalsIgnoreCase("customer")) {
                startActivity(new Intent(getApplicationContext(), Dashboard.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
            } else if (user_role.equalsIgnoreCase("employee")) {
                startActivity(new Intent(getApplicationContext(), Employee_Dashboard.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
            } else if (user_role.equalsIgnoreCase("logistic")) {
                startActivity(new Intent(getApplicationContext(), Logistic_Dashboard.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
            }
        }else{
            Toast.makeText(context, R.string.internetnotconnected, Toast.LENGTH_SHORT).show();
        }
    }
}
