/*
 * Signs a user in and routes them by role, and offers a password-reset entry point by mobile
 * number. onCreate prefills the credential fields from launch extras, wires the buttons and reads
 * a device marketing name from a raw CSV resource. Tapping login runs validate and, only when it
 * passes, validat. validat posts the credentials along with a handset description built by
 * currentVersion, getTotalRAM, getTotalInternalMemorySize and convertBytes. A successful response
 * is saved to several SharedPreferences files and to static fields, then the matching dashboard
 * activity starts and this one finishes. The forgot-password link leads through a confirm dialog
 * and otpDialogBox to forget, which opens ForgetP when the server accepts the number.
 */
package in.telvanix.telvanix_freeversion;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import in.telvanix.telvanix_freeversion.Distributor.DistributorDashboard;
import in.telvanix.telvanix_freeversion.Employee.Employee_Dashboard;
import in.telvanix.telvanix_freeversion.Logistics.Logistic_Dashboard;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Keeps the last parsed login values in fields, some of them public static, so those stay in the
 * process after finish(). Each successful validat response overwrites them.
 */
public class login extends AppCompatActivity {
    Context c;
    Button bt_login;
    EditText  et_username, et_password;
    TextView tv_sign_up,tv_fp;
    /**
     * Filled from the USER_PASS extra in onCreate; it stays null when the activity starts without
     * extras.
     */
    public String userpass;
    String ship_key_id,bizkey_id;;
    AlertDialog.Builder builder;
    /**
     * Set from the "uid" of every forget response, even one that reports an error. optString gives
     * "" when the key is absent.
     */
    public static String uidd;

    String Empname,email,mobile;
    String marketname_mobile;
    /**
     * Set from every login response before the error flag is checked, so a failed login still
     * replaces the previous value, with "" if the key is missing.
     */
    public static String uid;
    public String Email;
    /**
     * Decides which dashboard validat starts. The comparison is case-insensitive, so "Retailer"
     * and "retailer" route alike.
     */
    public static String Role;
    public static String user_infid;
    /**
     * Keeps its previous value when a response has no "counter" key, because that lookup's
     * exception is swallowed. On the first login it is then null.
     */
    String counter;
    Button bt_cut;
    RelativeLayout ll_forget_fragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getApplicationContext();

        bt_login = (Button) findViewById(R.id.bt_login);
        et_username = (EditText) findViewById(R.id.et_username);
        et_password = (EditText) findViewById(R.id.et_password);
        tv_sign_up = (TextView) findViewById(R.id.tv_sign_up);

        // "N/A" is returned until validat has stored a key in this preference file.
        SharedPreferences bizkid=getSharedPreferences("Business_type_id", MODE_PRIVATE);
        bizkey_id=bizkid.getString("bizkey_id", "N/A");

        SharedPreferences skd=getSharedPreferences("Shipping_type_id", MODE_PRIVATE);
        ship_key_id =skd.getString("ship_key_id", "N/A");

        // One builder is reused for the forgot-password dialog. Each tap sets the same message and
        // buttons again before a new dialog is created from it.
        builder = new AlertDialog.Builder(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Email = bundle.getString("USER_MOBILE");
            userpass = bundle.getString("USER_PASS");

        }
        // Prefilled once here, not in onStart, so typed text survives a return to the foreground.
        // A null extra leaves the field empty.
        et_username.setText(Email);
        et_password.setText(userpass);
        tv_sign_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SignUp opens on top of this activity, which stays on the back stack because it
                // is not finished here.
                Intent i = new Intent(getApplicationContext(), SignUp.class);
                startActivity(i);
            }
        });

        tv_fp = (TextView) findViewById(R.id.tv_fp);
        tv_fp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // "Yes" leads to otpDialogBox and "No" only cancels. setCancelable(false) means
                // the back key cannot dismiss the dialog.
                builder.setMessage("Do You Want To Reset Password? ")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                otpDialogBox();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.setTitle("Forgot Password?");
                alert.show();
            }
        });

        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // validate shows at most one field error and returns false, so no request is sent
                // until both fields are non-empty.
                if (validate()) {
                    validat();
                }
            }
        });
        // Read once per creation. The result is used only in the handset details that validat
        // sends with the credentials.
        InputStream inputStreammobile = this.getResources().openRawResource(R.raw.supported_devices);
        CSVFile csvFilemobile = new CSVFile(inputStreammobile, Build.DEVICE, this);
        marketname_mobile = csvFilemobile.read();
    }


    /**
     * Builds a modal dialog that asks for a mobile number and calls forget with the trimmed text.
     * The dialog is not dismissed when forget is called; only bt_cut closes it, so it is still
     * there when the user comes back from ForgetP.
     */
    private void otpDialogBox() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.mobilenumber);
        dialog.setCancelable(false);
        final EditText mobilenumber = (EditText) dialog.findViewById(R.id.mobilenumb);
        Button bt_cut = (Button) dialog.findViewById(R.id.bt_cut);

        Button buymob = (Button) dialog.findViewById(R.id.buymob);
        buymob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Together the three tests accept only a trimmed length of exactly 10. For
                // example, "  9876543210 " trims to 10 characters and passes, while "98765 43210"
                // keeps its inner space, has 11 characters and is rejected.
                if (mobilenumber.getText().toString().trim().equalsIgnoreCase("") || mobilenumber.getText().toString().trim().length() > 10 || mobilenumber.getText().toString().trim().length() <= 9) {
                    mobilenumber.requestFocus();
                    mobilenumber.setError("Please enter valid mobile number");
                } else {
                    forget(mobilenumber.getText().toString().trim());
                }
            }
        });
        bt_cut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * The username is checked first. If it is empty, the password is not examined, so a second tap
     * is needed to see that field's error. Text is not trimmed, so a username made only of spaces
     * passes.
     */
    private boolean validate() {
        if (et_username.getText().toString().isEmpty()) {
            et_username.requestFocus();
            et_username.setError("Required");
        }
        else if (et_password.getText().toString().isEmpty()) {
            et_password.requestFocus();
            et_password.setError("Password can't be empty");
        }
        else {
            return true;
        }
        // Reached only from the two error branches above.
        return false;
    }
    /**
     * Asks the server about the given mobile number, sending val=mobile and col_name=mobile as
     * form fields. The progress indicator is shown before the request is queued and dismissed
     * first thing in both the response and the error callback.
     */
    private void forget(final String mobile) {
        Const.showProgress(login.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.checkuid,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Const.dismisProgress();
                        Log.i("forget", response);
                        try {
                            Log.i("forget", response);
                            JSONObject jobj = new JSONObject(response);
                            // optBoolean returns false when "error" is missing or not a boolean,
                            // so a response without that key counts as success and opens ForgetP.
                            boolean error = jobj.optBoolean("error");
                            uidd = jobj.optString("uid");
                            // Check for error node in json
                            if (!error) {
                                Intent i = new Intent(login.this, ForgetP.class);
                                // Passes the trimmed number the user typed, not a value taken from
                                // the response.
                                i.putExtra("USER_MOBILE",mobile);
                                startActivity(i);
                                overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                            } else if (error==true) {
                                String errorMsg = jobj.getString("error_msg");
                                Toast.makeText(login.this, errorMsg, Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(login.this, "Something went wrong! Please try again!!", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Const.dismisProgress();
                // Volley's NoConnectionError is a subclass of NetworkError, so this first branch
                // catches it; both show the same text. Error types not listed here, such as a
                // plain VolleyError, show no message at all.
                if (error instanceof NetworkError) {
                    Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(getApplicationContext(), "Server Error...Please try again!!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(getApplicationContext(), " Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof TimeoutError) {
                    Toast.makeText(getApplicationContext(), "Connection TimeOut! Please check your internet connection.", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> checkValMap = new HashMap<String, String>();
                checkValMap.put("val", mobile);
                checkValMap.put("col_name", "mobile");
                return checkValMap;
            }
        };
        // The request runs asynchronously and the callbacks arrive after this method has returned.
        // Volley delivers them on the main thread, so they can touch views and start activities
        // directly.
        AppController.getInstance(getApplicationContext()).addToReqQueue(stringRequest);
    }
    /**
     * Posts the login form to Const.login and handles the reply. On success with a known role it
     * saves the user details and replaces this activity with a dashboard; every other outcome
     * leaves the user here with a toast. The business key, shipping key and cart counter are
     * written before the role check, so they are saved even when the role is not recognised.
     */
    public void validat() {
        Const.showProgress(login.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Const.login,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Const.dismisProgress();
                        try {
                            Log.i("Responselogin", response);
                            JSONObject jobj = new JSONObject(response);
                            boolean error = jobj.optBoolean("error");
                            uid = jobj.optString("uid");
                            // optString gives "" when the key is absent. The branches below use
                            // getString instead, which throws.
                            String errorMsg = jobj.optString("error_msg");
                            JSONObject podobj;
                            if (!error) {
                                // getJSONObject and getString throw when a key is missing. Control
                                // then jumps to the catch below, which shows a generic message and
                                // stays on this screen. Note that biz_key and ship_key are read from
                                // the top-level object, not from "user".
                                podobj = jobj.getJSONObject("user");
                                Empname = podobj.optString("name");
                                Role = podobj.getString("role");
                                email = podobj.getString("email");
                                mobile = podobj.getString("mobile");
                                try {
                                    // counter is optional: a missing key throws, the empty catch
                                    // swallows it, and the stale or null value is still stored
                                    // below.
                                    counter = podobj.getString("counter");
                                } catch (Exception e)
                                {
                                }
                                String bizkey = jobj.getString("biz_key");
                                String shkey = jobj.getString("ship_key");


                                SharedPreferences.Editor businesstypeid=getApplicationContext().getSharedPreferences("Business_type_id", MODE_PRIVATE).edit();
                                businesstypeid.putString("bizkey_id", bizkey).commit();

                                SharedPreferences.Editor shippingtypeid=getApplicationContext().getSharedPreferences("Shipping_type_id", MODE_PRIVATE).edit();
                                shippingtypeid.putString("ship_key_id", shkey).commit();

                                // apply writes asynchronously, unlike the commit calls above.
                                // Under SharedPreferences rules, putString with a null counter
                                // removes count_cart.
                                getApplicationContext().getSharedPreferences("cart_counter",MODE_PRIVATE).edit().putString("count_cart",counter).apply();

                                // Retailer and customer both open Dashboard and differ only in
                                // using apply instead of commit. Each apply or commit flushes
                                // every edit queued on that editor so far, so the last call covers
                                // the whole set.
                                if (Role.equalsIgnoreCase("retailer")) {
                                    SharedPreferences.Editor editor=getApplicationContext().getSharedPreferences("Regiter_id", MODE_PRIVATE).edit();
                                    editor.putString("user_id", uid).apply();
                                    editor.putString("user_role", Role).apply();
                                    editor.putString("user_mobile", mobile).apply();
                                    editor.putString("user_email", email).apply();
                                    editor.putString("user_name", Empname).apply();

                                    Intent in = new Intent(login.this, Dashboard.class);
                                    startActivity(in);
                                    overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                                    // finish takes login off the back stack, so pressing back on
                                    // the dashboard does not return here.
                                    finish();
                                } else if (Role.equalsIgnoreCase("customer")) {
                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("Regiter_id", MODE_PRIVATE).edit();
                                    editor.putString("user_id", uid).commit();
                                    editor.putString("user_role", Role).commit();
                                    editor.putString("user_mobile", mobile).commit();
                                    editor.putString("user_email", email).commit();
                                    editor.putString("user_name", Empname).commit();

                                    Intent in = new Intent(login.this, Dashboard.class);
                                    startActivity(in);
                                    overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                                    finish();
                                }
                                else if (Role.equalsIgnoreCase("employee")) {
                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("Regiter_id", MODE_PRIVATE).edit();
                                    editor.putString("user_id", uid).commit();
                                    editor.putString("user_role", Role).commit();
                                    editor.putString("user_mobile", mobile).commit();
                                    editor.putString("user_email", email).commit();
                                    editor.putString("user_name", Empname).commit();

                                    Intent in = new Intent(login.this, Employee_Dashboard.class);
                                    startActivity(in);
                                    overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                                    finish();
                                    }
                                else if (Role.equalsIgnoreCase("distributor")) {
                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("Regiter_id", MODE_PRIVATE).edit();
                                    editor.putString("user_id", uid).commit();
                                    editor.putString("user_role", Role).commit();
                                    editor.putString("user_mobile", mobile).commit();
                                    editor.putString("user_email", email).commit();
                                    editor.putString("user_name", Empname).commit();

                                    Intent in = new Intent(login.this, DistributorDashboard.class);
                                    startActivity(in);
                                    overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                                    finish();
                                }
                                else if (Role.equalsIgnoreCase("logistic")) {
                                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("Regiter_id", MODE_PRIVATE).edit();
                                    editor.putString("user_id", uid).commit();
                                    editor.putString("user_role", Role).commit();
                                    editor.putString("user_mobile", mobile).commit();
                                    editor.putString("user_email", email).commit();
                                    editor.putString("user_name", Empname).commit();

                                    Intent in = new Intent(login.this, Logistic_Dashboard.class);
                                    startActivity(in);
                                    overridePendingTransition(R.anim.slide_in, R.anim.side_out);
                                    finish();
                                } else {
                                    // An unrecognised role shows the server's error_msg. If that
                                    // key is missing, getString throws and the catch shows the
                                    // generic message instead. The keys and counter written above
                                    // stay saved.
                                    Toast.makeText(login.this, jobj.getString("error_msg")
                                            , Toast.LENGTH_LONG).show();

                                }

                            } else if (error == true) {
                                // Reached for any true error flag. A missing error_msg throws here
                                // and falls to the catch.
                                errorMsg = jobj.getString("error_msg");
                                Toast.makeText(login.this, errorMsg, Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(login.this, "Something went wrong! Please try again!!", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Const.dismisProgress();
                // Uses the same mapping of Volley error types to messages as forget. As there,
                // NoConnectionError is caught by the NetworkError branch.
                if (error instanceof NetworkError) {
                    Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(getApplicationContext(), "Server Error...Please try again!!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(getApplicationContext(), "Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(getApplicationContext(), " Cannot connect to Internet...Please check your connection!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof TimeoutError) {
                    Toast.makeText(getApplicationContext(), "Connection TimeOut! Please check your internet connection.", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Read when Volley builds the body, so the values are the field contents at send
                // time, normally just after the tap. The password is sent as typed, without
                // trimming.
                Map<String, String> viewMap = new HashMap<String, String>();
                viewMap.put("API", "LOGIN");
                viewMap.put("email", et_username.getText().toString());
                viewMap.put("password", et_password.getText().toString());
                // Joins the version label, total storage from convertBytes, RAM from getTotalRAM,
                // model, brand, manufacturer, the CSV marketing name and currentVersion into one
                // comma-separated string.
                viewMap.put("handset_app_details", " App Version: 2.6, Internal Memory : " + convertBytes(getTotalInternalMemorySize()) + ", RAM: " + getTotalRAM() + ", MODEL: " + Build.MODEL + ", " + "BRAND: " + Build.BRAND + ", " + "MANUFACTURER: "
                        + Build.MANUFACTURER + ", Marketing Name: " + marketname_mobile + ", " + "Android Version: " + currentVersion());
                return viewMap;
            }
        };
        AppController.getInstance(getApplicationContext()).addToReqQueue(stringRequest);
    }

    /**
     * Reduces Build.VERSION.RELEASE to its first "major.minor" pair and maps it to a release name
     * by thresholds. For "7.1.2" the regex keeps "7.1"; 7.1 is not below 7 but is below 8, which
     * gives "Nougat v7.1, API Level: " plus SDK_INT. For "4.4.4", 4.4 is not below 4.4, so it
     * falls through to "Kit Kat".
     */
    public static String currentVersion() {

        // The (.*) group drops everything after the first major.minor pair. A release with no dot,
        // such as "10", is left unchanged and parses as 10.0, and any other text that is not a
        // number makes parseDouble throw out of this method.
        double release = Double.parseDouble(Build.VERSION.RELEASE.replaceAll("(\\d+[.]\\d+)(.*)", "$1"));

        String codeName = "Unsupported";

        if (release < 4.1) codeName = "Unsupported";
        else if (release < 4.4) codeName = "Jelly Bean";
        else if (release < 5) codeName = "Kit Kat";
        else if (release < 6) codeName = "Lollipop";
        else if (release < 7) codeName = "Marshmallow";
        else if (release < 8) codeName = "Nougat";
        else if (release < 9) codeName = "Oreo";
        return codeName + " v" + release + ", API Level: " + Build.VERSION.SDK_INT;
    }
    // RAM
    public String getTotalRAM() {

        RandomAccessFile reader = null;
        String load = "";
        String convertedRam = "";
        DecimalFormat twoDecimalForm = new DecimalFormat("#.##");
        double totRam = 0;
        String lastValue = "";
        try {
            reader = new RandomAccessFile("/proc/meminfo", "r");
            load = reader.readLine();

            // Get the Number value from the string
            Pattern p = Pattern.compile("(\\d+)");
            Matcher m = p.matcher(load);
            String value = "";
            // The loop keeps overwriting value, so only the last number on the line is used.
            while (m.find()) {
                value = m.group(1);
            }
            reader.close();

            totRam = Double.parseDouble(value);

            double mb = totRam / 1024.0;
            double gb = totRam / 1048576.0;
            double tb = totRam / 1073741824.0;

            // Each branch rounds up to an integer before formatting, so "#.##" never shows
            // decimals here; 1.01 GB becomes "2GB". Exactly 1048576 kB gives gb equal to 1, which
            // is not greater than 1, so the result is "1024MB".
            if (tb > 1) {
                BigDecimal bigDecimal = new BigDecimal(tb).setScale(0, BigDecimal.ROUND_CEILING);
                convertedRam = twoDecimalForm.format(bigDecimal.intValueExact()) + "TB";
            } else if (gb > 1) {
                BigDecimal bigDecimal = new BigDecimal(gb).setScale(0, BigDecimal.ROUND_CEILING);
                convertedRam = twoDecimalForm.format(bigDecimal.intValueExact()) + "GB";
            } else if (mb > 1) {
                BigDecimal bigDecimal = new BigDecimal(mb).setScale(0, BigDecimal.ROUND_CEILING);
                convertedRam = twoDecimalForm.format(bigDecimal.intValueExact()) + "MB";
            } else {
                BigDecimal bigDecimal = new BigDecimal(totRam).setScale(0, BigDecimal.ROUND_CEILING);
                convertedRam = twoDecimalForm.format(bigDecimal.intValueExact()) + "KB";
            }
            lastValue = convertedRam;
        } catch (Exception ex) {
        }
        return lastValue;
    }
    // Internal memory
    public static long getTotalInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long totalIntMemorySize = 0;
        long availableBlocksInternal = 0;
        long blockSizeInternal = 0;
        File path1 = Environment.getRootDirectory();
        StatFs stat1 = new StatFs(path1.getPath());
        if (Build.VERSION.SDK_INT < 18) {
            // Here blockSize holds the block count and totalBlocks holds the block size; their
            // product is still count times size.
            long blockSize = stat1.getBlockCount();
            long totalBlocks = stat1.getBlockSize();
            long availableBlocks = stat1.getAvailableBlocks();

            // Both operands are long, so the product does not overflow int. For example, 1,000,000
            // blocks of 4096 bytes gives 4,096,000,000.
            totalIntMemorySize = blockSize * totalBlocks;

            blockSize = stat.getBlockCount();
            totalBlocks = stat.getBlockSize();
            availableBlocks = stat.getAvailableBlocks();
            totalIntMemorySize = totalIntMemorySize + blockSize * totalBlocks;
        } else {
            blockSizeInternal = stat1.getBlockCountLong();
            totalIntMemorySize = blockSizeInternal * stat1.getBlockSizeLong();
            availableBlocksInternal = stat1.getAvailableBlocksLong();
            blockSizeInternal = stat1.getBlockSizeLong();
            // Adds the data partition to the root partition total computed on the lines above.
            totalIntMemorySize = totalIntMemorySize + stat.getBlockCountLong() * stat.getBlockSizeLong();
            availableBlocksInternal = stat.getAvailableBlocksLong();
            blockSizeInternal = stat.getBlockSizeLong();
        }

        return totalIntMemorySize;
    }

    /**
     * Picks a binary unit (powers of 1024) and passes the quotient to floatForm, which rounds it
     * up to a power of two. For example, 3,000,000,000 bytes is at least 1073741824 and below
     * 1099511627776, so it divides to about 2.79, floatForm raises that to 4, and the result is
     * "4GB". A negative size falls into the first branch and prints "1byte".
     */
    public static String convertBytes(long bytesize) {

        if (bytesize < 1024) {
            return floatForm(bytesize) + "byte";
        } else if (bytesize >= 1024 && bytesize < 1048576)
            return floatForm((double) bytesize / 1024) + "KB";
        else if (bytesize >= 1048576 && bytesize < 1073741824)
            return floatForm((double) bytesize / 1048576) + "MB";
        else if (bytesize >= 1073741824 && bytesize < 1099511627776L)
            return floatForm((double) bytesize / 1073741824) + "GB";
        else if (bytesize >= 1099511627776L && bytesize < 1125899906842624L) {
            return floatForm((double) bytesize / 1099511627776L) + "TB";
        } else if (bytesize >= 1125899906842624L && bytesize < 1152921504606846976L) {
            return floatForm((double) bytesize / 1125899906842624L) + "PB";
        } else if (bytesize >= 1152921504606846976L) {
            return floatForm((double) bytesize / 1152921504606846976L) + "EB";
        } else
            return "anything...";

    }

    /**
     * Values strictly between two powers of two, up to 1024, are raised to the higher power, so
     * 11.18 prints as "16" and 3.5 as "4". Values below 1 print as "1".
     */
    public static String floatForm(double d) {
        // Exact powers of two fail every strict test and reach the final else, so 8.0 prints "8".
        // Values of 1024 and above print with up to two decimals, so 1500.456 prints as "1500.46".
        if (d < 1) {
            return new DecimalFormat("#.##").format(1);
        }
        if (d > 1 && d < 2) {
            return new DecimalFormat("#.##").format(2);
        }
        if (d > 2 && d < 4) {
            return new DecimalFormat("#.##").format(4);
        }
        if (d > 4 && d < 8) {
            return new DecimalFormat("#.##").format(8);
        }
        if (d > 8 && d < 16) {
            return new DecimalFormat("#.##").format(16);
        }
        if (d > 16 && d < 32) {
            return new DecimalFormat("#.##").format(32);
        }
        if (d > 32 && d < 64) {
            return new DecimalFormat("#.##").format(64);
        }
        if (d > 64 && d < 128) {
            return new DecimalFormat("#.##").format(128);
        }
        if (d > 128 && d < 256) {
            return new DecimalFormat("#.##").format(256);
        }
        if (d > 256 && d < 512) {
            return new DecimalFormat("#.##").format(512);
        }
        if (d > 512 && d < 1024) {
            return new DecimalFormat("#.##").format(1024);
        } else {
            return new DecimalFormat("#.##").format(d);
        }
    }

}
