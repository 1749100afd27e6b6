/*
 * Captures a MessageDao and three strings so that a later caller holding only a continuation can
 * run ConversationUpdater.updateServerIdAndStatus with them; invoke passes the fields through
 * unchanged, with the continuation last.
 */
package app.cache2;

import app.cache2.ConversationUpdater;

/**
 * 聊天缓存调用器
 * 把调用参数包装成只接收续体的函数
 */
public final class ChatStoreInvoker implements kotlin.jvm.functions.Function1 {
    public final MessageDao dao;
    public final String primaryKey;
    public final String secondaryKey;
    public final String extraKey;

    public ChatStoreInvoker(MessageDao dao,
                            String primaryKey,
                            String secondaryKey,
                            String extraKey) {
        this.dao = dao;
        this.primaryKey = primaryKey;
        this.secondaryKey = secondaryKey;
        this.extraKey = extraKey;
    }

    @Override
    public final Object invoke(Object argument) {
        // The argument must be an kotlin.coroutines.Continuation, or this throws ClassCastException.
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) argument;
        MessageDao chatDao = this.dao;
        // getClass() throws NullPointerException here when dao is null, before the call is made.
        chatDao.getClass();
        return ConversationUpdater.updateServerIdAndStatus(chatDao, this.primaryKey, this.secondaryKey, this.extraKey, continuation);
    }
}
