package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

/**
 * Cart, checkout, shop orders and tracking. A cart row is {id, user_id, product_id, p_quantity,
 * status "1"}, priced by the buyer's role when listed; checkout turns the user's rows into one
 * order (status "0" Placed, "1" Packing, "2" Process, "3" Shipping, "4" Cancel; a stage's date
 * stays "" until it is reached) with the totals and item count the app sends, and empties the cart.
 */
final class CartRoutes {

    private CartRoutes() {
    }

    static void register(StubServer s) {
        Data d = s.data;
        StubServer.Route cart = p -> {
            JSONArray rows = new JSONArray();
            for (JSONObject row : d.where("cart", "user_id", p.get("id", ""))) {
                JSONObject product = d.find("products", "id", row.optString("product_id"));
                JSONObject line = new JSONObject(row.toString()).put("price", price(d, row.optString("user_id"), product));
                for (String key : new String[]{"name", "image3", "internal_memory", "sim_type", "quantity", "category_id", "color", "mrp", "off_per"}) {
                    line.put(key, product.optString(key));
                }
                rows.put(line);
            }
            return StubServer.ok().put("cart", rows);
        };
        s.route("mycart.php", cart);
        s.route("cust_mycart.php", cart);
        s.route("updatecart.php", p -> {
            JSONObject row = cartRow(d, p);
            int qty = p.get("qty", "").matches("\\d{1,4}") ? Integer.parseInt(p.get("qty")) : 0;
            if (row == null || qty < 1) {
                return StubServer.error("Item is not in the cart");
            }
            row.put("p_quantity", String.valueOf(qty));
            return StubServer.ok();
        });
        s.route("removefromcart.php", p -> {
            JSONObject row = cartRow(d, p);
            if (row == null) {
                return StubServer.error("Item is not in the cart");
            }
            d.delete("cart", "id", row.optString("id"));
            return StubServer.ok();
        });
        StubServer.Route offline = p -> checkout(d, p, "1".equals(p.get("radio")) ? "COD" : "Offline", "0");
        s.route("checkout.php", offline);
        s.route("cust_checkOut.php", offline);
        StubServer.Route online = p -> checkout(d, p, "Online", "1");
        s.route("checkout_online.php", online);
        s.route("cust_checkout_online.php", online);

        StubServer.Route orders = p -> {
            JSONArray list = new JSONArray();
            List<JSONObject> mine = d.where("orders", "user_id", p.get("id", ""));
            for (int i = mine.size() - 1; i >= 0; i--) {
                String id = mine.get(i).optString("id");
                if (p.get("order_id", "").isEmpty() || p.get("order_id").trim().equals(id)) {
                    JSONObject order = new JSONObject(mine.get(i).toString());
                    order.remove("items");
                    list.put(order);
                }
            }
            // Then the user's own buyback orders, as "Buyback" rows.
            List<JSONObject> sold = d.where("digi_orders", "user_id", p.get("id", ""));
            for (int i = sold.size() - 1; i >= 0; i--) {
                JSONObject o = sold.get(i);
                if (p.get("order_id", "").isEmpty() || p.get("order_id").trim().equals(o.optString("id"))) {
                    list.put(new JSONObject().put("id", o.optString("id")).put("order_type", "Buyback").put("order_item_count", "1")
                            .put("total", o.optString("log_check_deducted_selling_price")).put("created", o.optString("created"))
                            .put("status", o.isNull("cancel_date") ? "0" : "4").put("payment_method", "")
                            .put("payment_status", o.optString("pstatus")));
                }
            }
            return list.length() == 0 ? StubServer.error("No orders found") : StubServer.ok().put("order", list);
        };
        s.route("myorder.php", orders);
        s.route("cust_myorder.php", orders);
        StubServer.Route track = p -> {
            JSONObject o = d.find("orders", "id", p.get("oid", ""));
            if (o == null || !OrderRoutes.canSee(d, p.get("uid", ""), o.optString("user_id"))) {
                return StubServer.error("No such order");
            }
            JSONObject stages = new JSONObject()
                    .put("estimated_del_date", o.optString("expected_date"))
                    .put("courier_name", o.optString("courier_name", "NA"))
                    .put("doc_no", o.optString("doc_no", "NA"));
            for (String key : new String[]{"created", "packing_date", "shipping_date", "delivered_date", "cancel_date"}) {
                stages.put(key, o.optString(key).isEmpty() ? "NA" : o.optString(key));
            }
            return StubServer.ok().put("track_order", new JSONArray().put(stages));
        };
        s.route("track_order.php", track);
        s.route("cust_track_order.php", track);
        StubServer.Route cancel = p -> {
            JSONObject o = d.find("orders", "id", p.get("oid", ""));
            if (o == null || !o.optString("user_id").equals(p.get("id"))) {
                return StubServer.error("No such order");
            }
            if (!o.optString("status").matches("[012]")) {
                return StubServer.error("This order can no longer be cancelled");
            }
            o.put("status", "4").put("cancel_date", LocalDate.now().toString());
            return StubServer.ok().put("error_msg", "Your order is cancelled");
        };
        s.route("cancelOrder.php", cancel);
        s.route("cust_cancelOrder.php", cancel);
    }

    private static JSONObject cartRow(Data d, StubServer.Params p) {
        for (JSONObject row : d.where("cart", "user_id", p.get("id", ""))) {
            if (row.optString("product_id").equals(p.get("product_id"))) {
                return row;
            }
        }
        return null;
    }

    /** A customer pays cust_price, a distributor dist_price, anyone else price. */
    private static String price(Data d, String userId, JSONObject product) {
        JSONObject user = d.find("users", "id", userId);
        String role = user == null ? "" : user.optString("role");
        return product.optString(role.equals("customer") ? "cust_price" : role.equals("distributor") ? "dist_price" : "price");
    }

    /** Turns the user's cart into one order with the totals and item count the app sends. */
    private static JSONObject checkout(Data d, StubServer.Params p, String method, String paid) throws Exception {
        String uid = p.get("id", "");
        List<JSONObject> rows = d.where("cart", "user_id", uid);
        if (rows.isEmpty()) {
            return StubServer.error("Your cart is empty");
        }
        JSONArray items = new JSONArray();
        for (JSONObject row : rows) {
            JSONObject product = d.find("products", "id", row.optString("product_id"));
            JSONObject item = new JSONObject().put("product_id", row.optString("product_id"))
                    .put("price", price(d, uid, product)).put("quantity", row.optString("p_quantity"));
            for (String key : new String[]{"name", "image3", "internal_memory", "color", "category_id", "mrp", "off_per"}) {
                item.put(key, product.optString(key));
            }
            items.put(item);
        }
        d.insert("orders", new JSONObject()
                .put("user_id", uid)
                .put("created", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")))
                .put("status", "0")
                .put("payment_method", method)
                .put("payment_status", paid)
                .put("payment_id", p.get("payment_id", ""))
                .put("utr", p.get("utr", "NA"))
                .put("subtotal", p.get("subtotal", ""))
                .put("cod", p.get("cod", "0"))
                .put("total", p.get("total", ""))
                .put("order_type", "Sale")
                .put("order_item_count", p.get("tquantity", ""))
                .put("packing_date", "").put("shipping_date", "").put("delivered_date", "").put("cancel_date", "")
                .put("expected_date", LocalDate.now().plusDays(7).toString())
                .put("items", items));
        d.delete("cart", "user_id", uid);
        return StubServer.ok().put("error_msg", "Your order is placed");
    }
}
