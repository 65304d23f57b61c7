package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The lines of one shop order, for its buyer and for the employee or distributor of the buyer.
 */
final class OrderRoutes {

    private OrderRoutes() {
    }

    static void register(StubServer s) {
        Data d = s.data;
        StubServer.Route details = p -> {
            JSONObject order = d.find("orders", "id", p.get("oid", ""));
            if (order == null || !canSee(d, p.get("id", ""), order.optString("user_id"))) {
                return StubServer.error("No such order");
            }
            JSONArray lines = new JSONArray();
            JSONArray items = order.optJSONArray("items");
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                JSONObject product = d.find("products", "id", item.optString("product_id"));
                long total = Long.parseLong(item.optString("price", "0")) * Long.parseLong(item.optString("quantity", "0"));
                lines.put(new JSONObject()
                        .put("order_id", order.optString("id"))
                        .put("product_id", item.optString("product_id"))
                        .put("name", item.optString("name"))
                        .put("image3", item.optString("image3"))
                        .put("price", item.optString("price"))
                        .put("sim_type", product == null ? "" : product.optString("sim_type"))
                        .put("odr_quantity", item.optString("quantity"))
                        .put("odr_total", String.valueOf(total))
                        .put("payment_method", order.optString("payment_method"))
                        .put("grand_total", order.optString("total"))
                        .put("category_id", item.optString("category_id"))
                        .put("color", item.optString("color"))
                        .put("internal_memory", item.optString("internal_memory")));
            }
            return StubServer.ok().put("order_details", lines);
        };
        s.route("order_details.php", details);
        s.route("cust_order_details.php", details);
    }

    /** A user sees an order that is theirs, or that belongs to a user they are employee or distributor of. */
    static boolean canSee(Data d, String viewer, String owner) {
        if (viewer.equals(owner)) {
            return true;
        }
        JSONObject user = d.find("users", "id", owner);
        return user != null && (viewer.equals(user.optString("employee_id")) || viewer.equals(user.optString("distributor_id")));
    }
}
