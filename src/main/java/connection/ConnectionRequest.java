/*
 * Holder that groups a RegisterFormState, an int client id and a tracking callback. All three are
 * final and set once in the constructor.
 */
package connection;

import app.tracking.TrackingCallback;

public final class ConnectionRequest {    public final RegisterFormState manager;

    public final int clientId;
    public final TrackingCallback callback;
    public ConnectionRequest(RegisterFormState watchManager, int i, TrackingCallback trackingCallback) {
        this.manager = watchManager;
        this.clientId = i;
        this.callback = trackingCallback;
    }
}
