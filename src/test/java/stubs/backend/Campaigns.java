package stubs.backend;

/** Test-only: the operators run a campaign, shown on the feed's banner. */
public final class Campaigns {
    public static void run(BackendServer server, String title, String subtitle) {
        synchronized (server.store) {
            server.statuses.campaigns.add(Store.obj("id", server.store.nextId(), "title", title, "subtitle", subtitle,
                    "sort_order", server.statuses.campaigns.size()));
        }
    }
}
