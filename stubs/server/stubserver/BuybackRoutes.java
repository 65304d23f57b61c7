package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The buyback (sell-your-phone) catalogue, quotes and the one table of buyback orders as every role sees and moves it.
 *
 * Tables: digi_brands, digi_series, digi_products, digi_configs (a product's configurations with their top price),
 * digi_checkpoints (per step 1-5: deduction in percent of the top price, applied when the answer, "yes" if ticked,
 * equals check_condition), digi_pincodes (where pickup is available) and digi_orders (the buyback orders).
 * An order row: id (the `cid` of every script), digi_txn_no, crm_doc_no, user_id (the retailer, or the customer
 * selling their own phone), pid (configuration), check_points (ticked ids at evaluation) and log_points (after
 * the logistic check), customer_name/_mobile, imei_no1/2, prices, and its states: ostatus 0 not confirmed /
 * 1 confirmed (the customer's code checked), vstatus 0 not checked / 1 verified / 2 re-evaluated at pickup,
 * pstatus 1 paid to the customer, rstatus 1 confirmed with the retailer, cancel_date. Codes "sent" by SMS are
 * kept on the row: otp (to the customer, confirms the order), pay_code (to the customer, confirms the payment),
 * ret_code (to the retailer, confirms the handover). Parameters of the scripts that no first-commit caller
 * fixes: digi_brandSeries.php (brand_id), digi_addPhoneImeiNo.php (cid, imei_no1, imei_no2),
 * digi_cust_addPhoneImeiNo.php (uid, pid, check_points, imei_no1, pincode), digi_pincodeAvailability.php
 * (pincode), log_confirmRetailer.php (cid, otp).
 */
final class BuybackRoutes {

    private BuybackRoutes() {
    }

    static void register(StubServer s) {
        Data d = s.data;
        s.route("digi_brandList.php", p -> StubServer.ok().put("list", pick(d.rows("digi_brands"), "brand", "logo", "id")));
        s.route("digi_brandSeries.php", p ->
                StubServer.ok().put("series", pick(d.where("digi_series", "brand_id", p.get("brand_id", "")), "name", "image", "id")));
        s.route("digi_brandSeriesProducts.php", p ->
                StubServer.ok().put("products", pick(d.where("digi_products", "series_id", p.get("series_id", "")), "name", "image", "id")));
        StubServer.Route configs = p -> {
            List<JSONObject> rows = d.where("digi_configs", "product_id", p.get("product_id", ""));
            if (rows.isEmpty()) {
                return StubServer.error("No configurations for this phone").put("count", "none").put("product", new JSONArray());
            }
            return StubServer.ok().put("count", rows.size() == 1 ? "single" : "multiple")
                    .put("product", pick(rows, "name", "image", "id", "max_price", "core", "back_camera", "storage", "chipset", "logo"));
        };
        s.route("digi_brandSeriesProductsConfigurations.php", configs);
        s.route("custdigi_brandSeriesProductConfigurations.php", configs);
        s.route("digi_checkPoints.php", p ->
                StubServer.ok().put("checklist", pick(d.where("digi_checkpoints", "step", p.get("step", "")), "id", "name", "icon", "active")));
        StubServer.Route details = p -> {
            JSONObject config = d.find("digi_configs", "id", p.get("pid", ""));
            if (config == null) {
                return StubServer.error("No such phone");
            }
            Quote q = new Quote(d, config, ids(p.get("check_points", "")));
            JSONObject answer = q.price == 0 ? StubServer.error("Your device has very little value") : StubServer.ok();
            return answer.put("checklist", q.checklist).put("aamount", new JSONObject()
                    .put("image", config.optString("image")).put("name", config.optString("name"))
                    .put("deduct", String.valueOf(q.deduct)).put("max_price", config.optString("max_price"))
                    .put("deducted_price", String.valueOf(q.max - q.price)).put("new_price_to_show", String.valueOf(q.price)));
        };
        s.route("digi_checkPointDetails.php", details);
        s.route("custdigi_checkPointDetails.php", details);

        s.route("digi_addCustomers.php", p -> {
            String name = p.get("name", "").trim();
            String mobile = p.get("mobile", "").trim();
            JSONObject user = d.find("users", "id", p.get("rid", ""));
            if (user == null) {
                return StubServer.error("Please log in again").put("customer_id", "");
            }
            if (name.isEmpty() || !mobile.matches("\\d{10}")) {
                return StubServer.error("Please enter the customer's name and 10-digit mobile number").put("customer_id", "");
            }
            JSONObject order = newOrder(d, user, p.get("pid", ""), ids(p.get("check_points", "")));
            if (order == null) {
                return StubServer.error("No such phone").put("customer_id", "");
            }
            order.put("customer_name", name).put("customer_mobile", mobile).put("otp", AuthRoutes.newCode());
            return StubServer.ok().put("error_msg", "Customer Added successfully!").put("customer_id", order.optString("id"));
        });
        s.route("digi_cust_resend_otp.php", p -> {
            JSONObject order = d.find("digi_orders", "id", p.get("order_id", ""));
            if (order == null || !"0".equals(order.optString("ostatus"))) {
                return "No code to send for this order";
            }
            order.put("otp", AuthRoutes.newCode());
            return "Code sent again to " + order.optString("customer_mobile");
        });
        s.route("digi_cust_check_otp.php", p -> {
            JSONObject order = d.find("digi_orders", "id", p.get("order_id", ""));
            if (order == null || order.optString("otp").isEmpty() || !order.optString("otp").equals(p.get("otp", ""))) {
                return StubServer.error("Invalid OTP, please try again");
            }
            order.put("otp", "").put("ostatus", "1").put("confirm_date", now());
            return StubServer.ok().put("error_msg", "Mobile Verified successfully!");
        });
        s.route("digi_pincodeAvailability.php", p -> d.find("digi_pincodes", "pincode", p.get("pincode", "")) == null
                ? StubServer.error("Sorry, pickup is not available at this pincode yet")
                : StubServer.ok().put("error_msg", "Pickup is available at " + p.get("pincode")));
        s.route("digi_cust_addPhoneImeiNo.php", p -> {
            JSONObject user = d.find("users", "id", p.get("uid", ""));
            if (user == null) {
                return StubServer.error("Please log in again");
            }
            if (!p.get("imei_no1", "").matches("\\d{15}")) {
                return StubServer.error("Please enter the 15-digit IMEI number");
            }
            if (d.find("digi_pincodes", "pincode", p.get("pincode", "")) == null) {
                return StubServer.error("Sorry, pickup is not available at this pincode yet");
            }
            JSONObject order = newOrder(d, user, p.get("pid", ""), ids(p.get("check_points", "")));
            if (order == null) {
                return StubServer.error("No such phone");
            }
            order.put("customer_name", user.optString("name")).put("customer_mobile", user.optString("mobile"))
                    .put("imei_no1", p.get("imei_no1")).put("pincode", p.get("pincode"));
            return StubServer.ok().put("error_msg", "Your phone is booked for pickup").put("cid", order.optString("id"));
        });
        s.route("digi_addPhoneImeiNo.php", p -> {
            JSONObject order = d.find("digi_orders", "id", p.get("cid", ""));
            if (order == null || !order.isNull("cancel_date")) {
                return StubServer.error("No such order");
            }
            if (!p.get("imei_no1", "").matches("\\d{15}") || !p.get("imei_no2", "").matches("(\\d{15})?")) {
                return StubServer.error("Please enter the 15-digit IMEI number");
            }
            order.put("imei_no1", p.get("imei_no1")).put("imei_no2", p.get("imei_no2", ""));
            return StubServer.ok().put("error_msg", "IMEI number added successfully");
        });

        s.route("digi_placedAndConfirmedOrderList.php", p -> list(d, p, "pickups", o -> {
            boolean logistic = "logistic".equals(role(d, p, "uid"));
            boolean status = !p.has("ostatus") || p.get("ostatus").equals(logistic && pickup(o) ? "1" : o.optString("ostatus"));
            return status && (!logistic || (o.isNull("cancel_date") && "0".equals(o.optString("vstatus"))));
        }));
        s.route("digi_verifiedOrderList.php", p -> list(d, p, "pickups", o -> "1".equals(p.get("vstatus", "1"))
                ? !"0".equals(o.optString("vstatus")) : p.get("vstatus").equals(o.optString("vstatus"))));
        s.route("ret_paidCustomerOrderList.php", p -> list(d, p, "pickups", o -> "1".equals(p.get("pstatus", "1"))
                ? "1".equals(o.optString("pstatus"))
                : "0".equals(o.optString("pstatus")) && !"0".equals(o.optString("vstatus")) && o.isNull("cancel_date")));
        StubServer.Route invoice = p -> {
            JSONObject order = d.find("digi_orders", "id", p.get("cid", ""));
            if (order == null || !order.optString("user_id").equals(p.get("rid", ""))) {
                return StubServer.error("No such order");
            }
            return invoice(d, order);
        };
        s.route("ret_orderInvoice.php", invoice);
        s.route("ret_orderNewInvoice.php", invoice);
        s.route("emp_digiOrderInvoiceList.php", p -> {
            if (p.has("cid")) {
                return invoice.handle(p);
            }
            p.all().put("uid", p.get("eid", ""));
            p.all().put("role", "employee");
            return list(d, p, "invoice", o -> p.get("ostatus", "1").equals(o.optString("ostatus")));
        });

        s.route("digi_cancelOrder.php", p -> {
            JSONObject order = d.find("digi_orders", "id", p.get("app_order_id", ""));
            if (order == null || !cancellable(order)) {
                return StubServer.error("This order can no longer be cancelled");
            }
            order.put("cancel_date", now());
            return StubServer.ok().put("error_msg", "Order cancelled");
        });
        s.route("log_verifyOrder.php", p -> {
            JSONObject order = d.find("digi_orders", "id", p.get("cid", ""));
            String vstatus = p.get("vstatus", "");
            if (order == null || !order.isNull("cancel_date") || !pickup(order)) {
                return StubServer.error("This order cannot be picked up").put("cid", p.get("cid", "")).put("ret_id", "");
            }
            if (!"1".equals(vstatus) && !"2".equals(vstatus)) {
                return StubServer.error("Unknown verification").put("cid", p.get("cid")).put("ret_id", order.optString("user_id"));
            }
            Set<String> points = new LinkedHashSet<>(ids(order.get("check_points").toString()));
            if ("2".equals(vstatus)) {
                List<String> changed = ids(p.get("check_points", ""));
                List<String> answers = ids(p.get("check_point_ans", ""));
                for (int i = 0; i < changed.size() && i < answers.size(); i++) {
                    if ("1".equals(answers.get(i))) {
                        points.add(changed.get(i));
                    } else {
                        points.remove(changed.get(i));
                    }
                }
            }
            JSONObject config = d.find("digi_configs", "id", order.optString("pid"));
            Quote q = new Quote(d, config, points);
            String price = String.valueOf(q.price);
            order.put("log_points", new JSONArray(points)).put("vstatus", vstatus).put("verified_date", now())
                    .put("log_check_deducted_selling_price", price).put("ret_paid_cust_amount", price).put("dist_paid_ret_amount", price);
            return StubServer.ok().put("error_msg", "1".equals(vstatus) ? "Order verified" : "Order re-evaluated")
                    .put("cid", order.optString("id")).put("ret_id", order.optString("user_id"))
                    .put("price_details", new JSONObject().put("name", config.optString("name")).put("image", config.optString("image"))
                            .put("deduct", String.valueOf(q.deduct)).put("max_price", config.optString("max_price"))
                            .put("deducted_price", price).put("txtno", order.optString("digi_txn_no")))
                    .put("check_list", q.checklist);
        });
        s.route("ret_sendCodeToCustomer.php", p -> {
            JSONObject order = d.find("digi_orders", "id", p.get("cid", ""));
            if (order == null || !"1".equals(order.optString("ostatus")) || !order.isNull("cancel_date") || "1".equals(order.optString("pstatus"))) {
                return new JSONObject().put("error", true).put("msg", "No payment is due on this order");
            }
            order.put("pay_code", AuthRoutes.newCode());
            return new JSONObject().put("error", false).put("msg", "Code sent to " + order.optString("customer_mobile"));
        });
        s.route("ret_paidToCustomer.php", p -> checkCode(d, p, "pay_code", "pstatus", "paid_date", "Payment to the customer confirmed"));
        s.route("log_sendCodeToRetailer.php", p -> {
            JSONObject order = d.find("digi_orders", "id", p.get("cid", ""));
            if (order == null || "0".equals(order.optString("vstatus")) || "1".equals(order.optString("rstatus"))) {
                return new JSONObject().put("error", true).put("msg", "This order is not ready for handover");
            }
            order.put("ret_code", AuthRoutes.newCode());
            JSONObject retailer = d.find("users", "id", order.optString("user_id"));
            return new JSONObject().put("error", false).put("msg", "Code sent to " + (retailer == null ? "the retailer" : retailer.optString("name")));
        });
        s.route("log_confirmRetailer.php", p -> checkCode(d, p, "ret_code", "rstatus", "ret_confirm_date", "Handover to the retailer confirmed"));
    }

    /** The price of a configuration after the deductions of the ticked check points, and its full checklist. */
    static final class Quote {
        final int max;
        final int deduct;
        final int price;
        final JSONArray checklist = new JSONArray();

        Quote(Data d, JSONObject config, Collection<String> ticked) throws Exception {
            max = Integer.parseInt(config.optString("max_price", "0"));
            int sum = 0;
            for (JSONObject cp : d.rows("digi_checkpoints")) {
                boolean yes = ticked.contains(cp.optString("id"));
                if ((yes ? "yes" : "no").equals(cp.optString("check_condition"))) {
                    sum += Integer.parseInt(cp.optString("deduction", "0"));
                }
                checklist.put(new JSONObject().put("id", cp.optString("id")).put("check_point_id", cp.optString("id"))
                        .put("cpid", cp.optString("id")).put("product_con_id", config.optString("id"))
                        .put("check_condition", cp.optString("check_condition")).put("deduction", cp.optString("deduction"))
                        .put("name", cp.optString("name")).put("step", cp.optString("step"))
                        .put("ans", yes ? "yes" : "no").put("ans_num", yes ? "1" : "0"));
            }
            deduct = Math.min(sum, 100);
            price = max * (100 - deduct) / 100;
        }
    }

    /** A new order of the retailer or customer for the configuration, priced from the ticks; null if no such phone. */
    private static JSONObject newOrder(Data d, JSONObject user, String pid, List<String> points) throws Exception {
        JSONObject config = d.find("digi_configs", "id", pid);
        if (config == null) {
            return null;
        }
        Quote q = new Quote(d, config, points);
        String price = String.valueOf(q.price);
        JSONObject order = d.insert("digi_orders", new JSONObject().put("user_id", user.optString("id")).put("pid", pid)
                .put("check_points", new JSONArray(points)).put("log_points", new JSONArray(points))
                .put("max_price", config.optString("max_price")).put("deduct", String.valueOf(q.deduct))
                .put("deducted_selling_price", price).put("log_check_deducted_selling_price", price)
                .put("ret_paid_cust_amount", price).put("dist_paid_ret_amount", price)
                .put("imei_no1", "").put("imei_no2", "").put("id_proof", "").put("photo", "").put("phone_image", "")
                .put("ostatus", "0").put("vstatus", "0").put("pstatus", "0").put("rstatus", "0")
                .put("created", now()).put("cancel_date", JSONObject.NULL));
        int n = 100000 + Integer.parseInt(order.getString("id"));
        return order.put("digi_txn_no", "DG" + n).put("crm_doc_no", "CRM" + n);
    }

    /** Checks a code kept on the order and, if right, sets its flag and date. */
    private static JSONObject checkCode(Data d, StubServer.Params p, String code, String flag, String date, String done) throws Exception {
        JSONObject order = d.find("digi_orders", "id", p.get("cid", ""));
        if (order == null || order.optString(code).isEmpty() || !order.optString(code).equals(p.get("otp", ""))) {
            return StubServer.error("Invalid code, please try again");
        }
        order.put(code, "").put(flag, "1").put(date, now());
        return StubServer.ok().put("error_msg", done);
    }

    interface Filter {
        boolean keep(JSONObject order);
    }

    /** The orders the user `uid` may see (retailer/customer: own; distributor/employee: of their retailers; logistic: pickups), filtered. */
    private static JSONObject list(Data d, StubServer.Params p, String key, Filter filter) throws Exception {
        String uid = p.get("uid", "");
        String role = role(d, p, "uid");
        JSONArray rows = new JSONArray();
        for (JSONObject o : d.rows("digi_orders")) {
            JSONObject owner = d.find("users", "id", o.optString("user_id"));
            boolean mine = owner != null && ("retailer".equals(role) || "customer".equals(role) ? uid.equals(owner.optString("id"))
                    : "distributor".equals(role) ? uid.equals(owner.optString("distributor_id"))
                    : "employee".equals(role) ? uid.equals(owner.optString("employee_id"))
                    : "logistic".equals(role) && pickup(o));
            if (mine && filter.keep(o)) {
                // Once checked at pickup, the lists show the checked price.
                rows.put(row(d, o, owner).put("deducted_selling_price",
                        o.optString("0".equals(o.optString("vstatus")) ? "deducted_selling_price" : "log_check_deducted_selling_price")));
            }
        }
        JSONObject answer = rows.length() == 0 ? StubServer.error("No orders found") : StubServer.ok();
        return answer.put(key, rows);
    }

    /** The role sent, or the user's own if none is sent. */
    private static String role(Data d, StubServer.Params p, String uidKey) {
        String role = p.get("role", "").toLowerCase();
        JSONObject user = d.find("users", "id", p.get(uidKey, ""));
        return role.isEmpty() || role.equals("n/a") ? (user == null ? "" : user.optString("role")) : role;
    }

    /** One order as the lists show it: the union of the keys their callers read. */
    private static JSONObject row(Data d, JSONObject o, JSONObject owner) throws Exception {
        JSONObject config = d.find("digi_configs", "id", o.optString("pid"));
        boolean shop = "retailer".equals(owner.optString("role"));
        String vstatus = o.optString("vstatus");
        JSONObject row = new JSONObject();
        for (String k : new String[]{"id", "digi_txn_no", "crm_doc_no", "customer_name", "customer_mobile", "deducted_selling_price",
                "log_check_deducted_selling_price", "created", "confirm_date", "verified_date", "imei_no1", "imei_no2",
                "ostatus", "pstatus", "rstatus"}) {
            row.put(k, o.optString(k));
        }
        return row.put("retailer_id", owner.optString("id")).put("role", owner.optString("role"))
                .put("retname", owner.optString("name")).put("retimage", owner.optString("image")).put("retmobile", owner.optString("mobile"))
                .put("b_shop_name", shop ? owner.optString("b_shop_name") : owner.optString("name"))
                .put("b_address", shop ? owner.optString("b_address") : owner.optString("ship_address"))
                .put("name", config.optString("name")).put("image", config.optString("image")).put("product_con_id", o.optString("pid"))
                .put("retailer_price", o.optString("dist_paid_ret_amount"))
                .put("order_data_status", status(o))
                .put("verify_status", vstatus).put("vstatus", "1".equals(vstatus) ? "Verified" : "2".equals(vstatus) ? "Re-evaluated" : "Not verified")
                .put("customer_paid_status", "1".equals(o.optString("pstatus")) ? "Paid" : "Unpaid");
    }

    /** One order with its shop, customer, prices and checklist (after the logistic check): the invoice scripts. */
    private static JSONObject invoice(Data d, JSONObject o) throws Exception {
        JSONObject owner = d.find("users", "id", o.optString("user_id"));
        JSONObject row = row(d, o, owner);
        Quote q = new Quote(d, d.find("digi_configs", "id", o.optString("pid")), ids(o.get("log_points").toString()));
        boolean shop = "retailer".equals(owner.optString("role"));
        for (String k : new String[]{"id_proof", "photo", "phone_image", "ret_paid_cust_amount", "dist_paid_ret_amount", "max_price", "deduct"}) {
            row.put(k, o.optString(k));
        }
        return row.put("error", false).put("email", owner.optString("email"))
                .put("b_city", shop ? owner.optString("b_city") : owner.optString("ship_city"))
                .put("b_state", shop ? owner.optString("b_state") : owner.optString("ship_state"))
                .put("b_pincode", shop ? owner.optString("b_pincode") : owner.optString("ship_pincode"))
                .put("cancel_date", cancellable(o) ? JSONObject.NULL : o.isNull("cancel_date") ? "" : o.get("cancel_date"))
                .put("checklist", q.checklist);
    }

    /** A pickup for the logistic: confirmed by the customer's code, or a customer's own sale booked with its IMEI and pincode. */
    private static boolean pickup(JSONObject o) {
        return "1".equals(o.optString("ostatus")) || !o.optString("pincode").isEmpty();
    }

    private static boolean cancellable(JSONObject o) {
        return o.isNull("cancel_date") && "0".equals(o.optString("vstatus"));
    }

    private static String status(JSONObject o) {
        if (!o.isNull("cancel_date")) {
            return "Cancelled";
        }
        if ("0".equals(o.optString("ostatus"))) {
            return o.optString("imei_no1").isEmpty() ? "Incomplete Order" : "Not Confirmed";
        }
        return "1".equals(o.optString("rstatus")) ? "Confirmed with retailer" : "1".equals(o.optString("pstatus")) ? "Paid"
                : "2".equals(o.optString("vstatus")) ? "Re-evaluated" : "1".equals(o.optString("vstatus")) ? "Verified" : "Confirmed";
    }

    /** The ids of a list sent as "[1, 5, 12]" (or "null"). */
    static List<String> ids(String list) {
        List<String> ids = new ArrayList<>();
        for (String id : list.replace("[", "").replace("]", "").replace("\"", "").split(",")) {
            if (!id.trim().isEmpty() && !id.trim().equals("null")) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    /** The rows with only the named keys, as strings. */
    private static JSONArray pick(List<JSONObject> rows, String... keys) throws Exception {
        JSONArray a = new JSONArray();
        for (JSONObject r : rows) {
            JSONObject o = new JSONObject();
            for (String k : keys) {
                o.put(k, r.optString(k));
            }
            a.put(o);
        }
        return a;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
