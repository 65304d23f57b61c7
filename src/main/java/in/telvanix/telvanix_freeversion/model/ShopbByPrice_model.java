/*
 * Holds one shop-by-price product as ten strings set once by the constructor and read back through
 * plain getters. Nothing is parsed, checked or changed, so a null or non-numeric value from the
 * caller reaches the screen as given.
 */
package in.telvanix.telvanix_freeversion.model;

/**
 * One product of the shop-by-price result: per is off_per, gb is internal_memory, quantity the
 * stock sent on as Qty_Stock.
 */
public class ShopbByPrice_model {
    String product_id;
    String name;
    String image;
    String price;
    String mrp;
    /**
     * Kept as text like every field here, so any arithmetic on price, mrp or per needs a parse by
     * the caller, which must handle an empty or non-numeric value.
     */
    String per;
    String gb;
    String color;
    String category_id;
    String quantity;

    /**
     * All arguments share one type and are taken by position, so swapping neighbours such as price
     * and mrp, or gb and color, compiles and silently mislabels the product.
     */
    public ShopbByPrice_model(String product_id, String name, String image, String price, String mrp, String per, String cat_name, String gb, String color, String category_id, String quantity) {
        this.product_id = product_id;
        this.name = name;
        this.image = image;
        this.price = price;
        this.mrp = mrp;
        this.per = per;
        this.gb = gb;
        this.color = color;
        this.category_id = category_id;
        this.quantity = quantity;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getMrp() {
        return mrp;
    }

    public String getPer() {
        return per;
    }

    public String getGb() {
        return gb;
    }

    public String getColor() {
        return color;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getQuantity() {
        return quantity;
    }
}
