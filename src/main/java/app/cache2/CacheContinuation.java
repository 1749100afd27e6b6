/*
 * Keeps a MessageDao, three string keys, the last result and the label bits between runs;
 * invokeSuspend stores the result, sets the top bit and calls ConversationUpdater.c with this
 * object as the last argument.
 */
package app.cache2;

import app.cache2.ConversationUpdater;

/**
 * 消息 DAO 挂起调用的续体，保存调用参数与恢复状态
 */
public final class CacheContinuation extends nc.c_2 {
    public MessageDao repository;
    public String primaryKey;
    public String secondaryKey;
    public String extraKey;

    public Object result;
    public int labelBits;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // 置最高位，表示从挂起点恢复
        this.labelBits |= Integer.MIN_VALUE;
        return ConversationUpdater.c(null, null, null, null, this);
    }

    public CacheContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }
}
