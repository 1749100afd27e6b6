/*
 * Holds the suspended state of a ConversationUpdater.replaceBlacklist call, so that the dao, list
 * and label survive until the call resumes.
 */
package app.cache2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.cache2.ConversationUpdater;
import kotlin.coroutines.Continuation;

import java.util.List;

public final class BlacklistCacheContinuation extends ContinuationImpl {
    public BlacklistCacheDao dao;
    public Object result;
    public int label;
    public List list;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this as a resumption, so replaceBlacklist reads its
        // state from this frame and ignores the null arguments.
        this.label |= Integer.MIN_VALUE;
        return ConversationUpdater.replaceBlacklist(null, null, this);
    }

    public BlacklistCacheContinuation(Continuation continuation) {
        super(continuation);
    }
}
