package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.DateFormatSymbols;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The employee's business, finance, retailers, value charts and product pushes, on the orders,
 * users, digi_orders, devices and pushes tables.
 *
 * A user's book is their own shop orders and those of the users they are employee or distributor of
 * (as OrderRoutes lets them see); a cancelled order (status "4") counts nowhere. Order value is the
 * total of the orders placed in a period, business value the total of those paid (payment_status
 * "1"); the buyback ("cashify") values are the same on the user's digi_orders (not cancelled) at
 * ret_paid_cust_amount, business meaning paid to the customer (pstatus "1"). Weeks run Monday to
 * Sunday and months are calendar months, both taken from today. A ledger's due is paid less
 * payable, so money owed shows negative. Pushes are recorded in the pushes table (delivery to the
 * devices is not here); firebase_setToken.php keeps one devices row per email.
 */
final class EmployeeRoutes {

    private EmployeeRoutes() {
    }

    static void register(StubServer s) {
        Data d = s.data;

        s.route("emp_dashboard.php", p -> {
            String uid = p.get("id", "");
            long count = 0;
            long total = 0;
            for (JSONObject o : book(d, uid)) {
                if (o.optString("created").startsWith(LocalDate.now().toString().substring(0, 7))) {
                    count++;
                    total += num(o.optString("total"));
                }
            }
            return StubServer.ok()
                    .put("retailers", String.valueOf(network(d, uid, "retailer").size()))
                    .put("wholesellers", String.valueOf(network(d, uid, "wholeseller").size()))
                    .put("month_orders", String.valueOf(count))
                    .put("month_total", String.valueOf(total))
                    .put("brands", StubServer.array(d.rows("brands")));
        });

        // The months of the user's book, newest first, with both the business and the finance keys.
        s.route("emp_monthly_orders.php", p -> {
            TreeMap<String, long[]> byMonth = new TreeMap<>();
            for (JSONObject o : book(d, p.get("id", ""))) {
                long[] m = byMonth.computeIfAbsent(o.optString("created").substring(0, 7), k -> new long[4]);
                m[0]++;
                m[1] += items(o);
                m[2] += num(o.optString("total"));
                m[3] += paid(o) ? num(o.optString("total")) : 0;
            }
            if (byMonth.isEmpty()) {
                return StubServer.error("No orders yet");
            }
            JSONArray order = new JSONArray();
            for (Map.Entry<String, long[]> e : byMonth.descendingMap().entrySet()) {
                int month = Integer.parseInt(e.getKey().substring(5));
                long[] m = e.getValue();
                order.put(new JSONObject().put("id", e.getKey())
                        .put("sale_mon", new DateFormatSymbols(Locale.ENGLISH).getMonths()[month - 1])
                        .put("sale_month", String.valueOf(month)).put("sale_year", e.getKey().substring(0, 4))
                        .put("tot_orders", String.valueOf(m[0])).put("total_items", String.valueOf(m[1]))
                        .put("sale_total", String.valueOf(m[2])).put("paid_total", String.valueOf(m[3]))
                        .put("payment_status", m[2] == m[3] ? "1" : "0"));
            }
            return StubServer.ok().put("order", order);
        });

        // One month's payouts: the paid orders of the user's book in that month.
        s.route("monthly_order_details.php", p -> {
            String month = String.format("%s-%02d", p.get("sale_year", ""), (int) num(p.get("sale_month", "0")));
            JSONArray details = new JSONArray();
            for (JSONObject o : book(d, p.get("uid", ""))) {
                if (paid(o) && o.optString("created").startsWith(month)) {
                    details.put(new JSONObject().put("id", o.optString("id")).put("order_item_count", String.valueOf(items(o)))
                            .put("total", o.optString("total")).put("sale_date", o.optString("created").substring(0, 10)));
                }
            }
            if (details.length() == 0) {
                return StubServer.error("No payouts in this month");
            }
            return StubServer.ok().put("order_details", details);
        });

        s.route("emp_getFinanceLedger.php", p -> {
            String today = LocalDate.now().toString();
            long[] mtd = new long[2];
            long[] ytd = new long[2];
            for (JSONObject o : book(d, p.get("cid", ""))) {
                for (long[] t : o.optString("created").startsWith(today.substring(0, 7)) ? new long[][]{mtd, ytd}
                        : o.optString("created").startsWith(today.substring(0, 4)) ? new long[][]{ytd} : new long[0][]) {
                    t[0] += paid(o) ? num(o.optString("total")) : 0;
                    t[1] += num(o.optString("total"));
                }
            }
            return StubServer.ok().put("result", new JSONArray().put(new JSONObject()
                    .put("mtd_tot_paid", String.valueOf(mtd[0])).put("mtd_tot_payable", String.valueOf(mtd[1]))
                    .put("mtd_tot_due", String.valueOf(mtd[0] - mtd[1]))
                    .put("ytd_tot_paid", String.valueOf(ytd[0])).put("ytd_tot_payable", String.valueOf(ytd[1]))
                    .put("ytd_tot_due", String.valueOf(ytd[0] - ytd[1]))));
        });

        s.route("emp_allRetailerAndWholesellers.php", p -> {
            List<JSONObject> users = network(d, p.get("eid", ""), p.get("role", "retailer"));
            if (users.isEmpty()) {
                return StubServer.error("No " + p.get("role", "retailer") + " yet");
            }
            JSONArray rows = new JSONArray();
            for (JSONObject u : users) {
                rows.put(profile(u).put("b_address", u.optString("b_address")).put("b_shop_name", u.optString("b_shop_name")));
            }
            return StubServer.ok().put("users", rows);
        });

        s.route("emp_customerBusinessValue.php", p -> {
            JSONObject u = d.find("users", "id", p.get("cid", ""));
            if (u == null) {
                return StubServer.error("No such user");
            }
            JSONObject row = profile(u).put("user_id", u.optString("id"));
            values(row, "", "", ordersOf(d, u.optString("id")), "total", "payment_status");
            values(row, "cashify", "digi_", digiOf(d, u.optString("id")), "ret_paid_cust_amount", "pstatus");
            return new JSONObject().put("users", row);
        });

        s.route("emp_customerCompareSale.php", p -> {
            LocalDate from = "week".equals(p.get("period")) ? weekStart(0) : LocalDate.now().withDayOfMonth(1);
            Map<String, JSONObject> products = new LinkedHashMap<>();
            for (JSONObject o : ordersOf(d, p.get("cid", ""))) {
                if (!date(o).isBefore(from)) {
                    add(d, products, o, false);
                }
            }
            return new JSONObject().put("products", StubServer.array(products.values()));
        });

        // What the customer saved against the MRP on each product bought: the saving as "price".
        s.route("emp_customerSaving.php", p -> {
            Map<String, JSONObject> products = new LinkedHashMap<>();
            for (JSONObject o : ordersOf(d, p.get("cid", ""))) {
                add(d, products, o, true);
            }
            return new JSONObject().put("products", StubServer.array(products.values()));
        });

        s.route("firebase_setToken.php", p -> {
            if (p.get("email", "").isEmpty() || p.get("token", "").isEmpty()) {
                return StubServer.error("Invalid request").put("message", "Invalid request");
            }
            JSONObject device = d.find("devices", "email", p.get("email"));
            if (device == null) {
                device = d.insert("devices", new JSONObject().put("email", p.get("email")));
            }
            device.put("token", p.get("token"));
            return StubServer.ok().put("message", "Device registered successfully");
        });

        s.route("firebase_getAllToken.php", p -> {
            JSONArray devices = new JSONArray();
            for (JSONObject device : d.rows("devices")) {
                devices.put(new JSONObject().put("id", device.optString("id")).put("email", device.optString("email")));
            }
            return StubServer.ok().put("devices", devices);
        });

        s.route("sendSinglePush.php", p -> push(d, p, d.where("devices", "email", p.get("email", ""))));
        s.route("sendMultiplePush.php", p -> push(d, p, d.rows("devices")));
    }

    /** Records one push for the devices, or refuses it. */
    private static JSONObject push(Data d, StubServer.Params p, List<JSONObject> devices) throws Exception {
        if (p.get("title", "").trim().isEmpty() || p.get("message", "").trim().isEmpty()) {
            return StubServer.error("Title and message are required").put("message", "Title and message are required");
        }
        if (devices.isEmpty()) {
            return StubServer.error("No device to send to").put("message", "No device to send to");
        }
        JSONArray to = new JSONArray();
        for (JSONObject device : devices) {
            to.put(device.optString("email"));
        }
        JSONObject push = new JSONObject().put("to", to)
                .put("created", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        for (String key : new String[]{"title", "message", "image", "keyword", "min", "max", "id", "logo"}) {
            push.put(key, p.get(key, ""));
        }
        d.insert("pushes", push);
        return StubServer.ok().put("message", "Push sent to " + to.length() + (to.length() == 1 ? " device" : " devices"));
    }

    /** Current and last week and month values of one channel, with growth, under the app's keys. */
    private static void values(JSONObject row, String channel, String growth, List<JSONObject> orders,
                               String amount, String paidFlag) throws Exception {
        LocalDate today = LocalDate.now();
        LocalDate[][] periods = {{weekStart(0), weekStart(0).plusDays(7)}, {weekStart(-1), weekStart(0)},
                {today.withDayOfMonth(1), today.withDayOfMonth(1).plusMonths(1)},
                {today.withDayOfMonth(1).minusMonths(1), today.withDayOfMonth(1)}};
        long[] ov = new long[4];
        long[] bv = new long[4];
        for (JSONObject o : orders) {
            for (int i = 0; i < 4; i++) {
                if (!date(o).isBefore(periods[i][0]) && date(o).isBefore(periods[i][1])) {
                    ov[i] += num(o.optString(amount));
                    bv[i] += "1".equals(o.optString(paidFlag)) ? num(o.optString(amount)) : 0;
                }
            }
        }
        String[] names = {"cur_wk_", "prev_wk_", "cur_mon_", "prev_mon_"};
        for (int i = 0; i < 4; i++) {
            row.put(names[i] + channel + "ov", String.valueOf(ov[i])).put(names[i] + channel + "bv", String.valueOf(bv[i]));
        }
        row.put(growth + "weekly_per_growth_of_ov", growth(ov[0], ov[1])).put(growth + "weekly_per_growth_of_bv", growth(bv[0], bv[1]))
                .put(growth + "monthly_per_growth_of_ov", growth(ov[2], ov[3])).put(growth + "monthly_per_growth_of_bv", growth(bv[2], bv[3]));
    }

    private static String growth(long current, long last) {
        if (last == 0) {
            return current == 0 ? "0" : "100";
        }
        return String.valueOf(Math.round((current - last) * 1000.0 / last) / 10.0);
    }

    /** Adds an order's lines to the product rows: quantity summed, and price or the saving against the MRP. */
    private static void add(Data d, Map<String, JSONObject> products, JSONObject order, boolean saving) throws Exception {
        JSONArray items = order.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject product = d.find("products", "id", item.optString("product_id"));
            JSONObject row = products.get(item.optString("product_id"));
            if (row == null) {
                row = new JSONObject().put("id", item.optString("product_id")).put("name", item.optString("name"))
                        .put("image1", product == null ? "" : product.optString("image1"))
                        .put("image2", product == null ? "" : product.optString("image2"))
                        .put("image3", item.optString("image3")).put("price", saving ? "0" : item.optString("price"))
                        .put("quantity", "0");
                products.put(item.optString("product_id"), row);
            }
            long quantity = num(item.optString("quantity"));
            row.put("quantity", String.valueOf(num(row.optString("quantity")) + quantity));
            if (saving) {
                long each = num(item.optString("mrp")) - num(item.optString("price"));
                row.put("price", String.valueOf(num(row.optString("price")) + each * quantity));
            }
        }
    }

    /** The users of a role in the network of a user: retailers whose employee or distributor the user is, or the distributors of those retailers. */
    static List<JSONObject> network(Data d, String uid, String role) {
        List<JSONObject> retailers = new ArrayList<>();
        for (JSONObject u : d.where("users", "role", "retailer")) {
            if (!uid.isEmpty() && (uid.equals(u.optString("employee_id")) || uid.equals(u.optString("distributor_id")))) {
                retailers.add(u);
            }
        }
        if (!"wholeseller".equals(role)) {
            return retailers;
        }
        List<JSONObject> wholesalers = new ArrayList<>();
        for (JSONObject r : retailers) {
            JSONObject w = d.find("users", "id", r.optString("distributor_id"));
            if (w != null && !wholesalers.contains(w)) {
                wholesalers.add(w);
            }
        }
        return wholesalers;
    }

    private static JSONObject profile(JSONObject u) throws Exception {
        JSONObject row = new JSONObject();
        for (String key : new String[]{"id", "name", "image", "mobile", "email", "joining_date"}) {
            row.put(key, u.optString(key));
        }
        return row;
    }

    /** The user's book: their own orders and those of the users they see, without the cancelled ones. */
    static List<JSONObject> book(Data d, String uid) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : d.rows("orders")) {
            if (!"4".equals(o.optString("status")) && OrderRoutes.canSee(d, uid, o.optString("user_id"))) {
                rows.add(o);
            }
        }
        return rows;
    }

    /** The user's own orders, without the cancelled ones. */
    static List<JSONObject> ordersOf(Data d, String uid) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : d.where("orders", "user_id", uid)) {
            if (!"4".equals(o.optString("status"))) {
                rows.add(o);
            }
        }
        return rows;
    }

    private static List<JSONObject> digiOf(Data d, String uid) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : d.where("digi_orders", "user_id", uid)) {
            if (o.isNull("cancel_date") || o.optString("cancel_date").isEmpty()) {
                rows.add(o);
            }
        }
        return rows;
    }

    private static boolean paid(JSONObject order) {
        return "1".equals(order.optString("payment_status"));
    }

    private static long items(JSONObject order) throws Exception {
        long count = 0;
        JSONArray items = order.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            count += num(items.getJSONObject(i).optString("quantity"));
        }
        return count;
    }

    private static LocalDate date(JSONObject order) {
        return LocalDate.parse(order.optString("created").substring(0, 10));
    }

    /** The Monday of this week (0), of last week (-1). */
    private static LocalDate weekStart(int weeks) {
        return LocalDate.now().with(DayOfWeek.MONDAY).plusWeeks(weeks);
    }

    private static long num(String value) {
        try {
            return Math.round(Double.parseDouble(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
