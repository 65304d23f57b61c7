/*
 * Exercises the employee's screens, together with the finance, push-notification and
 * retailer-window screens that other roles also reach, under Robolectric against the seeded test
 * server. Tests log in with loginAs, open activities with explicit intents, follow taps with
 * opened, and read list rows through holder, which idles the main looper until the RecyclerView
 * has laid out the row. Tests that depend on the current week, month or year first move every
 * seeded order into 2020 and then add orders dated now with orderNow. That way only the added
 * orders fall in the current periods, and the expected figures stay the same whatever day the
 * tests run. pull and bars use reflection on private fields of the support and chart libraries to
 * trigger a refresh and to read plotted values.
 */
package in.telvanix.telvanix_freeversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.List;
import java.util.Locale;

import in.telvanix.telvanix_freeversion.Employee.ConfirmListOrder;
import in.telvanix.telvanix_freeversion.Employee.EmpInvoiceDetail;
import in.telvanix.telvanix_freeversion.Employee.Employee_Business_InvoicePayout;
import in.telvanix.telvanix_freeversion.Employee.Employee_Business_invoice_detail;
import in.telvanix.telvanix_freeversion.Employee.Employee_Dashboard;
import in.telvanix.telvanix_freeversion.Employee.Employee_business_invoice;
import in.telvanix.telvanix_freeversion.Employee.Employee_finance;
import in.telvanix.telvanix_freeversion.Employee.Employee_finance_payout;
import in.telvanix.telvanix_freeversion.Employee.Retailer_Business_Value;
import in.telvanix.telvanix_freeversion.Employee.Retailer_Detail;
import in.telvanix.telvanix_freeversion.Employee.Retailer_Listing;
import in.telvanix.telvanix_freeversion.Employee.Retailer_Order_Value;
import in.telvanix.telvanix_freeversion.Employee.Retailer_month_BUsiness_value_Detail;
import in.telvanix.telvanix_freeversion.Employee.Retailer_month_oder_value_Detail;
import in.telvanix.telvanix_freeversion.Employee.Retailer_week_business_value_Detail;
import in.telvanix.telvanix_freeversion.Employee.Retailer_week_oder_value_Detail;
import in.telvanix.telvanix_freeversion.Employee.WholesellerDetail;
import in.telvanix.telvanix_freeversion.Employee.Wholeseller_Retailer;
import in.telvanix.telvanix_freeversion.Logistics.Verification_code;
import in.telvanix.telvanix_freeversion.firebase.MyFirebaseMessagingService;
import in.telvanix.telvanix_freeversion.push_notification.ActivitySendPushNotification;
import in.telvanix.telvanix_freeversion.push_notification.Push_noti_productlist;

public class EmployeeTest extends AppTestBase {

    /**
     * Reads the view straight from the activity, so a view that is not a TextView throws
     * ClassCastException.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(Activity screen, int id) {
        return screen.findViewById(id);
    }

    /** Waits, letting the frames that lay the list out pass, until the list shows that row. */
    private static RecyclerView.ViewHolder holder(Activity screen, int listId, int position) {
        // The list is looked up once; the condition below is then polled against that same
        // instance.
        RecyclerView list = list(screen, listId);
        waitUntil(() -> {
            // Each poll advances the main looper 20 ms so that posted layout and bind work runs;
            // without this the holder might not appear within the wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        // Looked up again after the wait, because the condition only reports whether the holder is
        // present.
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The text of a row's view, once the list shows that many rows. */
    private static String row(Activity screen, int listId, int position, int id) {
        RecyclerView list = list(screen, listId);
        // Called only for its wait; the row's view is read afterwards.
        holder(screen, listId, position);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static void clickRow(Activity screen, int listId, int position, int id) {
        // Clicks a child view of the row, so a listener set on that child fires rather than one on
        // the whole item.
        holder(screen, listId, position).itemView.findViewById(id).performClick();
    }

    private static void pull(Activity screen) throws Exception {
        // SwipeRefreshLayout keeps its refresh listener in the private field mListener. Reading it
        // lets the test call onRefresh as a pull would, without simulating the gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        SwipeRefreshLayout layout = screen.findViewById(R.id.pullToRefresh);
        // Refreshing is set first so the screen starts in the same state as after a real pull, and
        // a test can wait for it to clear, as the push test does.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    private static Object field(Object of, String name) throws Exception {
        // getDeclaredField searches only the object's own class, so a field declared on a
        // superclass throws NoSuchFieldException.
        Field f = of.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(of);
    }

    /** What a bar chart shows: "label=value" for each bar. */
    private static String bars(Activity screen, int id) throws Exception {
        // Reads the chart's data field; an empty string means the chart has no data set yet.
        Object data = field(screen.findViewById(id), "data");
        if (data == null) {
            return "";
        }
        // The labels are the x-axis values, and each entry's xIndex picks its label. For example,
        // a value of 25998 at the index of the label "Current Week" prints as "Current
        // Week=25998.0".
        List<?> labels = (List<?>) field(data, "xVals");
        StringBuilder shown = new StringBuilder();
        for (Object set : (List<?>) field(data, "dataSets")) {
            for (Object entry : (List<?>) field(set, "entries")) {
                // Entries from all data sets are joined in order with ", ". The stored values
                // print with a ".0" because they are not integers in the chart.
                shown.append(shown.length() == 0 ? "" : ", ").append(labels.get((Integer) field(entry, "xIndex")))
                        .append("=").append(field(entry, "value"));
            }
        }
        return shown.toString();
    }

    private static <T extends Activity> T opened(Activity from, Class<T> screen) {
        // Checks that the last tap started the expected class, failing with both class names
        // otherwise, and then launches that intent.
        Intent next = nextStarted(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return open(screen, next);
    }

    /** Moves the seeded orders to 2020, so that only the orders a test adds fall in this week, month and year. */
    private static void seedOrdersOfTheYear2020() throws Exception {
        // Rewrites rows in the shared server data, so it must run before the screen under test
        // loads its figures.
        for (String table : new String[]{"orders", "digi_orders"}) {
            for (JSONObject o : server.data.rows(table)) {
                // Replaces the first four characters (the year of the yyyy-MM-dd HH:mm:ss
                // timestamp) and keeps month, day and time. A created value shorter than four
                // characters throws StringIndexOutOfBoundsException.
                o.put("created", "2020" + o.getString("created").substring(4));
            }
        }
    }

    /** A shop order of the user placed now: one product line. */
    private static void orderNow(String user, String product, int quantity, String paid) throws Exception {
        JSONObject p = server.data.find("products", "id", product);
        // The total is unit price times quantity as a long; for example, two of a product priced
        // 12999 give 25998, the figure later tests expect.
        long total = p.getLong("price") * quantity;
        // The order is dated now in local time with status "0". The paid argument becomes
        // payment_status, "0" or "1", and the finance test later sets it to "1" to clear the due
        // amount.
        server.data.insert("orders", new JSONObject().put("user_id", user)
                .put("created", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")))
                .put("status", "0").put("payment_status", paid).put("total", String.valueOf(total))
                .put("items", new JSONArray().put(new JSONObject().put("product_id", product).put("name", p.getString("name"))
                        .put("image3", p.getString("image3")).put("price", p.getString("price")).put("mrp", p.getString("mrp"))
                        .put("quantity", String.valueOf(quantity)))));
    }

    private static String thisMonth() {
        // The full English month name, independent of the device locale, to match the month labels
        // the screens show.
        return LocalDate.now().getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
    }

    @Test
    public void homeShowsTheFiguresAndReachesEveryScreen() {
        Employee_Dashboard home = open(Employee_Dashboard.class, loginAs("employee"));
        // Waiting on the retailer count ensures the dashboard's counts have loaded before the
        // other labels are read.
        waitUntil(() -> text(home, R.id.emp_retailers).equals("Retailers: 1"));
        assertEquals("Esha Singh", text(home, R.id.tv_user_name));
        assertEquals("Wholesalers: 1", text(home, R.id.emp_wholesellers));
        // Pairs a tile id with the screen its tap must start; the retailer and wholesaler tiles
        // both open the same listing class.
        Object[][] entries = {{R.id.emp_business, Employee_business_invoice.class}, {R.id.emp_finance, Employee_finance.class},
                {R.id.emp_confirmed_orders, ConfirmListOrder.class}, {R.id.emp_my_retailers, Retailer_Listing.class},
                {R.id.emp_my_wholesellers, Retailer_Listing.class}, {R.id.emp_business_value, Retailer_Business_Value.class},
                {R.id.emp_order_value, Retailer_Order_Value.class}};
        for (Object[] entry : entries) {
            // Each tap's intent is only checked, never launched, so the dashboard stays the
            // current screen for the next tap.
            click(home, (Integer) entry[0]);
            assertEquals(((Class<?>) entry[1]).getName(), nextStarted(home).getComponent().getClassName());
        }
        ViewGroup brands = home.findViewById(R.id.emp_push_brands);
        // The brand buttons are added at runtime once the server answers, so the test waits until
        // all four are present.
        waitUntil(() -> brands.getChildCount() == 4);
        assertEquals("Samsung", ((Button) brands.getChildAt(0)).getText().toString());
        brands.getChildAt(0).performClick();
        Intent products = nextStarted(home);
        assertEquals(Push_noti_productlist.class.getName(), products.getComponent().getClassName());
        // A brand tap passes the brand name as keyword, its logo path under the admin base path,
        // and an empty minimum price.
        assertEquals("Samsung", products.getStringExtra("keyword"));
        assertEquals(Const.BASE_PATH_APP_ADMIN + "brands/samsung.png", products.getStringExtra("logo"));
        assertEquals("", products.getStringExtra("min"));
        // A price-range search instead passes the typed bounds and an empty keyword.
        type(home, R.id.emp_push_min, "10000");
        type(home, R.id.emp_push_max, "20000");
        click(home, R.id.emp_push_price);
        Intent range = nextStarted(home);
        assertEquals("10000", range.getStringExtra("min"));
        assertEquals("", range.getStringExtra("keyword"));
    }

    @Test
    public void businessByMonthOpensTheMonthsOrdersAndAnOrdersLines() throws Exception {
        loginAs("employee");
        // Opened with an empty intent: the month list depends only on the logged-in employee.
        Employee_business_invoice months = open(Employee_business_invoice.class, new Intent());
        assertEquals("December-2026", row(months, R.id.emp_rv_sett, 0, R.id.invoice_month));
        assertEquals("19474", row(months, R.id.emp_rv_sett, 0, R.id.invoice_total));
        // The retailer's cancelled November order is no business.
        assertEquals(1, list(months, R.id.emp_rv_sett).getAdapter().getItemCount());
        // After the pull the list becomes VISIBLE again once reloaded. notifyDataSetChanged then
        // forces a rebind, so the row read next comes from the refreshed data.
        pull(months);
        waitUntil(() -> list(months, R.id.emp_rv_sett).getVisibility() == View.VISIBLE);
        list(months, R.id.emp_rv_sett).getAdapter().notifyDataSetChanged();
        assertEquals("December-2026", row(months, R.id.emp_rv_sett, 0, R.id.invoice_month));
        // The month row's own button opens that month's orders.
        clickRow(months, R.id.emp_rv_sett, 0, R.id.sett_back);

        Employee_Business_InvoicePayout orders = opened(months, Employee_Business_InvoicePayout.class);
        assertEquals("December-2026 Orders", text(orders, R.id.month_namee));
        // In the orders list the first column holds the order number (2), which matches the detail
        // title below; the second holds that order's total.
        assertEquals("2", row(orders, R.id.invoice_rec, 0, R.id.invoice_month1));
        assertEquals("19474", row(orders, R.id.invoice_rec, 0, R.id.invoice_total1));
        clickRow(orders, R.id.invoice_rec, 0, R.id.lienarGo);

        Employee_Business_invoice_detail lines = opened(orders, Employee_Business_invoice_detail.class);
        assertEquals("Order No.2 Detail", text(lines, R.id.order_name));
        // The detail screen lists the order's product lines.
        assertEquals("Galaxy A52 - 128GB - Blue", row(lines, R.id.rv_sett_detail, 0, R.id.in_month));
    }

    @Test
    public void financeByMonthOpensTheMonthsPayoutsAndOtherRolesSeeTheLedgerDueInRedOrGreen() throws Exception {
        // Dates are moved first, then one unpaid order for retailer 1, of one unit at 12999, is
        // added for today.
        seedOrdersOfTheYear2020();
        orderNow("1", "1", 1, "0");
        loginAs("employee");
        Employee_finance mine = open(Employee_finance.class, new Intent());
        // The employee's first row is the current month, labelled with the month name, two spaces
        // and the year.
        assertEquals(thisMonth() + "  " + LocalDate.now().getYear(), row(mine, R.id.employee_recycler_account, 0, R.id.invoice_month));
        // The ledger block stays hidden for an employee.
        assertEquals(View.GONE, mine.findViewById(R.id.dist_ledger_lay).getVisibility());

        // The same screen opened as the distributor shows the ledger block.
        loginAs("distributor");
        Employee_finance distributor = open(Employee_finance.class, new Intent());
        // The unpaid 12999 order shows as a payable of 12999 and a due of -12999; the yearly due
        // is coloured red.
        waitUntil(() -> text(distributor, R.id.month_totaldue).equals("-12999"));
        assertEquals(View.VISIBLE, distributor.findViewById(R.id.dist_ledger_lay).getVisibility());
        assertEquals("12999", text(distributor, R.id.month_totalpayble));
        assertEquals(ContextCompat.getColor(distributor, R.color.red), ((TextView) distributor.findViewById(R.id.year_totaldue)).getCurrentTextColor());
        // The running total carries the rupee sign.
        assertEquals("\u20b9 -12999", text(distributor, R.id.total_payble));
        // The distributor's own paid order of November 2020.
        assertEquals("November  2020", row(distributor, R.id.employee_recycler_account, 2, R.id.invoice_month));
        assertEquals("62495", row(distributor, R.id.employee_recycler_account, 2, R.id.invoice_total_paid));
        // Opens that month's payouts.
        clickRow(distributor, R.id.employee_recycler_account, 2, R.id.sett_back);
        Employee_finance_payout payouts = opened(distributor, Employee_finance_payout.class);
        assertEquals("November-2020 Payouts", text(payouts, R.id.month_namee));
        // The payout row shows order 4 with 5 items.
        assertEquals("4", row(payouts, R.id.invoice_rec, 0, R.id.invoice_month1));
        assertEquals("5", row(payouts, R.id.invoice_rec, 0, R.id.invoice_items1));
        assertEquals("2020-11-20", row(payouts, R.id.invoice_rec, 0, R.id.invoice_Date1));

        // Marks every order paid in the server data; the screen opened again then shows a due of
        // "+0" in green.
        for (JSONObject o : server.data.rows("orders")) {
            o.put("payment_status", "1");
        }
        Employee_finance paidUp = open(Employee_finance.class, new Intent());
        waitUntil(() -> text(paidUp, R.id.month_totaldue).equals("+0"));
        assertEquals(ContextCompat.getColor(paidUp, R.color.green), ((TextView) paidUp.findViewById(R.id.month_totaldue)).getCurrentTextColor());
        // The current month's payouts now list the new order with its single item.
        clickRow(paidUp, R.id.employee_recycler_account, 0, R.id.sett_back);
        Employee_finance_payout now = opened(paidUp, Employee_finance_payout.class);
        assertEquals("1", row(now, R.id.invoice_rec, 0, R.id.invoice_items1));
    }

    @Test
    public void confirmedOrdersOpenTheirInvoiceWhichSendsTheHandoverCodeToTheRetailer() throws Exception {
        loginAs("employee");
        ConfirmListOrder confirmed = open(ConfirmListOrder.class, new Intent());
        assertEquals("Order No.  DG100003", row(confirmed, R.id.logistic_confirm_listng_recycler, 0, R.id.logistics_retailer_order));
        // Six confirmed orders are listed, and the first row carries the lowest order number.
        assertEquals(6, list(confirmed, R.id.logistic_confirm_listng_recycler).getAdapter().getItemCount());
        clickRow(confirmed, R.id.logistic_confirm_listng_recycler, 0, R.id.logistic_main_card);
        EmpInvoiceDetail notVerified = opened(confirmed, EmpInvoiceDetail.class);
        // The retailer price label is loaded from the server before submit is tried.
        waitUntil(() -> text(notVerified, R.id.casify_invoice_retailer_paidamout).equals("Retailer Price :15400"));
        click(notVerified, R.id.submit_verification_btn);
        // An order not ready for handover is refused with a toast, and no screen starts.
        assertEquals("This order is not ready for handover", nextToast());
        assertNull(shadowOf(notVerified).getNextStartedActivity());

        assertEquals("Order No.  DG100004", row(confirmed, R.id.logistic_confirm_listng_recycler, 1, R.id.logistics_retailer_order));
        clickRow(confirmed, R.id.logistic_confirm_listng_recycler, 1, R.id.logistic_main_card);
        EmpInvoiceDetail invoice = opened(confirmed, EmpInvoiceDetail.class);
        // Opening an invoice stores the order id and retailer id in the Logistics_id preferences
        // for the screens that follow.
        assertEquals("4", RuntimeEnvironment.getApplication().getSharedPreferences("Logistics_id", 0).getString("logic_id", ""));
        assertEquals("1", RuntimeEnvironment.getApplication().getSharedPreferences("Logistics_id", 0).getString("logic_retailer_id", ""));
        waitUntil(() -> text(invoice, R.id.casify_invoice_retailer_paidamout).equals("Retailer Price :19000"));
        assertEquals("Ravi Kumar", text(invoice, R.id.casify_invoice_retailer_name));
        assertTrue(list(invoice, R.id.mobie_telvanix_invoice_recycler).getAdapter().getItemCount() > 0);
        click(invoice, R.id.submit_verification_btn);
        assertEquals("Code sent to Ravi Kumar", nextToast());
        // A ready order sends the code and opens the code-entry screen. It also saves the retailer
        // amount in preferences and writes a non-empty code on digi order 4.
        assertEquals(Verification_code.class.getName(), nextStarted(invoice).getComponent().getClassName());
        assertEquals("19000", RuntimeEnvironment.getApplication().getSharedPreferences("Logistics_id", 0).getString("retailer_paid_amount", ""));
        assertTrue(!server.data.find("digi_orders", "id", "4").getString("ret_code").isEmpty());
    }

    @Test
    public void retailersListCallAndOpenAValueWindowWithChartsSkusAndFoldingCards() throws Exception {
        seedOrdersOfTheYear2020();
        orderNow("1", "1", 2, "1");
        // A paid digi order of 9000 dated now for retailer 1. It appears in the second group of
        // charts, apart from the 25998 shop order.
        server.data.insert("digi_orders", new JSONObject().put("user_id", "1").put("ret_paid_cust_amount", "9000")
                .put("pstatus", "1").put("cancel_date", JSONObject.NULL)
                .put("created", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))));
        loginAs("employee");
        Retailer_Listing retailers = open(Retailer_Listing.class, new Intent());
        assertEquals("Ravi Mobiles ( Ravi Kumar )", row(retailers, R.id.retailer_listng_recycler, 0, R.id.retailer_listing_heading));
        // The add-retailer button is GONE for an employee.
        assertEquals(View.GONE, retailers.findViewById(R.id.ret_add).getVisibility());
        pull(retailers);
        waitUntil(() -> list(retailers, R.id.retailer_listng_recycler).getVisibility() == View.VISIBLE);
        assertEquals(1, list(retailers, R.id.retailer_listng_recycler).getAdapter().getItemCount());

        clickRow(retailers, R.id.retailer_listng_recycler, 0, R.id.mobile_num);
        // Without CALL_PHONE, the tap shows a toast and requests the permission instead of placing
        // a call.
        assertEquals("permission not granted", nextToast());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(retailers).getLastRequestedPermission().requestedPermissions[0]);
        // Granting the permission on the application shadow makes the second tap start an
        // ACTION_CALL to the row's number.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        clickRow(retailers, R.id.retailer_listng_recycler, 0, R.id.mobile_num);
        Intent call = shadowOf(retailers).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9000000001", call.getDataString());

        clickRow(retailers, R.id.retailer_listng_recycler, 0, R.id.retailer_cardview);
        // The detail intent is read from the application's shadow, not the activity's. The row tap
        // also saves the retailer id under resellerseller_id.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("Ravi Mobiles", detail.getStringExtra("shop_name"));
        assertEquals("1", RuntimeEnvironment.getApplication().getSharedPreferences("employeetype_id", 0).getString("resellerseller_id", ""));
        Retailer_Detail window = open(Retailer_Detail.class, detail);
        waitUntil(() -> text(window, R.id.retailer_detail_name).equals("(Ravi Mobiles) Ravi Kumar"));
        // 25998 is the order added now (2 × 12999); growth shows 100% against a last week of 0.
        assertEquals("25998", text(window, R.id.retaler_current_week_order_value_data));
        assertEquals("100%", text(window, R.id.retailer_growth_week_business_value_data));
        assertEquals("Current Week=25998.0, Last Week=0.0", bars(window, R.id.my_cart_week_business_value));
        assertEquals("Current Month=25998.0, Last Month=0.0", bars(window, R.id.my_cart_month_order_value));
        assertEquals("Current Week=9000.0, Last Week=0.0", bars(window, R.id.telvanix_my_cart_week_business_value));
        assertEquals("9000", text(window, R.id.telvanix_retaler_current_month_order_value_data));
        // Both SKU cards are opened before the SKU lists are read.
        click(window, R.id.retailer_order_cardview_sku);
        click(window, R.id.retailer_order_cardview_sku_mon);
        assertEquals("Galaxy M32", row(window, R.id.retailer_weekly_sku_recycler, 0, R.id.retailer_listing_product_weekly_sku));
        assertEquals("Qty :2", row(window, R.id.retailer_weekly_sku_recycler, 0, R.id.retailer_quantity_wekly_sku));
        assertEquals("12999", row(window, R.id.retailer_weekly_sku_recycle, 0, R.id.retailer_price_wekly_sku));

        // Each triple is a foldable card, its value layout, and the arrow shown while that card is
        // open.
        int[][] cards = {{R.id.retailer_order_cardview, R.id.retailer_order_value_layout, R.id.order_down2},
                {R.id.telvanix_retailer_order_cardview, R.id.telvanix_retailer_order_value_layout, R.id.telvanix_order_down2},
                {R.id.telvanix_retailer_business_cardview, R.id.telvanix_retailer_business_value_layout, R.id.telvanix_business_down2}};
        for (int[] card : cards) {
            click(window, card[0]);
            assertEquals(View.VISIBLE, window.findViewById(card[1]).getVisibility());
            assertEquals(View.VISIBLE, window.findViewById(card[2]).getVisibility());
        }
        // Opening later cards leaves an earlier card's arrow shown, so the cards fold
        // independently.
        assertEquals(View.VISIBLE, window.findViewById(R.id.telvanix_order_down2).getVisibility());
        // A second tap on the first card folds it again and shows its closed arrow.
        click(window, R.id.retailer_order_cardview);
        assertEquals(View.GONE, window.findViewById(R.id.retailer_order_value_layout).getVisibility());
        assertEquals(View.VISIBLE, window.findViewById(R.id.order_down).getVisibility());
    }

    @Test
    public void aWholesalerShowsItsValuesAndOpensItsRetailers() throws Exception {
        seedOrdersOfTheYear2020();
        // A paid order by the distributor (user 4) of one unit of product 2, dated now.
        orderNow("4", "2", 1, "1");
        loginAs("employee");
        // The role extra switches the listing to wholesalers.
        Retailer_Listing wholesalers = open(Retailer_Listing.class, new Intent().putExtra("role", "wholeseller"));
        assertEquals("Dev Traders ( Dev Traders )", row(wholesalers, R.id.retailer_listng_recycler, 0, R.id.retailer_listing_heading));
        clickRow(wholesalers, R.id.retailer_listng_recycler, 0, R.id.retailer_cardview);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WholesellerDetail.class.getName(), opened.getComponent().getClassName());
        // The row tap saves the wholesaler's id under wholeseller_id for the detail screen.
        assertEquals("4", RuntimeEnvironment.getApplication().getSharedPreferences("employeetype_id", 0).getString("wholeseller_id", ""));

        WholesellerDetail wholesaler = open(WholesellerDetail.class, opened);
        waitUntil(() -> text(wholesaler, R.id.wholeseller_detail_name).equals("Dev Traders"));
        assertEquals("18999", text(wholesaler, R.id.wholseller_current_week_order_value_data));
        // 18999 comes from the single order added now; the seeded orders lie in 2020, so last
        // month shows 0.
        assertEquals("Current Month=18999.0, Last Month=0.0", bars(wholesaler, R.id.my_cart_month_business_value_wholl));
        assertEquals("Current Month=18999.0, Last Month=0.0", bars(wholesaler, R.id.my_cart_wholeseller_month_busniness_value));
        click(wholesaler, R.id.retailer_month_cardview_skuu);
        click(wholesaler, R.id.retailer_month_cardview_sku_mon);
        assertEquals("Galaxy A52", row(wholesaler, R.id.retailer_weekly_sku_recycler1, 0, R.id.retailer_listing_product_weekly_sku));
        assertEquals("Qty :1", row(wholesaler, R.id.retailer_weekly_sku_recycler2, 0, R.id.retailer_quantity_wekly_sku));
        // Opens the retailers attached to this wholesaler.
        click(wholesaler, R.id.wholeseller_retailer_cardview);

        Wholeseller_Retailer retailers = opened(wholesaler, Wholeseller_Retailer.class);
        assertEquals("Ravi Kumar", row(retailers, R.id.retailer_listng_recycler, 0, R.id.retailer_listing_heading));
        assertEquals("9000000001", row(retailers, R.id.retailer_listng_recycler, 0, R.id.mobile_num));
    }

    @Test
    public void valuePiesOpenTheirFourDetailScreens() {
        // Needs no login: this test checks only which detail screen each card opens.
        Retailer_Business_Value business = open(Retailer_Business_Value.class, new Intent());
        click(business, R.id.Retailer_business_week_card);
        opened(business, Retailer_week_business_value_Detail.class);
        click(business, R.id.Retailer_business_month_card);
        opened(business, Retailer_month_BUsiness_value_Detail.class);
        Retailer_Order_Value orders = open(Retailer_Order_Value.class, new Intent());
        click(orders, R.id.Retailer_order_value_cardview);
        Retailer_week_oder_value_Detail week = opened(orders, Retailer_week_oder_value_Detail.class);
        // The weekly detail screen sets its own action bar title.
        assertEquals("Week order value", week.getSupportActionBar().getTitle().toString());
        click(orders, R.id.Retailer_business_value_cardview);
        opened(orders, Retailer_month_oder_value_Detail.class);
    }

    @Test
    public void aProductPushIsComposedSentRecordedReceivedAndItsTapOpensTheProducts() throws Exception {
        loginAs("employee");
        Push_noti_productlist products = open(Push_noti_productlist.class, new Intent().putExtra("min", "").putExtra("max", "")
                .putExtra("keyword", "Samsung").putExtra("id", "1").putExtra("logo", Const.BASE_PATH_APP_ADMIN + "brands/samsung.png"));
        // The product list loads without blocking the launch, so the test waits for an adapter
        // before counting rows.
        waitUntil(() -> list(products, R.id.find_recycler).getAdapter() != null);
        assertEquals(3, list(products, R.id.find_recycler).getAdapter().getItemCount());
        pull(products);
        // Waiting for refreshing to end ensures the reload has finished; the count must stay 3
        // rather than grow.
        waitUntil(() -> !((SwipeRefreshLayout) products.findViewById(R.id.pullToRefresh)).isRefreshing());
        assertEquals(3, list(products, R.id.find_recycler).getAdapter().getItemCount());
        // A row's view button opens the send screen prefilled with that product's name as title.
        clickRow(products, R.id.find_recycler, 0, R.id.view);

        ActivitySendPushNotification one = opened(products, ActivitySendPushNotification.class);
        assertEquals("Galaxy M32", text(one, R.id.editTextTitle));
        Spinner devices = one.findViewById(R.id.spinnerDevices);
        waitUntil(() -> devices.getAdapter() != null);
        // Index 1 picks one registered device; with send-to-one chosen, the push goes only to that
        // device.
        devices.setSelection(1);
        click(one, R.id.radioButtonSendOne);
        click(one, R.id.buttonSendPush);
        assertEquals("Push sent to 1 device", nextToast());
        // Each send is recorded on the server with its recipients and keyword.
        JSONObject push = server.data.find("pushes", "title", "Galaxy M32");
        assertEquals("[\"sunil@telecom.example\"]", push.getJSONArray("to").toString());
        assertEquals("Galaxy M32", push.getString("keyword"));

        // The top button opens the send screen for the whole product selection.
        click(products, R.id.push_noti_prod_btn);
        ActivitySendPushNotification all = opened(products, ActivitySendPushNotification.class);
        type(all, R.id.editTextTitle, "");
        click(all, R.id.buttonSendPush);
        // An empty title is refused before sending, leaving only the one push recorded earlier.
        assertEquals("Title and message are required", nextToast());
        assertEquals(1, server.data.rows("pushes").size());
        type(all, R.id.editTextTitle, "Samsung week");
        type(all, R.id.editTextMessage, "Samsung phones at the best prices");
        click(all, R.id.buttonSendPush);
        // With no single device chosen, the push goes to both registered devices.
        assertEquals("Push sent to 2 devices", nextToast());
        JSONObject selection = server.data.find("pushes", "title", "Samsung week");
        assertEquals("Samsung", selection.getString("keyword"));

        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // A new token is posted to the server under the logged-in employee's email.
        service.onNewToken("token-of-esha");
        waitUntil(() -> server.data.find("devices", "email", "esha@telvanix.example") != null);
        assertEquals("token-of-esha", server.data.find("devices", "email", "esha@telvanix.example").getString("token"));
        Bundle data = new Bundle();
        // Copies the recorded push's fields into the message data, so the notification carries
        // what was sent.
        for (String key : new String[]{"title", "message", "image", "keyword", "min", "max", "id", "logo"}) {
            data.putString(key, selection.getString(key));
        }
        // The picture is not one: a stand-in page rather than an image.
        data.putString("image", server.baseUrl() + "firebase_getAllToken.php");
        // Receiving the message posts one notification. Its tap intent reopens the product list
        // with the same keyword and shows the same three products.
        service.onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Samsung week", shadowOf(shown.get(0)).getContentTitle().toString());
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        Push_noti_productlist again = open(Push_noti_productlist.class, tap);
        assertEquals("Samsung", tap.getStringExtra("keyword"));
        waitUntil(() -> list(again, R.id.find_recycler).getAdapter() != null);
        assertEquals(3, list(again, R.id.find_recycler).getAdapter().getItemCount());
    }

    @Test
    public void aProductWithoutMrpIsListedWithoutAStruckPrice() throws Exception {
        // Blanks the MRP of product 1 before the list loads.
        server.data.find("products", "id", "1").put("mrp", "");
        loginAs("employee");
        Push_noti_productlist products = open(Push_noti_productlist.class, new Intent().putExtra("min", "").putExtra("max", "")
                .putExtra("keyword", "Samsung").putExtra("id", "1").putExtra("logo", ""));
        assertEquals("Galaxy M32 | 64GB | Black", row(products, R.id.find_recycler, 0, R.id.card_view_image_title));
        View m32 = holder(products, R.id.find_recycler, 0).itemView;
        // INVISIBLE rather than GONE, so the row keeps the space of the struck price.
        assertEquals(View.INVISIBLE, m32.findViewById(R.id.card_view_image_Mrp).getVisibility());
        assertEquals(3, list(products, R.id.find_recycler).getAdapter().getItemCount());
    }

    @Test
    public void theRetailersWindowShowsItsValuesSkusSavingsAndSummary() throws Exception {
        seedOrdersOfTheYear2020();
        // An unpaid order by the retailer of two units of product 1, dated now.
        orderNow("1", "1", 2, "0");
        loginAs("retailer");
        Retalier_Windows_Detail window = open(Retalier_Windows_Detail.class, new Intent());
        // The figures and the eight charts come with this one answer (emp_customerBusinessValue.php).
        waitUntil(() -> text(window, R.id.retaler_current_month_order_value_data).equals("25998"));
        // The new order counts in order value while business value stays 0, and the charts below
        // agree.
        assertEquals("0", text(window, R.id.retailer_current_month_business_value_data));
        assertEquals("Current Week=0.0, Last Week=0.0", bars(window, R.id.telvanix_my_cart_week_business_value));
        assertEquals("Current Week=25998.0, Last Week=0.0", bars(window, R.id.my_cart_week_order_value));
        assertEquals("Galaxy M32", row(window, R.id.retailer_weekly_sku_recycler, 0, R.id.retailer_listing_product_weekly_sku));
        // Savings against the MRP: 26999 - 18999 on the seeded order, (16999 - 12999) x 2 on the new one.
        waitUntil(() -> list(window, R.id.retailer_saving_recycle).getAdapter() != null);
        assertEquals(2, list(window, R.id.retailer_saving_recycle).getAdapter().getItemCount());
        assertEquals("Galaxy A52", row(window, R.id.retailer_saving_recycle, 0, R.id.retailer_listing_product_weekly_sku));
        assertEquals("8000", row(window, R.id.retailer_saving_recycle, 1, R.id.retailer_price_wekly_sku));
        assertEquals("Qty :2", row(window, R.id.retailer_saving_recycle, 1, R.id.retailer_quantity_wekly_sku));
        View orders = window.findViewById(R.id.telvanix_retailer_order_value_layout);
        View business = window.findViewById(R.id.telvanix_retailer_business_value_layout);
        // The starting visibilities are recorded, since the test only requires each tap to toggle
        // them, whatever they start as.
        int ordersShown = orders.getVisibility();
        int businessShown = business.getVisibility();
        // The quantity-sold view toggles the order value layout.
        click(window, R.id.handset_qtysold);
        assertTrue(orders.getVisibility() != ordersShown);
        click(window, R.id.telvanix_retailer_business_cardview);
        assertTrue(business.getVisibility() != businessShown);
        // Opens the summary, whose order value line quotes this month's value and last month's.
        click(window, R.id.retailer_order_cardview_smonth);
        RetailerBusineesSummery summary = opened(window, RetailerBusineesSummery.class);
        waitUntil(() -> text(summary, R.id.summary_order_value).equals("Order value: \u20b9 25998 (last month \u20b9 0)"));
    }
}
