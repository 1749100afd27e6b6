package stubs.backend;

import java.util.List;

/** Test-only: what the stand-in knows of a user's devices: their push client ids, and whether a socket is open. */
public final class Devices {
    public static List<String> pushTokens(BackendServer server, long userId) {
        synchronized (server.store) {
            return server.store.user(userId).devices.values().stream().map(d -> d.pushClientId).toList();
        }
    }

    public static boolean online(BackendServer server, long userId) {
        return server.hub.online(userId);
    }
}
