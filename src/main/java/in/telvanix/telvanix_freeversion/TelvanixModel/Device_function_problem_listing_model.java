package in.telvanix.telvanix_freeversion.TelvanixModel;

/**
 * One functional-problem check point (id, name shown through getBrand, icon) and its active flag.
 */
public class Device_function_problem_listing_model {
    String id;
    String brand;
    String icon;
    String active;

    public Device_function_problem_listing_model(String id, String brand, String icon, String active) {
        this.id = id;
        this.brand = brand;
        this.icon = icon;
        this.active = active;
    }

    public String getId() {
        return id;
    }

    public String getBrand() {
        return brand;
    }

    public String getIcon() {
        return icon;
    }

    public String getActive() {
        return active;
    }
}
