/*
 * Walks the logistics role through its screens under Robolectric: the dashboard, the
 * confirmed-pickup list, the per-order check in Start_Pickup, the price screen, the handover code
 * screen and the verified list with its invoices. The helpers chain these steps. pickup logs in
 * and opens one order's check, confirm answers the Yes/No dialog and opens the price screen, and
 * list and row wait for RecyclerView contents before any row is read. Tests edit server orders
 * through order() to steer what the screens load, then read them back to check vstatus and
 * rstatus. The last two tests write the Logistics_id preferences directly to open the invoice and
 * code screens as the retailer and employee roles.
 */
package in.telvanix.telvanix_freeversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import in.telvanix.telvanix_freeversion.Logistics.ConfirmInvoiceLis;
import in.telvanix.telvanix_freeversion.Logistics.ConfirmInvoiceList;
import in.telvanix.telvanix_freeversion.Logistics.Logistic_Dashboard;
import in.telvanix.telvanix_freeversion.Logistics.Logistic_confirm_listdata;
import in.telvanix.telvanix_freeversion.Logistics.Logistic_verified_listdata;
import in.telvanix.telvanix_freeversion.Logistics.Start_Pickup;
import in.telvanix.telvanix_freeversion.Logistics.Verification_code;
import in.telvanix.telvanix_freeversion.Logistics.VerifyNextPage;

public class LogisticsTest extends AppTestBase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The list is filled after an asynchronous load, so the wait ends only when an adapter exists,
     * holds exactly rows items and has laid out at least one child. If the expected count is
     * wrong, the wait does not succeed.
     */
    private static RecyclerView list(Activity a, int id, int rows) {
        RecyclerView list = a.findViewById(id);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows && list.getChildCount() > 0);
        return list;
    }

    /** Row `position` of a list, scrolling the list until it shows the row. */
    private static View row(RecyclerView list, int position) {
        // RecyclerView only binds rows near the visible area. Each attempt that finds no view
        // holder at position scrolls another 60 pixels before the next check.
        waitUntil(() -> {
            boolean shown = list.findViewHolderForAdapterPosition(position) != null;
            if (!shown) {
                list.scrollBy(0, 60);
            }
            return shown;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * A Toolbar's navigation button is an ImageButton child, so clicking every ImageButton child
     * fires the back action without needing its id.
     */
    private static void toolbarBack(Activity a) {
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    /**
     * The tests rely on put on this record changing what the screens load afterwards, and on
     * reading it back to see what the screens wrote.
     */
    private static JSONObject order(String id) {
        return server.data.find("digi_orders", "id", id);
    }

    /** From log-in to the check of the confirmed pickup at `position` of the home's list of `listed` pickups. */
    static Start_Pickup pickup(int position, int listed, int rows) {
        // listed is the expected row count of the confirmed list and rows is the expected
        // checklist size in Start_Pickup. Both must match exactly for the waits in list to end.
        Logistic_Dashboard home = open(Logistic_Dashboard.class, loginAs("logistic"));
        click(home, R.id.log_confirmed_pickups);
        Logistic_confirm_listdata pickups = open(Logistic_confirm_listdata.class, nextStarted(home));
        row(list(pickups, R.id.logistic_confirm_listng_recycler, listed), position).findViewById(R.id.logistic_main_card).performClick();
        Start_Pickup check = open(Start_Pickup.class, nextStarted(pickups));
        list(check, R.id.mobie_telvanix_invoice_recycler, rows);
        return check;
    }

    /** Taps a button that asks Yes/No, answers Yes and opens the price screen it leads to. */
    static VerifyNextPage confirm(Start_Pickup check, int button) {
        click(check, button);
        // The positive button answers Yes. The price screen loads its price asynchronously, so the
        // method waits until the guaranteed price text is non-empty.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        VerifyNextPage price = open(VerifyNextPage.class, nextStarted(check));
        waitUntil(() -> !text(price, R.id.gaurenteed_sellinng_pric_text).isEmpty());
        return price;
    }

    @Test
    public void homeReachesTheConfirmedPickupsAndTheVerifiedOrders() {
        Intent home = loginAs("logistic");
        assertEquals(Logistic_Dashboard.class.getName(), home.getComponent().getClassName());
        Logistic_Dashboard dashboard = open(Logistic_Dashboard.class, home);
        assertEquals("Lalit Yadav", text(dashboard, R.id.tv_user_name));
        // Each click on the dashboard starts one activity, read in turn with nextStarted.
        click(dashboard, R.id.log_confirmed_pickups);
        assertEquals(Logistic_confirm_listdata.class.getName(), nextStarted(dashboard).getComponent().getClassName());
        click(dashboard, R.id.log_verified_orders);
        assertEquals(Logistic_verified_listdata.class.getName(), nextStarted(dashboard).getComponent().getClassName());
    }

    @Test
    public void confirmedPickupsListRefreshAndOpenTheLogisticCheck() throws Exception {
        loginAs("logistic");
        // loginAs leaves the session in preferences. The list is then opened with an empty Intent,
        // so it depends only on that stored state.
        Logistic_confirm_listdata pickups = open(Logistic_confirm_listdata.class, new Intent());
        View first = row(list(pickups, R.id.logistic_confirm_listng_recycler, 3), 0);
        assertEquals("Ravi Mobiles (Ravi Kumar)", text(first, R.id.logistics_retailer_name));
        assertEquals("Galaxy S10 (8GB/128GB)", text(first, R.id.logistics_retailer_address));
        assertEquals("15400", text(first, R.id.logistics_retailer_amount));
        assertEquals("#DG100003", text(first, R.id.logistics_retailer_order));

        // Setting vstatus of order 3 to "1" removes it from the confirmed list on the next load,
        // so the refresh below shows 2 rows instead of 3.
        order("3").put("vstatus", "1");
        // SwipeRefreshLayout offers no public way to fire its listener. The private mListener
        // field is read by reflection, and onRefresh is called as a swipe would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pickups.findViewById(R.id.pullToRefresh))).onRefresh();
        View sunil = row(list(pickups, R.id.logistic_confirm_listng_recycler, 2), 1);
        assertEquals("Sunil Telecom (Sunil Sharma)", text(sunil, R.id.logistics_retailer_name));
        sunil.findViewById(R.id.logistic_main_card).performClick();
        assertEquals(Start_Pickup.class.getName(), nextStarted(pickups).getComponent().getClassName());
        // Tapping a card saves the order id and the retailer id in the Logistics_id preferences;
        // here that is order 11 of retailer 6.
        assertEquals("11", RuntimeEnvironment.getApplication().getSharedPreferences("Logistics_id", 0).getString("logic_id", null));
        assertEquals("6", RuntimeEnvironment.getApplication().getSharedPreferences("Logistics_id", 0).getString("logic_retailer_id", null));
    }

    @Test
    public void aPickupVerifiedAsItIsShowsItsGuaranteedPrice() throws Exception {
        // The first of 3 confirmed pickups, order 3, whose checklist has 13 rows.
        Start_Pickup check = pickup(0, 3, 13);
        assertEquals("Galaxy S10 (8GB/128GB)", text(check, R.id.casify_invoice_product_name));
        assertEquals("Order No: DG100003", text(check, R.id.casify_invoice_retailer_custamount));
        assertEquals("Ravi Mobiles (Ravi Kumar)", text(check, R.id.casify_invoice_retailer_name));
        assertEquals("12 Market Road, New Delhi, Delhi, 110001", text(check, R.id.casify_invoice_retailer_address));
        assertEquals("IMEI1: 356789012345673", text(check, R.id.imei1));
        assertEquals("Total Amount : 15400", text(check, R.id.first_revalute_btnn));
        // The handset picture opens an image dialog, and that dialog's own button closes it.
        click(check, R.id.handset_pic_log);
        Dialog image = ShadowDialog.getLatestDialog();
        assertTrue(image.isShowing() && image.findViewById(R.id.dialog_pic) != null);
        image.findViewById(R.id.dialog_btn).performClick();
        assertTrue(!image.isShowing());

        // Verifying without changes keeps the guaranteed price at the order total of 15400, and
        // the server records vstatus "1".
        VerifyNextPage price = confirm(check, R.id.first_verification_btn);
        assertEquals("Galaxy S10 (8GB/128GB)", text(price, R.id.finalprice_product_name));
        assertEquals("15400", text(price, R.id.gaurenteed_sellinng_pric_text));
        RecyclerView checklist = list(price, R.id.mobie_finnal_price_recycler, 14);
        assertEquals("Back camera not working", text(row(checklist, 4), R.id.name_text));
        // show_more and show_less switch which of the two expand icons is visible.
        click(price, R.id.show_more);
        assertTrue(price.findViewById(R.id.final_price_expand_less).isShown());
        click(price, R.id.show_less);
        assertTrue(price.findViewById(R.id.final_price_expand_more).isShown());
        assertEquals("1", order("3").getString("vstatus"));
    }

    @Test
    public void aPickupWithAFlippedAnswerIsReEvaluatedToALowerPriceAndListsAsVerified() throws Exception {
        // The third confirmed pickup, order 11, whose checklist has 12 rows.
        Start_Pickup check = pickup(2, 3, 12);
        RecyclerView checklist = check.findViewById(R.id.mobie_telvanix_invoice_recycler);
        // Row 10 cannot be changed: tapping it only shows a toast, and the re-evaluate layout
        // stays hidden.
        row(checklist, 10).findViewById(R.id.logistics_text_list).performClick();
        assertEquals("you can not change: Below 3 months", nextToast());
        assertEquals(View.GONE, check.findViewById(R.id.re_evaluate_layout).getVisibility());
        View frontCamera = row(checklist, 3);
        assertEquals("Front camera not working", text(frontCamera, R.id.logistics_text_list));
        // Flipping the front-camera answer hides the plain verify buttons. The re-evaluate submit
        // that remains gives a price of 27600 and sets vstatus to "2".
        frontCamera.findViewById(R.id.logistics_text_list).performClick();
        assertEquals(View.GONE, check.findViewById(R.id.verify_button_layout).getVisibility());

        VerifyNextPage price = confirm(check, R.id.submit_verification_btn_re);
        assertEquals("27600", text(price, R.id.gaurenteed_sellinng_pric_text));
        assertEquals("2", order("11").getString("vstatus"));

        Logistic_verified_listdata verified = open(Logistic_verified_listdata.class, new Intent());
        // The re-evaluated order now lists as the sixth verified row, marked Re-evaluated. Its
        // invoice shows the lowered retailer price and a visible check mark on the flipped camera
        // item.
        View row = row(list(verified, R.id.logistic_varification_listng_recycler, 6), 5);
        assertEquals("Order No  DG100011", text(row, R.id.logistics_varified_retailer_address));
        assertEquals("Re-evaluated", text(row, R.id.logistics_retailer_varified_pickup_status));
        row.findViewById(R.id.logistic_varified_main_card).performClick();
        ConfirmInvoiceLis invoice = open(ConfirmInvoiceLis.class, nextStarted(verified));
        waitUntil(() -> !text(invoice, R.id.casify_invoice_retailer_paidamout).isEmpty());
        assertEquals("Retailer Price :27600", text(invoice, R.id.casify_invoice_retailer_paidamout));
        assertEquals("iPhone 11 (64GB)", text(invoice, R.id.casify_invoice_product_name));
        View camera = row(list(invoice, R.id.mobie_telvanix_invoice_recycler, 21), 3);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.logistics_invoice_check).getVisibility());
    }

    @Test
    public void sellNowSendsTheRetailerACodeThatConfirmsTheHandoverAndAWrongOneIsRefused() throws Exception {
        // Sell now sends a code to the retailer, stored as the order's ret_code, and starts
        // Verification_code with the order id in cid and the retailer id in rid.
        VerifyNextPage price = confirm(pickup(0, 3, 13), R.id.first_verification_btn);
        click(price, R.id.sell_now_btn_more);
        assertEquals("Code sent to Ravi Kumar", nextToast());
        Intent toCode = nextStarted(price);
        assertEquals("3", toCode.getStringExtra("cid"));
        assertEquals("1", toCode.getStringExtra("rid"));
        Verification_code code = open(Verification_code.class, toCode);
        assertEquals("Amount : 15400", text(code, R.id.retailer_amount));

        String sent = order("3").getString("ret_code");
        // The chosen code always differs from the stored one, so the first attempt always fails
        // and rstatus stays "0".
        type(code, R.id.logistics_varification_edit, sent.equals("0000") ? "1111" : "0000");
        click(code, R.id.logistice_verify_button);
        assertEquals("Invalid code, please try again", nextToast());
        assertEquals("0", order("3").getString("rstatus"));

        type(code, R.id.logistics_varification_edit, sent);
        click(code, R.id.logistice_verify_button);
        assertEquals("Handover to the retailer confirmed", nextToast());
        // Success returns to the dashboard with FLAG_ACTIVITY_CLEAR_TOP set and marks rstatus "1".
        Intent home = nextStarted(code);
        assertEquals(Logistic_Dashboard.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("1", order("3").getString("rstatus"));
    }

    @Test
    public void verifiedOrdersOpenTheirInvoiceAndTheToolbarBackReturnsHome() {
        loginAs("logistic");
        Logistic_verified_listdata verified = open(Logistic_verified_listdata.class, new Intent());
        // Before any re-evaluation there are 5 verified orders, and the first is marked Verified.
        View first = row(list(verified, R.id.logistic_varification_listng_recycler, 5), 0);
        assertEquals("Ravi Kumar", text(first, R.id.logistics_varified_retailer_name));
        assertEquals("iPhone XR (64GB)", text(first, R.id.logistics_varified_retailer_name_amount));
        assertEquals("Verified", text(first, R.id.logistics_retailer_varified_pickup_status));
        first.findViewById(R.id.logistic_varified_main_card).performClick();
        ConfirmInvoiceLis invoice = open(ConfirmInvoiceLis.class, nextStarted(verified));
        waitUntil(() -> !text(invoice, R.id.casify_invoice_retailer_paidamout).isEmpty());
        assertEquals("Customer Price :19000", text(invoice, R.id.casify_invoice_retailer_custamount));
        assertEquals("Ravi Kumar", text(invoice, R.id.casify_invoice_retailer_name));

        // The toolbar back both starts the dashboard and finishes the list.
        toolbarBack(verified);
        Intent home = nextStarted(verified);
        assertEquals(Logistic_Dashboard.class.getName(), home.getComponent().getClassName());
        assertTrue(verified.isFinishing());
    }

    /** The order that another role's list saved, as it saves it. */
    private static void saveOrder(String cid, String rid) {
        // commit() writes synchronously, so the screen opened next reads these values.
        // retailer_paid_amount is the amount the code screen shows.
        RuntimeEnvironment.getApplication().getSharedPreferences("Logistics_id", 0).edit()
                .putString("logic_id", cid).putString("logic_retailer_id", rid).putString("retailer_paid_amount", "3050").commit();
    }

    @Test
    public void theRetailersPaidOrderOpensItsInvoiceWithItsChecklist() {
        loginAs("retailer");
        saveOrder("6", "1");
        // As the retailer, order 6 of retailer 1 opens ConfirmInvoiceList. Its checklist has 21
        // rows, and the first row's check mark is visible.
        ConfirmInvoiceList invoice = open(ConfirmInvoiceList.class, new Intent());
        waitUntil(() -> !text(invoice, R.id.casify_invoice_retailer_paidamout).isEmpty());
        assertEquals("iPhone 11 (128GB)", text(invoice, R.id.casify_invoice_product_name));
        assertEquals("34000", text(invoice, R.id.casify_invoice_retailer_paidamout1));
        assertEquals("Customer Price :34000", text(invoice, R.id.casify_invoice_retailer_custamount));
        View calls = row(list(invoice, R.id.mobie_telvanix_invoice_recycler, 21), 0);
        assertEquals(View.VISIBLE, calls.findViewById(R.id.logistics_invoice_check).getVisibility());
    }

    @Test
    public void anEmployeeEntersTheRetailersCodeForTheSavedOrderAndStaysInItsOwnScreens() throws Exception {
        loginAs("employee");
        saveOrder("7", "1");
        // The code is set directly on the server record, while the amount shown comes from the
        // saved 3050, not from the server.
        order("7").put("ret_code", "2468");
        Verification_code code = open(Verification_code.class, new Intent());
        assertEquals("Amount : 3050", text(code, R.id.retailer_amount));
        type(code, R.id.logistics_varification_edit, "2468");
        click(code, R.id.logistice_verify_button);
        assertEquals("Handover to the retailer confirmed", nextToast());
        // Unlike the logistics path, success here only finishes the screen and starts nothing, so
        // the employee stays in its own screens.
        assertTrue(code.isFinishing());
        assertNull(shadowOf(code).getNextStartedActivity());
        assertEquals("1", order("7").getString("rstatus"));
    }
}
