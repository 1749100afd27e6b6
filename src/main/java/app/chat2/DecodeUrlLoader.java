/*
 * A two-argument suspend lambda that saves the video at $decodedUrl to the media store through
 * VideoPlayerScreenKt.saveVideoToMediaStore and returns that call's result. invoke builds a fresh
 * copy bound to the given continuation through create, then runs its body at once with Unit.
 */
package app.chat2;

import android.content.Context;

import app.chat.ChatUtils;
import app.continuation.Continuation;
import coroutines.CoroutineScope;
import core.Unit;
import functions.Function2;
import app.coroutine.AbstractSuspendLambda;
import app.coroutine.utils.PublishStatusKt;

public final class DecodeUrlLoader extends AbstractSuspendLambda implements Function2 {
    public final Context $context;
    public final String $decodedUrl;

    public DecodeUrlLoader(Context context, String str, Continuation continuation) {
        super(2, continuation);
        this.$context = context;
        this.$decodedUrl = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DecodeUrlLoader(this.$context, this.$decodedUrl, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DecodeUrlLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows when the coroutine was resumed with a failure, before any saving starts.
        PublishStatusKt.throwOnFailure(obj);
        String str = this.$decodedUrl;
        // Checks that the URL is non-null and names $decodedUrl in the failure.
        ChatUtils.checkNotNullExpressionValue(str, "$decodedUrl");
        return VideoPlayerScreenKt.saveVideoToMediaStore(this.$context, str);
    }
}
