package in.telvanix.telvanix_freeversion.Employee;

import android.support.v7.app.AppCompatActivity;

/**
 * One month's orders of the employee's business.
 * SHELL: only the type, so that its callers compile; its area writes the screen.
 */
public class Employee_Business_InvoicePayout extends AppCompatActivity {
}
