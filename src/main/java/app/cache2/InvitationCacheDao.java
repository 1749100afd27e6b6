package app.cache2;

import adapter.CacheInsertAdapter;
import continuation.SuspendCallback;
import room.AppDatabase2;
import app.cache.task.CacheTask;
import util.QueryRunner;

import java.util.ArrayList;

public final class InvitationCacheDao {
    public final AppDatabase2 database;
    public final CacheInsertAdapter insertAdapter;
    public final InvitationCacheStatement deleteByCachedAtStatement;
    public final InvitationCacheStatement deleteAllStatement;
    public final InvitationCacheStatement updateStatusStatement;

    public InvitationCacheDao(AppDatabase2 database) {
        this.database = database;
        this.insertAdapter = new CacheInsertAdapter(this, database, 16);
        this.deleteByCachedAtStatement = new InvitationCacheStatement(database, 0);
        this.deleteAllStatement = new InvitationCacheStatement(database, 1);
        // updateStatusStatement takes status at placeholder 1 and invitationId at placeholder 2.
        this.updateStatusStatement = new InvitationCacheStatement(database, 2);
    }

    /**
     * The list goes to CacheTask kind 19, which runs through QueryRunner with the continuation.
     */
    public final Object updateStatuses(ArrayList arrayList, SuspendCallback continuation) {
        return QueryRunner.execute(this.database, new CacheTask(19, this, arrayList), continuation);
    }
}
