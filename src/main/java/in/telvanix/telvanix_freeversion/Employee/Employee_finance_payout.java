package in.telvanix.telvanix_freeversion.Employee;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

import in.telvanix.telvanix_freeversion.Adapter.EmployeeFinPayoutRecycler;
import in.telvanix.telvanix_freeversion.Const;
import in.telvanix.telvanix_freeversion.InvoicePayout;

/**
 * One month's finance payouts (the month the finance list wrote to the "Month" preferences): the
 * paid orders of that month from monthly_order_details.php, shown by the display-only
 * EmployeeFinPayoutRecycler. Opened by Employee_Fince_Adapter and by RecyclerDetail1.
 */
public class Employee_finance_payout extends InvoicePayout {

    @Override
    protected String title() {
        return "Payouts";
    }

    @Override
    protected String url() {
        return Const.InvoiceMonth;
    }

    @Override
    protected RecyclerView.Adapter adapter(ArrayList<String> id, ArrayList<String> order_no, ArrayList<String> item_count,
                                           ArrayList<String> total, ArrayList<String> date) {
        return new EmployeeFinPayoutRecycler(id, order_no, item_count, total, date);
    }
}
