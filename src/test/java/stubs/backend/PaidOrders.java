package stubs.backend;

/** Test-only: marks an order of the billing stand-in paid, as the provider's notice would, and gives its buyer the plan's VIP level. */
public final class PaidOrders {
    public static void pay(BackendServer server, String orderNo) {
        MiscRoutes.Order o = server.orders.get(orderNo);
        o.paid = true;
        server.store.user(o.userId).vipLevel = (int) (o.planId / 10);
    }
}
