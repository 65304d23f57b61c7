package stubserver;

/**
 * The employee's business, finance, retailers, value charts and product pushes.
 */
final class EmployeeRoutes {

    private EmployeeRoutes() {
    }

    static void register(StubServer s) {
        Data d = s.data;
    }
}
