/*
 * Carries one product of a dashboard list as eleven strings, fixed at construction, with one
 * getter for each. Subclasses such as Season_best_bargain_model pass the same fourteen constructor
 * arguments straight through, so every list of this shape is read by the same getters. No value is
 * parsed or checked here.
 */
package in.telvanix.telvanix_freeversion.model;

/**
 * One product of a dashboard product list (top picks and the lists of the same shape); logo is
 * the product image, brand_name, sku_id and dist_price are taken but not shown.
 */
public class Top_mobilepick_model {
    String logo;
    String id;
    String category_id;
    String name;
    String price;
    /**
     * A third price next to price and mrp. The screen that shows the product decides which of them
     * to display.
     */
    String cust_price;
    String mrp;
    String quantity;
    String internal_memory;
    String color;
    /**
     * Stored as the caller sent it. No numeric check is made, so a discount label built from it
     * shows whatever text arrived.
     */
    String off_per;

    /**
     * Fourteen strings in a fixed order. Because all share one type, the compiler cannot catch a
     * swapped pair such as price and cust_price, so every call site must follow this order
     * exactly.
     */
    public Top_mobilepick_model(String brand_name, String logo, String id, String sku_id, String category_id, String name, String dist_price, String price, String cust_price, String mrp, String quantity, String internal_memory, String color, String off_per) {
        this.logo = logo;
        this.id = id;
        this.category_id = category_id;
        this.name = name;
        this.price = price;
        this.cust_price = cust_price;
        this.mrp = mrp;
        this.quantity = quantity;
        this.internal_memory = internal_memory;
        this.color = color;
        this.off_per = off_per;
    }

    public String getLogo() {
        return logo;
    }

    public String getId() {
        return id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getCust_price() {
        return cust_price;
    }

    public String getMrp() {
        return mrp;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getInternal_memory() {
        return internal_memory;
    }

    public String getColor() {
        return color;
    }

    public String getOff_per() {
        return off_per;
    }
}
