/*
 * Runnable that chooses one of three actions by its action code and casts target to the type that
 * action needs.
 */
package connection;

import app.status.ConnectionOutcome;

public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final int action;
    public DispatchRunnable(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.action;
        Object obj = this.target;
        // Code 0 delivers ConnectionOutcome(4) to the scope's result callback, and code 1 lets the
        // connection handle a dispatch. Any other code disconnects the signed-out account's client
        // with a message naming its class. A target of the wrong type throws ClassCastException.
        switch (i) {
            case 0:
                ((CoroutineScopeRef) obj).resultCallback.deliver(new ConnectionOutcome(4));
                return;
            case 1:
                ((ClientConnection) obj).handleDispatch();
                return;
            default:
                com.google.android.gms.common.internal.a_2 client = ((AccountRestoredEvent) obj).connection.client;
                client.b(client.getClass().getName().concat(" disconnecting because it was signed out."));
                return;
        }
    }
}
