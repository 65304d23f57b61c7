/*
 * Holds one entry of a wholesaler's retailer list as seven strings: id, name, image, mobile,
 * email, address and joining date, each with a getter and setter. Values are stored as given
 * without check or conversion, and there is no shop-name field.
 */
package in.telvanix.telvanix_freeversion.model;

public class Wholeseller_listing_Retailer_model {
    String name;
    String image;
    String mobile;
    String email;
    String b_adress;
    String joining_date;
    String id;

    /**
     * id comes first in the arguments although it is the last field; the rest follow field order,
     * with joining_date before b_shop_name.
     */
    public Wholeseller_listing_Retailer_model(String id, String name, String image, String mobile, String email, String b_adress, String joining_date, String b_shop_name) {
        this.name = name;
        this.image = image;
        this.mobile = mobile;
        this.email = email;
        this.b_adress = b_adress;
        this.joining_date = joining_date;
        this.id = id;

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setJoining_date(String joining_date) {
        this.joining_date = joining_date;
    }

    public void setEmail(String email) {
        this.email = email;
    }


    public void setB_adress(String b_adress) {
        this.b_adress = b_adress;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getJoining_date() {
        return joining_date;
    }

    public String getImage() {
        return image;
    }

    public String getEmail() {
        return email;
    }

    public String getB_adress() {
        return b_adress;
    }
}
