/*
 * Wraps the remote telemetry binder, passing binder, descriptor and int straight to
 * ServiceProxyBase.
 */
package app.telemetry;

import android.os.IBinder;

import app.gms.ServiceProxyBase;

public final class TelemetryServiceProxy extends ServiceProxyBase {
    public TelemetryServiceProxy(IBinder remote, String str, int i) {
        super(remote, str, i);
    }
}
