/*
 * Drives the distributor's screens under Robolectric against the seeded test server. Each test
 * logs in as the distributor (user 4), launches a screen, taps its views, then checks both what
 * the screen shows and which rows the server's tables hold afterwards. The static helpers read
 * text by view id, count list rows, fetch a row once laid out, and follow a tap to the activity it
 * starts. Because opens returns the started intent without launching it, a test moves to the next
 * screen only by passing that intent to open. The expected figures rest on the seeded rows, such
 * as product stock, prices and an existing network member.
 */
package in.telvanix.telvanix_freeversion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import in.telvanix.telvanix_freeversion.Distributor.Buyback_details;
import in.telvanix.telvanix_freeversion.Distributor.DistributorDashboard;
import in.telvanix.telvanix_freeversion.Distributor.DistributorPaymentPage;
import in.telvanix.telvanix_freeversion.Distributor.ProductDetailsShow;
import in.telvanix.telvanix_freeversion.Distributor.ProductsListing;
import in.telvanix.telvanix_freeversion.Distributor.Retailer_Network;
import in.telvanix.telvanix_freeversion.Employee.Employee_finance;

/** The distributor's home, product ordering and payment, retailer network (user 4). */
public class DistributorTest extends AppTestBase {

    /**
     * Casts the view to TextView, so an id that names some other view type throws
     * ClassCastException.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches the window's decor view, so ids anywhere in the activity's view tree are found.
     */
    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * Returns -1 when the list has no adapter yet. Tests use this to tell a list that was never
     * filled apart from one filled with zero rows, as in the retailer search.
     */
    static int rows(Activity screen, int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) screen.findViewById(list)).getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /** The row view at a position of a list, once it is laid out. */
    static View row(Activity screen, int list, int position) {
        RecyclerView rv = screen.findViewById(list);
        // Waits first for the adapter to hold at least position + 1 rows, because scrolling to a
        // row the adapter lacks cannot create its holder.
        waitUntil(() -> rows(screen, list) > position);
        rv.scrollToPosition(position);
        // scrollToPosition only requests a layout, and the holder exists only after a later layout
        // pass, so a second wait covers that.
        waitUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        // The view belongs to a recyclable holder that may be rebound to another item after a
        // search, so tests fetch rows again after changing the list.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the view and gives the screen the app starts, after checking its class. */
    static Intent opens(Activity from, int id, Class<?> screen) {
        // The class check fails the test at the first tap that routes to a different screen.
        click(from, id);
        Intent next = nextStarted(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The intent is returned without being started, so a caller can pass it to open and carry
        // on from the next screen.
        return next;
    }

    static <T extends Activity> T screen(Class<T> screen) {
        // A bare explicit intent with no extras, so the screen has to work from the login state
        // and the server data alone.
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    @Test
    public void homeOpensEveryScreenOfTheRole() {
        // loginAs returns the intent for the role's home screen, which is checked here before it
        // is opened.
        Intent intent = loginAs("distributor");
        assertEquals(DistributorDashboard.class.getName(), intent.getComponent().getClassName());
        DistributorDashboard home = open(DistributorDashboard.class, intent);
        assertEquals("Dev Traders", text(home, R.id.tv_user_name));
        opens(home, R.id.dist_buyback, Buyback_details.class);
        opens(home, R.id.dist_products, ProductsListing.class);
        opens(home, R.id.dist_network, Retailer_Network.class);
        opens(home, R.id.dist_orders, order.class);
        opens(home, R.id.dist_profile, UserProfile.class);
        // Unlike the other taps, this intent is actually launched, so the finance screen must also
        // open for a distributor.
        open(Employee_finance.class, opens(home, R.id.dist_finance, Employee_finance.class));
        // Launched directly rather than from the home tap above; its own card must then lead to
        // finance as well.
        Buyback_details menu = screen(Buyback_details.class);
        opens(menu, R.id.distributer_yourfinancecard_view8_card_buyback, Employee_finance.class);
    }

    @Test
    public void twoProductsOrderedAndPaidOfflineBecomeAnOrder() {
        loginAs("distributor");
        ProductsListing products = screen(ProductsListing.class);
        // Five products are listed before searching, and the search then narrows them to two.
        waitUntil(() -> rows(products, R.id.find_recycler) == 5);
        type(products, R.id.search_product, "GALAXY");
        assertEquals(2, rows(products, R.id.find_recycler));
        View a52 = row(products, R.id.find_recycler, 0);
        assertEquals("Galaxy A52-128GB-Blue", text(a52, R.id.card_view_image_title));
        assertEquals("18499", text(a52, R.id.card_view_image_price));
        assertEquals("8", text(a52, R.id.card_view_image_saving));
        // The four taps make a net change of +2 (+1, +1, -1, +1), so the quantity field starts at
        // 0 and reads 2 afterwards.
        a52.findViewById(R.id.plus_qty).performClick();
        a52.findViewById(R.id.plus_qty).performClick();
        a52.findViewById(R.id.minus_qty).performClick();
        a52.findViewById(R.id.plus_qty).performClick();
        assertEquals("2", text(a52, R.id.order_qty_send));
        a52.findViewById(R.id.button).performClick();
        assertEquals("Added to cart", nextToast());
        // Row 1 is fetched only after the row-0 taps have finished, since holders can be rebound
        // in between.
        View s10 = row(products, R.id.find_recycler, 1);
        ((EditText) s10.findViewById(R.id.order_qty_send)).setText("9");
        // Nine is more than the six in stock, so the add is refused with a toast; the quantity is
        // then lowered to one and accepted.
        s10.findViewById(R.id.button).performClick();
        assertEquals("Only 6 in stock", nextToast());
        ((EditText) s10.findViewById(R.id.order_qty_send)).setText("1");
        s10.findViewById(R.id.button).performClick();
        assertEquals("Added to cart", nextToast());

        // Refurbished reloads category 7 only; the cart's quantities come back prefilled.
        click(products, R.id.search_cross);
        click(products, R.id.checkout_distributor_rexret);
        waitUntil(() -> rows(products, R.id.find_recycler) == 2);
        assertEquals("2", text(row(products, R.id.find_recycler, 0), R.id.order_qty_send));

        // The checkout intent is opened as the cart screen, which loads the cart lines from the
        // server.
        ProductDetailsShow cart = open(ProductDetailsShow.class, opens(products, R.id.checkout_distributor, ProductDetailsShow.class));
        waitUntil(() -> rows(cart, R.id.dist_cart_recycler) == 2);
        // Counts units, not lines (2 + 1 = 3), while the order placed below stores only two item
        // lines.
        assertEquals("Items : 3", text(cart, R.id.dist_cart_count));
        // 61497 = 2 × 18499 + 1 × 24499, so the second product's unit price is 24499.
        assertEquals("Total : Rs 61497", text(cart, R.id.dist_cart_total));
        DistributorPaymentPage pay = open(DistributorPaymentPage.class, opens(cart, R.id.dist_cart_pay, DistributorPaymentPage.class));
        assertEquals("61497", text(pay, R.id.total_confirm));
        // The final total is 1537 above the cart total (63034 - 61497). The paid amount typed
        // below is the cart total, not this figure.
        assertEquals("63034", text(pay, R.id.final_total));

        // The offline option checks the UTR number and then the paid amount, reporting each
        // missing field as an EditText error on successive confirm taps.
        click(pay, R.id.radioButton1);
        click(pay, R.id.confermpage_button);
        assertEquals("Enter UTR No.", ((EditText) pay.findViewById(R.id.utr_no)).getError().toString());
        type(pay, R.id.utr_no, "UTR778899");
        click(pay, R.id.confermpage_button);
        assertEquals("Enter Paid Amount", ((EditText) pay.findViewById(R.id.paid_amount)).getError().toString());
        type(pay, R.id.paid_amount, "61497");
        place placed = open(place.class, opens(pay, R.id.confermpage_button, place.class));
        // The order is found by the UTR typed above, which ties it to this payment. Placing it
        // also empties user 4's cart rows.
        JSONObject order = server.data.find("orders", "utr", "UTR778899");
        assertEquals("4", order.optString("user_id"));
        assertEquals("61497", order.optString("total"));
        assertEquals("3", order.optString("order_item_count"));
        assertEquals(2, order.optJSONArray("items").length());
        assertEquals(0, server.data.where("cart", "user_id", "4").size());
        order orders = open(order.class, opens(placed, R.id.view_orders, order.class));
        // The first row of the order list shows the total of this new order.
        assertEquals("61497", text(row(orders, R.id.card_view_order, 0), R.id.orderPricee));
        // The confirmation page's continue button leads back to the dashboard.
        opens(placed, R.id.cont, DistributorDashboard.class);
    }

    @Test
    public void aTypedQuantityOutlivesTheSearchThatRebindsItsRow() {
        loginAs("distributor");
        ProductsListing products = screen(ProductsListing.class);
        waitUntil(() -> rows(products, R.id.find_recycler) == 5);
        type(products, R.id.search_product, "GALAXY");
        ((EditText) row(products, R.id.find_recycler, 0).findViewById(R.id.order_qty_send)).setText("3");
        // Narrowing the search rebinds row 0 to the same product, and the typed 3 must survive
        // that rebind instead of resetting.
        type(products, R.id.search_product, "A52");
        View a52 = row(products, R.id.find_recycler, 0);
        assertEquals("Galaxy A52-128GB-Blue", text(a52, R.id.card_view_image_title));
        assertEquals("3", text(a52, R.id.order_qty_send));
        a52.findViewById(R.id.button).performClick();
        assertEquals("Added to cart", nextToast());
        // Product 2 is the product in that row, and the cart line stores the typed quantity as a
        // string.
        assertEquals("3", server.data.find("cart", "product_id", "2").optString("p_quantity"));
    }

    @Test
    public void onlinePaymentUnpaidComesBackPaidIsRecorded() throws Exception {
        // A pre-seeded cart line of two units of product 4. The paid order later totals 13598,
        // which is 6799 each.
        server.data.insert("cart", new JSONObject().put("user_id", "4").put("product_id", "4").put("p_quantity", "2").put("status", "1"));
        loginAs("distributor");
        ProductDetailsShow cart = screen(ProductDetailsShow.class);
        waitUntil(() -> rows(cart, R.id.dist_cart_recycler) == 1);
        DistributorPaymentPage pay = open(DistributorPaymentPage.class, opens(cart, R.id.dist_cart_pay, DistributorPaymentPage.class));
        click(pay, R.id.radioButton3);
        // Online payment through the test server fails; the toast shows the code and message, and
        // the failure page starts.
        click(pay, R.id.paysecurly);
        assertEquals("Payment failed: 0 Online payment is not available", nextToast());
        UnSuceessPayment failed = open(UnSuceessPayment.class, nextStarted(pay));
        // Advancing the main looper by two seconds lets the failure page's delayed return to the
        // payment page run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(DistributorPaymentPage.class.getName(), nextStarted(failed).getComponent().getClassName());
        // A failed payment leaves the cart line in place.
        assertEquals(1, server.data.where("cart", "user_id", "4").size());

        // Calls the success callback directly with a payment id, as if the payment had gone
        // through.
        pay.onPaymentSuccess("pay_dist_1");
        PayementSucess done = open(PayementSucess.class, nextStarted(pay));
        // The order is recorded without blocking the callback, so the test waits for the row that
        // carries that payment id.
        waitUntil(() -> server.data.find("orders", "payment_id", "pay_dist_1") != null);
        JSONObject paid = server.data.find("orders", "payment_id", "pay_dist_1");
        assertEquals("4", paid.getString("user_id"));
        assertEquals("13598", paid.getString("total"));
        click(done, R.id.cont);
        assertEquals(DistributorDashboard.class.getName(), nextStarted(done).getComponent().getClassName());
    }

    @Test
    public void emptyCartOffersNoPayment() {
        loginAs("distributor");
        ProductDetailsShow cart = screen(ProductDetailsShow.class);
        // The count label doubles as the empty-cart message.
        waitUntil(() -> text(cart, R.id.dist_cart_count).equals("Your cart is empty"));
        // With no lines the pay button is GONE, so the payment page cannot be reached.
        assertEquals(View.GONE, cart.findViewById(R.id.dist_cart_pay).getVisibility());
    }

    @Test
    public void retailerIsFoundAndAddedToTheNetwork() {
        loginAs("distributor");
        Retailer_Network network = screen(Retailer_Network.class);
        click(network, R.id.retailer_search);
        // Searching with an empty field leaves the result list without any adapter (-1), rather
        // than with an empty one.
        assertEquals(-1, rows(network, R.id.retailer_search_listng_recycler));

        // Ravi (user 1) is already in this distributor's network.
        type(network, R.id.retailer_search_edit, "Ravi");
        click(network, R.id.retailer_search);
        assertEquals("No retailer found", nextToast());
        // The term matches the business name, not only the person's name.
        type(network, R.id.retailer_search_edit, "telecom");
        click(network, R.id.retailer_search);
        assertEquals("1 found", nextToast());
        View sunil = row(network, R.id.retailer_search_listng_recycler, 0);
        assertEquals("Sunil Sharma", text(sunil, R.id.retailer_search_listing_heading));
        assertEquals("Sunil Telecom", text(sunil, R.id.retailer_search_business_name));
        sunil.findViewById(R.id.retailer_search_add_retailer).performClick();
        assertEquals("Sunil Sharma is added to your network", nextToast());
        // The added retailer is dropped from the results, leaving zero rows while the adapter
        // stays set.
        assertEquals(0, rows(network, R.id.retailer_search_listng_recycler));
        // Adding writes the distributor's id (4) onto the retailer's user row (id 6).
        assertEquals("4", server.data.find("users", "id", "6").optString("distributor_id"));
    }
}
