package app.cache2;

import room.AppDatabase2;
import room.SharedStatement;

public final class UserCacheStatement extends SharedStatement {
    // Selects which user statement this instance compiles.
    public final int kind;

    public UserCacheStatement(AppDatabase2 database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override // room.SharedStatement
    public final String createQuery() {
        // Kind 0 deletes one user by the bound id. Any other kind empties the users table.
        switch (this.kind) {
            case 0:
                return "DELETE FROM users WHERE id = ?";
            default:
                return "DELETE FROM users";
        }
    }
}
