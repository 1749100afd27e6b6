package stubs.backend;

/** Test-only: the chat decoration template a user has applied on the stand-in (null: none). */
public final class Decorations {
    public static Long applied(BackendServer server, long userId) {
        synchronized (server.store) {
            return server.store.user(userId).decorationTemplateId;
        }
    }
}
