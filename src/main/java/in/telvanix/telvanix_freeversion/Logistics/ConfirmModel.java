/*
 * Holds one confirmed pickup as ten strings with read-only getters. The nine-argument constructor
 * leaves shop_name null. The ten-argument form delegates to it and then sets shop_name, so
 * getShop_name returns null for objects built the short way.
 */
package in.telvanix.telvanix_freeversion.Logistics;

/**
 * One confirmed buy-back pickup. Every caller passes retname, retimage, id, an address line
 * (b_address, or the product name), the amount, retailer_id, confirm_date, digi_txn_no and
 * customer_name, in that order; the longer form adds b_shop_name.
 */
public class ConfirmModel {
    String brand;
    String logo;
    String id;
    String address;
    String amount;
    String ret_id;
    String date;
    String order_no;
    String cus;
    String shop_name;

    /**
     * All parameters are Strings in fixed positions, so swapped arguments compile without
     * complaint. Field names differ from the keys callers read: brand holds retname, logo holds
     * retimage, and cus holds customer_name.
     */
    public ConfirmModel(String brand, String logo, String id, String address, String amount, String ret_id, String date, String order_no, String cus) {
        this.brand = brand;
        this.logo = logo;
        this.id = id;
        this.address = address;
        this.amount = amount;
        this.ret_id = ret_id;
        this.date = date;
        this.order_no = order_no;
        this.cus = cus;
    }

    public ConfirmModel(String brand, String logo, String id, String address, String amount, String ret_id, String date, String order_no, String cus, String shop_name) {
        // Delegating keeps the nine shared assignments in one place, so shop_name is the only
        // field set here.
        this(brand, logo, id, address, amount, ret_id, date, order_no, cus);
        this.shop_name = shop_name;
    }

    public String getBrand() {
        return brand;
    }

    public String getLogo() {
        return logo;
    }

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public String getAmount() {
        return amount;
    }

    public String getRet_id() {
        return ret_id;
    }

    public String getDate() {
        return date;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getCus() {
        return cus;
    }

    public String getShop_name() {
        return shop_name;
    }
}
