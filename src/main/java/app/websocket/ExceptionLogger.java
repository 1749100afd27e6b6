package app.websocket;

import android.util.Log;

import app.continuation.AbstractContextElement;
import app.continuation.CoroutineContext;

import app.concurrent.ExceptionHandlerKey;

import io.sentry.y2_2;

import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * kind 0 logs under the MessageDispatcher tag and passes the exception to y2_2.a. Any other kind
 * only logs under the ImRepository tag.
 */
public final class ExceptionLogger extends AbstractContextElement implements CoroutineExceptionHandler {
    public final int kind;

    public ExceptionLogger(int kindArg) {
        super(ExceptionHandlerKey.INSTANCE);
        this.kind = kindArg;
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable exception) {
        switch (kind) {
            case 0:
                Log.e("MessageDispatcher", "Unhandled coroutine exception", exception);
                y2_2.a(exception);
                break;
            default:
                Log.e("ImRepository", "Unhandled coroutine exception", exception);
                break;
        }
    }
}
