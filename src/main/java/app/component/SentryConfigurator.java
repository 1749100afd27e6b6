package app.component;

import kotlin.jvm.internal.Intrinsics;

import com.alderex.WhereDrunkApp;

import io.sentry.IScope;
import io.sentry.Sentry;
import io.sentry.ScopeCallback;
import io.sentry.SentryLevel;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.android.timber.SentryTimberIntegration;


/**
 * Applies the given DSN to the Sentry options; as a scope callback it sets the same string as the
 * scope's screen.
 */
public final class SentryConfigurator implements Sentry.OptionsConfiguration<SentryAndroidOptions>, ScopeCallback {
     public final String dsn;
     public SentryConfigurator(String dsn) {
         this.dsn = dsn;
     }

     @Override
     public final void configure(SentryAndroidOptions rawOptions) {
         final SentryAndroidOptions options = rawOptions;
         final String dsn = this.dsn;
         final WhereDrunkApp.Companion companion = WhereDrunkApp.Companion;
         Intrinsics.checkNotNullParameter(dsn, "$dsn");

         // The cast throws ClassCastException unless the options are SentryAndroidOptions.
         final SentryAndroidOptions options2 = (SentryAndroidOptions) options;
         Intrinsics.checkNotNullParameter(options2, "options");
         options2.setDsn(dsn);
         options2.setEnvironment("release");
         // A rate of 0.2 samples about one transaction in five for tracing.
         options2.setTracesSampleRate(0.2);
         options2.setAttachStacktrace(true);
         // With these levels, Timber logs at WARNING and above become events, and logs at INFO and
         // above become breadcrumbs.
         options2.addIntegration(new SentryTimberIntegration(SentryLevel.WARNING, SentryLevel.INFO));

     }
     /**
      * Sets the given name as the scope's screen: the "app" context's view names become that one
      * name (null clears them) and the scope observers are told of the new contexts.
      */
     @Override
     public final void run(IScope event) {
         event.setScreen(this.dsn);
     }
}
