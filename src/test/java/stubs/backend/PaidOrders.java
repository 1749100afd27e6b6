package stubs.backend;

/** Test-only: marks an order of the billing stand-in paid, as the provider's notice would, and gives its buyer the plan's VIP level (MiscRoutes.paid); holds the stand-in's answers. */
public final class PaidOrders {
    public static void pay(BackendServer server, String orderNo) {
        MiscRoutes.paid(server, server.orders.get(orderNo));
    }

    /** As the channel's signing notice would: the order's buyer renews its plan automatically. */
    public static void signAutoRenew(BackendServer server, String orderNo) {
        MiscRoutes.Order o = server.orders.get(orderNo);
        server.store.user(o.userId).autoRenewPlanId = o.planId;
        server.store.user(o.userId).autoRenewChannel = o.channel;
    }

    /** Runs taps while the stand-in answers no request (its handlers wait for the store), as a slow server would. */
    public static void holdingReplies(BackendServer server, Runnable taps) {
        synchronized (server.store) {
            taps.run();
        }
    }
}
