/*
 * Drives the buyback screens end to end against the stub server, whose seeded data is reset before
 * each test. Helpers chain the screens: model walks brand, series and phone lists by row position,
 * answer taps through the five evaluation steps, and quote opens the price screen. Robolectric
 * only records started activities, so each screen is opened by hand from the intent the one before
 * it started. Tests change rows in server.data between steps to reach other branches, such as a
 * missing city, a phone with no configurations, or a phone worth nothing.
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import in.telvanix.telvanix_freeversion.Customer.Customer_Delivery_contactdetail;
import in.telvanix.telvanix_freeversion.Customer.Customer_buyback_Imei;
import in.telvanix.telvanix_freeversion.Distributor.DistConfirm;
import in.telvanix.telvanix_freeversion.Distributor.DistNotConfirm;
import in.telvanix.telvanix_freeversion.Logistics.Verification_code;
import in.telvanix.telvanix_freeversion.Logistics.VerifyNextPage;
import in.telvanix.telvanix_freeversion.Telvanix.Device_Accessories;
import in.telvanix.telvanix_freeversion.Telvanix.Device_Value;
import in.telvanix.telvanix_freeversion.Telvanix.Device_functional_Problem;
import in.telvanix.telvanix_freeversion.Telvanix.Device_purchaseing_time;
import in.telvanix.telvanix_freeversion.Telvanix.InvoicTelvanix;
import in.telvanix.telvanix_freeversion.Telvanix.Mobile_Phone_activity;
import in.telvanix.telvanix_freeversion.Telvanix.Mobile_Series;
import in.telvanix.telvanix_freeversion.Telvanix.Mobile_status;
import in.telvanix.telvanix_freeversion.Telvanix.Phone_Final_price;
import in.telvanix.telvanix_freeversion.Telvanix.Phone_Overall_Condition;
import in.telvanix.telvanix_freeversion.Telvanix.TelvanixInvoice;
import in.telvanix.telvanix_freeversion.Telvanix.TelvanixMainActivity;

import java.lang.reflect.Field;

public class BuybackTest extends AppTestBase {

    /**
     * Mode 0 is private mode. A missing key gives null, so an assertEquals against a string
     * reports the difference instead of throwing.
     */
    private static String pref(String file, String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(file, 0).getString(key, null);
    }

    /**
     * The cast needs a TextView: an id of another view type fails with ClassCastException, and an
     * id not in the layout fails with NullPointerException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Row `position` of a list, scrolling the list until it shows the row. */
    private static View row(Activity a, int listId, int position) {
        // Needs the adapter to know the position and at least one laid-out child, because the
        // scroll direction below is taken from the first visible child.
        RecyclerView list = a.findViewById(listId);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position && list.getChildCount() > 0);
        waitUntil(() -> {
            boolean shown = list.findViewHolderForAdapterPosition(position) != null;
            if (!shown) {
                // Each loop scrolls 40 pixels toward the row and the next idle lays it out. For
                // example, position 6 with adapter position 2 at the top scrolls down, and
                // position 0 with 3 at the top scrolls up.
                list.scrollBy(0, position > list.getChildAdapterPosition(list.getChildAt(0)) ? 40 : -40);
            }
            return shown;
        });
        // Not null here, since the wait returns only once the holder exists.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tapRow(Activity a, int listId, int position, int viewId) {
        // Clicks the given child of the row, so viewId must belong to the row's layout, or
        // findViewById returns null.
        row(a, listId, position).findViewById(viewId).performClick();
    }

    /** From the brand list to the configurations of a model, by positions in each list. */
    private static Device_Value model(int brand, int series, int product) {
        // Each list is opened from the intent its predecessor started, because Robolectric records
        // a start without launching the activity.
        TelvanixMainActivity brands = open(TelvanixMainActivity.class, new Intent());
        tapRow(brands, R.id.cashify_listng_recycler, brand, R.id.cashify_main_card);
        Mobile_Series seriesList = open(Mobile_Series.class, nextStarted(brands));
        tapRow(seriesList, R.id.mobie_series__product_listng_recycler, series, R.id.mymobile_series_card_product_card);
        Mobile_Phone_activity products = open(Mobile_Phone_activity.class, nextStarted(seriesList));
        tapRow(products, R.id.mobie_series__product_listng_recycler, product, R.id.mymobile_series_card_product_card);
        // Returned before its configurations load, so callers wait for the name before they
        // assert.
        return open(Device_Value.class, nextStarted(products));
    }

    private static void tapRows(Activity a, int listId, int[] positions, int viewId) {
        for (int position : positions) {
            tapRow(a, listId, position, viewId);
        }
    }

    /** Answers the five steps of a configuration's evaluation by positions in each list; gives the intent of the quote. */
    private static Intent answer(Device_Value model, int[] status, int[] problems, int[] accessories, int purchase, int condition) {
        // Waits until the configuration details have arrived before asking for a price.
        waitUntil(() -> !text(model, R.id.device_value_device_name).isEmpty());
        click(model, R.id.device_value_find_selling_price);
        Mobile_status step1 = open(Mobile_status.class, nextStarted(model));
        // Steps one to three take any number of ticks and move on with their own button. Steps
        // four and five take a single tap, which itself starts the next screen.
        tapRows(step1, R.id.device_device_acceseries_recycler, status, R.id.device_acceseries_cardview);
        click(step1, R.id.device_acceseries_relative_view);
        Device_functional_Problem step2 = open(Device_functional_Problem.class, nextStarted(step1));
        tapRows(step2, R.id.device_function_problem_recycler, problems, R.id.device_function_prob_cardview);
        click(step2, R.id.device_functional_prob_relative_view);
        Device_Accessories step3 = open(Device_Accessories.class, nextStarted(step2));
        tapRows(step3, R.id.device_device_acceseries_recycler, accessories, R.id.device_acceseries_cardview);
        click(step3, R.id.device_acceseries_relative_view);
        Device_purchaseing_time step4 = open(Device_purchaseing_time.class, nextStarted(step3));
        tapRow(step4, R.id.device_purchasing_recycler, purchase, R.id.device_purchasing_cardview);
        Phone_Overall_Condition step5 = open(Phone_Overall_Condition.class, nextStarted(step4));
        tapRow(step5, R.id.device_device_acceseries_recycler, condition, R.id.device_acceseries_cardview);
        // Returned unopened, so a test can change server data before the quote screen loads.
        return nextStarted(step5);
    }

    /** The quote screen once its price or its no-value message shows. */
    private static Phone_Final_price quote(Intent intent) {
        Phone_Final_price quote = open(Phone_Final_price.class, intent);
        // Either outcome ends the wait: a price, or the visible no-value message. A phone worth
        // nothing therefore does not time out.
        waitUntil(() -> !text(quote, R.id.gaurenteed_sellinng_pric_text).isEmpty() || quote.findViewById(R.id.showmsg).isShown());
        return quote;
    }

    @Test
    public void retailerAndCustomerPickAPhoneAndSeeTheTappedConfiguration() {
        loginAs("retailer");
        // Positions 0, 0, 0 are the first brand, series and phone, which the seed makes the Galaxy
        // M31.
        Device_Value m31 = model(0, 0, 0);
        // Tapping configuration row 0 shows its details and stores its id, 1, under
        // product_config_id.
        tapRow(m31, R.id.mobie_series_device_value_listng_recycler, 0, R.id.mymobile_device_value_card_list);
        assertEquals("Galaxy M31 (6GB/64GB)", text(m31, R.id.device_value_device_name));
        assertEquals("Back Camera : 64MP + 8MP + 5MP + 5MP\nChipset : Exynos 9611\nStorage : 64GB", text(m31, R.id.device_value_device_detail));
        assertEquals("9000", text(m31, R.id.device_value_device_price));
        assertEquals("1", pref("cashify_brandype_id", "product_config_id"));

        loginAs("customer");
        // The second phone's first configuration shows without a tap, and its id, 3, is stored all
        // the same.
        Device_Value m21 = model(0, 0, 1);
        waitUntil(() -> text(m21, R.id.device_value_device_name).equals("Galaxy M21 (4GB/64GB)"));
        assertEquals("7000", text(m21, R.id.device_value_device_price));
        assertEquals("3", pref("cashify_brandype_id", "product_config_id"));

        // A phone without configurations shows no card to price the one left from before.
        server.data.delete("digi_configs", "product_id", "6");
        Device_Value none = model(2, 0, 0);
        // Waits for the shared progress dialog to close, so the empty configuration answer has
        // been handled before visibility is checked.
        waitUntil(() -> !Const.dialog.isShowing());
        assertEquals(View.GONE, none.findViewById(R.id.device_value_single).getVisibility());
    }

    @Test
    @Config(qualifiers = "w320dp-h240dp")
    public void ticksOfEveryStepAreCarriedToTheQuoteAndStayOnTheirRowsWhenScrolled() {
        loginAs("retailer");
        Device_Value m31 = model(0, 0, 0);
        // The second configuration row, stored as id 2, as the last assertion checks.
        tapRow(m31, R.id.mobie_series_device_value_listng_recycler, 1, R.id.mymobile_device_value_card_list);
        click(m31, R.id.device_value_find_selling_price);
        Mobile_status step1 = open(Mobile_status.class, nextStarted(m31));
        tapRows(step1, R.id.device_device_acceseries_recycler, new int[]{0, 2, 1, 2}, R.id.device_acceseries_cardview);
        click(step1, R.id.device_acceseries_relative_view);
        Device_functional_Problem step2 = open(Device_functional_Problem.class, nextStarted(step1));
        tapRow(step2, R.id.device_function_problem_recycler, 0, R.id.device_function_prob_cardview);
        tapRow(step2, R.id.device_function_problem_recycler, 5, R.id.device_function_prob_cardview);
        RecyclerView problems = step2.findViewById(R.id.device_function_problem_recycler);
        // Walks the problem rows bottom up, tapping each row's text twice. Rows 0 and 5, ticked
        // through their cards, must stay ticked, and no other row may show a tick after scrolling
        // and recycling.
        for (int row = 6; row >= 0; row--) {
            tapRow(step2, R.id.device_function_problem_recycler, row, R.id.devicefunction_problem_text1);
            tapRow(step2, R.id.device_function_problem_recycler, row, R.id.devicefunction_problem_text1);
            boolean ticked = row == 0 || row == 5;
            View check = problems.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.devicefunction_problem_check_img);
            assertEquals("row " + row, ticked, check.getVisibility() == View.VISIBLE);
        }
        click(step2, R.id.device_functional_prob_relative_view);
        Intent toAccessories = nextStarted(step2);
        // Problem rows 0 and 5 map to ids 9 and 4 in the seeded list.
        assertEquals("[9, 4]", toAccessories.getSerializableExtra("problem_data").toString());
        Device_Accessories step3 = open(Device_Accessories.class, toAccessories);
        tapRows(step3, R.id.device_device_acceseries_recycler, new int[]{2}, R.id.device_acceseries_cardview);
        click(step3, R.id.device_acceseries_relative_view);
        Device_purchaseing_time step4 = open(Device_purchaseing_time.class, nextStarted(step3));
        tapRow(step4, R.id.device_purchasing_recycler, 3, R.id.device_purchasing_cardview);
        Phone_Overall_Condition step5 = open(Phone_Overall_Condition.class, nextStarted(step4));
        tapRow(step5, R.id.device_device_acceseries_recycler, 2, R.id.device_acceseries_cardview);
        Intent toQuote = nextStarted(step5);
        java.util.List<?> ids = (java.util.List<?>) toQuote.getSerializableExtra("dvice_overall_newlist");
        // Compared as sets, so only which ids were chosen matters. The seven ids gather the ticks
        // of all five steps.
        assertEquals(new java.util.TreeSet<>(java.util.Arrays.asList("1", "2", "4", "9", "13", "17", "20")), new java.util.TreeSet<Object>(ids));
        assertEquals("2", pref("cashify_brandype_id", "product_config_id"));
    }

    @Test
    public void theQuoteIsTheTopPriceLessTheTickedDeductionsAndAPhoneWorthNothingIsForRecycling() {
        loginAs("retailer");
        Device_Value m31 = model(0, 0, 0);
        tapRow(m31, R.id.mobie_series_device_value_listng_recycler, 0, R.id.mymobile_device_value_card_list);
        // Status rows 0 to 2, problem row 3, accessories 0 and 1, purchase row 1 and condition row
        // 1 take this configuration's 9000 down to 6930 with the seeded deductions.
        Phone_Final_price m31Quote = quote(answer(m31, new int[]{0, 1, 2}, new int[]{3}, new int[]{0, 1}, 1, 1));
        assertEquals("6930", text(m31Quote, R.id.gaurenteed_sellinng_pric_text));
        // For this set of answers the breakdown list holds 15 rows.
        assertEquals(15, ((RecyclerView) m31Quote.findViewById(R.id.mobie_finnal_price_recycler)).getAdapter().getItemCount());
        // Show more and show less swap the two layouts, and the expanded one repeats the price in
        // its own text view.
        click(m31Quote, R.id.show_more);
        assertTrue(m31Quote.findViewById(R.id.final_price_expand_less).isShown());
        assertEquals("6930", text(m31Quote, R.id.gaurenteed_sellinng_pric_text_more));
        click(m31Quote, R.id.show_less);
        assertTrue(m31Quote.findViewById(R.id.final_price_expand_more).isShown());

        Device_Value iphone = model(1, 0, 0);
        tapRow(iphone, R.id.mobie_series_device_value_listng_recycler, 0, R.id.mymobile_device_value_card_list);
        // The first iPhone configuration with no problem ticked quotes 27000.
        assertEquals("27000", text(quote(answer(iphone, new int[]{0, 1}, new int[]{}, new int[]{0, 1, 2}, 0, 0)), R.id.gaurenteed_sellinng_pric_text));

        // Problem row 6 on the third brand's phone leaves no value, so the screen suggests
        // recycling and hides the sell button.
        Phone_Final_price dead = quote(answer(model(2, 0, 0), new int[]{0, 1, 2}, new int[]{6}, new int[]{0, 1, 2}, 0, 0));
        assertTrue(text(dead, R.id.showmsg).contains("Please consider recycling this device"));
        assertEquals(View.GONE, dead.findViewById(R.id.sell_now_btn_less).getVisibility());
    }

    /** Sell now, then the dialog's button, on a quote screen. */
    private static void sellNow(Phone_Final_price quote) {
        click(quote, R.id.sell_now_btn_less);
        // The latest dialog is the sell confirmation, and its first button goes ahead with the
        // sale.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn1).performClick();
    }

    /** Taps the bottom sheet's link and gives the intent of the profile screen it opens. */
    private static Intent bottomSheetLink(Phone_Final_price quote, String label) {
        // The bottom sheet is added as a fragment after the sell tap, and the first fragment is
        // taken to be it.
        waitUntil(() -> !quote.getSupportFragmentManager().getFragments().isEmpty());
        TextView link = quote.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.update_profile_retailer);
        assertEquals(label, link.getText().toString());
        link.performClick();
        return nextStarted(quote);
    }

    /** A quote screen once the profile's city has arrived. */
    private static Phone_Final_price quoteWithCity(Intent intent, String city) {
        Phone_Final_price quote = quote(intent);
        waitUntil(() -> {
            try {
                // Reads the screen's private field by name through reflection, since no view shows
                // it. The wait ends once the profile answer has filled it.
                Field field = Phone_Final_price.class.getDeclaredField(city);
                field.setAccessible(true);
                return !field.get(quote).toString().isEmpty();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        return quote;
    }

    @Test
    public void retailerSellsToACustomerWhoseCodeIsCheckedAndTheOrderIsThenConfirmed() throws Exception {
        loginAs("retailer");
        // The retailer sells the M21 with no problem ticked, so its full 7000 reaches the contact
        // and invoice screens.
        Intent toQuote = answer(model(0, 0, 1), new int[]{0, 1, 2}, new int[]{}, new int[]{0, 1, 2}, 0, 0);
        // With user 1's billing city cleared before the quote loads, sell now opens the profile
        // sheet instead of the contact screen.
        server.data.find("users", "id", "1").put("b_city", "");
        Phone_Final_price noCity = quote(toQuote);
        sellNow(noCity);
        Intent profile = bottomSheetLink(noCity, "Update profile");
        assertEquals(UserProfile.class.getName(), profile.getComponent().getClassName());
        // The getvalue extra tells the profile screen where it was opened from.
        assertEquals("comingfromdifferent", profile.getStringExtra("getvalue"));

        // With the city back, the same quote intent now leads on to the contact screen.
        server.data.find("users", "id", "1").put("b_city", "New Delhi");
        Phone_Final_price quote = quoteWithCity(toQuote, "billcity");
        sellNow(quote);
        Customer_Delivery_contactdetail contact = open(Customer_Delivery_contactdetail.class, nextStarted(quote));
        assertEquals("Amount : 7000", text(contact, R.id.your_price));
        type(contact, R.id.persion_name, "Meena Iyer");
        type(contact, R.id.persion_contact, "9876500001");
        click(contact, R.id.contact_submit_detail);
        assertEquals("Customer Added successfully!", nextToast());
        assertTrue(contact.findViewById(R.id.otp_layout).isShown());
        // Adding the customer creates the order with ostatus 0, before the code is checked.
        JSONObject order = server.data.find("digi_orders", "customer_mobile", "9876500001");
        assertEquals("0", order.getString("ostatus"));

        // A wrong code is refused as soon as four digits are typed, with no button press.
        type(contact, R.id.pinview, "0000");
        assertEquals("Invalid OTP, please try again", nextToast());
        click(contact, R.id.resend_text);
        assertEquals("Code sent again to 9876500001", nextToast());
        // order is the stub server's own stored row, so its otp here and its ostatus below read
        // current values.
        type(contact, R.id.pinview, order.getString("otp"));
        assertEquals("Mobile Verified successfully!", nextToast());
        TelvanixInvoice invoice = open(TelvanixInvoice.class, nextStarted(contact));
        waitUntil(() -> text(invoice, R.id.casify_invoice_price).equals("Price : 7000"));
        assertEquals("Galaxy M21 (4GB/64GB)", text(invoice, R.id.casify_invoice_name));
        assertEquals(21, ((RecyclerView) invoice.findViewById(R.id.mobie_telvanix_invoice_recycler)).getAdapter().getItemCount());
        assertEquals("1", order.getString("ostatus"));

        // The retailer's order-list menu opens the confirmed orders, which must now include the
        // customer just verified.
        TelvanixMainActivity brands = open(TelvanixMainActivity.class, new Intent());
        shadowOf(brands).clickMenuItem(R.id.action_orderlist);
        DistConfirm confirmed = open(DistConfirm.class, nextStarted(brands));
        RecyclerView rows = confirmed.findViewById(R.id.logistic_confirm_listng_recycler);
        waitUntil(() -> rows.getAdapter() != null);
        java.util.List<String> names = new java.util.ArrayList<>();
        // Each row is scrolled into view before it is read, since rows off screen have no holder.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            names.add(text(row(confirmed, R.id.logistic_confirm_listng_recycler, i), R.id.logistics_retailer_name));
        }
        assertTrue(names.toString(), names.contains("Meena Iyer"));
    }

    @Test
    public void customerSellsTheirOwnPhoneAndSeesItInTheirBuybackOrders() throws Exception {
        loginAs("customer");
        // Problem row 1, accessory 0, purchase row 2 and condition row 1 bring this 7000 phone
        // down to 4690.
        Intent toQuote = answer(model(0, 0, 1), new int[]{0, 1, 2}, new int[]{1}, new int[]{0}, 2, 1);
        // For a customer the check uses the shipping city, and the sheet's link reads differently
        // from the retailer's.
        server.data.find("users", "id", "2").put("ship_city", "");
        Phone_Final_price noCity = quote(toQuote);
        sellNow(noCity);
        assertEquals(UserProfile.class.getName(), bottomSheetLink(noCity, "Update Shipping Details").getComponent().getClassName());

        server.data.find("users", "id", "2").put("ship_city", "Mumbai");
        Phone_Final_price quote = quoteWithCity(toQuote, "shipcity");
        assertEquals("4690", text(quote, R.id.gaurenteed_sellinng_pric_text));
        sellNow(quote);
        Customer_buyback_Imei sale = open(Customer_buyback_Imei.class, nextStarted(quote));
        assertEquals("Amount : 4690", text(sale, R.id.buyback_price));
        type(sale, R.id.buyback_imei, "356789012345699");
        type(sale, R.id.buyback_pincode, "400001");
        click(sale, R.id.buyback_submit);
        assertEquals("Your phone is booked for pickup", nextToast());
        InvoicTelvanix orders = open(InvoicTelvanix.class, nextStarted(sale));
        RecyclerView rows = orders.findViewById(R.id.logistic_listng_recycler);
        waitUntil(() -> rows.getAdapter() != null);
        // Two orders are listed, and the new booking is at position 1.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("4690", text(row(orders, R.id.logistic_listng_recycler, 1), R.id.logistics_retailer_amount));
        assertEquals("Galaxy M21 (4GB/64GB)", text(row(orders, R.id.logistic_listng_recycler, 1), R.id.logistics_retailer_address));

        // Booked, it is a pickup for the logistic, who verifies it and confirms the handover with the customer's code.
        VerifyNextPage price = LogisticsTest.confirm(LogisticsTest.pickup(3, 4, 14), R.id.first_verification_btn);
        // The logistic's price check shows the booked 4690 again.
        assertEquals("4690", text(price, R.id.gaurenteed_sellinng_pric_text));
        click(price, R.id.sell_now_btn_more);
        assertEquals("Code sent to Asha Verma", nextToast());
        Verification_code code = open(Verification_code.class, nextStarted(price));
        JSONObject order = server.data.find("digi_orders", "imei_no1", "356789012345699");
        // The handover code comes from the stored order, as the customer would read it out.
        type(code, R.id.logistics_varification_edit, order.getString("ret_code"));
        click(code, R.id.logistice_verify_button);
        assertEquals("Handover to the retailer confirmed", nextToast());
        // rstatus becomes 1 on the same stored order row.
        assertEquals("1", order.getString("rstatus"));
    }

    @Test
    public void theBrandListsMenusOpenTheRolesOrderListsAndBackGoesHome() {
        loginAs("customer");
        TelvanixMainActivity customer = open(TelvanixMainActivity.class, new Intent());
        shadowOf(customer).clickMenuItem(R.id.action_invoice);
        assertEquals(InvoicTelvanix.class.getName(), nextStarted(customer).getComponent().getClassName());

        loginAs("retailer");
        TelvanixMainActivity retailer = open(TelvanixMainActivity.class, new Intent());
        shadowOf(retailer).clickMenuItem(R.id.action_invoice);
        // A retailer's invoice menu opens the unconfirmed orders, while a customer's opens their
        // buyback orders.
        assertEquals(DistNotConfirm.class.getName(), nextStarted(retailer).getComponent().getClassName());
        retailer = open(TelvanixMainActivity.class, new Intent());
        shadowOf(retailer).clickMenuItem(R.id.action_orderlist);
        assertEquals(DistConfirm.class.getName(), nextStarted(retailer).getComponent().getClassName());
        retailer = open(TelvanixMainActivity.class, new Intent());
        // Back from the brand list starts the dashboard in a new task that clears the old one, so
        // back cannot return to the brand list.
        retailer.onBackPressed();
        Intent home = nextStarted(retailer);
        assertEquals(Dashboard.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());

        Device_Value m21 = model(0, 0, 1);
        waitUntil(() -> !text(m21, R.id.device_value_device_name).isEmpty());
        click(m21, R.id.device_value_find_selling_price);
        Mobile_status step1 = open(Mobile_status.class, nextStarted(m21));
        // The home icon on an evaluation step returns to the brand list, not the dashboard.
        click(step1, R.id.homewhite);
        assertEquals(TelvanixMainActivity.class.getName(), nextStarted(step1).getComponent().getClassName());
    }
}
