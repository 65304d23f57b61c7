/*
 * Carries one phone configuration as strings: brand, image, id, maximum price, core, back camera,
 * storage, chipset and a second logo field. Values go in through the constructor or setters and
 * come back unchanged through getters, with no parsing or checks.
 */
package in.telvanix.telvanix_freeversion.TelvanixModel;

public class Cashify_Mobile_brandSeriesProductsConfigurations_Model {
    String logo;
    String brand;
    /**
     * Kept as text, so any arithmetic on the price needs the caller to parse it first.
     */
    String max_price;
    String core;
    String back_camera;
    String image;
    String id;
    String logo1;
    String storage;
    String chipset;

    /**
     * The argument order (brand, image, id, max_price, core, back_camera, storage, chipset, logo1)
     * does not match the field order, so callers must follow this signature. This constructor
     * never sets logo.
     */
    public Cashify_Mobile_brandSeriesProductsConfigurations_Model(String brand, String image,String id,String max_price,String core,String back_camera,
                                                                  String storage,String chipset,String logo1){
        this.brand = brand;
        this.max_price = max_price;
        this.core = core;
        this.back_camera = back_camera;
        this.image = image;
        this.id = id;
        this.logo1 = logo1;
        this.storage = storage;
        this.chipset = chipset;
    }

    public String getChipset() {
        return chipset;
    }

    public String getImage() {
        return image;
    }

    public String getStorage() {
        return storage;
    }

    public void setChipset(String chipset) {
        this.chipset = chipset;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setStorage(String storage) {
        this.storage = storage;
    }

    public String getCore() {
        return core;
    }

    public String getBack_camera() {
        return back_camera;
    }

    public String getLogo1() {
        return logo1;
    }

    public String getMax_price() {
        return max_price;
    }

    public void setCore(String core) {
        this.core = core;
    }

    public void setBack_camera(String back_camera) {
        this.back_camera = back_camera;
    }

    public void setLogo1(String logo1) {
        this.logo1 = logo1;
    }

    public String getBrand() {
        return brand;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns null unless setLogo has been called, because the constructor only fills logo1.
     */
    public String getLogo() {
        return logo;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setMax_price(String max_price) {
        this.max_price = max_price;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
