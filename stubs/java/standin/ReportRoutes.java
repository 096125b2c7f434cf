package standin;

final class ReportRoutes {

    private ReportRoutes() {
    }

    static void register(StandInServer server) {
    }
}
