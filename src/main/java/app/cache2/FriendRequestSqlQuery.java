package app.cache2;

import f5.AppDatabase2;
import f5.SharedStatement;

public final class FriendRequestSqlQuery extends SharedStatement {
    public final int kind;

    public FriendRequestSqlQuery(AppDatabase2 appDatabase2, int i) {
        super(appDatabase2);
        this.kind = i;
    }

    @Override
    public final String createQuery() {
        // Kind 0 clears the table; any other kind is the update, which takes status first and id
        // second.
        switch (this.kind) {
            case 0:
                return "DELETE FROM friend_requests";
            default:
                return "UPDATE friend_requests SET status = ? WHERE id = ?";
        }
    }
}
