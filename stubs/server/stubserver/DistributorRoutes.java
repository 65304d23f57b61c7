package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The distributor's product ordering, buyback business and retailer network. Its buyback business
 * is the confirmed, not cancelled orders of the buyback table (digi_orders) whose retailer is its
 * own, grouped by the month they were made. The distributor's
 * cart rows are the shared cart table's ({user_id, product_id, p_quantity, status "1"}), so that
 * mycart.php lists them at the distributor's price and checkout.php turns them into an order. A
 * retailer joins a distributor's network through its distributor_id (an employee's through its
 * employee_id).
 */
final class DistributorRoutes {

    private DistributorRoutes() {
    }

    static void register(StubServer s) {
        Data d = s.data;
        s.route("dist_categoryWiseProducts.php", p -> {
            List<String> categories = Arrays.asList(p.get("category_id", "").split(","));
            JSONArray products = new JSONArray();
            for (JSONObject product : d.rows("products")) {
                if (categories.contains(product.optString("category_id"))) {
                    JSONObject row = cartRow(d, p.get("did", ""), product.optString("id"));
                    JSONObject line = new JSONObject().put("i_qnty", product.optString("quantity"))
                            .put("price", product.optString("dist_price"))
                            .put("quantity", row == null ? "0" : row.optString("p_quantity"));
                    for (String key : new String[]{"id", "name", "off_per", "internal_memory", "sku_id", "color", "category_id"}) {
                        line.put(key, product.optString(key));
                    }
                    products.put(line);
                }
            }
            return products.length() == 0 ? StubServer.error("No products found") : StubServer.ok().put("products", products);
        });
        s.route("addtocartD.php", p -> {
            JSONObject product = d.find("products", "id", p.get("product_id", ""));
            int qty = p.get("qty", "").matches("\\d{1,4}") ? Integer.parseInt(p.get("qty")) : -1;
            JSONObject row = cartRow(d, p.get("id", ""), p.get("product_id", ""));
            if (product == null || qty < 0) {
                return StubServer.error("Please enter a valid quantity");
            }
            if (qty > Integer.parseInt(product.optString("quantity", "0"))) {
                return StubServer.error("Only " + product.optString("quantity") + " in stock");
            }
            if (qty == 0) {
                if (row == null) {
                    return StubServer.error("Please enter the quantity");
                }
                d.delete("cart", "id", row.optString("id"));
                return StubServer.ok().put("error_msg", "Removed from cart");
            }
            if (row == null) {
                d.insert("cart", new JSONObject().put("user_id", p.get("id")).put("product_id", p.get("product_id"))
                        .put("p_quantity", String.valueOf(qty)).put("status", "1"));
            } else {
                row.put("p_quantity", String.valueOf(qty));
            }
            return StubServer.ok().put("error_msg", "Added to cart");
        });
        s.route("dist_buybackBusinessMonthWise.php", p -> {
            Map<String, JSONObject> months = new TreeMap<>(Comparator.reverseOrder());
            for (JSONObject o : business(d, p.get("eid", ""))) {
                LocalDate day = LocalDate.parse(o.optString("created").substring(0, 10));
                JSONObject m = months.computeIfAbsent(day.toString().substring(0, 7), k -> new JSONObject());
                m.put("month", day.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH))
                        .put("month_num", String.valueOf(day.getMonthValue())).put("year", String.valueOf(day.getYear()))
                        .put("business_value", String.valueOf(m.optInt("business_value") + o.optInt("log_check_deducted_selling_price")))
                        .put("order_value", String.valueOf(m.optInt("order_value") + 1));
            }
            return months.isEmpty() ? StubServer.error("No buyback business yet")
                    : StubServer.ok().put("business", StubServer.array(months.values()));
        });
        s.route("dist_buybackBusinessYearMonthWise.php", p -> {
            JSONArray result = new JSONArray();
            for (JSONObject o : business(d, p.get("eid", ""))) {
                LocalDate day = LocalDate.parse(o.optString("created").substring(0, 10));
                if (p.get("sale_year", "").equals(String.valueOf(day.getYear())) && p.get("sale_mon", "").equals(String.valueOf(day.getMonthValue()))) {
                    JSONObject row = new JSONObject().put("b_shop_name", d.find("users", "id", o.optString("user_id")).optString("b_shop_name"))
                            .put("order_status", o.optString("pstatus")).put("order_id", o.optString("digi_txn_no"))
                            .put("phone_name", d.find("digi_configs", "id", o.optString("pid")).optString("name"));
                    for (String key : new String[]{"id", "created", "log_check_deducted_selling_price", "id_proof", "photo", "phone_image"}) {
                        row.put(key, o.optString(key));
                    }
                    result.put(row);
                }
            }
            return StubServer.ok().put("result", result);
        });
        s.route("emp_searchRetailerAndWholesellers.php", p -> {
            String keyword = p.get("keyword", "").trim().toLowerCase();
            String link = "distributor".equalsIgnoreCase(p.get("role")) ? "distributor_id" : "employee_id";
            JSONArray users = new JSONArray();
            for (JSONObject u : d.rows("users")) {
                boolean match = u.optString("name").toLowerCase().contains(keyword)
                        || u.optString("b_shop_name").toLowerCase().contains(keyword) || u.optString("mobile").contains(keyword);
                if (!keyword.isEmpty() && match && u.optString("role").matches("retailer|wholeseller")
                        && !u.optString(link).equals(p.get("eid"))) {
                    JSONObject row = new JSONObject();
                    for (String key : new String[]{"id", "name", "image", "mobile", "role", "b_address", "b_shop_name", "joining_date"}) {
                        row.put(key, u.optString(key));
                    }
                    users.put(row);
                }
            }
            return new JSONObject().put("error", users.length() == 0)
                    .put("error_msg", users.length() == 0 ? "No retailer found" : users.length() + " found").put("users", users);
        });
        s.route("emp_mapRetailerAndWholesellers.php", p -> {
            JSONObject me = d.find("users", "id", p.get("eid", ""));
            JSONObject u = d.find("users", "id", p.get("id", ""));
            if (me == null || u == null || !u.optString("role").matches("retailer|wholeseller")) {
                return StubServer.error("No such retailer");
            }
            String link = me.optString("role").equals("distributor") ? "distributor_id" : "employee_id";
            if (u.optString(link).equals(me.optString("id"))) {
                return StubServer.error("Already in your network");
            }
            u.put(link, me.optString("id"));
            return StubServer.ok().put("error_msg", u.optString("name") + " is added to your network");
        });
    }

    /** The confirmed, not cancelled buyback orders of the distributor's retailers, oldest first. */
    private static List<JSONObject> business(Data d, String distributor) {
        List<JSONObject> orders = new ArrayList<>();
        for (JSONObject o : d.rows("digi_orders")) {
            JSONObject retailer = d.find("users", "id", o.optString("user_id"));
            if (retailer != null && distributor.equals(retailer.optString("distributor_id"))
                    && "1".equals(o.optString("ostatus")) && o.isNull("cancel_date")) {
                orders.add(o);
            }
        }
        return orders;
    }

    private static JSONObject cartRow(Data d, String user, String product) {
        for (JSONObject row : d.where("cart", "user_id", user)) {
            if (row.optString("product_id").equals(product)) {
                return row;
            }
        }
        return null;
    }
}
