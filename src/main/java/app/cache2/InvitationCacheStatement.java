/*
 * Compiles the three invitation_cache statements for shared reuse, chosen by kind.
 */
package app.cache2;

import com.alderex.data.local.AppDatabase;
import androidx.room.SharedSQLiteStatement;

public final class InvitationCacheStatement extends SharedSQLiteStatement {
    // Selects which invitation cache statement this instance compiles.
    public final int kind;

    public InvitationCacheStatement(AppDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                // Strict less-than: with a cutoff of 100, a row cached at 100 stays and one at 99
                // goes.
                return "DELETE FROM invitation_cache WHERE cachedAt < ?";
            case 1:
                return "DELETE FROM invitation_cache";
            default:
                // Any kind other than 0 and 1 lands here; bind the new status at 1 and the
                // invitationId at 2.
                return "UPDATE invitation_cache SET status = ? WHERE invitationId = ?";
        }
    }
}
