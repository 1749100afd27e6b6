package app.chat2;

import android.content.Context;

import app.chat.ChatUtils;
import app.continuation.Continuation;
import coroutines.CoroutineScope;
import core.Unit;
import functions.Function2;
import app.coroutine.AbstractSuspendLambda;
import app.coroutine.utils.PublishStatusKt;

/**
 * Suspend body that passes the captured URL to saveVideoToMediaStore and returns whatever it
 * returns.
 */
public final class ResolveUrlLoader extends AbstractSuspendLambda implements Function2 {
    public final Context $context;
    public final String $decodedUrl;

    public ResolveUrlLoader(Context context, String str, Continuation continuation) {
        super(2, continuation);
        this.$context = context;
        this.$decodedUrl = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each new continuation gets the same captured context and URL.
        return new ResolveUrlLoader(this.$context, this.$decodedUrl, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance and runs its body immediately; the scope argument is not used.
        return ((ResolveUrlLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PublishStatusKt.throwOnFailure(obj);
        String str = this.$decodedUrl;
        ChatUtils.checkNotNullExpressionValue(str, "$decodedUrl");
        return VideoPlayerScreenKt.saveVideoToMediaStore(this.$context, str);
    }
}
