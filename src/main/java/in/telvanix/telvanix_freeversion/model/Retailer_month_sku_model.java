package in.telvanix.telvanix_freeversion.model;

/**
 * One product of a retailer's monthly SKU list; same shape as Retailer_weekly_sku_model.
 */
public class Retailer_month_sku_model extends Retailer_weekly_sku_model {

    public Retailer_month_sku_model(String id, String name, String image1, String image2, String image3, String price, String quantity) {
        super(id, name, image1, image2, image3, price, quantity);
    }
}
