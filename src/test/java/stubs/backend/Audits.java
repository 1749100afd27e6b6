package stubs.backend;

/** Test-only: the content audit takes a status down, as the moderation service's answer would. */
public final class Audits {
    public static void reject(BackendServer server, long statusId) {
        synchronized (server.store) {
            server.statuses.statuses.get(statusId).auditStatus = 2;
        }
    }
}
