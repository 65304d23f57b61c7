/*
 * Holds one invoice entry as six strings: brand, logo, id, address, amount and ret_id, stored
 * without check or conversion. Each field has a getter and setter, and the package-private fields
 * can also be reached directly within this package.
 */
package in.telvanix.telvanix_freeversion.model;

public class InvoiceModel {
    String brand;
    String logo;
    String id;
    String address;
    String amount;
    String ret_id;

    /**
     * Argument order is brand, logo, id, address, amount, ret_id, matching the field order; there
     * is no shorter constructor, so all six must be supplied.
     */
    public InvoiceModel(String brand, String logo, String id ,String address,String amount,String ret_id) {
        this.brand = brand;
        this.logo = logo;
        this.id = id;
        this.address = address;
        this.amount = amount;
        this.ret_id = ret_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRet_id() {
        return ret_id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setRet_id(String ret_id) {
        this.ret_id = ret_id;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLogo() {
        return logo;
    }

    public String getBrand() {
        return brand;
    }

    public String getAmount() {
        return amount;
    }

    public String getAddress() {
        return address;
    }
}
