/*
 * Drives the shop screens under Robolectric against the rows in server.data. Each test logs in
 * through home(role), opens a screen, reads its lists by binding rows straight from their
 * adapters, and follows taps through the intents they start. The helpers build on each other: list
 * waits for an adapter, row builds and binds one position, text reads a TextView, and opens taps a
 * view and checks which screen starts next. Several tests loop over the retailer and customer
 * roles, because the two see different prices, brand rows and cart owners.
 */
package in.telvanix.telvanix_freeversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import in.telvanix.telvanix_freeversion.Telvanix.TelvanixMainActivity;
import in.telvanix.telvanix_freeversion.retailer.Shop_byPriceActivity;
import in.telvanix.telvanix_freeversion.retailer.View_allActivity;
import in.telvanix.telvanix_freeversion.retailer.View_allMostviewActivity;

/** The retailer and customer home, catalogue, product page and add-to-cart. */
public class ShopTest extends AppTestBase {

    /**
     * Returns the list only once waitUntil sees an adapter on it, so callers can use getAdapter()
     * without meeting null while the screen is still loading.
     */
    private static RecyclerView list(Activity screen, int id) {
        RecyclerView list = screen.findViewById(id);
        waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    /** The row at the position as the list's adapter builds and binds it. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        // Builds a new holder instead of reading a laid-out child. This lets a test read any
        // position, including rows that would lie off screen.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * The view under the id must be a TextView, or the cast throws ClassCastException.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole window's decor view, so the id may sit anywhere in the screen, the
     * toolbar included.
     */
    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Taps the view and gives the screen the app starts, after checking its class. */
    private static Intent opens(Activity from, View view, Class<?> screen) {
        view.performClick();
        Intent next = nextStarted(from);
        // Compares class names taken from the started intent's component, so the tap must have
        // started an explicit screen.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The names of the rows of a product list whose title is "name | memory | colour". */
    private static String names(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Keeps the text before the first " | ", so "Redmi 9A | 32GB | Sea Blue" adds "Redmi
            // 9A;".
            names.append(text(row(list, i), R.id.card_view_image_title).split(" \\| ")[0]).append(';');
        }
        return names.toString();
    }

    private static Dashboard home(String role) {
        // Opens the home screen with the intent that loginAs builds for the role.
        return open(Dashboard.class, loginAs(role));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aReusedHomeRowShowsOnlyTheBadgeAndSavingOfItsNewProduct() throws Exception {
        // Sets off_per to "NA" on the product row with id 1 before the home screen fetches its
        // lists, so the loaded data includes one row without a saving.
        server.data.find("products", "id", "1").put("off_per", "NA");
        RecyclerView top = list(home("retailer"), R.id.topselling_recycler);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) top.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(top, 0);
        // Both stay -1 until a title matches. Each ternary keeps the last matching position.
        int a52 = -1, m32 = -1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            String name = text(row(top, i), R.id.card_view_image_title);
            a52 = name.startsWith("Galaxy A52") ? i : a52;
            m32 = name.startsWith("Galaxy M32") ? i : m32;
        }
        // The same holder is bound twice, first to the A52 and then to the M32. The second pair of
        // asserts fails if binding leaves the badge or saving text set from the first product.
        adapter.bindViewHolder(holder, a52);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.refirbished_superb_linear).getVisibility());
        assertEquals("30% Off", text(holder.itemView, R.id.card_view_image_saving));
        adapter.bindViewHolder(holder, m32);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.refirbished_superb_linear).getVisibility());
        assertEquals("", text(holder.itemView, R.id.card_view_image_saving));
    }

    @Test
    public void homeShowsEverySectionWithThePriceOfTheRole() {
        // Each pair holds a role and the price that role sees for the first top-selling row, the
        // Redmi 9A.
        for (String[] role : new String[][]{{"retailer", "6499"}, {"customer", "6999"}}) {
            Dashboard home = home(role[0]);
            RecyclerView top = list(home, R.id.topselling_recycler);
            for (int id : new int[]{R.id.mostview_recycler, R.id.hotdeal_recycler, R.id.limitedstock_recycler, R.id.season_recycler, R.id.brand_recycler}) {
                assertTrue(list(home, id).getAdapter().getItemCount() > 0);
            }
            // The dashboard slider's adapter holds three pages.
            assertEquals(3, ((ViewPager) home.findViewById(R.id.dashboard_slider)).getAdapter().getCount());
            assertEquals("Galaxy S10 | 128GB | Prism White", text(row(list(home, R.id.mostview_recycler), 0), R.id.card_view_image_title));
            View best = row(top, 0);
            assertEquals("Redmi 9A | 32GB | Sea Blue", text(best, R.id.card_view_image_title));
            assertEquals(role[1], text(best, R.id.card_view_image_price));
            Intent product = opens(home, best.findViewById(R.id.cashify_main_card), ProductDetails.class);
            // ID "6" with Qty_Stock "0" is the out-of-stock product that
            // productPageShowsTheProductAndTakesAQuantity opens with product("6", "0").
            assertEquals("6", product.getStringExtra("ID"));
            assertEquals("0", product.getStringExtra("Qty_Stock"));
        }
    }

    @Test
    public void homeEntriesOpenTheirScreens() {
        Dashboard home = home("retailer");
        opens(home, home.findViewById(R.id.dashboard_search), SearchProductFragment.class);
        opens(home, home.findViewById(R.id.dashboard_filter), FilterActivity.class);
        opens(home, home.findViewById(R.id.dashboard_contact_us), Contact_us.class);
        opens(home, home.findViewById(R.id.dashboard_orders), order.class);
        opens(home, home.findViewById(R.id.dashboard_invoices), Invoice.class);
        opens(home, home.findViewById(R.id.dashboard_help), Help.class);
        opens(home, home.findViewById(R.id.view_all_topselling), View_allActivity.class);
        opens(home, home.findViewById(R.id.view_all_mostview), View_allMostviewActivity.class);
        Intent price = opens(home, home.findViewById(R.id.shop_price_mid), Shop_byPriceActivity.class);
        // The middle price tile passes its bounds as strings, and a header built from them as "min
        // - max".
        assertEquals(Arrays.asList("10000", "20000", "10000 - 20000"),
                Arrays.asList(price.getStringExtra("min"), price.getStringExtra("max"), price.getStringExtra("header")));
        assertEquals("comingfromdifferent", opens(home, home.findViewById(R.id.home_my_profile), UserProfile.class).getStringExtra("getvalue"));
        opens(home, home.findViewById(R.id.buy_preowned), Preowned.class);
        opens(home, home.findViewById(R.id.lookup_your_device), TelvanixMainActivity.class);
        // The cart entry sits in the options menu, so it is tapped through the Robolectric shadow
        // rather than a view click.
        shadowOf(home).clickMenuItem(R.id.action_cart);
        assertEquals(Item.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void brandCardListsThatBrandsProducts() {
        // Each array holds the role, the brand card's position, the keyword it passes, the names
        // listed for that brand, and the first row's price. For example, retailer card 0 is
        // Samsung, which lists three Galaxy phones, the first at 12999.
        for (String[] role : new String[][]{{"retailer", "0", "Samsung", "Galaxy M32;Galaxy A52;Galaxy S10;", "12999"}, {"customer", "1", "Apple", "iPhone 11;iPhone XR;", "34999"}}) {
            Dashboard home = home(role[0]);
            View card = row(list(home, R.id.brand_recycler), Integer.parseInt(role[1]));
            Intent brand = opens(home, card.findViewById(R.id.dashboard_brand_main_card), SearchProductFragment.class);
            assertEquals(role[2], brand.getStringExtra("keyword"));
            SearchProductFragment results = open(SearchProductFragment.class, brand);
            RecyclerView rows = list(results, R.id.find_recycler);
            assertEquals(role[3], names(rows));
            assertEquals(role[4], text(row(rows, 0), R.id.card_view_image_price));
            // Row 1 is the Galaxy A52 (ID 2, stock 8) for the retailer and the iPhone XR (ID 7,
            // stock 4) for the customer.
            Intent product = opens(results, row(rows, 1).findViewById(R.id.view), ProductDetails.class);
            assertEquals(role[0].equals("retailer") ? "2" : "7", product.getStringExtra("ID"));
            assertEquals(role[0].equals("retailer") ? "8" : "4", product.getStringExtra("Qty_Stock"));
        }
    }

    @Test
    public void keywordSearchAndFilterShowTheMatchingProducts() {
        Dashboard home = home("retailer");
        SearchProductFragment search = open(SearchProductFragment.class, opens(home, home.findViewById(R.id.dashboard_search), SearchProductFragment.class));
        RecyclerView rows = list(search, R.id.find_recycler);
        // With no keyword, all 8 products of the retailer are listed. Typing "iphone" then narrows
        // the same list to two rows.
        assertEquals(8, rows.getAdapter().getItemCount());
        type(search, R.id.srch, "iphone");
        assertEquals("iPhone 11;iPhone XR;", names(rows));

        FilterActivity filter = open(FilterActivity.class, opens(home, home.findViewById(R.id.dashboard_filter), FilterActivity.class));
        // The slider bounds arrive after loading. The test waits for the highest price, 34999, and
        // then checks the lowest, 6499.
        waitUntil(() -> text(filter, R.id.maxvalue_tv).equals("34999"));
        assertEquals("6499", text(filter, R.id.minvalue_tv));
        click(filter, R.id.search_brand_price);
        click(filter, R.id.search_brand_name);
        RecyclerView brands = list(filter, R.id.search_recycler_view);
        // The brand list is checked as shown only after both header taps.
        assertTrue(brands.isShown());
        ((CheckBox) row(brands, 2).findViewById(R.id.brand_check)).setChecked(true);
        ((CheckBox) row(brands, 3).findViewById(R.id.brand_check)).setChecked(true);
        // Brand rows 2 and 3 give Xiaomi and OnePlus. With the maximum lowered to 16000, the
        // applied search keeps three phones of those brands.
        filter.rangeSeekBar.setSelectedMaxValue(16000);
        Intent apply = opens(filter, filter.findViewById(R.id.apply_button), SearchProductFragment.class);
        assertEquals(Arrays.asList("Xiaomi", "OnePlus"), apply.getStringArrayListExtra("MobileNames"));
        RecyclerView found = list(open(SearchProductFragment.class, apply), R.id.find_recycler);
        assertEquals("Redmi Note 8;OnePlus 7T;Redmi 9A;", names(found));
    }

    @Test
    public void priceRangeViewAllAndPreownedListsOpenTheirProducts() {
        for (String role : new String[]{"retailer", "customer"}) {
            // Called only to log in as the role. The screens below are opened with their own
            // intents.
            home(role);
            Shop_byPriceActivity price = open(Shop_byPriceActivity.class, new Intent().putExtra("min", "0").putExtra("max", "10000").putExtra("header", "Under 10000"));
            assertEquals("Under 10000", text(price, R.id.header_sbp));
            RecyclerView rows = list(price, R.id.shopbyprice_recycler);
            assertEquals("Redmi Note 8;Redmi 9A;", names(rows));
            // Row 1 is the Redmi 9A, which is out of stock, so it passes Qty_Stock "0".
            assertEquals("0", opens(price, row(rows, 1).findViewById(R.id.linear_click), ProductDetails.class).getStringExtra("Qty_Stock"));

            View_allActivity top = open(View_allActivity.class, new Intent());
            rows = list(top, R.id.topmobile_pickrecycler);
            assertEquals(8, rows.getAdapter().getItemCount());
            assertEquals("4", opens(top, row(rows, 1).findViewById(R.id.cashify_main_card), ProductDetails.class).getStringExtra("ID"));

            View_allMostviewActivity viewed = open(View_allMostviewActivity.class, new Intent());
            rows = list(viewed, R.id.mostviewemobile_recycler);
            // Row 0 of the most-viewed list carries ID 8, and it is the same Galaxy S10 that leads
            // that list on the home screen.
            assertEquals("8", opens(viewed, row(rows, 0).findViewById(R.id.cashify_main_card), ProductDetails.class).getStringExtra("ID"));

            Preowned preowned = open(Preowned.class, new Intent());
            rows = list(preowned, R.id.card_view_recycler_pre);
            assertEquals("Redmi Note 8;OnePlus 7T;iPhone XR;", names(rows));
            Intent product = opens(preowned, row(rows, 2).findViewById(R.id.view), ProductDetails.class);
            assertEquals(Arrays.asList("7", "4"), Arrays.asList(product.getStringExtra("ID"), product.getStringExtra("Qty_Stock")));
        }
    }

    private static ProductDetails product(String id, String stock) {
        // The screen reads the product ID and stock count from these two extras. product returns
        // only after the product name is filled.
        ProductDetails screen = open(ProductDetails.class, new Intent().putExtra("ID", id).putExtra("Qty_Stock", stock));
        waitUntil(() -> !text(screen, R.id.mobilename).isEmpty());
        return screen;
    }

    @Test
    public void productPageShowsTheProductAndTakesAQuantity() {
        for (String[] role : new String[][]{{"retailer", "18999"}, {"customer", "19999"}}) {
            home(role[0]);
            ProductDetails screen = product("2", "8");
            // Stops the screen's timer before the test clicks and reads the screen.
            screen.timer.cancel();
            assertEquals("Galaxy A52 - 128GB", text(screen, R.id.mobilename));
            assertEquals(role[1], text(screen, R.id.pprice));
            assertEquals("26999", text(screen, R.id.mrp));
            assertEquals("30% off", text(screen, R.id.pr));
            assertEquals("\u2022 Battery : 5000 mAh", text(screen, R.id.battery));
            assertTrue(screen.findViewById(R.id.refirbished_superb_linear).isShown());
            assertTrue(screen.findViewById(R.id.text_action_bottom1).isShown());

            click(screen, R.id.increase_qty);
            click(screen, R.id.increase_qty);
            // The quantity starts at 1, and two taps give 3. Three decreases then end at 1, not 0,
            // so the quantity does not fall below 1.
            assertEquals("3", text(screen, R.id.integer_number));
            for (int i = 0; i < 3; i++) {
                click(screen, R.id.decrease_qty);
            }
            assertEquals("1", text(screen, R.id.integer_number));

            ViewPager images = screen.findViewById(R.id.view_pg);
            assertEquals(3, images.getAdapter().getCount());
            click(screen, R.id.image_next);
            click(screen, R.id.image_next);
            // Two taps on next move from page 0 to page 2, and one tap on previous moves back to
            // page 1.
            assertEquals(2, images.getCurrentItem());
            click(screen, R.id.image_pre);
            assertEquals(1, images.getCurrentItem());
        }
        ProductDetails none = product("6", "0");
        none.timer.cancel();
        assertFalse(none.findViewById(R.id.text_action_bottom1).isShown());
        assertEquals("Out Of Stock", text(none, R.id.text_gone));
    }

    private static String countCart() {
        // Reads count_cart from the private "cart_counter" preferences. The result is null if
        // nothing has been stored.
        return RuntimeEnvironment.getApplication().getSharedPreferences("cart_counter", 0).getString("count_cart", null);
    }

    private static Object badge(ProductDetails screen) {
        MenuItem cart = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_cart);
        // The cart icon must be a LayerDrawable. The result is the layer with the ic_badge id.
        return ((LayerDrawable) cart.getIcon()).findDrawableByLayerId(R.id.ic_badge);
    }

    @Test
    public void addToCartAndBuyNowStoreTheRowAndRaiseTheBadge() throws Exception {
        // Each pair holds a role and the user_id its cart rows carry on the server.
        for (String[] role : new String[][]{{"retailer", "1"}, {"customer", "2"}}) {
            home(role[0]);
            ProductDetails screen = product("2", "8");
            screen.timer.cancel();
            click(screen, R.id.increase_qty);
            click(screen, R.id.text_action_bottom1);
            assertEquals("Item added to cart.", nextToast());
            JSONObject row = server.data.find("cart", "user_id", role[1]);
            // One tap on increase makes the quantity 2, so the stored row holds product 2,
            // quantity 2 and status 1.
            assertEquals(Arrays.asList("2", "2", "1"), Arrays.asList(row.getString("product_id"), row.getString("p_quantity"), row.getString("status")));
            assertEquals(1, Dashboard.notificationCountCart);
            waitUntil(() -> badge(screen) instanceof BadgeDrawable);
            assertEquals("1", countCart());

            ProductDetails other = product("7", "4");
            other.timer.cancel();
            // Buy now both adds the row and opens the cart screen, which leaves two cart rows for
            // the user.
            click(other, R.id.text_action_bottom2);
            assertEquals(Item.class.getName(), nextStarted(other).getComponent().getClassName());
            assertEquals("Item added to cart.", nextToast());
            assertEquals(2, server.data.where("cart", "user_id", role[1]).size());
            assertEquals("2", countCart());
        }
    }

    @Test
    public void addToCartRefusedByTheServerShowsItsMessage() {
        home("retailer");
        ProductDetails screen = product("5", "3");
        screen.timer.cancel();
        // Asks for 4 of product 5, which has a stock of 3, so the server refuses and its text
        // comes back as the toast.
        type(screen, R.id.integer_number, "4");
        click(screen, R.id.text_action_bottom1);
        assertEquals("Only 3 left in stock", nextToast());
        assertTrue(server.data.where("cart", "user_id", "1").isEmpty());
        assertEquals(0, Dashboard.notificationCountCart);
        // After the refusal, no cart row exists, the static counter stays 0 and the stored count
        // reads "0".
        assertEquals("0", countCart());
    }
}
