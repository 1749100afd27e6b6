/*
 * Room DAO whose methods each wrap one query or write in a callable and hand it to CoroutinesRoom
 * or a Room transaction, returning the suspend result through the given Continuation. Reads pass
 * false with a fresh CancellationSignal, and writes pass true so they run inside a transaction.
 * The adapters are built once per DAO, and the callables reach them through the `this` reference
 * they are given.
 */
package app.cache2;

import androidx.room.RoomSQLiteQuery;

import android.os.CancellationSignal;

import com.alderex.data.local.AppDatabase;

import app.cache2.CacheEntryAdapter;
import app.cache2.CacheInsertAdapter;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabaseKt;

import androidx.room.EntityUpsertionAdapter;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;

import androidx.room.RoomDatabase;

public final class ConversationMessageDao {
    public final AppDatabase database;
    public final FriendsDeleteQuery adapter0;
    public final FriendsDeleteQuery adapter1;
    public final FriendsDeleteQuery adapter2;
    public final EntityUpsertionAdapter upsertAdapter;

    public ConversationMessageDao(AppDatabase db) {
        this.database = db;
        adapter0 = new FriendsDeleteQuery(db, 0);
        adapter1 = new FriendsDeleteQuery(db, 1);
        adapter2 = new FriendsDeleteQuery(db, 2);
        // EntityUpsertionAdapter tries the insert adapter first and falls back to the update
        // adapter when the insert hits a unique-constraint conflict.
        upsertAdapter = new EntityUpsertionAdapter(new CacheInsertAdapter(this, db, 12), new CacheEntryAdapter(this, db, 3));
    }

    public final Object saveAll(ArrayList dtos, Continuation continuation) {
        // withTransaction commits everything TransactionFunction writes from the list as one unit,
        // or rolls all of it back if the callable throws.
        TransactionFunction callable = new TransactionFunction(this, dtos, 1);
        // Unlike the other writes, this one runs as a Room transaction block.
        return RoomDatabaseKt.withTransaction(database, callable, continuation);
    }

    public final Object deleteByConversation(long friend, String msgId, Continuation continuation) {
        UserProfileUpdateTask callable = new UserProfileUpdateTask(1, msgId, this, friend);
        // The task is given the message id before this DAO and the friend id last, in an order
        // unlike the other callables here.
        return CoroutinesRoom.execute(database, true, callable, continuation);
    }

    /**
     * Deletes one friend's row (DeleteCallable kind 2 runs adapter0).
     */
    public final Object deleteFriend(long friendId, Continuation<? super kotlin.Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new DeleteCallable(this, friendId, 2), continuation);
    }

    public final Object removeFriendshipByFriendId(long friendId, Continuation<? super kotlin.Unit> continuation) {
        // Delegates straight to deleteFriend, so both names delete the same row and return the
        // same suspend result.
        return deleteFriend(friendId, continuation);
    }

    public final Object countFriends(Continuation<? super Integer> continuation) {
        // COUNT(*) yields one row even on an empty table, so no friends means 0 rather than no
        // result.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM friends", 0);
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), (java.util.concurrent.Callable) new FriendListQuery(this, query, 2), continuation);
    }

    public final Object getFriendLevel(long friendId, Continuation<? super String> continuation) {
        // Placeholders are 1-based, so the single declared argument is bound at index 1.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT level FROM friends WHERE friendId = ?", 1);
        query.bindLong(1, friendId);
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), (java.util.concurrent.Callable) new FriendListQuery(this, query, 1), continuation);
    }
}
