package stubserver;

/**
 * Cart, checkout, shop orders and tracking.
 */
final class CartRoutes {

    private CartRoutes() {
    }

    static void register(StubServer s) {
        Data d = s.data;
    }
}
