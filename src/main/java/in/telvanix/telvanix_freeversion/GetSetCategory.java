package in.telvanix.telvanix_freeversion;

/**
 * One product of a category list (Preowned): per is off_per, gb is internal_memory and stock is
 * the quantity, passed on as the String extra Qty_Stock.
 */
public class GetSetCategory {
    String product_id;
    String name;
    String image;
    String price;
    String mrp;
    String per;
    String gb;
    String stock;
    String color;
    String category_id;

    public GetSetCategory(String product_id, String name, String image, String price, String mrp, String per, String gb, String stock, String color, String category_id) {
        this.product_id = product_id;
        this.name = name;
        this.image = image;
        this.price = price;
        this.mrp = mrp;
        this.per = per;
        this.gb = gb;
        this.stock = stock;
        this.color = color;
        this.category_id = category_id;
    }

    public String getName() {
        return name;
    }

    public String getPer() {
        return per;
    }

    public String getGb() {
        return gb;
    }

    public String getStock() {
        return stock;
    }

    public String getColor() {
        return color;
    }

    public String getCategory_id() {
        return category_id;
    }
}
