/*
 * Compiles the users-table deletes for shared reuse. Kind 0 removes one row by id, which must be
 * bound at 1; any other kind removes every user.
 */
package app.cache2;

import com.alderex.data.local.AppDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UserCacheStatement extends SharedSQLiteStatement {
    // Selects which user statement this instance compiles.
    public final int kind;

    public UserCacheStatement(AppDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM users WHERE id = ?";
            default:
                return "DELETE FROM users";
        }
    }
}
