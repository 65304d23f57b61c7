/*
 * Registers the login, code, password reset and sign-up routes on a StubServer, all reading and
 * changing the users rows of its Data. Sign-up adds an unverified row with a new code, a matching
 * code check marks the row verified, and login refuses any row whose verified flag is false. Rows
 * without that flag count as verified.
 */
package stubserver;

import org.json.JSONObject;

import java.util.Random;

/**
 * Log-in, sign-up, codes and password reset, on the users table.
 */
final class AuthRoutes {

    private static final Random RANDOM = new Random();

    private AuthRoutes() {
    }

    static void register(StubServer s) {
        Data d = s.data;
        s.route("login.php", p -> {
            String name = p.get("email", "");
            for (JSONObject u : d.rows("users")) {
                boolean same = name.equals(u.optString("mobile")) || name.equalsIgnoreCase(u.optString("email"));
                if (same && p.get("password", "").equals(u.optString("password"))) {
                    if (!u.optBoolean("verified", true)) {
                        return StubServer.error("Please verify your mobile number first");
                    }
                    JSONObject user = new JSONObject()
                            .put("name", u.optString("name"))
                            .put("role", u.optString("role"))
                            .put("email", u.optString("email"))
                            .put("mobile", u.optString("mobile"))
                            .put("counter", String.valueOf(d.where("cart", "user_id", u.optString("id")).size()));
                    return StubServer.ok().put("uid", u.optString("id")).put("user", user)
                            .put("biz_key", u.optString("b_shop_name").isEmpty() ? "0" : "1")
                            .put("ship_key", u.optString("ship_address").isEmpty() ? "0" : "1");
                }
            }
            return StubServer.error("Invalid mobile number or password");
        });
        StubServer.Route resend = p -> {
            JSONObject u = d.find("users", p.get("col_name", "mobile"), p.get("val", ""));
            if (u == null) {
                return StubServer.error("This mobile number is not registered");
            }
            u.put("otp", newCode());
            return StubServer.ok().put("uid", u.optString("id"));
        };
        s.route("resend_otp.php", resend);
        s.route("cust_resend_otp.php", resend);
        StubServer.Route check = p -> {
            JSONObject u = d.find("users", "id", p.get("uid", ""));
            if (u == null || !p.get("otp", "").equals(u.optString("otp"))) {
                return StubServer.error("Invalid code");
            }
            u.put("verified", true).remove("otp");
            return StubServer.ok().put("uid", u.optString("id"));
        };
        s.route("check_otp.php", check);
        s.route("cust_checkOtp.php", check);
        s.route("reset_password.php", p -> {
            JSONObject u = d.find("users", "id", p.get("id", ""));
            if (u == null || p.get("password", "").isEmpty()) {
                return StubServer.error("Password not changed");
            }
            u.put("password", p.get("password"));
            return StubServer.ok();
        });
        s.route("registration.php", p -> registration(d, p, "retailer"));
        s.route("cust_registration.php", p -> registration(d, p, "customer"));
    }

    private static Object registration(Data d, StubServer.Params p, String role) throws Exception {
        String mobile = p.get("mobile", "");
        if (mobile.isEmpty() || p.get("password", "").isEmpty()) {
            return StubServer.error("Mobile number and password are required");
        }
        if (d.find("users", "mobile", mobile) != null) {
            return StubServer.error("This mobile number is already registered");
        }
        JSONObject u = d.insert("users", new JSONObject()
                .put("role", role)
                .put("name", p.get("name", ""))
                .put("email", p.get("email", ""))
                .put("mobile", mobile)
                .put("password", p.get("password"))
                .put("verified", false)
                .put("otp", newCode()));
        return StubServer.ok().put("uid", u.optString("id"));
    }

    /** A new four-digit code; the stand-in sends no SMS, it keeps the code on the row. */
    static String newCode() {
        return String.valueOf(1000 + RANDOM.nextInt(9000));
    }
}
