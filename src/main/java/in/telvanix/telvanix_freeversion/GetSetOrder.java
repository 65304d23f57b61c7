package in.telvanix.telvanix_freeversion;

/**
 * One ordered item as orderRecycler shows it: name, price, quantity and image name.
 */
public class GetSetOrder {
    String name;
    String pricee1;
    String p_quantity;
    String image;
}
