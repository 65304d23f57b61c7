/*
 * Checks the distributor's buyback screens: the four order lists reached from the Buyback_details
 * menu, the invoice each row opens, cancelling from that invoice, and business by month down to
 * one order's detail. It then checks the retailer's way to the same lists from the brand screen's
 * menu and the IMEI form for an incomplete order. Each test logs in, opens screens through helpers
 * shared with DistributorTest, follows each next started intent and waits for the list counts
 * before reading rows. Writes such as the cancel date and the IMEI are checked in server.data as
 * well as on the reloaded list.
 */
package in.telvanix.telvanix_freeversion;

import static in.telvanix.telvanix_freeversion.DistributorTest.opens;
import static in.telvanix.telvanix_freeversion.DistributorTest.row;
import static in.telvanix.telvanix_freeversion.DistributorTest.rows;
import static in.telvanix.telvanix_freeversion.DistributorTest.screen;
import static in.telvanix.telvanix_freeversion.DistributorTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import in.telvanix.telvanix_freeversion.Distributor.Buyback_details;
import in.telvanix.telvanix_freeversion.Distributor.DistConfirm;
import in.telvanix.telvanix_freeversion.Distributor.DistNotConfirm;
import in.telvanix.telvanix_freeversion.Distributor.DistPaid;
import in.telvanix.telvanix_freeversion.Distributor.DistUnpaid;
import in.telvanix.telvanix_freeversion.Distributor.Dist_buyback_yourbusiness;
import in.telvanix.telvanix_freeversion.Distributor.Distributor_Business_InvoicePayout;
import in.telvanix.telvanix_freeversion.Distributor.Distributor_Business_invoice_detail;
import in.telvanix.telvanix_freeversion.Distributor.InvoiceDistList;
import in.telvanix.telvanix_freeversion.Telvanix.IMEI_number_activity;
import in.telvanix.telvanix_freeversion.Telvanix.TelvanixMainActivity;

/**
 * The distributor's buyback lists, invoice and cancel, and business by month, and the same lists for a
 * retailer, with the IMEI completion, on the seeded buyback orders of retailer 1.
 */
public class DistributorBuybackTest extends AppTestBase {

    /** Binds the rows at the positions, one after the other, into one holder, as a recycled row is. */
    @SuppressWarnings("unchecked")
    private static View recycled(Activity screen, int list, int... positions) {
        // Binds every given position into one holder in turn, so the view ends on the last
        // position; any text or visibility the adapter does not set on each bind would still show
        // the earlier row's value.
        RecyclerView rv = screen.findViewById(list);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rv.getAdapter();
        // View type 0 is used for every position, so this fits an adapter with a single row type.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, 0);
        for (int position : positions) {
            adapter.bindViewHolder(holder, position);
        }
        return holder.itemView;
    }

    /**
     * The card argument names the view in the row that opens the invoice, since lists differ
     * there; the invoice is returned once its recycler has rows.
     */
    private static InvoiceDistList invoiceOf(Activity list, int recycler, int position, int card) {
        row(list, recycler, position).findViewById(card).performClick();
        Intent next = nextStarted(list);
        assertEquals(InvoiceDistList.class.getName(), next.getComponent().getClassName());
        InvoiceDistList invoice = open(InvoiceDistList.class, next);
        waitUntil(() -> rows(invoice, R.id.retailer_telvanix_invoice_recycler) > 0);
        return invoice;
    }

    @Test
    public void eachListShowsItsOrdersAndOpensTheirInvoice() {
        loginAs("distributor");
        Buyback_details menu = screen(Buyback_details.class);
        DistNotConfirm placed = open(DistNotConfirm.class, opens(menu, R.id.pick_uporder, DistNotConfirm.class));
        // Three not-confirmed orders; row 0 is DG100001 for Ravi Mobiles.
        waitUntil(() -> rows(placed, R.id.logistic_listng_recycler) == 3);
        View first = row(placed, R.id.logistic_listng_recycler, 0);
        assertEquals("Ravi Mobiles (Ravi Kumar)", text(first, R.id.logistics_retailer_name));
        assertEquals("#DG100001", text(first, R.id.logistics_retailer_order_no));
        assertEquals("Order Status: Not Confirmed", text(first, R.id.order_datastatus));
        // Binding row 1 and then row 2 into one holder must end on row 2's Cancelled status with
        // the exclamation hidden.
        View reused = recycled(placed, R.id.logistic_listng_recycler, 1, 2);
        assertEquals("Order Status: Cancelled", text(reused, R.id.order_datastatus));
        assertEquals(View.GONE, reused.findViewById(R.id.exclamation).getVisibility());
        assertEquals("Order No. : DG100001", text(invoiceOf(placed, R.id.logistic_listng_recycler, 0, R.id.logistic_main_card), R.id.retailer_invoice_order_no));
        // The nav_item_seven menu entry starts the confirmed list.
        shadowOf(placed).clickMenuItem(R.id.nav_item_seven);
        assertEquals(DistConfirm.class.getName(), nextStarted(placed).getComponent().getClassName());

        DistConfirm confirmed = open(DistConfirm.class, opens(menu, R.id.completed_order, DistConfirm.class));
        // Six confirmed orders; row 1 is DG100004, and its invoice shows the iPhone XR.
        waitUntil(() -> rows(confirmed, R.id.logistic_confirm_listng_recycler) == 6);
        assertEquals("#DG100004", text(row(confirmed, R.id.logistic_confirm_listng_recycler, 1), R.id.logistics_retailer_order));
        InvoiceDistList invoice = invoiceOf(confirmed, R.id.logistic_confirm_listng_recycler, 1, R.id.logistic_main_card);
        assertEquals("iPhone XR (64GB)", text(invoice, R.id.retailer_invoice_product_name));

        DistPaid verified = open(DistPaid.class, opens(menu, R.id.logistic_verifiedorder, DistPaid.class));
        waitUntil(() -> rows(verified, R.id.logistic_varification_listng_recycler) == 5);
        // Five verified orders; row 1 is DG100005, status Re-evaluated, with a retailer price of
        // 5530 on its invoice.
        assertEquals("Re-evaluated", text(row(verified, R.id.logistic_varification_listng_recycler, 1), R.id.logistics_retailer_varified_pickup_status));
        invoice = invoiceOf(verified, R.id.logistic_varification_listng_recycler, 1, R.id.logistic_varified_main_card);
        assertEquals("Order No. : DG100005", text(invoice, R.id.retailer_invoice_order_no));
        assertEquals("Retailer Price : 5530", text(invoice, R.id.retailer_invoice_retailer_paidamout));

        DistUnpaid paid = open(DistUnpaid.class, opens(menu, R.id.paid_byretailer, DistUnpaid.class));
        // Two paid orders; this list opens the invoice from submit_verification_btn instead of a
        // card.
        waitUntil(() -> rows(paid, R.id.logistic_varification_listng_recycler) == 2);
        assertEquals("Order No. DG100008", text(row(paid, R.id.logistic_varification_listng_recycler, 1), R.id.logistics_varified_retailer_address));
        invoice = invoiceOf(paid, R.id.logistic_varification_listng_recycler, 1, R.id.submit_verification_btn);
        assertEquals("Name : Anita Joshi", text(invoice, R.id.l11));
    }

    @Test
    public void invoiceShowsTheOrderEnlargesItsImagesAndCancelsIt() {
        loginAs("distributor");
        DistNotConfirm placed = screen(DistNotConfirm.class);
        // Row 0, DG100001, has not been cancelled yet, so its invoice shows cancle_bb_order.
        InvoiceDistList invoice = invoiceOf(placed, R.id.logistic_listng_recycler, 0, R.id.logistic_main_card);
        assertEquals("Galaxy M31 (6GB/64GB)", text(invoice, R.id.retailer_invoice_product_name));
        assertEquals("Customer Price : 9000", text(invoice, R.id.retailer_invoice_retailer_custamount));
        assertEquals("12 Market Road,New Delhi,Delhi110001", text(invoice, R.id.retailer_invoice_retailer_address));
        assertEquals("Mobile No.: 9811100001", text(invoice, R.id.mobile_cus));
        assertEquals(View.VISIBLE, invoice.findViewById(R.id.cancle_bb_order).getVisibility());

        // Tapping imageview2 shows the image in a dialog whose dialog_btn closes it.
        click(invoice, R.id.imageview2);
        Dialog image = ShadowDialog.getLatestDialog();
        assertTrue(image.isShowing());
        image.findViewById(R.id.dialog_btn).performClick();
        assertFalse(image.isShowing());

        // Confirming the cancel closes the invoice and sets cancel_date on digi_orders row 1.
        click(invoice, R.id.cancle_bb_order);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(invoice::isFinishing);
        assertFalse(server.data.find("digi_orders", "id", "1").isNull("cancel_date"));
        // A fresh list shows row 0 as Cancelled, and its invoice hides the cancel button, so a
        // cancelled order can't be cancelled twice.
        DistNotConfirm again = screen(DistNotConfirm.class);
        waitUntil(() -> rows(again, R.id.logistic_listng_recycler) == 3);
        assertEquals("Order Status: Cancelled", text(row(again, R.id.logistic_listng_recycler, 0), R.id.order_datastatus));
        invoice = invoiceOf(again, R.id.logistic_listng_recycler, 0, R.id.logistic_main_card);
        assertEquals(View.GONE, invoice.findViewById(R.id.cancle_bb_order).getVisibility());
    }

    @Test
    public void aMonthOfBusinessOpensDownToOneOrder() {
        loginAs("distributor");
        Buyback_details menu = screen(Buyback_details.class);
        Dist_buyback_yourbusiness months = open(Dist_buyback_yourbusiness.class,
                opens(menu, R.id.distributer_business_card_buyback, Dist_buyback_yourbusiness.class));
        // Two months; December, row 0, has 4 orders totalling 42980, and binding row 1 over row 0
        // must replace the month with November-2026.
        waitUntil(() -> rows(months, R.id.dist_business_recycler) == 2);
        View december = row(months, R.id.dist_business_recycler, 0);
        assertEquals("4", text(december, R.id.invoice_items));
        assertEquals("42980", text(december, R.id.invoice_total));
        assertEquals("November-2026", text(recycled(months, R.id.dist_business_recycler, 0, 1), R.id.invoice_month));

        // sett_back opens the month's four orders; the first is the Galaxy S10 order DG100003 from
        // Ravi Mobiles at 15400, still pending.
        december.findViewById(R.id.sett_back).performClick();
        Distributor_Business_InvoicePayout orders = open(Distributor_Business_InvoicePayout.class, nextStarted(months));
        waitUntil(() -> rows(orders, R.id.employee_invoice_recycler) == 4);
        View s10 = row(orders, R.id.employee_invoice_recycler, 0);
        assertEquals("Ravi Mobiles", text(s10, R.id.invoice_month1));
        assertEquals("15400", text(s10, R.id.invoice_total1));
        s10.findViewById(R.id.lienarGo).performClick();
        Distributor_Business_invoice_detail detail = open(Distributor_Business_invoice_detail.class, nextStarted(orders));
        assertEquals("Galaxy S10 (8GB/128GB)", text(detail, R.id.handset_name));
        assertEquals("#DG100003", text(detail, R.id.order_num));
        assertEquals("Pending", text(detail, R.id.payment_reimburse));
        assertEquals("15400", text(detail, R.id.emp_amount_to));
        // Tapping user_pic shows a dialog.
        click(detail, R.id.user_pic);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void retailerReachesTheListsFromTheBrandMenuAndCompletesAnIncompleteOrder() {
        loginAs("retailer");
        TelvanixMainActivity brands = screen(TelvanixMainActivity.class);
        // For a retailer the brand screen's action_orderlist opens the confirmed list, with six
        // rows; the screen is fetched again before action_invoice opens the not-confirmed list,
        // with three.
        shadowOf(brands).clickMenuItem(R.id.action_orderlist);
        DistConfirm confirmed = open(DistConfirm.class, nextStarted(brands));
        waitUntil(() -> rows(confirmed, R.id.logistic_confirm_listng_recycler) == 6);
        assertEquals("Rahul Mehta", text(row(confirmed, R.id.logistic_confirm_listng_recycler, 0), R.id.logistics_retailer_name));

        brands = screen(TelvanixMainActivity.class);
        shadowOf(brands).clickMenuItem(R.id.action_invoice);
        DistNotConfirm placed = open(DistNotConfirm.class, nextStarted(brands));
        waitUntil(() -> rows(placed, R.id.logistic_listng_recycler) == 3);
        row(placed, R.id.logistic_listng_recycler, 0).findViewById(R.id.logistic_main_card).performClick();
        // A complete row sends its CRM document number, CRM100001, to the next screen.
        assertEquals("CRM100001", nextStarted(placed).getStringExtra("crm_doc_no"));

        View incomplete = row(placed, R.id.logistic_listng_recycler, 1);
        assertEquals("Priya Nair", text(incomplete, R.id.logistics_retailer_name));
        assertEquals("Order Status: Incomplete Order", text(incomplete, R.id.order_datastatus));
        // Row 1, Priya Nair, is incomplete and shows the exclamation; its card opens the IMEI form
        // with cid 2 instead of the invoice.
        assertEquals(View.VISIBLE, incomplete.findViewById(R.id.exclamation).getVisibility());
        incomplete.findViewById(R.id.logistic_main_card).performClick();
        Intent next = nextStarted(placed);
        assertEquals("2", next.getStringExtra("cid"));
        IMEI_number_activity imei = open(IMEI_number_activity.class, next);
        assertEquals("Order No. : DG100002", text(imei, R.id.imei_order_no));
        // Three submits: an empty field sets an error on imei_no1, eight digits give a length
        // toast, and the 15-digit number is accepted.
        click(imei, R.id.imei_submit);
        assertEquals("Enter IMEI No.", ((EditText) imei.findViewById(R.id.imei_no1)).getError().toString());
        type(imei, R.id.imei_no1, "35678901");
        click(imei, R.id.imei_submit);
        assertEquals("Please enter the 15-digit IMEI number", nextToast());
        type(imei, R.id.imei_no1, "356789012345682");
        click(imei, R.id.imei_submit);
        assertEquals("IMEI number added successfully", nextToast());
        // On success the form starts the not-confirmed list and digi_orders row 2 stores the
        // number in imei_no1.
        DistNotConfirm reloaded = open(DistNotConfirm.class, opensList(imei));
        assertEquals("356789012345682", server.data.find("digi_orders", "id", "2").optString("imei_no1"));
        waitUntil(() -> rows(reloaded, R.id.logistic_listng_recycler) == 3);
        // Reloaded, row 1 reads Not Confirmed and its card now opens InvoiceDistList.
        assertEquals("Order Status: Not Confirmed", text(row(reloaded, R.id.logistic_listng_recycler, 1), R.id.order_datastatus));
        row(reloaded, R.id.logistic_listng_recycler, 1).findViewById(R.id.logistic_main_card).performClick();
        assertEquals(InvoiceDistList.class.getName(), nextStarted(reloaded).getComponent().getClassName());
    }

    private static Intent opensList(Activity imei) {
        // Called right after the accepted IMEI: the form must both start DistNotConfirm and be
        // finishing.
        Intent next = nextStarted(imei);
        assertEquals(DistNotConfirm.class.getName(), next.getComponent().getClassName());
        assertTrue(imei.isFinishing());
        return next;
    }
}
