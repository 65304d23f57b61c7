/*
 * Holds one business listing entry as eight strings: id, name, image, mobile, email, address,
 * joining date and shop name. Values are stored as given with no check or conversion, so null or
 * empty strings reach the getters unchanged. The fields are package-private, so classes in this
 * package can also read or change them directly.
 */
package in.telvanix.telvanix_freeversion.model;

public class Business_Wholeseller_listing_model {
    String name;
    String image;
    String mobile;
    String email;
    String b_adress;
    String joining_date;
    String id;
    String b_shop_name;

    /**
     * Arguments start with id and end with b_shop_name, after joining_date. Retailer_listing_model
     * takes shop name before joining date, so argument lists cannot be copied between the two.
     */
    public Business_Wholeseller_listing_model(String id, String name, String image, String mobile, String email, String b_adress, String joining_date, String b_shop_name) {
        this.name = name;
        this.image = image;
        this.mobile = mobile;
        this.email = email;
        this.b_adress = b_adress;
        this.joining_date = joining_date;
        this.id = id;
        this.b_shop_name = b_shop_name;

    }

    /**
     * Shop name has a getter but no setter, so it is set only through the constructor or direct
     * field access.
     */
    public String getB_shop_name() {
        return b_shop_name;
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
