package in.telvanix.telvanix_freeversion.Employee;

import in.telvanix.telvanix_freeversion.InvoiceDetail;

/**
 * The employee twin of InvoiceDetail: the lines of the order the payout row saved under
 * "Month"/month_id. InvoiceDetail already asks order_details.php with the logged-in user, which
 * answers an employee for the orders of their retailers.
 */
public class Employee_Business_invoice_detail extends InvoiceDetail {
}
