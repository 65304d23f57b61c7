/*
 * Drives the login, password-reset and sign-up screens under Robolectric against the test server
 * from AppTestBase. It checks which home screen each role reaches, what the screens leave in
 * shared preferences, and which field errors and toasts appear. Values the server generates, such
 * as the reset code, are read from server.data, not written into the test. Each test builds its
 * own activities and reads results only after the clicks that produce them.
 */
package in.telvanix.telvanix_freeversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import in.telvanix.telvanix_freeversion.Distributor.DistributorDashboard;
import in.telvanix.telvanix_freeversion.Employee.Employee_Dashboard;
import in.telvanix.telvanix_freeversion.Logistics.Logistic_Dashboard;

public class LoginTest extends AppTestBase {

    /**
     * Mode 0 is MODE_PRIVATE on the Robolectric application, so the assertions read the same
     * preference files the activities write.
     */
    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    @Test
    public void eachRoleOpensItsHomeAndKeepsTheServersValues() {
        // Each row holds a role, its expected home activity, its expected user_id and a display
        // name. The retailer and the customer both land on Dashboard, and the name column is only
        // checked for the retailer at the end.
        String[][] roles = {
                {"retailer", Dashboard.class.getName(), "1", "Ravi Kumar"},
                {"customer", Dashboard.class.getName(), "2", "Asha Verma"},
                {"employee", Employee_Dashboard.class.getName(), "3", "Esha Singh"},
                {"distributor", DistributorDashboard.class.getName(), "4", "Dev Traders"},
                {"logistic", Logistic_Dashboard.class.getName(), "5", "Lalit Yadav"}};
        for (String[] role : roles) {
            Intent home = loginAs(role[0]);
            assertEquals(role[1], home.getComponent().getClassName());
            // Every login overwrites user_id and user_role, so they are checked right after each
            // login inside the loop.
            assertEquals(role[2], prefs("Regiter_id").getString("user_id", null));
            assertEquals(role[0], prefs("Regiter_id").getString("user_role", null));
            // Every login is expected to reset the cart counter to "0".
            assertEquals("0", prefs("cart_counter").getString("count_cart", null));
        }
        // After loginAs alone bizkey_id is still "0". Only opening the Dashboard changes it and
        // the shipping key to "1", so the home screen writes these keys, not the login.
        assertEquals("0", prefs("Business_type_id").getString("bizkey_id", null));
        Dashboard home = open(Dashboard.class, loginAs("retailer"));
        assertEquals("1", prefs("Business_type_id").getString("bizkey_id", null));
        assertEquals("1", prefs("Shipping_type_id").getString("ship_key_id", null));
        assertEquals("Ravi Kumar", ((TextView) home.findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void typedCredentialsOutliveALeaveAndReturn() {
        // setup() runs create, start and resume, so the screen is already resumed before anything
        // is typed.
        ActivityController<login> controller = Robolectric.buildActivity(login.class).setup();
        login screen = controller.get();
        type(screen, R.id.et_username, "9000000001");
        type(screen, R.id.et_password, "retail123");
        // A full leave-and-return cycle on the same instance. The typed number must survive it,
        // and the login must still succeed with the typed password.
        controller.pause().stop().restart().start().resume();
        assertEquals("9000000001", ((EditText) screen.findViewById(R.id.et_username)).getText().toString());
        click(screen, R.id.bt_login);
        assertEquals(Dashboard.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndEmptyFieldsTheirError() {
        login screen = Robolectric.buildActivity(login.class).setup().get();
        // Validation runs in order: an empty username is rejected first, then an empty password.
        // Only when both are filled does the request reach the server, whose refusal arrives as a
        // toast.
        click(screen, R.id.bt_login);
        assertEquals("Required", ((EditText) screen.findViewById(R.id.et_username)).getError().toString());
        type(screen, R.id.et_username, "9000000001");
        click(screen, R.id.bt_login);
        assertEquals("Password can't be empty", ((EditText) screen.findViewById(R.id.et_password)).getError().toString());
        type(screen, R.id.et_password, "wrong");
        click(screen, R.id.bt_login);
        assertEquals("Invalid mobile number or password", nextToast());
        // A refused login must not start any activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordIsResetWithTheCode() throws Exception {
        login screen = Robolectric.buildActivity(login.class).setup().get();
        click(screen, R.id.tv_fp);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog mobile = ShadowDialog.getLatestDialog();
        EditText number = mobile.findViewById(R.id.mobilenumb);
        // An eight-digit number is rejected on the field itself. The ten-digit number passes and
        // starts the code screen with the number in USER_MOBILE.
        number.setText("90000001");
        mobile.findViewById(R.id.buymob).performClick();
        assertEquals("Please enter valid mobile number", number.getError().toString());
        number.setText("9000000001");
        mobile.findViewById(R.id.buymob).performClick();
        Intent toCode = nextStarted(screen);
        assertEquals("9000000001", toCode.getStringExtra("USER_MOBILE"));

        ForgetP code = open(ForgetP.class, toCode);
        type(code, R.id.et_otp, "0000");
        click(code, R.id.bt_verify);
        assertEquals("Invalid code", nextToast());
        // The right code is read from the users record with id 1, which is the retailer's user_id
        // in the roles table.
        type(code, R.id.et_otp, server.data.find("users", "id", "1").getString("otp"));
        click(code, R.id.bt_verify);
        changepass change = open(changepass.class, nextStarted(code));
        type(change, R.id.et_password, "newpass1");
        type(change, R.id.et_con_password, "newpass1");
        click(change, R.id.bt_reset);
        assertEquals(login.class.getName(), nextStarted(change).getComponent().getClassName());

        // The new password now logs in, and the old one is refused with the same message as any
        // wrong password.
        assertEquals(Dashboard.class.getName(), loginAs("9000000001", "newpass1").getComponent().getClassName());
        login old = Robolectric.buildActivity(login.class).setup().get();
        type(old, R.id.et_username, "9000000001");
        type(old, R.id.et_password, "retail123");
        click(old, R.id.bt_login);
        assertEquals("Invalid mobile number or password", nextToast());
    }

    @Test
    public void newCustomerSignsUpChecksTheCodeAndLogsIn() throws Exception {
        SignUp signUp = Robolectric.buildActivity(SignUp.class).setup().get();
        type(signUp, R.id.et_name, "Nina Rao");
        type(signUp, R.id.et_email, "nina@mail.example");
        // Five digits fail local validation with the same error text the reset dialog uses.
        type(signUp, R.id.et_mobile, "98765");
        click(signUp, R.id.bt_signup);
        assertEquals("Please enter valid mobile number", ((EditText) signUp.findViewById(R.id.et_mobile)).getError().toString());
        type(signUp, R.id.et_mobile, "9876543210");
        type(signUp, R.id.et_password, "nina1234");
        // The customer radio button sets the role the server stores, which is checked below in the
        // users record.
        click(signUp, R.id.rb_customer);
        click(signUp, R.id.bt_signup);
        // The code section becomes visible only after the server answers, so the test waits for it
        // before reading the created user.
        waitUntil(() -> signUp.findViewById(R.id.ll_otp).isShown());
        JSONObject user = server.data.find("users", "mobile", "9876543210");
        assertEquals("customer", user.getString("role"));

        type(signUp, R.id.et_otp, user.getString("otp"));
        click(signUp, R.id.bt_verify);
        // After the code is verified, sign-up starts the login screen with the number and password
        // as extras. The number is prefilled and a single click logs in, so the password must come
        // through as well.
        Intent back = nextStarted(signUp);
        assertEquals("9876543210", back.getStringExtra("USER_MOBILE"));
        assertEquals("nina1234", back.getStringExtra("USER_PASS"));
        login screen = open(login.class, back);
        assertEquals("9876543210", ((EditText) screen.findViewById(R.id.et_username)).getText().toString());
        click(screen, R.id.bt_login);
        assertEquals(Dashboard.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertTrue(prefs("Regiter_id").getString("user_role", "").equals("customer"));
    }

    @Test
    public void signUpWithATakenMobileShowsTheServersMessage() {
        SignUp signUp = Robolectric.buildActivity(SignUp.class).setup().get();
        type(signUp, R.id.et_name, "Someone");
        type(signUp, R.id.et_email, "some@mail.example");
        type(signUp, R.id.et_mobile, "9000000002");
        type(signUp, R.id.et_password, "secret12");
        // The number is already registered on the server, so sign-up stops with the server's
        // message as a toast.
        click(signUp, R.id.bt_signup);
        assertEquals("This mobile number is already registered", nextToast());
    }

    @Test
    public void deviceListGivesTheMarketingNameOrNothing() {
        android.content.Context c = RuntimeEnvironment.getApplication();
        // CSVFile looks up a device code in the raw supported_devices list and returns its
        // marketing name, or an empty string when the code is not listed.
        assertEquals("Pixel 7", new CSVFile(c.getResources().openRawResource(R.raw.supported_devices), "panther", c).read());
        assertEquals("", new CSVFile(c.getResources().openRawResource(R.raw.supported_devices), "unknown", c).read());
    }
}
