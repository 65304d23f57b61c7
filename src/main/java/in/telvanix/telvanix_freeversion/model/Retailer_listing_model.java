/*
 * Holds one retailer listing entry as eight strings: id, name, image, mobile, email, address, shop
 * name and joining date, each with a getter and setter. Nothing is validated, so null or empty
 * values reach the getters unchanged.
 */
package in.telvanix.telvanix_freeversion.model;

public class Retailer_listing_model {
    String name;
    String image;
    String mobile;
    String email;
    String b_adress;
    String joining_date;
    String b_shop_name;
    String id;

    /**
     * Takes b_shop_name before joining_date, the reverse of Business_Wholeseller_listing_model's
     * constructor. Swapping these two strings still compiles, so callers must follow this order:
     * id, name, image, mobile, email, address, shop name, joining date.
     */
    public Retailer_listing_model(String id, String name, String image, String mobile, String email, String b_adress, String b_shop_name, String joining_date) {
        this.name = name;
        this.image = image;
        this.mobile = mobile;
        this.email = email;
        this.b_adress = b_adress;
        this.joining_date = joining_date;
        this.b_shop_name = b_shop_name;
        this.id = id;

    }

    public String getB_shop_name() {
        return b_shop_name;
    }

    public void setB_shop_name(String b_shop_name) {
        this.b_shop_name = b_shop_name;
    }
    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getB_adress() {
        return b_adress;
    }

    public String getEmail() {
        return email;
    }

    public String getImage() {
        return image;
    }

    public String getJoining_date() {
        return joining_date;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public void setB_adress(String b_adress) {
        this.b_adress = b_adress;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setJoining_date(String joining_date) {
        this.joining_date = joining_date;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }
}
