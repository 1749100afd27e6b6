package app.websocket;

import android.util.Log;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;



import io.sentry.Sentry;

import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * kind 0 logs under the MessageDispatcher tag and passes the exception to Sentry. Any other kind
 * only logs under the ImRepository tag.
 */
public final class ExceptionLogger extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final int kind;

    public ExceptionLogger(int kindArg) {
        super(CoroutineExceptionHandler.Key);
        this.kind = kindArg;
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable exception) {
        switch (kind) {
            case 0:
                Log.e("MessageDispatcher", "Unhandled coroutine exception", exception);
                Sentry.captureException(exception);
                break;
            default:
                Log.e("ImRepository", "Unhandled coroutine exception", exception);
                break;
        }
    }
}
