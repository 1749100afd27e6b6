/*
 * Holds the SQL for the shared pending_messages deletes: kind 0 removes one message by msg_id, and
 * every other kind removes rows whose created_at is below the bound cutoff.
 */
package app.cache2;

import com.alderex.data.local.AppDatabase;
import androidx.room.SharedSQLiteStatement;

public final class PendingMessagesDeleteQuery extends SharedSQLiteStatement {
    public final int kind;

    public PendingMessagesDeleteQuery(AppDatabase appDatabase2, int i) {
        super(appDatabase2);
        this.kind = i;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM pending_messages WHERE msg_id = ?";
            default:
                return "DELETE FROM pending_messages WHERE created_at < ?";
        }
    }
}
