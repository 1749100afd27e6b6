/*
 * Fans each dispatched item out to the handlers collected at construction, calling them in list
 * order on the caller's thread.
 */
package app.coroutine.utils;

import android.content.Context;

import io.sentry.s3_2;

import java.util.ArrayList;
import java.util.Iterator;

public final class HandlerChain implements EventHandler {
    public final ArrayList handlers;

    public HandlerChain(Context context, ConfigOptions options) {

        this.handlers = new ArrayList();
        // With options.enabled false the list stays empty and dispatch does nothing.
        if (options.enabled) {
            ((ArrayList) this.handlers).add(new ContextHandler(context, options));
        }
    }

    // Passes the item on to every registered handler.
    @Override
    public final void dispatch(s3_2 item) {
        Iterator iterator = ((ArrayList) this.handlers).iterator();
        while (iterator.hasNext()) {
            ((EventHandler) iterator.next()).dispatch(item);
        }
    }
}
