package app.cache2;

import com.alderex.data.local.AppDatabase;
import androidx.room.SharedSQLiteStatement;

public final class FriendRequestSqlQuery extends SharedSQLiteStatement {
    public final int kind;

    public FriendRequestSqlQuery(AppDatabase appDatabase2, int i) {
        super(appDatabase2);
        this.kind = i;
    }

    @Override
    public final String createQuery() {
        // Kind 0 clears the table; kind 2 deletes one request by id; any other kind is the update,
        // which takes status first and id second.
        switch (this.kind) {
            case 0:
                return "DELETE FROM friend_requests";
            case 2:
                return "DELETE FROM friend_requests WHERE id = ?";
            default:
                return "UPDATE friend_requests SET status = ? WHERE id = ?";
        }
    }
}
