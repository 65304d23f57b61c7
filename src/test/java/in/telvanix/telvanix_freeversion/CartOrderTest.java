/*
 * Drives the cart, checkout summary, payment, order list, order lines, cancel and tracking screens
 * under Robolectric against the seeded server data, as the retailer (user 1) and as the customer
 * (user 2). Tests put cart rows straight into server.data with inCart and log in. They open a
 * first screen with an explicit intent and then follow each next started intent, so screens are
 * reached by the same hops the app takes. Screens load their data asynchronously, so most checks
 * first wait with waitUntil on a row count or a text, and settle covers answers that leave the
 * screen unchanged. Results are checked on screen, in server.data, in Dashboard's static cart
 * count and in the cart_counter preferences.
 */
package in.telvanix.telvanix_freeversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import in.telvanix.telvanix_freeversion.Customer.Update_shipping_details;
import in.telvanix.telvanix_freeversion.Distributor.InvoiceDistList;

/** The cart, checkout, payment, orders and tracking, as a retailer (user 1) and a customer (user 2). */
public class CartOrderTest extends AppTestBase {

    /**
     * Opens the named preferences of the Robolectric application with mode 0, which is private
     * mode, so a test reads what the app saved under that name.
     */
    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    /** A cart row as add-to-cart stores it. */
    private static void inCart(String user, String product, String qty) throws Exception {
        // Tests insert rows in the order the cart list is expected to show them: product 1,
        // inserted first, comes back as row 0.
        server.data.insert("cart", new JSONObject().put("user_id", user).put("product_id", product)
                .put("p_quantity", qty).put("status", "1"));
    }

    private static String text(View root, int id) {
        // The cast requires the id to be a TextView or a subclass such as Button or EditText; an
        // id not in the tree gives a NullPointerException rather than empty text.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        // Searches the window's decor view, so any view in the activity's window is found by id.
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The row view at a position of a list, once it is laid out. */
    private static View row(Activity screen, int list, int position) {
        RecyclerView rv = screen.findViewById(list);
        // rows gives -1 before an adapter is attached, so for position 0 this waits for both an
        // adapter and at least one item.
        waitUntil(() -> rows(screen, list) > position);
        // findViewHolderForAdapterPosition only finds holders of laid-out rows, so an off-screen
        // position is scrolled in first and then polled until a layout pass binds it.
        rv.scrollToPosition(position);
        waitUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int rows(Activity screen, int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) screen.findViewById(list)).getAdapter();
        // Returning -1 rather than 0 lets callers tell a list with no adapter yet from one with
        // zero items; waits such as rows(...) == 1 stay false for both.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /** Lets answers that change nothing on screen arrive. */
    private static void settle() {
        // Fifty rounds of idling the main looper with a 20 ms sleep give background answers about
        // one second of real time to post their results, for checks that have no screen change to
        // wait on.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; with it set, each remaining sleep throws at once,
                // so the loop finishes quickly but still idles the looper every round.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Must be called right after an action that shows a support AlertDialog; any other latest
     * dialog makes the cast throw ClassCastException.
     */
    private static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Log-in, the cart, its Place order and the summary's Continue: the payment page. */
    private static ConfirmPage paymentPage(String role, String total) {
        // Each screen is opened from the intent the previous one started, so the steps must run in
        // this order.
        loginAs(role);
        Item cart = open(Item.class, new Intent(RuntimeEnvironment.getApplication(), Item.class));
        // The cart's Place order is clicked only once at least one row is shown.
        waitUntil(() -> rows(cart, R.id.cart_recycler) > 0);
        click(cart, R.id.cart_checkout);
        checkinfo summary = open(checkinfo.class, nextStarted(cart));
        // Waiting on the expected total lets the summary finish loading and checks it too: a wrong
        // total never satisfies the wait, so Continue is never clicked.
        waitUntil(() -> text(summary, R.id.total_amounttttttt).equals(total));
        click(summary, R.id.checkout);
        return open(ConfirmPage.class, nextStarted(summary));
    }

    @Test
    public void cartChangesTheTappedRowAndRemovesAfterAsking() throws Exception {
        // Product 1 with quantity 3 and product 4 with quantity 1, both for user 1, give two rows
        // and a badge count of 2.
        inCart("1", "1", "3");
        inCart("1", "4", "1");
        loginAs("retailer");
        Item cart = open(Item.class, new Intent(RuntimeEnvironment.getApplication(), Item.class));
        View first = row(cart, R.id.cart_recycler, 0);
        assertEquals("Galaxy M32", text(first, R.id.pname));
        assertEquals(2, Dashboard.notificationCountCart);

        // One tap of increase takes 3 to 4 on the row at once; the new quantity then reaches the
        // server.
        first.findViewById(R.id.increase).performClick();
        assertEquals("4", text(first, R.id.integer_number1));
        // The list is read once, and the wait polls the first of those rows until its p_quantity
        // reads 4.
        List<JSONObject> lines = server.data.where("cart", "user_id", "1");
        waitUntil(() -> lines.get(0).optString("p_quantity").equals("4"));

        // Removing row 1, product 4, needs the confirm dialog; afterwards the list, the server,
        // Dashboard's count and the cart_counter preference all drop to 1.
        row(cart, R.id.cart_recycler, 1).findViewById(R.id.text_action1).performClick();
        confirmDialog();
        waitUntil(() -> rows(cart, R.id.cart_recycler) == 1);
        assertEquals(1, server.data.where("cart", "user_id", "1").size());
        assertEquals(1, Dashboard.notificationCountCart);
        assertEquals("1", prefs("cart_counter").getString("count_cart", null));

        // Removed elsewhere meanwhile: the stand-in refuses, the row and the badge stay.
        server.data.delete("cart", "user_id", "1");
        // The last row still shows on screen, so its remove button can be tapped although the
        // server holds no cart rows for user 1.
        row(cart, R.id.cart_recycler, 0).findViewById(R.id.text_action1).performClick();
        confirmDialog();
        // The refusal changes nothing on screen, so there is nothing to wait on; settle gives the
        // answer time to arrive before the unchanged row and count are checked.
        settle();
        assertEquals(1, rows(cart, R.id.cart_recycler));
        assertEquals(1, Dashboard.notificationCountCart);
    }

    @Test
    public void emptyCartShowsTheEmptyStateThatLeadsHome() {
        // With no cart rows for the customer the list still holds one row, the empty-state view,
        // and the checkout button is hidden.
        loginAs("customer");
        Item cart = open(Item.class, new Intent(RuntimeEnvironment.getApplication(), Item.class));
        waitUntil(() -> rows(cart, R.id.cart_recycler) == 1);
        assertEquals(View.GONE, cart.findViewById(R.id.cart_checkout).getVisibility());
        // The empty state's bAddNew button starts Dashboard.
        row(cart, R.id.cart_recycler, 0).findViewById(R.id.bAddNew).performClick();
        assertEquals(Dashboard.class.getName(), nextStarted(cart).getComponent().getClassName());
    }

    @Test
    public void summaryShowsTheAddressAndTheCartTotal() throws Exception {
        // Two rows with quantities 2 and 1 come to 32997 on the summary.
        inCart("1", "1", "2");
        inCart("1", "4", "1");
        loginAs("retailer");
        Item cart = open(Item.class, new Intent(RuntimeEnvironment.getApplication(), Item.class));
        waitUntil(() -> rows(cart, R.id.cart_recycler) == 2);
        click(cart, R.id.cart_checkout);
        checkinfo summary = open(checkinfo.class, nextStarted(cart));
        waitUntil(() -> text(summary, R.id.total_amounttttttt).equals("32997"));
        // The address is waited for on its own; once it shows, the name and the state line are
        // read without waiting.
        waitUntil(() -> text(summary, R.id.text_shipaddress).equals("12 Market Road"));
        assertEquals("Ravi Kumar", text(summary, R.id.text_name));
        assertEquals("Delhi - 110001", text(summary, R.id.shipstate));
        // The label counts cart rows, two, not units, which are three.
        assertEquals("Price (2 items)", text(summary, R.id.price_item));
        // With an address present the Continue button is enabled.
        assertTrue(summary.findViewById(R.id.checkout).isEnabled());
    }

    @Test
    public void summaryWithoutAddressWarnsAndOffersTheShippingDetails() throws Exception {
        // Blanking user 2's ship_address in the server record before login makes the summary show
        // shipping_rl and disable checkout.
        server.data.find("users", "id", "2").put("ship_address", "");
        inCart("2", "3", "1");
        loginAs("customer");
        // The summary is opened directly here, not through the cart.
        checkinfo summary = open(checkinfo.class, new Intent(RuntimeEnvironment.getApplication(), checkinfo.class));
        waitUntil(() -> summary.findViewById(R.id.shipping_rl).getVisibility() == View.VISIBLE);
        assertFalse(summary.findViewById(R.id.checkout).isEnabled());
        click(summary, R.id.editshipping_co);
        // The edit intent carries the user's mobile number, pin, city and state as extras.
        Intent edit = nextStarted(summary);
        assertEquals(Update_shipping_details.class.getName(), edit.getComponent().getClassName());
        assertEquals("9000000002", edit.getStringExtra("mob"));
        assertEquals("400001", edit.getStringExtra("pin"));
        assertEquals("Mumbai", edit.getStringExtra("city"));
        assertEquals("Maharashtra", edit.getStringExtra("state"));
    }

    @Test
    public void payOnDeliveryPlacesTheOrderWithItsCountAndEmptiesTheCart() throws Exception {
        inCart("1", "1", "2");
        inCart("1", "4", "1");
        // Worked amounts: cart total 32997, charges 825, final total 33822 = 32997 + 825.
        ConfirmPage pay = paymentPage("retailer", "32997");
        assertEquals("32997", text(pay, R.id.total_confirm));
        assertEquals("825", text(pay, R.id.total_charges));
        assertEquals("33822", text(pay, R.id.final_total));
        // With radioButton1 picked, the confirm button places the order straight away: place
        // opens, and by then the cart rows are gone, the count is 0 and the preference reads "0".
        click(pay, R.id.radioButton1);
        click(pay, R.id.confermpage_button);
        place placed = open(place.class, nextStarted(pay));
        assertTrue(server.data.where("cart", "user_id", "1").isEmpty());
        assertEquals(0, Dashboard.notificationCountCart);
        assertEquals("0", prefs("cart_counter").getString("count_cart", null));

        click(placed, R.id.view_orders);
        order orders = open(order.class, nextStarted(placed));
        // Newest first, so the new order is row 0; it shows the final total 33822 rather than the
        // cart total, and a count of 3, the units 2 + 1, rather than the two rows.
        View newest = row(orders, R.id.card_view_order, 0);
        assertEquals("5", text(newest, R.id.order_list_name));
        assertEquals("33822", text(newest, R.id.orderPricee));
        assertEquals("3", text(newest, R.id.order_list_count));
        assertEquals("Placed", text(newest, R.id.order_status));
        // place's Continue leads back to Dashboard.
        click(placed, R.id.cont);
        assertEquals(Dashboard.class.getName(), nextStarted(placed).getComponent().getClassName());

        // The same page again: the cart is empty now, the stand-in refuses.
        click(pay, R.id.confermpage_button);
        // pay is still open, so its button can be clicked again; the refusal shows only as a
        // toast.
        assertEquals("Your cart is empty", nextToast());
    }

    @Test
    public void onlinePaymentUnpaidReturnsToPaymentPaidIsRecorded() throws Exception {
        // Customer cart: product 3 with quantity 1 and product 5 with quantity 2, total 68997.
        inCart("2", "3", "1");
        inCart("2", "5", "2");
        ConfirmPage pay = paymentPage("customer", "68997");
        click(pay, R.id.radioButton3);
        // radioButton3 with paysecurly tries an online payment; it fails with the toast's message
        // and opens UnSucess.
        click(pay, R.id.paysecurly);
        assertEquals("Payment failed: 0 Online payment is not available", nextToast());
        UnSucess failed = open(UnSucess.class, nextStarted(pay));
        // Two seconds of looper time let UnSucess start ConfirmPage again, and both cart rows are
        // still there, so a failed payment keeps the cart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ConfirmPage.class.getName(), nextStarted(failed).getComponent().getClassName());
        assertEquals(2, server.data.where("cart", "user_id", "2").size());

        // onPaymentSuccess is called directly with a payment id, as the payment callback would be,
        // which opens PayementSucess and records the order.
        pay.onPaymentSuccess("pay_test_1");
        open(PayementSucess.class, nextStarted(pay));
        // The cart empties in the background, so that is waited for before the order is looked up
        // by its payment_id.
        waitUntil(() -> server.data.where("cart", "user_id", "2").isEmpty());
        JSONObject paid = server.data.find("orders", "payment_id", "pay_test_1");
        assertEquals("2", paid.getString("user_id"));
        assertEquals("Online", paid.getString("payment_method"));
        // This online order's total is the cart total itself, 68997, with no charges added as on
        // the COD page; its item count 3 is the units 1 + 2.
        assertEquals("68997", paid.getString("total"));
        assertEquals("3", paid.getString("order_item_count"));
        assertEquals("0", prefs("cart_counter").getString("count_cart", null));
    }

    @Test
    public void myOrdersListsAndSearchesEachUsersOrders() {
        loginAs("retailer");
        order orders = open(order.class, new Intent(RuntimeEnvironment.getApplication(), order.class));
        // Eleven rows: the nine buyback orders leave rows 0 and 1 to the retailer's ordinary
        // orders.
        waitUntil(() -> rows(orders, R.id.card_view_order) == 11);
        View shipping = row(orders, R.id.card_view_order, 0);
        assertEquals("2", text(shipping, R.id.order_list_name));
        assertEquals("19474", text(shipping, R.id.orderPricee));
        assertEquals("Shipping", text(shipping, R.id.order_status));
        assertEquals("COD", text(shipping, R.id.orderPayment));
        assertEquals("Pending", text(shipping, R.id.orderPayment_status));
        assertEquals("Cancel", text(row(orders, R.id.card_view_order, 1), R.id.order_status));
        // Then the retailer's nine buyback orders, newest first; a row opens that order's invoice.
        View buyback = row(orders, R.id.card_view_order, 3);
        // Row 3 is thus the second buyback row; buyback rows show the buyback_rel_lay section.
        assertEquals(View.VISIBLE, buyback.findViewById(R.id.buyback_rel_lay).getVisibility());
        assertEquals("8", text(buyback, R.id.order_list_name));
        assertEquals("8925", text(buyback, R.id.orderPricee));
        buyback.findViewById(R.id.cardView).performClick();
        Intent toInvoice = nextStarted(orders);
        // A buyback row passes "pickup" under the pickup extra, and the invoice then loads that
        // order's product.
        assertEquals("pickup", toInvoice.getStringExtra("pickup"));
        InvoiceDistList invoice = open(InvoiceDistList.class, toInvoice);
        waitUntil(() -> text(invoice, R.id.retailer_invoice_product_name).equals("Galaxy M31 (6GB/128GB)"));

        type(orders, R.id.edit_order_search, "1");
        click(orders, R.id.order_search);
        waitUntil(() -> rows(orders, R.id.card_view_order) == 2);
        // Searching "1" leaves two rows, the top one with count 3; "99" matches nothing and shows
        // st, and a later "2" hides st again, so each search resets the empty message.
        assertEquals("3", text(row(orders, R.id.card_view_order, 0), R.id.order_list_count));
        type(orders, R.id.edit_order_search, "99");
        click(orders, R.id.order_search);
        waitUntil(() -> orders.findViewById(R.id.st).getVisibility() == View.VISIBLE);
        type(orders, R.id.edit_order_search, "2");
        click(orders, R.id.order_search);
        waitUntil(() -> orders.findViewById(R.id.st).getVisibility() == View.GONE);

        // Logging in as the customer and reopening the list shows only user 2's two orders; the
        // top one, 3, is paid online and confirmed.
        loginAs("customer");
        order mine = open(order.class, new Intent(RuntimeEnvironment.getApplication(), order.class));
        waitUntil(() -> rows(mine, R.id.card_view_order) == 2);
        View online = row(mine, R.id.card_view_order, 0);
        assertEquals("3", text(online, R.id.order_list_name));
        assertEquals("Online", text(online, R.id.orderPayment));
        assertEquals("Confirmed", text(online, R.id.orderPayment_status));
    }

    @Test
    public void noOrdersOpensTheEmptyPageThatLeadsHome() {
        // User 6 logs in by mobile number and password; with its digi_orders rows deleted too, it
        // has no orders of either kind, so the list starts EmptyOrderPage instead of showing rows.
        loginAs("9000000006", "retail456");
        server.data.delete("digi_orders", "user_id", "6");
        order orders = open(order.class, new Intent(RuntimeEnvironment.getApplication(), order.class));
        EmptyOrderPage empty = open(EmptyOrderPage.class, nextStarted(orders));
        click(empty, R.id.bAddorder);
        assertEquals(Dashboard.class.getName(), nextStarted(empty).getComponent().getClassName());
    }

    @Test
    public void anOrderOpensItsLinesAndAShippingOneItsReturn() {
        loginAs("retailer");
        order orders = open(order.class, new Intent(RuntimeEnvironment.getApplication(), order.class));
        // Row 0, the shipping order, opens its lines in CartListActivity.
        row(orders, R.id.card_view_order, 0).findViewById(R.id.cardView).performClick();
        CartListActivity lines = open(CartListActivity.class, nextStarted(orders));
        View line = row(lines, R.id.order_items, 0);
        assertEquals("Galaxy A52 | 128GB", text(line, R.id.ordernamee));
        assertEquals("18999", text(line, R.id.orderprice));
        assertEquals("Order Status : Shipping", text(line, R.id.text_cancel));
        // For a shipping order the cancel button is hidden and return_order opens Product_Return.
        assertEquals(View.GONE, lines.findViewById(R.id.cancel_order).getVisibility());
        click(lines, R.id.return_order);
        assertEquals(Product_Return.class.getName(), nextStarted(lines).getComponent().getClassName());

        // A shipping order can no longer be cancelled.
        Order_cancel_form form = open(Order_cancel_form.class,
                new Intent(RuntimeEnvironment.getApplication(), Order_cancel_form.class).putExtra("ID", "2"));
        // The cancel form is opened directly with ID 2, the shipping order, since its lines hide
        // the cancel button; confirming only shows a toast and starts nothing.
        click(form, R.id.cancel_confirm);
        assertEquals("This order can no longer be cancelled", nextToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void aPlacedOrderIsCancelledFromItsLines() {
        loginAs("customer");
        order orders = open(order.class, new Intent(RuntimeEnvironment.getApplication(), order.class));
        // The customer's row 0 is a placed order, and its lines show cancel_order.
        row(orders, R.id.card_view_order, 0).findViewById(R.id.cardView).performClick();
        CartListActivity lines = open(CartListActivity.class, nextStarted(orders));
        assertEquals("iPhone 11 | 64GB", text(row(lines, R.id.order_items, 0), R.id.ordernamee));
        click(lines, R.id.cancel_order);
        Order_cancel_form form = open(Order_cancel_form.class, nextStarted(lines));
        // Confirming sets order 3's status to "4" on the server, shows a toast and starts the
        // order list again.
        click(form, R.id.cancel_confirm);
        assertEquals("Your order is cancelled", nextToast());
        assertEquals(order.class.getName(), nextStarted(form).getComponent().getClassName());
        assertEquals("4", server.data.find("orders", "id", "3").optString("status"));
    }

    @Test
    public void trackingShowsTheStagesReachedAndACancel() {
        loginAs("retailer");
        order orders = open(order.class, new Intent(RuntimeEnvironment.getApplication(), order.class));
        // stusts here and tracking below both open Timeline for their row; the shipping order
        // shows its shipment date and expected delivery, leaves delivered blank and hides ll_one4.
        row(orders, R.id.card_view_order, 0).findViewById(R.id.stusts).performClick();
        Timeline shipping = open(Timeline.class, nextStarted(orders));
        waitUntil(() -> text(shipping, R.id.shipmenttime).equals("2026-12-04"));
        assertEquals("Order expected delivery date :2026-12-09", text(shipping, R.id.order_delivery_estimate));
        assertEquals("", text(shipping, R.id.deliveredtime));
        assertEquals(View.GONE, shipping.findViewById(R.id.ll_one4).getVisibility());

        row(orders, R.id.card_view_order, 1).findViewById(R.id.tracking).performClick();
        Timeline cancelled = open(Timeline.class, nextStarted(orders));
        // The cancelled order instead shows ll_one4 with its date in deliveredtime1 and hides the
        // shipping section.
        waitUntil(() -> cancelled.findViewById(R.id.ll_one4).getVisibility() == View.VISIBLE);
        assertEquals("2026-11-07", text(cancelled, R.id.deliveredtime1));
        assertEquals(View.GONE, cancelled.findViewById(R.id.shipping_linear_ay).getVisibility());

        loginAs("customer");
        // Timeline also opens straight from an ID extra; the placed order 3 has its order time but
        // an empty packing time.
        Timeline placed = open(Timeline.class, new Intent(RuntimeEnvironment.getApplication(), Timeline.class).putExtra("ID", "3"));
        waitUntil(() -> text(placed, R.id.ordertime).equals("2026-12-10 12:00:00"));
        assertEquals("", text(placed, R.id.packingtime));
    }

    @Test
    public void theThirdPlacedOrderAsksForARatingUntilDeclined() {
        // place is opened four times; each pass lets half a second of looper time pass so a
        // delayed dialog can show.
        for (int i = 1; i <= 4; i++) {
            open(place.class, new Intent(RuntimeEnvironment.getApplication(), place.class));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Both checks are needed: after the third pass the latest dialog is still the
            // dismissed rating AlertDialog, so only isShowing tells a new dialog from the old one.
            boolean asked = ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
            assertEquals(i == 3, asked);
            // The rating dialog is declined with the negative button, and the fourth opening must
            // not ask again.
            if (asked) {
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            }
        }
    }
}
