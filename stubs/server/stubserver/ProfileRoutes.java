package stubserver;

/**
 * Profile, business and shipping details, states and cities, monthly invoices.
 */
final class ProfileRoutes {

    private ProfileRoutes() {
    }

    static void register(StubServer s) {
        Data d = s.data;
    }
}
