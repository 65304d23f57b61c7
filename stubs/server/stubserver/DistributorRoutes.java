package stubserver;

/**
 * The distributor's product ordering, buyback business and retailer network.
 */
final class DistributorRoutes {

    private DistributorRoutes() {
    }

    static void register(StubServer s) {
        Data d = s.data;
    }
}
