/*
 * Sends telemetry data through the API registered as ClientTelemetry.API. sendRequest wraps the
 * data in a remote call, lists the telemetry feature on the request and passes the built request
 * to doWrite, whose returned task carries the result.
 */
package app.telemetry;

import android.content.Context;

import app.api.Api;
import app.calls.TelemetryRemoteCall;
import app.common.AboutValueRow;
import app.common.CommentGridItem;
import app.compose.scope.TelemetryClientKey;
import app.features.Feature;
import app.gms.TelemetryFeatures;
import app.remote.RegisterAgreementUpdater;
import app.tasks.ResultTask;
import app.tracking.ApiClient;
import app.tracking.ComponentHolder;
import app.tracking.NoOptions;

public final class TelemetryClient extends ApiClient implements AboutValueRow {
    /**
     * A single static API descriptor, built with builder mode 0 and its own client key, is shared
     * by every instance.
     */
    public static final Api API = new Api("ClientTelemetry.API", new TelemetryClientBuilder(0), new TelemetryClientKey());

    public final ResultTask sendRequest(CommentGridItem telemetryData) {
        RegisterAgreementUpdater builder = new RegisterAgreementUpdater();
        builder.methodKey = 0;
        builder.features = new Feature[]{TelemetryFeatures.TELEMETRY_FEATURE};
        builder.autoResolve = false;
        TelemetryRemoteCall remoteCall = new TelemetryRemoteCall(telemetryData, 29);
        builder.call = remoteCall;
        // The request is handed to the inherited doWrite together with the value 2.
        return doWrite(2, builder.build());
    }

    public TelemetryClient(Context context, Api api, NoOptions noOptions, ComponentHolder holder) {
        super(context, api, noOptions, holder);
    }
}
