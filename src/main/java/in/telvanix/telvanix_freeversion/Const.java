/*
 * Holds the app's shared static state and helpers: handles for shared preferences, the server
 * endpoint URLs, four independent progress dialogs, an MRP parser and a connectivity check. Each
 * endpoint is built once, when the class first loads, by joining BASE_PATH with a script name.
 * BASE_PATH must therefore be set through the telvanix.base_path system property before anything
 * touches Const. Every dialog lives in a static field that its show method fills and its matching
 * dismiss method reads, so each dismiss depends on an earlier show.
 */
package in.telvanix.telvanix_freeversion;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import pl.droidsonroids.gif.GifImageView;

public class Const {




    /**
     * Static holders for the preferences file named by MyPref; nothing in this class opens or
     * assigns them, so they stay null until other code does.
     */
    public static SharedPreferences sharedPreferences ;
    public static SharedPreferences.Editor editor;

    public static String MyPref = "MyPref" ;


    /**
     * Read from the telvanix.base_path system property, with the default used when the property is
     * unset. Static fields initialise in textual order, so this must stay above every URL that
     * uses it; moved below them, those URLs would be built from null and read as nulllogin.php and
     * the like.
     */
    public static String BASE_PATH=System.getProperty("telvanix.base_path", "https://api.example/");
    public static String BASE_PATH_APP_ADMIN="https://admin.example/";



    /**
     * Each URL is a plain String computed at class load, so reassigning BASE_PATH later leaves
     * them on the old base. Since most are not final, any code can overwrite one for every later
     * reader.
     */
    public static String login=BASE_PATH+"login.php";
    public static String category=BASE_PATH+"category_wise_products.php";
    public static String detail=BASE_PATH+"product_details.php";
    public static String signup=BASE_PATH+"registration.php";
    public static String checkotp=BASE_PATH+"check_otp.php";
    public static String resendotp=BASE_PATH+"resend_otp.php";
    public static String shipping=BASE_PATH+"shippinginfo.php";
    public static String business=BASE_PATH+"businessinfo.php";
    public static String billing=BASE_PATH+"billinginfo.php";
    /**
     * Resolves to the same script as resendotp, so both names reach one endpoint.
     */
    public static String checkuid=BASE_PATH+"resend_otp.php";
    public static String changepass=BASE_PATH+"reset_password.php";
    public static String profile=BASE_PATH+"profile.php";
    public static String addcart=BASE_PATH+"addtocart.php";
    public static String mycart=BASE_PATH+"mycart.php";
    public static String remove=BASE_PATH+"removefromcart.php";
    public static String Cancel=BASE_PATH+"cancelOrder.php";
    /**
     * Same script as updatecart further down.
     */
    public static String update=BASE_PATH+"updatecart.php";
    public static String checkoutAPI=BASE_PATH+"checkout.php";
    public static String checkout_online=BASE_PATH+"checkout_online.php";
    public static String myorderr=BASE_PATH+"myorder.php";
    public static String mydetail=BASE_PATH+"order_details.php";
    public static String tracking=BASE_PATH+"track_order.php";
    public static String InvoiceMonth=BASE_PATH+"monthly_order_details.php";
    public static String Invoice=BASE_PATH+"my_monthly_orders.php";
    public static String Search=BASE_PATH+"searching.php";
    public static String Invo_month=BASE_PATH+"orders_for_given_month.php";
    /**
     * The image prefixes here and in base_path1 are fixed literals, not built from BASE_PATH, so
     * the system property does not move them; base_path adds the small subfolder under base_path1.
     */
    public static  String base_path="https://admin.example/images/small/";

    /**
     * These two already carry a query string with filter_by set to 1 or 2, so any extra parameter
     * must be appended with & rather than ?.
     */
    public static String brand_mobile=BASE_PATH+"filter.php?filter_by=1";
    public static String brand_price=BASE_PATH+"filter.php?filter_by=2";

    public static String base_path1="https://admin.example/images/";


    //app update
    public static  String playstoreurl_withoutpackagename="https://play.google.com/store/apps/details?id=";


    public static String state_list=BASE_PATH+"state_master.php";
    public static String city_list=BASE_PATH+"city_master.php";
    public static String home_slider=BASE_PATH+"home_slider.php";
    public static String ret_setPaidToCustomer=BASE_PATH+"ret_paidToCustomer.php";
    public static String ret_paidToCustomer_test=BASE_PATH+"ret_paidToCustomer_test.php";

    public static String updatecart=BASE_PATH+"updatecart.php";

    public static String digi_brandList=BASE_PATH+"digi_brandList.php";

    public static  String digi_selfbuyback=BASE_PATH+"digi_selfbuyback.php";
    public static  String ret_addShopImage=BASE_PATH+"ret_addShopImage.php";
    public static  String digi_verifiedOrderList=BASE_PATH+"digi_verifiedOrderList.php";
    public static  String ret_orderInvoice=BASE_PATH+"ret_orderInvoice.php";
    public static  String digi_checkPointDetails=BASE_PATH+"digi_checkPointDetails.php";
    public static  String emp_addLogistics=BASE_PATH+"emp_addLogistics.php";
    public static  String emp_getFinanceLedger=BASE_PATH+"emp_getFinanceLedger.php";
    public static  String  log_sendCodeToRetailer=BASE_PATH+"log_sendCodeToRetailer.php";

    public static  String digi_addPhoneImeiNo=BASE_PATH+"digi_addPhoneImeiNo.php";
    public static  String log_confirmRetailer=BASE_PATH+"log_confirmRetailer.php";
    public static  String ret_orderNewInvoice=BASE_PATH+"ret_orderNewInvoice.php";
    public static  String digi_addCustomers=BASE_PATH+"digi_addCustomers.php";



    public static  String dist_buybackBusinessYearMonthWise=BASE_PATH+"dist_buybackBusinessYearMonthWise.php";
    public static  String  digi_placedAndConfirmedOrderList=BASE_PATH+"digi_placedAndConfirmedOrderList.php";
    public static  String emp_allCampaigns=BASE_PATH+"emp_allCampaigns.php";
    public static  String emp_dashboard=BASE_PATH+"emp_dashboard.php";
    public static  String emp_attendance=BASE_PATH+"emp_attendance.php";

    public static  String addtocartD=BASE_PATH+"addtocartD.php";
    public static  String digi_cancelOrder=BASE_PATH+"digi_cancelOrder.php";



       /**
        * Unlike most endpoints these four are final and cannot be reassigned, though they are
        * still fixed from BASE_PATH at class load.
        */
       public static final String URL_REGISTER_DEVICE = BASE_PATH+"firebase_setToken.php";
    public static final String URL_SEND_SINGLE_PUSH = BASE_PATH+"sendSinglePush.php";
    public static final String URL_SEND_MULTIPLE_PUSH = BASE_PATH+"sendMultiplePush.php";
    public static final String URL_FETCH_DEVICES = BASE_PATH+"firebase_getAllToken.php";



    public static String cust_ShippingInfo=BASE_PATH+"cust_ShippingInfo.php";
    public static String cust_registration=BASE_PATH+"cust_registration.php";
    public static String cust_checkOtp=BASE_PATH+"cust_checkOtp.php";
    public static String cust_resend_otp=BASE_PATH+"cust_resend_otp.php";
    public static String cust_reset_password=BASE_PATH+"cust_reset_password.php";
    public static String cust_getByCategoryId=BASE_PATH+"cust_getByCategoryId.php";

    public static String cust_product_details=BASE_PATH+"cust_product_details.php";
    public static String cust_mycart=BASE_PATH+"cust_mycart.php";
    public static String cust_addTocart=BASE_PATH+"cust_addTocart.php";
    public static String cust_order_details=BASE_PATH+"cust_order_details.php";
    public static String cust_searchProducts=BASE_PATH+"cust_searchProducts.php";
    public static String cust_myorder=BASE_PATH+"cust_myorder.php";
    public static String cust_checkOut=BASE_PATH+"cust_checkOut.php";
    public static String cust_my_monthly_orders=BASE_PATH+"cust_my_monthly_orders.php";
    public static String cust_monthly_order_details=BASE_PATH+"cust_monthly_order_details.php";
    public static String cust_cancelOrder=BASE_PATH+"cust_cancelOrder.php";

    public static String cust_getHomeSlider=BASE_PATH+"cust_getHomeSlider.php";
    public static String cust_profile=BASE_PATH+"cust_profile.php";
    public static String cust_track_order=BASE_PATH+"cust_track_order.php";
    public static String cust_checkout_online=BASE_PATH+"cust_checkout_online.php";


     
    public static String cust_addShopImage=BASE_PATH+"cust_addShopImage.php";
    public static String digi_cust_addPhoneImeiNo=BASE_PATH+"digi_cust_addPhoneImeiNo.php";
    public static String custdigi_brandSeriesProductConfigurations=BASE_PATH+"custdigi_brandSeriesProductConfigurations.php";
    public static String custdigi_checkPointDetails=BASE_PATH+"custdigi_checkPointDetails.php";

     public static String digi_cust_addCustomerDetail=BASE_PATH+"digi_cust_addCustomerDetail.php";
     public static String digi_pincodeAvailability=BASE_PATH+"digi_pincodeAvailability.php";
     














    //custom progrssbar
    static Dialog dialog;
    /**
     * Each call replaces the static dialog, so a dialog still showing from an earlier call is
     * dismissed first. The context needs a window to attach to, so pass an
     * Activity.
     */
    public static void showProgress(Context context) {

        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                // The earlier dialog's activity is gone, and its window with it.
            }
        }
        dialog=new Dialog(context);

        try {
            // Layout and window styling are wrapped so a failure still leaves a bare dialog that
            // can show; dim amount 0 keeps the screen behind it from darkening.
            dialog.setContentView(R.layout.show_progress_circle);
            dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
            dialog.getWindow().setDimAmount(0);
        }
        catch (Exception e){
        }

        try {
            // Not cancelable, so Back and outside taps do nothing and only dismisProgress closes
            // it.
            dialog.setCancelable(false);

        }

        catch (Exception e){
        }

        // Set outside the try blocks so the window background is transparent even if the styling
        // above threw partway.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();
    }
    /**
     * Closes only the dialog from the latest showProgress; before any show the field is null and
     * this call throws.
     */
    public static  void dismisProgress(){
        dialog.dismiss();
    }


    static ProgressDialog dialogcustom;
    /**
     * Independent of showProgress and the other two, with its own field. Each call replaces the
     * reference without closing the earlier dialog, so pair every show with exactly one
     * dismisProgresscustom.
     */
    public static void showProgresscustom(Context context) {

        dialogcustom=new ProgressDialog(context);
        dialogcustom.setMessage("Thinking...");
        dialogcustom.setIndeterminate(true);
        dialogcustom.setCancelable(false);
        dialogcustom.show();
    }
    public static  void dismisProgresscustom(){
        dialogcustom.dismiss();
    }
    static ProgressDialog progressDialog;
    /**
     * Same pattern with a different fixed message, kept in progressDialog and closed only by
     * dismissgifprogress.
     */
    public static void showgifprogress(Context context){
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
    public static void dismissgifprogress(){
        progressDialog.dismiss();

    }



    static ProgressDialog  progressDialog1;
    /**
     * A separate copy of showgifprogress in its own field, so the two can be shown and dismissed
     * without affecting each other.
     */
    public static void gif(Context context) {

        progressDialog1 = new ProgressDialog(context);
        progressDialog1.setMessage("Please wait");
        progressDialog1.setCancelable(false);
        progressDialog1.show();
    }

    public static  void dismisgif() {
        progressDialog1.dismiss();
    }






    //animation
static ImageView gifprogressdialog;
static RelativeLayout relativeLayout;
    static GifImageView gifImageView;

    static AnimationDrawable animationDrawable;

    /**
     * A product's MRP as a number; an empty or non-numeric value counts as 0, so the lists and the
     * product screen hide the struck price instead of failing.
     */
    public static float parseMrp(String mrp) {
        try {
            // For example "1299.5" gives 1299.5, while "1,299" contains a comma, throws, and
            // yields 0.
            return Float.parseFloat(mrp);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean CheckInternetConnection(Context context) {
        // getSystemService can return null, leaving networkInfo null and the result false; with no
        // active network getActiveNetworkInfo also returns null.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (connectivityManager != null) {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        }
        // True only when an active network exists and reports itself connected; no server is
        // contacted, so a later request can still fail.
        return networkInfo != null && networkInfo.isConnected();
    }




}
