/*
 * Runs reads and writes on the conversations table through Room's CoroutinesRoom.execute, each
 * wrapped in a Callable built from this DAO and the call's arguments. Writes pass true, so Room
 * runs the callable inside a transaction. Reads pass false plus a CancellationSignal and hand a
 * bound RoomSQLiteQuery to ConversationQueryCallable. The constructor builds the prepared
 * statements and adapters once, and callables such as ConversationUpdateTask and
 * UserProfileUpdateTask read these public fields to bind and run them.
 */
package app.cache2;

import androidx.room.CoroutinesRoom;
import android.os.CancellationSignal;

import app.cache2.CacheTask;
import com.alderex.data.local.AppDatabase;
import androidx.room.RoomSQLiteQuery;

import com.alderex.data.local.entity.ConversationEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class ConversationDao {
    public final AppDatabase database;
    public final ConversationInsertAdapter insertAdapter;
    /**
     * Each ConversationUpdateStatement field is a shared statement whose SQL is chosen by the
     * integer given to its constructor; ConversationUpdateTask binds selectStatement and
     * setMutedStatement, and UserProfileUpdateTask binds statusStatement.
     */
    public final ConversationUpdateStatement selectStatement;
    public final ConversationUpdateStatement countStatement;
    public final ConversationUpdateStatement insertStatement;
    public final ConversationUpdateStatement existsStatement;
    public final ConversationUpdateStatement clearStatement;
    public final ConversationUpdateStatement statusStatement;
    public final ConversationUpdateStatement markReadStatement;
    public final ConversationUpdateStatement updateNameStatement;
    public final ConversationUpdateStatement updateAvatarStatement;
    public final ConversationUpdateStatement setPinnedStatement;
    public final ConversationUpdateStatement setMutedStatement;
    public final ConversationUpdateStatement deleteStatement;
    /**
     * Room's upsertion adapter tries the insert adapter (variant 0) first; when the insert hits a
     * unique-key conflict, it applies the update adapter (variant 0) to the same entity instead.
     */
    public final androidx.room.EntityUpsertionAdapter flowHelper;

    public ConversationDao(AppDatabase database) {
        this.database = database;
        // Variant 1 is the adapter insertConversation uses; variant 0 goes only into flowHelper.
        this.insertAdapter = new ConversationInsertAdapter(database, 1);
        new ConversationUpdateAdapter(database, 1);
        this.markReadStatement = new ConversationUpdateStatement(database, 6);
        this.updateNameStatement = new ConversationUpdateStatement(database, 7);
        this.updateAvatarStatement = new ConversationUpdateStatement(database, 8);
        new ConversationUpdateStatement(database, 9);
        this.setPinnedStatement = new ConversationUpdateStatement(database, 10);
        this.setMutedStatement = new ConversationUpdateStatement(database, 11);
        this.deleteStatement = new ConversationUpdateStatement(database, 12);
        this.selectStatement = new ConversationUpdateStatement(database, 0);
        this.countStatement = new ConversationUpdateStatement(database, 1);
        this.insertStatement = new ConversationUpdateStatement(database, 2);
        this.existsStatement = new ConversationUpdateStatement(database, 3);
        this.clearStatement = new ConversationUpdateStatement(database, 4);
        this.statusStatement = new ConversationUpdateStatement(database, 5);
        this.flowHelper = new androidx.room.EntityUpsertionAdapter(new ConversationInsertAdapter(database, 0), new ConversationUpdateAdapter(database, 0));
    }

    /**
     * Runs CacheTask kind 8 over the id set in a write transaction; Room suspends the caller until
     * the callable finishes and resumes it with the callable's return value.
     */
    public final Object deleteByIdSet(Set ids, kotlin.coroutines.Continuation continuation) {
        CacheTask callable = new CacheTask(8, this, ids);
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    public final Object getConversationById(String conversationId, kotlin.coroutines.Continuation<? super ConversationEntity> continuation) {
        // The query has one placeholder, so it is acquired with 1 and the id is bound as a string;
        // ConversationQueryCallable kind 2 maps the single-entity result, the same kind both
        // targetUserId lookups use.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM conversations WHERE id = ?", 1);
        acquire.bindString(1, conversationId);
        // A fresh CancellationSignal per call lets Room cancel the running query when the calling
        // coroutine is cancelled.
        CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, (java.util.concurrent.Callable) new ConversationQueryCallable(this, acquire, 2), continuation);
    }

    public final Object getAllConversations(kotlin.coroutines.Continuation<? super List<ConversationEntity>> continuation) {
        // Pinned rows come first. A pinned row sorts by the later of pinnedAt and lastMessageTime,
        // with NULL counting as 0; an unpinned row sorts by lastMessageTime, falling back to
        // updatedAt when that is NULL. Example: pinned A (pinnedAt 100, lastMessageTime 50) scores
        // 100 and pinned B (pinnedAt NULL, lastMessageTime 80) scores 80, so A precedes B;
        // unpinned C (lastMessageTime NULL, updatedAt 200) scores 200 but still follows both,
        // because isPinned DESC is compared first.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM conversations ORDER BY isPinned DESC, CASE WHEN isPinned = 1 THEN MAX(COALESCE(pinnedAt, 0), COALESCE(lastMessageTime, 0)) ELSE COALESCE(lastMessageTime, updatedAt) END DESC", 0);
        CancellationSignal cancellationSignal = new CancellationSignal();
        // The query has no placeholders, so it is acquired with 0, and ConversationQueryCallable
        // kind 0 builds the list result.
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, (java.util.concurrent.Callable) new ConversationQueryCallable(this, acquire, 0), continuation);
    }

    public final Object updateMuteState(String conversationId, boolean muted, kotlin.coroutines.Continuation continuation) {
        // Branch 0 of ConversationUpdateTask binds the flag and id into setMutedStatement (isMuted).
        ConversationUpdateTask callable = new ConversationUpdateTask(this, muted, conversationId, 0);
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    public final Object setPinned(String conversationId, boolean pinned, Long pinnedAt, kotlin.coroutines.Continuation continuation) {
        // The pin time is nullable and passed through unchanged with the pinned flag and id (isPinned, pinnedAt).
        ConversationFlagCallable callable = new ConversationFlagCallable(this, pinned, pinnedAt, conversationId);
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    public final Object deleteByIdList(ArrayList ids, kotlin.coroutines.Continuation continuation) {
        // Uses the list form, CacheTask kind 7, with the same write-transaction call as
        // deleteByIdSet.
        CacheTask callable = new CacheTask(7, this, ids);
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    /**
     * Writes one conversation, replacing a stored row with the same id.
     */
    public final Object insertConversation(ConversationEntity conversation, kotlin.coroutines.Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, () -> {
            // If insert throws, setTransactionSuccessful is skipped and endTransaction in the
            // finally rolls the insert back before the exception reaches Room.
            this.database.beginTransaction();
            try {
                this.insertAdapter.insert(conversation);
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
            // Unit is the value Room resumes the caller with once the write has committed.
            return kotlin.Unit.INSTANCE;
        }, continuation);
    }

    /**
     * Sets the last message columns; StatusFeedUpdateCallable and ConversationWriteCallable bind
     * the values in the order the statements name them.
     */
    public final Object updateLastMessage(String conversationId, String lastMessage, Long lastMessageTime, String lastMessageType, long updatedAt, kotlin.coroutines.Continuation continuation) {
        // conversationId is passed to the callable last, after updatedAt, which differs from this
        // method's parameter order.
        ConversationWriteCallable callable = new ConversationWriteCallable(this, lastMessage, lastMessageTime, lastMessageType, updatedAt, conversationId);
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    /**
     * Adds delta to the conversation's unread count.
     */
    public final Object incrementUnreadCount(String conversationId, int delta, kotlin.coroutines.Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new StatusFeedUpdateCallable(delta, this, conversationId), continuation);
    }

    /**
     * Clears the unread count (StatusCacheWriteCallable kind 0).
     */
    public final Object updateReadStatus(String conversationId, kotlin.coroutines.Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new StatusCacheWriteCallable(0, this, conversationId), continuation);
    }

    /**
     * Marks a group conversation as dissolved or left (StatusCacheWriteCallable kind 2).
     */
    public final Object markAsLeft(String conversationId, kotlin.coroutines.Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new StatusCacheWriteCallable(2, this, conversationId), continuation);
    }

    /** The group conversation of group [groupId] (its targetUserId), or null. */
    public final Object getByTargetUserId(long groupId, kotlin.coroutines.Continuation<? super ConversationEntity> continuation) {
        // The two targetUserId lookups split rows on the type column, GROUP here and anything else
        // in the next method, so the same targetUserId can return a different row from each.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM conversations WHERE targetUserId = ? AND type = 'GROUP'", 1);
        acquire.bindLong(1, groupId);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), (java.util.concurrent.Callable) new ConversationQueryCallable(this, acquire, 2), continuation);
    }

    /** The private conversation with user [targetUserId], or null (ConversationLoader's offline fallback). */
    public final Object getConversationByTargetUserId(long targetUserId, kotlin.coroutines.Continuation<? super ConversationEntity> continuation) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM conversations WHERE targetUserId = ? AND type != 'GROUP'", 1);
        acquire.bindLong(1, targetUserId);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), (java.util.concurrent.Callable) new ConversationQueryCallable(this, acquire, 2), continuation);
    }

    /** Sets the conversation's mention mark (ConversationUpdateTask branch 1). */
    public final Object setHasMe_Marked(String conversationId, boolean marked, kotlin.coroutines.Continuation continuation) {
        // Runs in a write transaction like updateMuteState, but with branch 1 instead of 0.
        return CoroutinesRoom.execute(this.database, true, new ConversationUpdateTask(this, marked, conversationId, 1), continuation);
    }

    /** Clears the friend-deleted mark of a private conversation (StatusCacheWriteCallable kind 4). */
    public final Object restoreFriendSessionStatus(String conversationId, kotlin.coroutines.Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new StatusCacheWriteCallable(4, this, conversationId), continuation);
    }
}
