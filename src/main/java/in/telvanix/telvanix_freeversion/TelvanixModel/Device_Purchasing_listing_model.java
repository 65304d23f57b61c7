/*
 * Holds one brand list entry with an id, a brand name and an icon string, each stored as given and
 * exposed through getters and setters.
 */
package in.telvanix.telvanix_freeversion.TelvanixModel;

public class Device_Purchasing_listing_model {
   String id;
   String brand;
   String icon;

       /**
        * Takes its arguments in the order id, brand, icon, which differs from the other models
        * here that put id last.
        */
       public Device_Purchasing_listing_model(String id,String brand,String icon){
           this.id = id;
           this.brand = brand;
           this.icon = icon;
       }
       public String getIcon() {
         return icon;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBrand() {
        return brand;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }





}
