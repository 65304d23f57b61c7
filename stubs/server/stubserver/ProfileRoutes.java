package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.DateFormatSymbols;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the backend's profile scripts: the user's personal, business and shipping details
 * (kept on the users rows), the state and city lists, and the monthly view of the user's shop
 * orders (read from the orders table).
 */
final class ProfileRoutes {

    private static final String[] PROFILE = {"name", "mobile", "email", "b_shop_name", "b_detail", "b_address",
            "b_city", "b_state", "b_pincode", "b_gst_number", "b_pancard", "ship_name", "ship_email", "ship_mobile",
            "ship_address", "ship_city", "ship_state", "ship_pincode"};
    private static final String[] BUSINESS = {"b_shop_name", "b_detail", "b_address", "b_pincode", "b_state", "b_city",
            "b_gst_number", "b_pancard"};
    private static final String[] SHIPPING = {"ship_name", "ship_email", "ship_mobile", "ship_address", "ship_pincode",
            "ship_city", "ship_state"};

    private ProfileRoutes() {
    }

    static void register(StubServer s) {
        Data d = s.data;
        StubServer.Route profile = p -> {
            JSONArray user = new JSONArray();
            JSONObject u = d.find("users", "id", p.get("uid", ""));
            if (u != null) {
                JSONObject row = new JSONObject();
                for (String key : PROFILE) {
                    row.put(key, u.optString(key));
                }
                user.put(row);
            }
            return new JSONObject().put("user", user);
        };
        s.route("profile.php", profile);
        s.route("cust_profile.php", profile);

        s.route("businessinfo.php", p -> {
            JSONObject u = d.find("users", "id", p.get("uid", ""));
            if (u == null || !filled(p, BUSINESS)) {
                return new JSONObject().put("ERROR", true).put("error_msg", "All business details are required");
            }
            for (String key : BUSINESS) {
                u.put(key, p.get(key));
            }
            return new JSONObject().put("ERROR", false).put("biz_key", "1");
        });

        StubServer.Route shipping = p -> {
            JSONObject u = d.find("users", "id", p.get("uid", ""));
            if (u == null || !filled(p, SHIPPING)) {
                return StubServer.error("All shipping details are required");
            }
            for (String key : SHIPPING) {
                u.put(key, p.get(key));
            }
            return StubServer.ok().put("ship_key", "1");
        };
        s.route("shippinginfo.php", shipping);
        s.route("cust_ShippingInfo.php", shipping);

        s.route("state_master.php", p -> {
            JSONArray states = new JSONArray();
            for (JSONObject st : d.rows("states")) {
                states.put(new JSONObject().put("state", st.optString("state")));
            }
            return StubServer.ok().put("statelist", states);
        });

        s.route("city_master.php", p -> {
            JSONArray list = new JSONArray();
            for (JSONObject st : d.rows("states")) {
                JSONArray cities = new JSONArray();
                for (JSONObject c : d.where("cities", "state", st.optString("state"))) {
                    cities.put(new JSONObject().put("city", c.optString("city")));
                }
                list.put(new JSONObject().put(st.optString("state"), cities));
            }
            return StubServer.ok().put("citylist", list);
        });

        // The months in which the user ordered, newest first: order count and total of each, cancelled orders left out.
        StubServer.Route months = p -> {
            TreeMap<String, long[]> byMonth = new TreeMap<>();
            for (JSONObject o : EmployeeRoutes.ordersOf(d, p.get("uid", ""))) {
                long[] m = byMonth.computeIfAbsent(o.optString("created").substring(0, 7), k -> new long[2]);
                m[0]++;
                m[1] += Long.parseLong(o.optString("total", "0"));
            }
            if (byMonth.isEmpty()) {
                return StubServer.error("No orders yet");
            }
            JSONArray order = new JSONArray();
            for (Map.Entry<String, long[]> e : byMonth.descendingMap().entrySet()) {
                int month = Integer.parseInt(e.getKey().substring(5));
                order.put(new JSONObject()
                        .put("id", e.getKey())
                        .put("sale_mon", new DateFormatSymbols(Locale.ENGLISH).getMonths()[month - 1])
                        .put("sale_month", String.valueOf(month))
                        .put("sale_year", e.getKey().substring(0, 4))
                        .put("tot_orders", String.valueOf(e.getValue()[0]))
                        .put("sale_total", String.valueOf(e.getValue()[1])));
            }
            return StubServer.ok().put("order", order);
        };
        s.route("my_monthly_orders.php", months);
        s.route("cust_my_monthly_orders.php", months);

        s.route("orders_for_given_month.php", p -> {
            String month = String.format("%s-%02d", p.get("sale_year", ""), Integer.parseInt(p.get("sale_month", "0")));
            JSONArray details = new JSONArray();
            for (JSONObject o : EmployeeRoutes.book(d, p.get("uid", ""))) {
                if (o.optString("created").startsWith(month)) {
                    long count = 0;
                    JSONArray items = o.optJSONArray("items");
                    for (int i = 0; items != null && i < items.length(); i++) {
                        count += Long.parseLong(items.getJSONObject(i).optString("quantity", "0"));
                    }
                    details.put(new JSONObject().put("id", o.optString("id")).put("order_item_count", String.valueOf(count))
                            .put("total", o.optString("total")).put("sale_date", o.optString("created").substring(0, 10)));
                }
            }
            if (details.length() == 0) {
                return StubServer.error("No orders in this month");
            }
            return StubServer.ok().put("order_details", details);
        });
    }

    private static boolean filled(StubServer.Params p, String[] keys) {
        for (String key : keys) {
            if (p.get(key, "").trim().isEmpty()) {
                return false;
            }
        }
        return true;
    }
}
