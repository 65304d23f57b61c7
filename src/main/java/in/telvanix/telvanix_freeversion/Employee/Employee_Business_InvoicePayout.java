package in.telvanix.telvanix_freeversion.Employee;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

import in.telvanix.telvanix_freeversion.Adapter.Employee_Business_invoicePayout_adapter;
import in.telvanix.telvanix_freeversion.InvoicePayout;

/**
 * The employee twin of InvoicePayout: one month's orders of the employee's book (the month of the
 * "Month" preferences that the month list wrote), pull to refresh; a row opens the order's lines
 * through the employee adapter.
 */
public class Employee_Business_InvoicePayout extends InvoicePayout {

    @Override
    protected RecyclerView.Adapter adapter(ArrayList<String> id, ArrayList<String> order_no, ArrayList<String> item_count,
                                           ArrayList<String> total, ArrayList<String> date) {
        return new Employee_Business_invoicePayout_adapter(id, order_no, item_count, total, date);
    }
}
