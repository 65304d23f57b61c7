/*
 * Holds one brand entry with a brand name, a logo string and an id, set through the constructor
 * and readable or replaceable through plain getters and setters.
 */
package in.telvanix.telvanix_freeversion.TelvanixModel;

public class Cashify_Mobile_Series_product_Model {
    String brand;
    String logo;
    String id;

   /**
    * Arguments are stored as given, in the order brand, logo, id, with no checks, so null or empty
    * values pass straight through.
    */
   public Cashify_Mobile_Series_product_Model(String brand, String logo, String id) {
        this.brand = brand;
        this.logo = logo;
        this.id = id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLogo() {
        return logo;
    }
    public String getId() {
        return id;
    }

    public String getBrand() {
        return brand;
    }


}
