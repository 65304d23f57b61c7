package stubserver;

/**
 * The buyback (sell-your-phone) catalogue, quotes and the one table of buyback orders as every role sees and moves it.
 */
final class BuybackRoutes {

    private BuybackRoutes() {
    }

    static void register(StubServer s) {
        Data d = s.data;
    }
}
