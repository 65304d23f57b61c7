package in.telvanix.telvanix_freeversion;

/**
 * One month of the invoice list as InvoiceRecycler shows it: month, item count, total and the id
 * it passes on.
 */
public class GetSetInvoice {
    String month;
    String items;
    String totall;
    String product_id;
}
