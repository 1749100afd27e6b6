/*
 * Writes to invitation_cache through CoroutinesRoom with the transaction flag set. Three of the
 * four operations delegate to task classes or prepared statements built in the constructor.
 * deleteByInvitationId compiles and closes its own statement inside an explicit transaction.
 */
package app.cache2;

import app.cache2.CacheInsertAdapter;
import kotlin.coroutines.Continuation;
import com.alderex.data.local.AppDatabase;
import app.cache2.CacheTask;
import androidx.room.CoroutinesRoom;

import java.util.ArrayList;

public final class InvitationCacheDao {
    public final AppDatabase database;
    public final CacheInsertAdapter insertAdapter;
    public final InvitationCacheStatement deleteByCachedAtStatement;
    public final InvitationCacheStatement deleteAllStatement;
    public final InvitationCacheStatement updateStatusStatement;

    public InvitationCacheDao(AppDatabase database) {
        this.database = database;
        this.insertAdapter = new CacheInsertAdapter(this, database, 16);
        // Each statement object compiles its SQL by kind: 0 deletes by cachedAt, 1 empties the
        // table, 2 sets a status by invitationId.
        this.deleteByCachedAtStatement = new InvitationCacheStatement(database, 0);
        this.deleteAllStatement = new InvitationCacheStatement(database, 1);
        this.updateStatusStatement = new InvitationCacheStatement(database, 2);
    }

    /**
     * The list goes to CacheTask kind 19, which runs through CoroutinesRoom with the continuation.
     */
    public final Object updateStatuses(ArrayList arrayList, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new CacheTask(19, this, arrayList), continuation);
    }

    public final Object deleteByInvitationId(long invitationId, Continuation<? super kotlin.Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, () -> {
            // The transaction starts before the statement is compiled. endTransaction in the outer
            // finally rolls back when the delete throws before setTransactionSuccessful.
            this.database.beginTransaction();
            try {
                // Compiled fresh on every call and closed in the inner finally, so nothing is
                // shared with other callers.
                androidx.sqlite.db.SupportSQLiteStatement statement = this.database.compileStatement("DELETE FROM invitation_cache WHERE invitationId = ?");
                try {
                    statement.bindLong(1, invitationId);
                    // An invitationId that matches no row deletes nothing and raises no error.
                    statement.executeUpdateDelete();
                } finally {
                    statement.close();
                }
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
            return kotlin.Unit.INSTANCE;
        }, continuation);
    }

    /** Deletes the rows cached before the cutoff (DeleteCallable kind 5). */
    public final Object deleteByCachedAt(long cutoff, Continuation<? super kotlin.Unit> continuation) {
        // cutoff is passed straight to DeleteCallable with kind 5; this method does no range
        // check, so any long, zero or negative included, is accepted.
        return CoroutinesRoom.execute(this.database, true, new DeleteCallable(this, cutoff, 5), continuation);
    }

    /** Empties invitation_cache (deleteAllStatement); the cache clean-up runs it. */
    public final Object clearAll(Continuation<? super kotlin.Unit> continuation) {
        return SharedStatements.executeUpdate(this.database, this.deleteAllStatement, null, continuation);
    }
}
