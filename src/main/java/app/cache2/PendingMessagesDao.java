package app.cache2;

import com.alderex.data.local.AppDatabase;
import app.cache2.CacheInsertAdapter;

public final class PendingMessagesDao {
    public final AppDatabase database;
    public final CacheInsertAdapter insertAdapter;
    public final PendingMessagesDeleteQuery deleteByIdQuery;
    public final PendingMessagesDeleteQuery deleteOlderThanQuery;

    public PendingMessagesDao(AppDatabase appDatabase2) {
        // Kind 0 deletes one message by msg_id; kind 1 deletes rows with created_at before a
        // cutoff and is used by DeleteCallable kind 8.
        this.deleteByIdQuery = new PendingMessagesDeleteQuery(appDatabase2, 0);
        this.deleteOlderThanQuery = new PendingMessagesDeleteQuery(appDatabase2, 1);
        this.database = appDatabase2;
        this.insertAdapter = new CacheInsertAdapter(this, appDatabase2, 19);
    }
}
