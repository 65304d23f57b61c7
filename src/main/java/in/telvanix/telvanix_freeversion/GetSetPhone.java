/*
 * Holds one cart row as built from the cart reply. The constructor takes fifteen string arguments
 * in the reply's field order but keeps only ten of them: status, internal_memory, sim_type,
 * quantity and color are accepted and dropped. The getters return the kept values unchanged.
 */
package in.telvanix.telvanix_freeversion;

/**
 * One cart line as checkinfo reads it from the cart reply; cardRecycler and checkoutRecycler
 * show it. pricee1 is the second "price" argument, offer the off_per value.
 */
public class GetSetPhone {
    String product_id;
    String user_id;
    String p_quantity;
    String name;
    String image;
    String price;
    String pricee1;
    String category_id;
    String mrp;
    String offer;

    /**
     * Every parameter is a String in a fixed position, so swapped arguments still compile. Item
     * passes the same "price" value for both price and pricee1, and passes off_per as offer.
     */
    public GetSetPhone(String product_id, String user_id, String p_quantity, String status, String name, String image, String price, String internal_memory, String sim_type, String pricee1, String quantity, String category_id, String color, String mrp, String offer) {
        this.product_id = product_id;
        this.user_id = user_id;
        this.p_quantity = p_quantity;
        this.name = name;
        this.image = image;
        this.price = price;
        this.pricee1 = pricee1;
        this.category_id = category_id;
        this.mrp = mrp;
        this.offer = offer;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getP_quantity() {
        return p_quantity;
    }

    public String getPrice() {
        return price;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getMrp() {
        return mrp;
    }

    public String getOffer() {
        return offer;
    }
}
