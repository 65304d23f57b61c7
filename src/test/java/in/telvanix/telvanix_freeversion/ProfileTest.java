/*
 * Robolectric tests of the account screens: the profile for a retailer and a customer, editing
 * business details from the checkout warning, refusing saves with an empty field, and editing
 * shipping from checkout and from the profile. They also cover walking invoices from month to
 * order to order lines, the contact screen with its store link, and the help topics. Each test
 * logs in through the shared base class, reads and changes records in `server.data`, and opens
 * each next screen from the intent the previous one started. The helpers below read view text,
 * pick rows from a dialog list, and read or tap rows of a RecyclerView.
 */
package in.telvanix.telvanix_freeversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import in.telvanix.telvanix_freeversion.Customer.Update_shipping_details;

public class ProfileTest extends AppTestBase {

    /**
     * Casts the view to TextView, so a wrong id fails with a ClassCastException, and a missing one
     * with a NullPointerException.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Only the "getvalue" extra is set; saving business details starts the profile with "business"
     * under the same key, as the second test checks.
     */
    private static Intent profileFrom(String where) {
        return new Intent().putExtra("getvalue", where);
    }

    /** Waits for the list of a dialog just opened and picks the row with that text. */
    private static void pick(int listId, String row) {
        // Reads the most recent dialog, so this must run right after the click that opened it; an
        // older dialog's list would be searched otherwise.
        ListView list = ShadowDialog.getLatestDialog().findViewById(listId);
        // The dialog's list may be filled after it opens, so this waits for at least one row
        // before scanning.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Compares each adapter item with a String, so a row matches only when the item itself
            // is the same string, not an object showing that text.
            if (row.equals(list.getAdapter().getItem(i))) {
                // Clicks with no view, passing the index as both position and id; the screen's
                // click listener receives those values.
                list.performItemClick(null, i, i);
                return;
            }
        }
        // Fails the test when no row has the text, rather than letting a later check fail with a
        // less clear message.
        throw new AssertionError(row + " not listed");
    }

    /** The text of a row's view, once the list shows that many rows. */
    private static String row(Activity screen, int listId, int position, int id) {
        RecyclerView list = screen.findViewById(listId);
        // A RecyclerView creates a holder only for a position it has laid out, so this waits until
        // the row exists before reading it.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Does not wait, so the row must already be laid out, for example by an earlier `row` call on
     * the same list; otherwise the holder is null and this throws.
     */
    private static void clickRow(Activity screen, int listId, int position, int id) {
        RecyclerView list = screen.findViewById(listId);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    @Test
    public void profileShowsPersonalBusinessAndShippingAndEachHeadingFoldsItsSection() {
        loginAs("retailer");
        UserProfile screen = open(UserProfile.class, profileFrom("comingfromdifferent"));
        // The shop name arriving is the sign the profile has loaded; the other fields are read
        // only after it.
        waitUntil(() -> text(screen, R.id.text_shopname).equals("Ravi Mobiles"));
        assertEquals("Ravi Kumar", text(screen, R.id.text_name));
        assertEquals("07ABCDE1234F1Z5", text(screen, R.id.text_gst));
        assertEquals("12 Market Road", text(screen, R.id.text_shipaddress));
        assertEquals("110001", text(screen, R.id.shippin));
        // Each pair is a heading and the layout it folds.
        int[][] sections = {{R.id.personal_info, R.id.personal_info_layout},
                {R.id.Employee_info, R.id.Employee_Information_layout}, {R.id.contact_details, R.id.contact_details_layout}};
        for (int[] s : sections) {
            // A first click hides the section and a second shows it again, so the heading toggles
            // rather than only closing.
            click(screen, s[0]);
            assertEquals(View.GONE, screen.findViewById(s[1]).getVisibility());
            click(screen, s[0]);
            assertEquals(View.VISIBLE, screen.findViewById(s[1]).getVisibility());
        }

        // The same screen opened after logging in as the customer shows that user's own name,
        // address and state.
        loginAs("customer");
        UserProfile customer = open(UserProfile.class, profileFrom("comingfromdifferent"));
        waitUntil(() -> text(customer, R.id.text_shipaddress).equals("4 Lake View"));
        assertEquals("Asha Verma", text(customer, R.id.text_name));
        assertEquals("Maharashtra", text(customer, R.id.shipstate));
    }

    @Test
    public void businessSavedFromTheCheckoutWarningShowsInTheProfileAndLiftsTheWarning() {
        loginAs("retailer");
        // Removing the shop name from user 1 makes checkout show its warning block; the test waits
        // for that block before using the link inside it.
        server.data.find("users", "id", "1").remove("b_shop_name");
        checkinfo checkout = open(checkinfo.class, new Intent());
        waitUntil(() -> checkout.findViewById(R.id.shipping_rl).getVisibility() == View.VISIBLE);
        click(checkout, R.id.clickheretoupdate);
        // The warning's link opens the profile, whose GST field is used as the sign it has loaded.
        UserProfile profile = open(UserProfile.class, nextStarted(checkout));
        waitUntil(() -> text(profile, R.id.text_gst).equals("07ABCDE1234F1Z5"));
        click(profile, R.id.edit_business);
        Edit_business edit = open(Edit_business.class, nextStarted(profile));
        // The edit screen arrives with the stored state and address already filled in.
        assertEquals("Delhi", text(edit, R.id.et_statetv));
        assertEquals("12 Market Road", text(edit, R.id.et_shopAddress));

        click(edit, R.id.et_citytv);
        pick(R.id.listview_city, "New Delhi");
        // Picking a new state clears the city chosen for the old one, so the city is picked again
        // afterwards from the new state's list.
        click(edit, R.id.et_statetv);
        pick(R.id.listview_state, "Maharashtra");
        assertEquals("", text(edit, R.id.et_citytv));
        click(edit, R.id.et_citytv);
        pick(R.id.listview_city, "Pune");
        type(edit, R.id.et_shopname, "Ravi Phones");
        type(edit, R.id.et_pinnumber, "411001");
        click(edit, R.id.bt_process);

        // Saving starts the profile again with "business" as its "getvalue" extra, and shows the
        // update toast.
        Intent saved = nextStarted(edit);
        assertEquals("business", saved.getStringExtra("getvalue"));
        UserProfile updated = open(UserProfile.class, saved);
        assertTrue(ShadowToast.showedToast("Business details updated"));
        waitUntil(() -> text(updated, R.id.text_shopname).equals("Ravi Phones"));
        assertEquals("Pune", text(updated, R.id.text_city));
        // The state is checked on the server record as well as on screen, so the save reached the
        // stored user.
        assertEquals("Maharashtra", server.data.find("users", "id", "1").optString("b_state"));

        // With the shop name set again, a fresh checkout hides the warning and enables the
        // checkout button.
        checkinfo again = open(checkinfo.class, new Intent());
        waitUntil(() -> text(again, R.id.text_shipaddress).equals("12 Market Road"));
        assertEquals(View.GONE, again.findViewById(R.id.shipping_rl).getVisibility());
        assertTrue(again.findViewById(R.id.checkout).isEnabled());
    }

    @Test
    public void aSaveWithAnEmptyFieldIsRefused() {
        loginAs("retailer");
        // Every business field except GST is passed in, so GST is the only empty one and the save
        // stops on it.
        Edit_business edit = open(Edit_business.class, new Intent().putExtra("name", "Ravi Mobiles")
                .putExtra("details", "Phones").putExtra("add", "12 Market Road").putExtra("state", "Delhi")
                .putExtra("city", "New Delhi").putExtra("pin", "110001").putExtra("pan", "ABCDE1234F"));
        click(edit, R.id.bt_process);
        assertEquals("Enter GST number", ((TextView) edit.findViewById(R.id.et_gst)).getError().toString());

        // The shipping screen is given every field except the address, which is the one marked as
        // required.
        Update_shipping_details ship = open(Update_shipping_details.class, new Intent().putExtra("name", "Ravi Kumar")
                .putExtra("email", "ravi@shop.example").putExtra("mob", "9000000001").putExtra("city", "New Delhi")
                .putExtra("state", "Delhi").putExtra("pin", "110001"));
        click(ship, R.id.bt_save_shipping);
        assertEquals("Required", ((TextView) ship.findViewById(R.id.et_shipaddress)).getError().toString());
        // The refused save leaves both screens as they were: shipping stays open, business starts
        // nothing, and the stored shop name is unchanged.
        assertFalse(ship.isFinishing());
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertEquals("Ravi Mobiles", server.data.find("users", "id", "1").optString("b_shop_name"));
    }

    @Test
    public void shippingSavedShowsInCheckoutAndInTheProfile() {
        loginAs("customer");
        checkinfo checkout = open(checkinfo.class, new Intent());
        waitUntil(() -> text(checkout, R.id.text_shipaddress).equals("4 Lake View"));
        click(checkout, R.id.editshipping_co);
        Update_shipping_details edit = open(Update_shipping_details.class, nextStarted(checkout));
        // Checkout finishes as soon as it opens the shipping editor, which is why a fresh checkout
        // is opened after the save.
        assertTrue(checkout.isFinishing());
        assertEquals("Asha Verma", text(edit, R.id.et_shipname));
        assertEquals("4 Lake View", text(edit, R.id.et_shipaddress));
        type(edit, R.id.et_shipaddress, "9 Hill Road");
        type(edit, R.id.et_shipmobile, "9000000002");
        type(edit, R.id.et_shipcity, "Pune");
        type(edit, R.id.et_shipstate, "Maharashtra");
        type(edit, R.id.et_shippin, "411001");
        click(edit, R.id.bt_save_shipping);
        // The editor finishes only once the save is done, so waiting on that keeps the next
        // checkout from reading the old address.
        waitUntil(edit::isFinishing);
        checkinfo again = open(checkinfo.class, new Intent());
        waitUntil(() -> text(again, R.id.text_shipaddress).equals("9 Hill Road"));
        // Checkout joins the state and PIN with " - ".
        assertEquals("Maharashtra - 411001", text(again, R.id.shipstate));

        loginAs("retailer");
        // The controller is kept, not just the screen, so the profile can be paused and resumed
        // later without being opened again.
        ActivityController<UserProfile> shown = Robolectric.buildActivity(UserProfile.class, profileFrom("comingfromdifferent")).setup();
        UserProfile profile = shown.get();
        waitUntil(() -> text(profile, R.id.text_shipaddress).equals("12 Market Road"));
        click(profile, R.id.edit_shipping);
        Update_shipping_details retailer = open(Update_shipping_details.class, nextStarted(profile));
        assertEquals("110001", text(retailer, R.id.et_shippin));
        type(retailer, R.id.et_shipaddress, "40 Mall Road");
        click(retailer, R.id.bt_save_shipping);
        waitUntil(retailer::isFinishing);
        // Resuming the profile reloads it, which brings in the address saved on the screen it
        // started.
        shown.pause().resume();
        waitUntil(() -> text(profile, R.id.text_shipaddress).equals("40 Mall Road"));
    }

    @Test
    public void monthsOpenTheirOrdersAndAnOrderItsLines() throws Exception {
        loginAs("retailer");
        // The cancelled order, moved into the month of a shipping one, counts in neither its row nor its list.
        server.data.find("orders", "id", "1").put("created", "2026-12-01 10:30:00");
        Invoice months = open(Invoice.class, new Intent());
        assertEquals("December-2026", row(months, R.id.invoice_rec, 0, R.id.invoice_month));
        // The month row shows that month's total.
        assertEquals("19474", row(months, R.id.invoice_rec, 0, R.id.invoice_total));
        RecyclerView monthList = months.findViewById(R.id.invoice_rec);
        assertEquals(1, monthList.getAdapter().getItemCount());
        // Rebinding the rows must give the same label, so a row's text does not depend on when its
        // holder was first bound.
        monthList.getAdapter().notifyDataSetChanged();
        waitUntil(() -> !monthList.isLayoutRequested());
        assertEquals("December-2026", row(months, R.id.invoice_rec, 0, R.id.invoice_month));
        // The month opens from the row's `sett_back` view.
        clickRow(months, R.id.invoice_rec, 0, R.id.sett_back);

        InvoicePayout orders = open(InvoicePayout.class, nextStarted(months));
        assertEquals("December-2026 Orders", text(orders, R.id.month_namee));
        // The order row shows the order number, its item count and its date.
        assertEquals("2", row(orders, R.id.invoice_rec, 0, R.id.invoice_month1));
        assertEquals("1", row(orders, R.id.invoice_rec, 0, R.id.invoice_items1));
        assertEquals("2026-12-02", row(orders, R.id.invoice_rec, 0, R.id.invoice_Date1));
        // SwipeRefreshLayout keeps its listener in the private field `mListener`; reflection reads
        // it so the refresh can be run as a pull would run it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(orders.findViewById(R.id.pullToRefresh))).onRefresh();
        RecyclerView orderList = orders.findViewById(R.id.invoice_rec);
        // After the refresh the list is shown again and still holds only the one order.
        waitUntil(() -> orderList.getVisibility() == View.VISIBLE);
        assertEquals(1, orderList.getAdapter().getItemCount());
        clickRow(orders, R.id.invoice_rec, 0, R.id.lienarGo);

        InvoiceDetail lines = open(InvoiceDetail.class, nextStarted(orders));
        // The order detail is titled with the order number and shows the line, the total and the
        // payment mode.
        assertEquals("Order No.2 Detail", text(lines, R.id.order_name));
        assertEquals("Galaxy A52 - 128GB - Blue", row(lines, R.id.rv_sett_detail, 0, R.id.in_month));
        assertEquals("19474", text(lines, R.id.amount_to));
        assertEquals("COD", text(lines, R.id.amount_mod));

        // The customer's invoices hold one month, whose order opens to the customer's own line
        // with its condition label.
        loginAs("customer");
        Invoice mine = open(Invoice.class, new Intent());
        assertEquals("December-2026", row(mine, R.id.invoice_rec, 0, R.id.invoice_month));
        assertEquals(1, ((RecyclerView) mine.findViewById(R.id.invoice_rec)).getAdapter().getItemCount());
        clickRow(mine, R.id.invoice_rec, 0, R.id.sett_back);
        InvoicePayout december = open(InvoicePayout.class, nextStarted(mine));
        assertEquals("3", row(december, R.id.invoice_rec, 0, R.id.invoice_month1));
        clickRow(december, R.id.invoice_rec, 0, R.id.lienarGo);
        InvoiceDetail iphone = open(InvoiceDetail.class, nextStarted(december));
        assertEquals("iPhone 11 - 64GB - White", row(iphone, R.id.rv_sett_detail, 0, R.id.in_month));
        assertEquals("Open Box", row(iphone, R.id.rv_sett_detail, 0, R.id.in_month_category));
    }

    @Test
    public void contactSectionsFoldAndUpdateOpensTheStoreOrSaysOffline() {
        Contact_us screen = open(Contact_us.class, new Intent());
        // Each pair is a heading and the layout it folds, checked the same way as the profile
        // sections.
        int[][] sections = {{R.id.text9, R.id.aboutus_lay}, {R.id.a_promo, R.id.aboutpromotor_lay}, {R.id.reachus, R.id.aboutreachus_lay}};
        for (int[] s : sections) {
            click(screen, s[0]);
            assertEquals(View.GONE, screen.findViewById(s[1]).getVisibility());
            click(screen, s[0]);
            assertEquals(View.VISIBLE, screen.findViewById(s[1]).getVisibility());
        }
        // With a network, the update button opens a view intent to the app's store page.
        click(screen, R.id.checkforupdate);
        Intent store = nextStarted(screen);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=in.telvanix.telvanix_freeversion", store.getDataString());

        // Clearing the active network makes the same button show the offline toast and start
        // nothing.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(screen, R.id.checkforupdate);
        assertEquals(screen.getString(R.string.internetnotconnected), nextToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void helpTopicsOpenToTheirQuestionsWithAnswers() {
        Help screen = open(Help.class, new Intent());
        ExpandableListView list = screen.findViewById(R.id.expandableListView);
        ExpandableListAdapter topics = list.getExpandableListAdapter();
        // The help list has six topics; each topic is a map whose "text" entry holds its title.
        assertEquals(6, topics.getGroupCount());
        for (int g = 0; g < topics.getGroupCount(); g++) {
            if ("Orders".equals(((Map<?, ?>) topics.getGroup(g)).get("text"))) {
                assertTrue(list.expandGroup(g));
                assertEquals(8, topics.getChildrenCount(g));
                // Child 1 is the second question of "Orders"; its view shows the question and
                // answer together in one text.
                View answer = topics.getChildView(g, 1, false, null, list);
                assertEquals("2. Will I get invoice? \nYes, The invoice will be sent alongwith the package. The details will be seen on your order page as well.",
                        ((TextView) answer.findViewById(android.R.id.text1)).getText().toString());
                return;
            }
        }
        // Reached only when no topic is titled "Orders".
        throw new AssertionError("no Orders topic");
    }
}
