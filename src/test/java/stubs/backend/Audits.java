package stubs.backend;

/** Test-only: the content audit takes a status down and decides an appeal, as the moderation service's answer would. */
public final class Audits {
    public static void reject(BackendServer server, long statusId) {
        synchronized (server.store) {
            server.statuses.statuses.get(statusId).auditStatus = 2;
        }
    }

    /** The appeal's decision reaches the author's bell as a notice of type 23 with the reviewer's words. */
    public static void appealDecided(BackendServer server, long userId, String words) {
        synchronized (server.store) {
            server.hub.notifications.computeIfAbsent(userId, k -> new java.util.ArrayList<>()).add(0, Store.obj("id", server.store.nextId(),
                    "type", 23, "content", words, "is_read", 0, "create_time", Store.now()));
        }
    }
}
