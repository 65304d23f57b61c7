package in.telvanix.telvanix_freeversion.Employee;

import android.support.v7.widget.RecyclerView;

import in.telvanix.telvanix_freeversion.Adapter.EmployeeFinPayoutRecycler;
import in.telvanix.telvanix_freeversion.Const;

/**
 * One month's finance payouts (the month the finance list wrote to the "Month" preferences): the
 * paid orders of that month from monthly_order_details.php, shown by the display-only
 * EmployeeFinPayoutRecycler. Opened by Employee_Fince_Adapter and by RecyclerDetail1.
 */
public class Employee_finance_payout extends Employee_Business_InvoicePayout {

    @Override
    String title() {
        return "Payouts";
    }

    @Override
    String url() {
        return Const.InvoiceMonth;
    }

    @Override
    RecyclerView.Adapter adapter() {
        return new EmployeeFinPayoutRecycler(ID, Order_No, Item_count, Total_Amunt, Date_Amunt);
    }
}
