/*
 * Binds to the client telemetry service and supplies, through short-named overrides, the values
 * its base class asks for. These are the binder-to-interface conversion, the service descriptor,
 * the start action, the feature list and a connect bundle that carries the API name. The settings
 * passed in are kept only to fill that bundle.
 */
package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import connection.Callback;
import connection.ConversationRemover;

import app.gms.TelemetryFeatures;

import app.features.Feature;

import app.common.ConnectionListener;
import app.common.NewUserEvent;

public final class TelemetryServiceClient extends com.google.android.gms.common.internal.a_2 {
    public final NewUserEvent settings;

    public TelemetryServiceClient(Context context, Looper looper, ConnectionListener connectionListener, NewUserEvent clientTelemetrySettings, Callback connectionCallbacks, ConversationRemover onConnectionFailedListener) {
        super(context, looper, 270, connectionListener, connectionCallbacks, onConnectionFailedListener);
        settings = clientTelemetrySettings;
    }

    @Override
    public final int f() {
        return 203400000;
    }

    @Override
    public final IInterface i(IBinder iBinder) {
        TelemetryServiceProxy telemetryServiceProxy;
        // A null binder yields null rather than a proxy.
        if (iBinder == null) {
            telemetryServiceProxy = null;
        } else {
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
            // When the binder lives in this process, queryLocalInterface returns the local object
            // and it is used directly. Otherwise a proxy wraps the remote binder under the same
            // descriptor.
            if (queryLocalInterface instanceof TelemetryServiceProxy) {
                telemetryServiceProxy = (TelemetryServiceProxy) queryLocalInterface;
            } else {
                telemetryServiceProxy = new TelemetryServiceProxy(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 0);
            }
        }
        return telemetryServiceProxy;
    }

    @Override
    public final Feature[] j() {
        return TelemetryFeatures.TELEMETRY_FEATURES;
    }

    @Override
    public final Bundle k() {
        NewUserEvent clientTelemetrySettings = settings;
        // getClass() throws NullPointerException if settings is null, before any bundle is built.
        clientTelemetrySettings.getClass();
        Bundle bundle = new Bundle();
        String str = clientTelemetrySettings.apiName;
        // A null apiName leaves the bundle empty instead of storing an api entry.
        if (str != null) {
            bundle.putString("api", str);
        }
        return bundle;
    }

    @Override
    public final String m() {
        // Matches the descriptor used in i() for queryLocalInterface and the proxy.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String n() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean o() {
        return true;
    }
}
