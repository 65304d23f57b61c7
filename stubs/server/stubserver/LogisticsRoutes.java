package stubserver;

/**
 * Logistics calls that are not on the buyback order table.
 */
final class LogisticsRoutes {

    private LogisticsRoutes() {
    }

    static void register(StubServer s) {
        Data d = s.data;
    }
}
