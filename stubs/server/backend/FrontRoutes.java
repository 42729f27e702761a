package backend;

/** The customer side's routes (Front/*); each handler runs under the Db lock, as rows are shared live. */
public final class FrontRoutes {
    private FrontRoutes() {
    }

    public static void register() {
        FrontPublic.register();
        FrontIndex.register();
        FrontUser.register();
        FrontOrder.register();
        FrontPay.register();
        FrontAct.register();
        FrontPoints.register();
    }

    /** Registers Front/{path}. */
    static void on(String path, Handler h) {
        Server.route("Front/" + path, r -> {
            synchronized (Db.class) {
                return h.handle(r);
            }
        });
    }
}
