package in.telvanix.telvanix_freeversion.Employee;

/**
 * A value detail screen, as its sibling Retailer_month_BUsiness_value_Detail: its layout and
 * toolbar, titled by its label in the manifest.
 */
public class Retailer_week_business_value_Detail extends Retailer_month_BUsiness_value_Detail {
}
