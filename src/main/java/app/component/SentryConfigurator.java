package app.component;

import app.chat.BitmapUtils;

import com.alderex.WhereDrunkApp;

import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.android.timber.SentryTimberIntegration;
import io.sentry.k4_2;
import io.sentry.p2_2;
import io.sentry.q0_2;
import io.sentry.q2_2;
import io.sentry.r0_2;
import io.sentry.u3_2;
import io.sentry.v0_2;
import io.sentry.x2_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies the given DSN both to the Sentry options and to every event passed to f.
 */
public final class SentryConfigurator implements x2_2, q2_2 {
     public final String dsn;
     public SentryConfigurator(String dsn) {
         this.dsn = dsn;
     }

     @Override
     public final void a(k4_2 rawOptions) {
         final k4_2 options = rawOptions;
         final String dsn = this.dsn;
         final v0_2 companion = WhereDrunkApp.Companion;
         BitmapUtils.checkParameterNotNull(dsn, "$dsn");

         // The cast throws ClassCastException unless the options are SentryAndroidOptions.
         final k4_2 options2 = (SentryAndroidOptions) options;
         BitmapUtils.checkParameterNotNull(options2, "options");
         options2.setDsn(dsn);
         options2.setEnvironment("release");
         // A rate of 0.2 samples about one transaction in five for tracing.
         options2.setTracesSampleRate(0.2);
         options2.setAttachStacktrace(true);
         // With these levels, Timber logs at WARNING and above become events, and logs at INFO and
         // above become breadcrumbs.
         options2.addIntegration(new SentryTimberIntegration(u3_2.WARNING, u3_2.INFO));

     }
     @Override
     public final void f(q0_2 event) {
         final p2_2 typedEvent = (p2_2) event;
         final String dsn = this.dsn;
         typedEvent.e = dsn;
         io.sentry.protocol.c_2 contexts = typedEvent.q;
         // The "app" entry is created and added when absent, so the list assignment below always
         // has a target.
         io.sentry.protocol.a_2 app = (io.sentry.protocol.a_2) contexts.d(io.sentry.protocol.a_2.class, "app");
         if (app == null) {
             io.sentry.protocol.a_2 appContext = new io.sentry.protocol.a_2();
             contexts.b(appContext);
             app = appContext;
         }
         // A null DSN stores null rather than a one-element list holding null.
         if (dsn == null) {
             app.i = null;
         } else {
             List<String> lst = new ArrayList<>(1);
             lst.add(dsn);
             app.i = lst;
         }
         // Observers are notified only after the contexts have been updated.
         for(r0_2 scopeObserver : typedEvent.l.getScopeObservers()) {
             scopeObserver.c(contexts);
         }
     }
}
