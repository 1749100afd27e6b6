package stubs.backend;

/** Test-only: one user opens another's profile page, which the stand-in lists under the owner's viewers. */
public final class ProfileVisits {
    public static void visit(BackendServer server, long viewerId, long ownerId) {
        synchronized (server.store) {
            server.store.user(ownerId).viewers.put(viewerId, Store.now());
        }
    }
}
