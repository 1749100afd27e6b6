/*
 * Holds a shared DEFAULT_SCOPE builder; the static block builds profile and email scopes without
 * keeping them.
 */
package auth;

import app.telemetry.TelemetryClientBuilder;

import com.google.android.gms.common.api.Scope;

public abstract class SignInConstants {

    public static final TelemetryClientBuilder DEFAULT_SCOPE = new TelemetryClientBuilder(2);

    static {
        new Scope(1, "profile");
        new Scope(1, "email");
    }
}
