package stubs.backend;

/** Test-only: publishes an app release on the stand-in, as its operator would: the APK stored, check-update offering it. */
public final class Releases {
    public static String publish(BackendServer server, int versionCode, String versionName, String notes, byte[] apk) {
        Store.StoredFile f = new Store.StoredFile();
        f.contentType = "application/vnd.android.package-archive";
        f.bytes = apk;
        MiscRoutes.Release r = new MiscRoutes.Release();
        synchronized (server.store) {
            String key = server.store.nextId() + "/app-" + versionName + ".apk";
            server.store.files.put(key, f);
            r.url = server.baseUrl() + "files/" + key;
        }
        r.versionCode = versionCode;
        r.versionName = versionName;
        r.notes = notes;
        r.size = apk.length;
        server.release = r;
        return r.url;
    }
}
