/*
 * Holds one order's stage dates, its id and a status string, all set through the constructor and
 * read through getters. The status has no getter; toString returns it, so converting this object
 * to text yields only the status.
 */
package in.telvanix.telvanix_freeversion.GetSet;

public class GetSetOrderStatus {
    String deliveryDate;
    String shippingDate;
    String packingDate;
    String cancelDate;
    String placeOrderDate;
    String orderId;
    String status;

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getShippingDate() {
        return shippingDate;
    }

    public String getPackingDate() {
        return packingDate;
    }

    public String getCancelDate() {
        return cancelDate;
    }

    public String getPlaceOrderDate() {
        return placeOrderDate;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Takes seven strings in the order of the fields above, with status last; swapping two
     * arguments of the same type compiles silently.
     */
    public GetSetOrderStatus(String deliveryDate, String shippingDate, String packingDate, String cancelDate, String placeOrderDate, String orderId,String status) {

        this.deliveryDate = deliveryDate;
        this.shippingDate = shippingDate;
        this.packingDate = packingDate;
        this.cancelDate = cancelDate;
        this.placeOrderDate = placeOrderDate;
        this.orderId = orderId;
        this.status = status;
    }

    /**
     * Returns the status alone, so a null status makes this return null.
     */
    @Override
    public String toString() {
        return this.status;
    }
}
