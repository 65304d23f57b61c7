package stubserver;

/**
 * Home, catalogue and add-to-cart of the retailer and customer shop.
 */
final class ShopRoutes {

    private ShopRoutes() {
    }

    static void register(StubServer s) {
        Data d = s.data;
    }
}
