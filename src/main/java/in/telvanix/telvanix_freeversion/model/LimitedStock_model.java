package in.telvanix.telvanix_freeversion.model;

/**
 * One product of the limited stock list; same shape as Top_mobilepick_model.
 */
public class LimitedStock_model extends Top_mobilepick_model {

    public LimitedStock_model(String brand_name, String logo, String id, String sku_id, String category_id, String name, String dist_price, String price, String cust_price, String mrp, String quantity, String internal_memory, String color, String off_per) {
        super(brand_name, logo, id, sku_id, category_id, name, dist_price, price, cust_price, mrp, quantity, internal_memory, color, off_per);
    }
}
