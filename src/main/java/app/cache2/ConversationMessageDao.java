package app.cache2;

import adapters.CacheEntryAdapter;
import adapters.CacheInsertAdapter;

import app.chat.FriendListLoader;
import app.coroutine.utils.RoomCalls;
import app.status.ui.CommonUtils;

import io.sentry.SentryDispatcher;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;

import room.RoomDatabase;

/**
 * Three statements plus a combined upsert helper, all bound to one database at construction.
 */
public final class ConversationMessageDao {
    public final RoomDatabase db;
    public final ConversationMessageStatement statement0;
    public final ConversationMessageStatement statement1;
    public final ConversationMessageStatement statement2;
    public final SentryDispatcher upsertAdapter;

    public ConversationMessageDao(RoomDatabase db) {
        this.db = db;
        statement0 = new ConversationMessageStatement(db, 0);
        statement1 = new ConversationMessageStatement(db, 1);
        statement2 = new ConversationMessageStatement(db, 2);
        // The upsert helper pairs an insert adapter with an entry adapter, both built with this
        // DAO.
        upsertAdapter = new SentryDispatcher(new CacheInsertAdapter(this, db, 12), new CacheEntryAdapter(this, db, 3));
    }

    public final Object saveAll(ArrayList dtos, FriendListLoader continuation) {
        ConversationMessagesCallable callable = new ConversationMessagesCallable(this, dtos, 1);
        // Unlike the other writes, this one runs through CommonUtils.execute with a
        // FriendListLoader as its continuation.
        return CommonUtils.execute(db, callable, continuation);
    }

    public final Object deleteByConversation(long friend, String msgId, Continuation continuation) {
        // The callable takes kind, msgId, DAO and friend, in an order that differs from this
        // method's parameters.
        ConversationMessageCallable callable = new ConversationMessageCallable(1, msgId, this, friend);
        return RoomCalls.execute(db, callable, continuation);
    }
}
