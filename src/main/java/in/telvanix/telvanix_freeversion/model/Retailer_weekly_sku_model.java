package in.telvanix.telvanix_freeversion.model;

/**
 * One product of a retailer's weekly SKU list: name, image3, price and quantity are shown.
 */
public class Retailer_weekly_sku_model {
    String name;
    String image3;
    String price;
    String quantity;

    public Retailer_weekly_sku_model(String id, String name, String image1, String image2, String image3, String price, String quantity) {
        this.name = name;
        this.image3 = image3;
        this.price = price;
        this.quantity = quantity;
    }

    public String getName() {
        return name;
    }

    public String getImage3() {
        return image3;
    }

    public String getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }
}
