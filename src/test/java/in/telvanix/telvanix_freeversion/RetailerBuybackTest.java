/*
 * Robolectric tests of a retailer's buyback screens: the placed, confirmed, confirm, verified,
 * paid and unpaid order lists, the invoices they open, paying a customer by code, and the
 * customer's own buyback list. Tests log in, open the dashboard and reach each list through its
 * tile. They check row texts in adapter order and what each tap opens or writes to the
 * "Logistics_id" preferences. `sell` creates new buyback orders on the last screen of the sell
 * flow and returns the server record, which later checks read for its id, OTP or pay code.
 */
package in.telvanix.telvanix_freeversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import in.telvanix.telvanix_freeversion.Customer.Customer_Delivery_contactdetail;
import in.telvanix.telvanix_freeversion.Distributor.InvoiceDistList;
import in.telvanix.telvanix_freeversion.Logistics.ConfirmInvoiceList;
import in.telvanix.telvanix_freeversion.Telvanix.CheckPointSend;
import in.telvanix.telvanix_freeversion.Telvanix.InvoicTelvanix;
import in.telvanix.telvanix_freeversion.Telvanix.RetailerTelvanix_order;
import in.telvanix.telvanix_freeversion.Telvanix.TelvanixMainActivity;
import in.telvanix.telvanix_freeversion.Telvanix.Varification_customer;
import in.telvanix.telvanix_freeversion.Telvanix.telvanix_payment_page;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The retailer's buyback order lists, their invoices, paying the customer, and the customer's own list. */
public class RetailerBuybackTest extends AppTestBase {

    /**
     * Returns null when the key is absent; tapping a list row writes the chosen order id and
     * retailer id here, as the tests check.
     */
    private static String pref(String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Logistics_id", 0).getString(key, null);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Row `position` of a list, scrolled into view. */
    private static View row(Activity a, int listId, int position) {
        RecyclerView list = a.findViewById(listId);
        // Waits for the adapter and a first laid-out child before scrolling, so the scroll acts on
        // a list that has had its first layout.
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        // Scrolls first because a RecyclerView binds only the rows in view; a row below the screen
        // has no holder until it is brought in.
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of one view in every row of a list. */
    private static List<String> column(Activity a, int listId, int viewId) {
        RecyclerView list = a.findViewById(listId);
        waitUntil(() -> list.getAdapter() != null);
        List<String> texts = new ArrayList<>();
        // Walks every adapter position, scrolling each row in turn, so the result lists all rows
        // in adapter order, not just those on screen.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(a, listId, i).findViewById(viewId)).getText().toString());
        }
        return texts;
    }

    /** Taps a view of a row and gives the intent of the screen it opens. */
    private static Intent tap(Activity a, int listId, int position, int viewId) {
        // Returns the intent the tap started, so a caller can check its target class or open it.
        row(a, listId, position).findViewById(viewId).performClick();
        return nextStarted(a);
    }

    /**
     * Clicks a dashboard tile and opens the given screen with the intent that click started.
     */
    private static <T extends Activity> T entry(Dashboard home, int id, Class<T> screen) {
        click(home, id);
        return open(screen, nextStarted(home));
    }

    /** The logged-in retailer sells a customer's phone (configuration `config`, nothing wrong with it) on the flow's last screen. */
    private static JSONObject sell(String config, String customer, String mobile, boolean confirm) throws Exception {
        // The configuration is stored in the "cashify_brandype_id" preferences before the screen
        // is opened, not passed in the intent.
        RuntimeEnvironment.getApplication().getSharedPreferences("cashify_brandype_id", 0).edit().putString("product_config_id", config).commit();
        // A fixed list of answer ids is passed under the "dvice_overall_newlist_data" extra.
        ArrayList<String> ticks = new ArrayList<>(Arrays.asList("1", "2", "3", "11", "12", "13", "14", "18"));
        Customer_Delivery_contactdetail contact = open(Customer_Delivery_contactdetail.class, new Intent().putExtra("dvice_overall_newlist_data", ticks));
        type(contact, R.id.persion_name, customer);
        type(contact, R.id.persion_contact, mobile);
        click(contact, R.id.contact_submit_detail);
        // The toast confirms the order was created, after which its server record is found by the
        // customer's mobile, so each sale needs a mobile not used elsewhere.
        assertEquals("Customer Added successfully!", nextToast());
        JSONObject order = server.data.find("digi_orders", "customer_mobile", mobile);
        // Confirming types the OTP from the server record into the pin view, which moves on to the
        // next screen; without it the order stays unconfirmed.
        if (confirm) {
            type(contact, R.id.pinview, order.getString("otp"));
            nextStarted(contact);
        }
        return order;
    }

    @Test
    public void placedAndConfirmedListsShowTheirOrdersAndOpenTheirInvoices() throws Exception {
        Dashboard home = open(Dashboard.class, loginAs("retailer"));
        // One unconfirmed and one confirmed sale are added, so each list below holds a known new
        // row.
        sell("3", "Meena Iyer", "9876500001", false);
        JSONObject confirmed = sell("1", "Karan Shah", "9876500002", true);

        RetailerTelvanixInvoice placedList = entry(home, R.id.dashboard_buyback_placed, RetailerTelvanixInvoice.class);
        // The unconfirmed sale shows in the placed list at position 3, the row whose invoice names
        // its customer.
        assertEquals(Arrays.asList("Price: 9000", "Price: 24600", "Price: 5130", "Price: 7000"),
                column(placedList, R.id.logrecycler, R.id.telvanix_price));
        Intent toInvoice = tap(placedList, R.id.logrecycler, 3, R.id.logistic_main_card);
        assertEquals(Retailer_TelvanixInvoice_Detail.class.getName(), toInvoice.getComponent().getClassName());
        Retailer_TelvanixInvoice_Detail invoice = open(Retailer_TelvanixInvoice_Detail.class, toInvoice);
        waitUntil(() -> !text(invoice, R.id.retailer_invoice_product_name).isEmpty());
        assertEquals("Galaxy M21 (4GB/64GB)", text(invoice, R.id.retailer_invoice_product_name));
        assertEquals("Retailer price :7000", text(invoice, R.id.retailer_invoice_retailer_paidamout));
        assertEquals("Customer price :7000", text(invoice, R.id.retailer_invoice_retailer_custamount));
        assertEquals("12 Market Road,New Delhi,Delhi110001", text(invoice, R.id.retailer_invoice_retailer_address));
        assertEquals("Meena Iyer", text(invoice, R.id.l11));
        assertEquals("9876500001", text(invoice, R.id.mobile_cus));
        // The invoice lists 21 check rows; row 0 shows the tick and row 3 shows the cross.
        assertEquals(21, ((RecyclerView) invoice.findViewById(R.id.retailer_telvanix_invoice_recycler)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(invoice, R.id.retailer_telvanix_invoice_recycler, 0).findViewById(R.id.logistics_invoice_check).getVisibility());
        assertEquals(View.VISIBLE, row(invoice, R.id.retailer_telvanix_invoice_recycler, 3).findViewById(R.id.logistics_invoice_cross).getVisibility());

        RetailerTelvanix_order confirmedList = entry(home, R.id.dashboard_buyback_confirmed, RetailerTelvanix_order.class);
        assertEquals(Arrays.asList("Galaxy M31 (6GB/128GB)", "Galaxy M31 (6GB/64GB)"),
                column(confirmedList, R.id.logrecycler, R.id.telvanix_name).subList(5, 7));
        // Tapping the confirmed sale writes its id and the logged-in retailer's id, which is how
        // the detail screen learns what to show.
        tap(confirmedList, R.id.logrecycler, 6, R.id.logistic_main_card);
        assertEquals(confirmed.getString("id"), pref("logic_id"));
        assertEquals("1", pref("logic_retailer_id"));

        Retailer_confirmList confirmList = entry(home, R.id.dashboard_buyback_confirm_list, Retailer_confirmList.class);
        assertEquals(Arrays.asList("Order No.  DG100006", "Order No.  DG100008"),
                column(confirmList, R.id.logistic_confirm_listng_recycler, R.id.logistics_retailer_order));
        // The second row of the confirm list opens the invoice and stores order 8.
        toInvoice = tap(confirmList, R.id.logistic_confirm_listng_recycler, 1, R.id.logistic_main_card);
        assertEquals(Retailer_TelvanixInvoice_Detail.class.getName(), toInvoice.getComponent().getClassName());
        assertEquals("8", pref("logic_id"));
    }

    @Test
    public void verifiedPaidAndUnpaidListsShowTheirOrdersAndOpenTheirInvoices() {
        Dashboard home = open(Dashboard.class, loginAs("retailer"));
        // The business tile opens the retailer's detail screen.
        click(home, R.id.dashboard_business);
        assertEquals(Retalier_Windows_Detail.class.getName(), nextStarted(home).getComponent().getClassName());

        Retailer_verify_data verified = entry(home, R.id.dashboard_buyback_verified, Retailer_verify_data.class);
        assertEquals(Arrays.asList("Order No DG100004", "Order No DG100005", "Order No DG100006", "Order No DG100007", "Order No DG100008"),
                column(verified, R.id.logistic_varification_listng_recycler, R.id.logistics_varified_retailer_name1));
        // DG100005 was re-evaluated from 6440 at pickup: the list shows the checked price.
        assertEquals(Arrays.asList("19000", "5530", "34000", "3050", "8925"),
                column(verified, R.id.logistic_varification_listng_recycler, R.id.logistics_varified_retailer_amount));
        // Tapping row 1, order DG100005, stores id 5; in these fixtures the stored id matches the
        // order number's last digits.
        assertEquals(ConfirmInvoiceList.class.getName(),
                tap(verified, R.id.logistic_varification_listng_recycler, 1, R.id.logistic_varified_main_card).getComponent().getClassName());
        assertEquals("5", pref("logic_id"));
        assertEquals("1", pref("logic_retailer_id"));

        RetailerPaid paid = entry(home, R.id.dashboard_buyback_paid, RetailerPaid.class);
        // Paid and unpaid split the five verified orders, with two paid and the other three
        // unpaid; the unpaid list shows the order number in a differently named view.
        assertEquals(Arrays.asList("Order No DG100006", "Order No DG100008"),
                column(paid, R.id.logistic_paid_listng_recycler, R.id.logistics_varified_retailer_name1));
        assertEquals(ConfirmInvoiceList.class.getName(),
                tap(paid, R.id.logistic_paid_listng_recycler, 1, R.id.logistic_varified_main_card).getComponent().getClassName());
        assertEquals("8", pref("logic_id"));

        RetailerUnPaidlist unpaid = entry(home, R.id.dashboard_buyback_unpaid, RetailerUnPaidlist.class);
        assertEquals(Arrays.asList("Order No DG100004", "Order No DG100005", "Order No DG100007"),
                column(unpaid, R.id.logistic_varification_listng_recycler, R.id.dixin_no));
        assertEquals(ConfirmInvoiceList.class.getName(),
                tap(unpaid, R.id.logistic_varification_listng_recycler, 2, R.id.logistic_varified_main_card).getComponent().getClassName());
        assertEquals("7", pref("logic_id"));

        // The second retailer's only order is confirmed, not yet verified or paid.
        home = open(Dashboard.class, loginAs("9000000006", "retail456"));
        // An empty list shows a placeholder view instead of rows, so the test waits for that view
        // to be shown.
        Retailer_verify_data none = entry(home, R.id.dashboard_buyback_verified, Retailer_verify_data.class);
        waitUntil(() -> none.findViewById(R.id.product_color1).isShown());
        RetailerPaid nonePaid = entry(home, R.id.dashboard_buyback_paid, RetailerPaid.class);
        waitUntil(() -> nonePaid.findViewById(R.id.no).isShown());
    }

    @Test
    public void retailerPaysTheCustomerWithTheirCodeAndTheOrderMovesToPaid() throws Exception {
        Dashboard home = open(Dashboard.class, loginAs("retailer"));
        RetailerUnPaidlist unpaid = entry(home, R.id.dashboard_buyback_unpaid, RetailerUnPaidlist.class);
        // The unpaid row's own button opens the payment invoice, which shows the checked price,
        // not the price from before pickup.
        CheckPointSend invoice = open(CheckPointSend.class, tap(unpaid, R.id.logistic_varification_listng_recycler, 1, R.id.submit_verification_btn));
        waitUntil(() -> !text(invoice, R.id.casify_invoice_product_name).isEmpty());
        assertEquals("Customer Price :5530", text(invoice, R.id.casify_invoice_retailer_custamount));
        assertEquals("Ravi Mobiles (Ravi Kumar)", text(invoice, R.id.casify_invoice_retailer_name));

        click(invoice, R.id.submit_verification_btn);
        // Asking for the code shows the customer's mobile in the toast and opens the code screen.
        assertEquals("Code sent to 9811100005", nextToast());
        Varification_customer code = open(Varification_customer.class, nextStarted(invoice));
        JSONObject order = server.data.find("digi_orders", "id", "5");
        // A wrong code gives a toast, clears the field and leaves `pstatus` at "0", so the order
        // is still unpaid.
        type(code, R.id.logistics_varification_edit, "0000");
        click(code, R.id.logistice_verify_button);
        assertEquals("Invalid code, please try again", nextToast());
        assertEquals("", text(code, R.id.logistics_varification_edit));
        assertEquals("0", order.getString("pstatus"));

        // The right code is read from the order's server record, so the test does not depend on
        // how it was made.
        type(code, R.id.logistics_varification_edit, order.getString("pay_code"));
        click(code, R.id.logistice_verify_button);
        telvanix_payment_page done = open(telvanix_payment_page.class, nextStarted(code));
        // The payment page names the customer and shows the amount paid.
        assertEquals("Amount Paid To Arjun Das", text(done, R.id.payment_sucess));
        assertEquals("5530", text(done, R.id.payment_suces));

        RetailerPaid paid = entry(home, R.id.dashboard_buyback_paid, RetailerPaid.class);
        // Only membership is checked, since where the paid order lands in the list is not fixed
        // here.
        assertTrue(column(paid, R.id.logistic_paid_listng_recycler, R.id.logistics_varified_retailer_name1).contains("Order No DG100005"));
    }

    @Test
    public void customerSeesOnlyTheirOwnBuybackOrdersFromTheBrandListMenuAndOpensOnesInvoice() {
        Dashboard home = open(Dashboard.class, loginAs("customer"));
        // The customer's dashboard hides the buyback tile, so the list is reached through the
        // brand screen's invoice menu item.
        assertEquals(View.GONE, home.findViewById(R.id.dashboard_buyback).getVisibility());
        TelvanixMainActivity brands = open(TelvanixMainActivity.class, new Intent());
        shadowOf(brands).clickMenuItem(R.id.action_invoice);
        InvoicTelvanix orders = open(InvoicTelvanix.class, nextStarted(brands));
        // Only the customer's one order is listed.
        assertEquals(Arrays.asList("#DG100010"), column(orders, R.id.logistic_listng_recycler, R.id.logistics_retailer_order_no));
        assertEquals(InvoiceDistList.class.getName(),
                tap(orders, R.id.logistic_listng_recycler, 0, R.id.logistic_main_card).getComponent().getClassName());
        // Tapping it stores its id and the id of the retailer who placed it.
        assertEquals("10", pref("logic_id"));
        assertEquals("2", pref("logic_retailer_id"));
    }
}
