package in.telvanix.telvanix_freeversion.Distributor;

/**
 * One product of the distributor catalogue, built from a dist_categoryWiseProducts row in the order
 * id, name, i_qnty, price, quantity, off_per, name, internal_memory, sku_id, color, category_id.
 * getMrp() gives i_qnty, the stock the lists show as "Total Stock"; getImage() gives quantity,
 * the amount already in this distributor's cart; getCat() gives off_per, getGb() internal_memory.
 */
public class GetProductModel {
    String product_id;
    String mrp;
    String price;
    String image;
    String cat;
    String name;
    String gb;
    String color;
    String category_id;

    public GetProductModel(String product_id, String product_name, String mrp, String price, String image, String cat, String name, String gb, String sku_id, String color, String category_id) {
        this.product_id = product_id;
        this.mrp = mrp;
        this.price = price;
        this.image = image;
        this.cat = cat;
        this.name = name;
        this.gb = gb;
        this.color = color;
        this.category_id = category_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getMrp() {
        return mrp;
    }

    public String getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }

    public String getCat() {
        return cat;
    }

    public String getName() {
        return name;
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
