/*
 * Holds one search-result product as plain strings. The ten-argument constructor sets every field
 * except quantity. The eleven-argument form delegates to it and then sets quantity, so an object
 * built the short way keeps quantity null. Getters return the stored strings unchanged.
 */
package in.telvanix.telvanix_freeversion;

/**
 * One product of a search result (search_result row): per is off_per, cat is cat_name and gb is
 * internal_memory.
 */
public class GetSetSearch {
    String product_id;
    String name;
    String image;
    String price;
    String mrp;
    String per;
    String cat;
    String gb;
    String color;
    String category_id;
    /**
     * Stays null unless the eleven-argument constructor was used, and no getter returns it.
     */
    String quantity;

    public GetSetSearch(String product_id, String name, String image, String price, String mrp, String per, String cat, String gb, String color, String category_id) {
        this.product_id = product_id;
        this.name = name;
        this.image = image;
        this.price = price;
        this.mrp = mrp;
        this.per = per;
        this.cat = cat;
        this.gb = gb;
        this.color = color;
        this.category_id = category_id;
    }

    /** With the stock, which the search screen passes on as Qty_Stock. */
    public GetSetSearch(String product_id, String name, String image, String price, String mrp, String per, String cat, String gb, String color, String category_id, String quantity) {
        // Delegating keeps the ten shared assignments in one place, so quantity is the only field
        // this constructor adds.
        this(product_id, name, image, price, mrp, per, cat, gb, color, category_id);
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

    public String getCat() {
        return cat;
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
}
