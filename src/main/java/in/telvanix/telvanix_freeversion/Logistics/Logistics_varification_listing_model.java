package in.telvanix.telvanix_freeversion.Logistics;

/**
 * One verified buy-back pickup. Callers pass id, product_con_id, retailer_id, name, retname,
 * retimage, an address line (b_address or digi_txn_no), the amount, customer_paid_status,
 * verified_date, verify_status, vstatus and a last value read back by getImage().
 */
public class Logistics_varification_listing_model {
    String id;
    String ret_id;
    String name;
    String brand;
    String logo;
    String address;
    String amount;
    String verified_date;
    String vstatus;
    String image;

    public Logistics_varification_listing_model(String id, String product_con_id, String ret_id, String name, String brand, String logo, String address, String amount, String customer_paid_status, String verified_date, String verify_status, String vstatus, String image) {
        this.id = id;
        this.ret_id = ret_id;
        this.name = name;
        this.brand = brand;
        this.logo = logo;
        this.address = address;
        this.amount = amount;
        this.verified_date = verified_date;
        this.vstatus = vstatus;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public String getRet_id() {
        return ret_id;
    }

    public String getName() {
        return name;
    }

    public String getBrand() {
        return brand;
    }

    public String getLogo() {
        return logo;
    }

    public String getAddress() {
        return address;
    }

    public String getAmount() {
        return amount;
    }

    public String getVerified_date() {
        return verified_date;
    }

    public String getVstatus() {
        return vstatus;
    }

    public String getImage() {
        return image;
    }
}
