package app.cache2;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Runs a shared update or delete statement in a transaction, as the cache DAOs' delete bodies do. */
public final class SharedStatements {
    private SharedStatements() {
    }

    /** Runs [query], with [id] bound to its one parameter when given, and releases it. */
    public static Object executeUpdate(RoomDatabase database, SharedSQLiteStatement query, Long id, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, () -> {
            SupportSQLiteStatement statement = query.acquire();
            if (id != null) statement.bindLong(1, id);
            try {
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            } finally {
                query.release(statement);
            }
            return Unit.INSTANCE;
        }, continuation);
    }
}
