/*
 * Adapts a dao and its list into the one-argument function that Room's withTransaction invokes
 * with a continuation, and routes the call to the matching ConversationUpdater replace method.
 * Kind 0 serves BlacklistCacheDao, kind 1 serves ConversationMessageDao and any other kind serves
 * FriendRequestDao. The receiver must match the kind, or the cast throws.
 */
package app.cache2;

import kotlin.coroutines.Continuation;
import app.cache2.ConversationUpdater;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

public final class TransactionFunction implements Function1 {
    public final List arguments;
    public final int kind;
    public final Object receiver;

    public TransactionFunction(Object obj, ArrayList arrayList, int i) {
        this.kind = i;
        this.receiver = obj;
        this.arguments = arrayList;
    }

    /**
     * obj is the continuation supplied inside the transaction, so the replace call suspends and
     * resumes within that transaction.
     */
    public final Object invoke(Object obj) {
        List arguments = this.arguments;
        Object receiver = this.receiver;
        switch (this.kind) {
            case 0:
                Continuation continuation = (Continuation) obj;
                BlacklistCacheDao blacklistCacheDao = (BlacklistCacheDao) receiver;
                // getClass() throws NullPointerException early if the receiver is null.
                blacklistCacheDao.getClass();
                return ConversationUpdater.replaceBlacklist(blacklistCacheDao, arguments, continuation);
            case 1:
                Continuation continuation2 = (Continuation) obj;
                ConversationMessageDao conversationMessageDao = (ConversationMessageDao) receiver;
                conversationMessageDao.getClass();
                return ConversationUpdater.replaceConversationMessages(conversationMessageDao, arguments, continuation2);
            default:
                Continuation continuation3 = (Continuation) obj;
                FriendRequestDao friendRequestDao = (FriendRequestDao) receiver;
                friendRequestDao.getClass();
                return ConversationUpdater.replaceFriendRequests(friendRequestDao, arguments, continuation3);
        }
    }
}
