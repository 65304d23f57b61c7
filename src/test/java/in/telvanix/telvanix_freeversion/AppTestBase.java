package in.telvanix.telvanix_freeversion;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs the app's screens under Robolectric against the backend stand-in, which starts once per
 * JVM; the app's base path points at it before the app's first class loads. The stand-in's data go
 * back to the seed before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final StubServer server = StubServer.get();

    static {
        System.setProperty("telvanix.base_path", server.baseUrl());
    }

    @Before
    public void resetStandIn() {
        server.reset();
    }

    /** Runs the main looper until the condition holds, waiting for the stand-in's answers. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for the app");
    }

    /** Waits for the activity to start another one and gives its intent. */
    public static Intent nextStarted(Activity activity) {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits for a toast and gives its text; the toasts shown so far are then forgotten. */
    public static String nextToast() {
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
    }

    /** Logs in through the log-in screen and gives the intent of the home it opens. */
    public static Intent loginAs(String mobile, String password) {
        login screen = Robolectric.buildActivity(login.class).setup().get();
        type(screen, R.id.et_username, mobile);
        type(screen, R.id.et_password, password);
        click(screen, R.id.bt_login);
        return nextStarted(screen);
    }

    /** Logs in as the seeded user of a role: retailer, customer, employee, distributor, logistic. */
    public static Intent loginAs(String role) {
        switch (role) {
            case "retailer":
                return loginAs("9000000001", "retail123");
            case "customer":
                return loginAs("9000000002", "cust1234");
            case "employee":
                return loginAs("9000000003", "emp12345");
            case "distributor":
                return loginAs("9000000004", "dist1234");
            case "logistic":
                return loginAs("9000000005", "log12345");
            default:
                throw new IllegalArgumentException(role);
        }
    }

    /** Starts the screen of an intent that the app built. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
