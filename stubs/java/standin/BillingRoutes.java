package standin;

final class BillingRoutes {

    private BillingRoutes() {
    }

    static void register(StandInServer server) {
    }
}
