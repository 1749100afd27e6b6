/*
 * Suspend block that saves media at a path through MediaSaver.saveMedia, carrying an overwrite
 * flag, and yields a Boolean. Any Exception from the save is logged and reported as false instead
 * of propagating, so callers learn of success or failure only through the returned value.
 */
package app.chat2;

import android.util.Log;

import app.base.Unit;
import app.continuation.Continuation;
import app.coroutine.AbstractSuspendLambda;
import app.coroutine.utils.PublishStatusKt;
import app.functions.Function2;
import app.scope.CoroutineScope;

public final class SaveMediaSuspend extends AbstractSuspendLambda implements Function2 {
    public final String path;
    public final boolean overwrite;
    public final MediaSaver owner;

    public SaveMediaSuspend(MediaSaver mediaSaver, String str, boolean z, Continuation continuation) {
        super(2, continuation);
        this.owner = mediaSaver;
        this.path = str;
        this.overwrite = z;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        String path = this.path;
        boolean overwrite = this.overwrite;
        // Copies owner, path and flag into a new block for each launch.
        return new SaveMediaSuspend(this.owner, path, overwrite, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SaveMediaSuspend lambda = (SaveMediaSuspend) create((CoroutineScope) obj, (Continuation) obj2);
        // The result is returned as is, so the caller receives the Boolean from invokeSuspend.
        return lambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // This check sits outside the try, so a failure carried by the resumed value is rethrown
        // rather than turned into false.
        PublishStatusKt.throwOnFailure(result);
        try {
            return Boolean.valueOf(MediaSaver.saveMedia(this.owner, this.path, this.overwrite));
        } catch (Exception e) {
            Log.e("ChatMsgOpManager", "Failed to save media", e);
            return Boolean.valueOf(false);
        }
    }
}
