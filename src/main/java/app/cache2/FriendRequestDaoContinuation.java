/*
 * Keeps the suspended state of ConversationUpdater.replaceFriendRequests between resumptions, so
 * the dao, list and label survive while the call waits.
 */
package app.cache2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.cache2.ConversationUpdater;
import kotlin.coroutines.Continuation;

import java.util.List;

public final class FriendRequestDaoContinuation extends ContinuationImpl {
    public FriendRequestDao dao;
    public Object result;
    public int label;
    public List list;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label marks a resumption, so replaceFriendRequests uses this frame
        // instead of the null arguments.
        this.label |= Integer.MIN_VALUE;
        return ConversationUpdater.replaceFriendRequests(null, null, this);
    }

    public FriendRequestDaoContinuation(Continuation continuation) {
        super(continuation);
    }
}
