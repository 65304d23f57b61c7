package in.telvanix.telvanix_freeversion.Employee;

import android.support.v7.app.AppCompatActivity;

/**
 * The lines of one order of the employee's business.
 * SHELL: only the type, so that its callers compile; its area writes the screen.
 */
public class Employee_Business_invoice_detail extends AppCompatActivity {
}
