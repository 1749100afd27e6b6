package stubs.backend;

import java.util.ArrayList;
import java.util.List;

/** Test-only: a user's other signed-in device, as a sign-in there would leave it (the stand-in's SMS limit allows one sign-in a minute). */
public final class OtherDevices {
    public static void signIn(BackendServer server, long userId, String deviceId, String name) {
        synchronized (server.store) {
            Store.Device d = server.store.user(userId).devices.computeIfAbsent(deviceId, k -> new Store.Device());
            d.id = deviceId;
            d.name = name;
            d.loginAt = Store.now();
            server.store.issue(userId, deviceId);
        }
    }

    public static List<String> of(BackendServer server, long userId) {
        synchronized (server.store) {
            return new ArrayList<>(server.store.user(userId).devices.keySet());
        }
    }
}
