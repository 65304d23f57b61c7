package in.telvanix.telvanix_freeversion.model;

/**
 * One product of a retailer's savings list; same shape as Retailer_weekly_sku_model.
 */
public class Retailer_saving_model extends Retailer_weekly_sku_model {

    public Retailer_saving_model(String id, String name, String image1, String image2, String image3, String price, String quantity) {
        super(id, name, image1, image2, image3, price, quantity);
    }
}
