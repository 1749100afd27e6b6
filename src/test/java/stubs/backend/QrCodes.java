package stubs.backend;

/** Test-only: a user's QR code left past its expiry time, as a day after it was issued. */
public final class QrCodes {
    public static void expire(BackendServer server, long userId) {
        synchronized (server.store) {
            server.store.users.get(userId).qrExpireAt = Store.later(-1);
        }
    }
}
