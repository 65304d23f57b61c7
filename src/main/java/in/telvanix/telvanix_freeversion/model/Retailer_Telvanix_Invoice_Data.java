/*
 * Holds one invoice entry as five strings: brand, logo, id, price and ret_id, stored without check
 * or conversion, each with a getter and setter.
 */
package in.telvanix.telvanix_freeversion.model;

public class Retailer_Telvanix_Invoice_Data {
    String brand;
    String logo;
    String id;
    String price;
    String ret_id;

    /**
     * Argument order is brand, logo, id, price, ret_id. Unlike InvoiceModel there is no address,
     * and the money value is called price rather than amount.
     */
    public Retailer_Telvanix_Invoice_Data(String brand, String logo, String id ,String price,String ret_id) {
        this.brand = brand;
        this.logo = logo;
        this.id = id;
        this.price = price;
        this.ret_id = ret_id;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBrand() {
        return brand;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLogo() {
        return logo;
    }

    public String getPrice() {
        return price;
    }

    public void setRet_id(String ret_id) {
        this.ret_id = ret_id;
    }

    public String getRet_id() {
        return ret_id;
    }
}
