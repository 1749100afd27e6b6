package stubs.backend;

/** Test-only: two stand-in users made friends, as an accepted friend request leaves them. */
public final class Friends {
    public static void make(BackendServer server, long a, long b) {
        synchronized (server.store) {
            server.store.befriend(a, b);
        }
    }
}
