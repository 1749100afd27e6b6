/*
 * A client-side binder proxy that simply forwards the remote binder, the descriptor string and the
 * int to RemoteProxy.
 */
package app.module;

import android.os.IBinder;

import app.binder.RemoteProxy;

public final class ModuleInstallProxy extends RemoteProxy {
    public ModuleInstallProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
