package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Home, catalogue and add-to-cart of the retailer and customer shop, on the products, brands,
 * categories, home_slider and cart tables. The customer scripts (cust_*) give the customer price
 * (cust_price) as "price".
 */
final class ShopRoutes {

    private ShopRoutes() {
    }

    static void register(StubServer s) {
        Data d = s.data;
        s.route("home_slider.php", p -> home(d, false));
        s.route("cust_getHomeSlider.php", p -> home(d, true));
        s.route("searching.php", p -> search(d, p, false));
        s.route("cust_searchProducts.php", p -> search(d, p, true));
        s.route("filter.php", p -> {
            JSONArray filter = new JSONArray();
            if ("1".equals(p.get("filter_by"))) {
                for (JSONObject b : d.rows("brands")) {
                    filter.put(new JSONObject().put("brand", b.optString("brand")));
                }
            } else {
                int min = Integer.MAX_VALUE;
                int max = 0;
                for (JSONObject r : d.rows("products")) {
                    // No role is sent: the bar spans both the retailer's and the customer's prices.
                    min = Math.min(min, Math.min(r.optInt("price"), r.optInt("cust_price")));
                    max = Math.max(max, Math.max(r.optInt("price"), r.optInt("cust_price")));
                }
                filter.put(new JSONObject().put("minimum", String.valueOf(min)).put("maximum", String.valueOf(max)));
            }
            return StubServer.ok().put("filter", filter);
        });
        s.route("category_wise_products.php", p -> category(d, p, false));
        s.route("cust_getByCategoryId.php", p -> category(d, p, true));
        s.route("product_details.php", p -> details(d, p, false));
        s.route("cust_product_details.php", p -> details(d, p, true));
        s.route("addtocart.php", p -> addToCart(d, p));
        s.route("cust_addTocart.php", p -> addToCart(d, p));
    }

    /** A product row as the role sees it: the customer price stands as "price" for customers. */
    private static JSONObject priced(JSONObject product, boolean customer) throws Exception {
        JSONObject row = new JSONObject(product.toString());
        if (customer) {
            row.put("price", product.optString("cust_price"));
        }
        return row;
    }

    private static JSONArray top(List<JSONObject> rows, Comparator<JSONObject> order, int n) {
        List<JSONObject> sorted = new ArrayList<>(rows);
        sorted.sort(order);
        return StubServer.array(sorted.subList(0, Math.min(n, sorted.size())));
    }

    /**
     * The home's lists: slider images, the ten best sellers (sold_qty), the ten most viewed
     * (views), hot deals (40 % off or more, biggest first), limited stock (1 to 5 left),
     * refurbished season bargains (categories 7, 8, 9, cheapest first) and the brands.
     */
    private static JSONObject home(Data d, boolean customer) throws Exception {
        List<JSONObject> products = d.rows("products");
        List<JSONObject> hot = new ArrayList<>();
        List<JSONObject> limited = new ArrayList<>();
        List<JSONObject> bargains = new ArrayList<>();
        for (JSONObject r : products) {
            if (r.optInt("off_per") >= 40) {
                hot.add(r);
            }
            if (r.optInt("quantity") > 0 && r.optInt("quantity") <= 5) {
                limited.add(r);
            }
            if (Arrays.asList("7", "8", "9").contains(r.optString("category_id"))) {
                bargains.add(r);
            }
        }
        JSONArray brands = new JSONArray();
        for (JSONObject b : d.rows("brands")) {
            brands.put(new JSONObject().put("id", b.optString("id")).put("brand", b.optString("brand")).put("logo", b.optString("logo")));
        }
        return StubServer.ok()
                .put("slider", StubServer.array(d.rows("home_slider")))
                .put("Top10selling", top(products, Comparator.comparingInt((JSONObject r) -> -r.optInt("sold_qty")), 10))
                .put("mostviewedProducts", top(products, Comparator.comparingInt((JSONObject r) -> -r.optInt("views")), 10))
                .put("hotDeals", top(hot, Comparator.comparingInt((JSONObject r) -> -r.optInt("off_per")), 10))
                .put("limitedStock", StubServer.array(limited))
                .put("seasonBestBargain", top(bargains, Comparator.comparingInt((JSONObject r) -> r.optInt(customer ? "cust_price" : "price")), 10))
                .put("brands", brands);
    }

    /**
     * Products whose role price lies in [min, max] (an empty bound is open), whose name or brand
     * holds skeyword, and whose brand is one of the comma-separated fkeyword (when given).
     */
    private static JSONObject search(Data d, StubServer.Params p, boolean customer) throws Exception {
        String keyword = p.get("skeyword", "").trim().toLowerCase();
        List<String> brands = new ArrayList<>();
        for (String b : p.get("fkeyword", "").split(",")) {
            if (!b.trim().isEmpty()) {
                brands.add(b.trim().toLowerCase());
            }
        }
        double min;
        double max;
        try {
            min = p.get("min", "").isEmpty() ? 0 : Double.parseDouble(p.get("min"));
            max = p.get("max", "").isEmpty() ? Double.MAX_VALUE : Double.parseDouble(p.get("max"));
        } catch (NumberFormatException e) {
            return StubServer.error("Invalid price range");
        }
        JSONArray found = new JSONArray();
        for (JSONObject r : d.rows("products")) {
            double price = r.optDouble(customer ? "cust_price" : "price");
            String brand = r.optString("brand_name").toLowerCase();
            boolean named = keyword.isEmpty() || r.optString("name").toLowerCase().contains(keyword) || brand.contains(keyword);
            if (price >= min && price <= max && named && (brands.isEmpty() || brands.contains(brand))) {
                found.put(priced(r, customer));
            }
        }
        if (found.length() == 0) {
            return StubServer.error("No products found").put("search_result", found);
        }
        return StubServer.ok().put("search_result", found);
    }

    private static JSONObject category(Data d, StubServer.Params p, boolean customer) throws Exception {
        JSONArray products = new JSONArray();
        for (JSONObject r : d.where("products", "category_id", p.get("category_id", ""))) {
            products.put(priced(r, customer));
        }
        if (products.length() == 0) {
            return StubServer.error("No products found").put("products", products);
        }
        return StubServer.ok().put("products", products);
    }

    /** One product; each look counts as a view for the most viewed list. */
    private static JSONObject details(Data d, StubServer.Params p, boolean customer) throws Exception {
        JSONObject r = d.find("products", "id", p.get("product_id", ""));
        if (r == null) {
            return StubServer.error("Product not found").put("product", new JSONArray());
        }
        r.put("views", String.valueOf(r.optInt("views") + 1));
        return StubServer.ok().put("product", new JSONArray().put(priced(r, customer)));
    }

    /** Adds the quantity to the user's cart row of the product (a new row when there is none). */
    private static JSONObject addToCart(Data d, StubServer.Params p) throws Exception {
        if (d.find("users", "id", p.get("id", "")) == null) {
            return StubServer.error("Please log in again");
        }
        JSONObject product = d.find("products", "id", p.get("product_id", ""));
        if (product == null) {
            return StubServer.error("Product not found");
        }
        int qty;
        try {
            qty = Integer.parseInt(p.get("qty", "").trim());
        } catch (NumberFormatException e) {
            qty = 0;
        }
        if (qty < 1) {
            return StubServer.error("Please enter a valid quantity");
        }
        JSONObject row = null;
        for (JSONObject c : d.where("cart", "user_id", p.get("id"))) {
            if (c.optString("product_id").equals(product.optString("id"))) {
                row = c;
            }
        }
        int inCart = row == null ? 0 : row.optInt("p_quantity");
        int stock = product.optInt("quantity");
        if (stock == 0) {
            return StubServer.error("This product is out of stock");
        }
        if (inCart + qty > stock) {
            return StubServer.error("Only " + stock + " left in stock");
        }
        if (row == null) {
            d.insert("cart", new JSONObject().put("user_id", p.get("id")).put("product_id", product.optString("id"))
                    .put("p_quantity", String.valueOf(qty)).put("status", "1"));
        } else {
            row.put("p_quantity", String.valueOf(inCart + qty));
        }
        return StubServer.ok().put("error_msg", "Item added to cart");
    }
}
