/*
 * Keeps a VipCacheDao, the last result and the label bits; invokeSuspend stores the result, sets
 * the top bit and calls ConversationUpdater.a with this object.
 */
package app.cache2;

import app.cache2.ConversationUpdater;

public final class TransactionContinuation extends nc.c_2 {
    public VipCacheDao bulkOps;

    public Object result;
    public int labelBits;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // 置最高位，表示从挂起点恢复
        this.labelBits |= Integer.MIN_VALUE;
        return ConversationUpdater.a(null, this);
    }

    public TransactionContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }
}
