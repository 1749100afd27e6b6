// Stand-in for io.sentry:sentry-android-timber, which no registry serves here: a Sentry integration that
// plants a Timber tree, so that Timber logs at or above one level become Sentry events and those at or
// above another become breadcrumbs. Only what the app calls.
package io.sentry.android.timber;

import android.util.Log;

import io.sentry.Breadcrumb;
import io.sentry.IHub;
import io.sentry.Integration;
import io.sentry.SentryEvent;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import io.sentry.protocol.Message;
import timber.log.Timber;

public final class SentryTimberIntegration implements Integration {
    private final SentryLevel minEventLevel;
    private final SentryLevel minBreadcrumbLevel;

    /** The form Sentry's Android set-up installs on its own when this class is on the class path. */
    public SentryTimberIntegration() {
        this(SentryLevel.ERROR, SentryLevel.INFO);
    }

    public SentryTimberIntegration(SentryLevel minEventLevel, SentryLevel minBreadcrumbLevel) {
        this.minEventLevel = minEventLevel;
        this.minBreadcrumbLevel = minBreadcrumbLevel;
    }

    @Override
    public void register(IHub hub, SentryOptions options) {
        Timber.plant(new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                SentryLevel level = levelOf(priority);
                if (level.ordinal() >= minEventLevel.ordinal()) {
                    SentryEvent event = new SentryEvent(t);
                    Message text = new Message();
                    text.setMessage(message);
                    event.setMessage(text);
                    event.setLevel(level);
                    event.setLogger(tag);
                    hub.captureEvent(event);
                }
                if (level.ordinal() >= minBreadcrumbLevel.ordinal()) {
                    Breadcrumb crumb = new Breadcrumb();
                    crumb.setCategory("Timber");
                    crumb.setMessage(message);
                    crumb.setLevel(level);
                    hub.addBreadcrumb(crumb);
                }
            }
        });
    }

    private static SentryLevel levelOf(int priority) {
        switch (priority) {
            case Log.ASSERT: return SentryLevel.FATAL;
            case Log.ERROR: return SentryLevel.ERROR;
            case Log.WARN: return SentryLevel.WARNING;
            case Log.INFO: return SentryLevel.INFO;
            default: return SentryLevel.DEBUG;
        }
    }
}
