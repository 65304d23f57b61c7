/*
 * Holds one order's values as nine strings, set once by the constructor and returned unchanged by
 * the getters, with no setters.
 */
package in.telvanix.telvanix_freeversion.model;

/**
 * One order of the order history. As in order's parallel lists, image holds order_item_count,
 * price the order id and title the total.
 */
public class OrderPageModel {
    String price;
    String image;
    String id;
    String title;
    String time;
    String stauss;
    String payment;
    String payment_status;
    String order_type;

    /**
     * All nine parameters are Strings, so arguments passed in the wrong order still compile and
     * only show up as wrong text on screen.
     */
    public OrderPageModel(String price, String image, String id, String title, String time, String stauss, String payment, String payment_status, String order_type) {
        this.price = price;
        this.image = image;
        this.id = id;
        this.title = title;
        this.time = time;
        this.stauss = stauss;
        this.payment = payment;
        this.payment_status = payment_status;
        this.order_type = order_type;
    }

    public String getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getStauss() {
        return stauss;
    }

    public String getPayment() {
        return payment;
    }

    public String getPayment_status() {
        return payment_status;
    }

    public String getOrder_type() {
        return order_type;
    }
}
