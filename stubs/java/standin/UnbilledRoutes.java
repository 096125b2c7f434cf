package standin;

final class UnbilledRoutes {

    private UnbilledRoutes() {
    }

    static void register(StandInServer server) {
    }
}
