package stubs.backend;

/** Test-only: whether the stand-in holds a user's account as deleted (in its cooling-off days). */
public final class Accounts {
    public static boolean deleted(BackendServer server, long userId) {
        synchronized (server.store) {
            return server.store.users.get(userId).deleted;
        }
    }
}
