package app.cache2;

import app.status.ui.CommonUtils;
import f5.AppDatabase2;
import io.sentry.s3_2;
import z5.CacheEntryAdapter;
import z5.CacheInsertAdapter;
import app.continuation.Continuation;

import java.util.ArrayList;

public final class FriendRequestDao {
    public final AppDatabase2 database;
    public final FriendRequestSqlQuery deleteAllQuery;
    public final FriendRequestSqlQuery updateStatusQuery;
    public final s3_2 cachePolicy;

    public FriendRequestDao(AppDatabase2 appDatabase2) {
        this.database = appDatabase2;
        // Kind 0 clears friend_requests; kind 1 is the status update that CacheDeleteCallable kind
        // 0 runs.
        this.deleteAllQuery = new FriendRequestSqlQuery(appDatabase2, 0);
        this.updateStatusQuery = new FriendRequestSqlQuery(appDatabase2, 1);
        this.cachePolicy = new s3_2(new CacheInsertAdapter(this, appDatabase2, 13), new CacheEntryAdapter(this, appDatabase2, 4));
    }

    public final Object replaceAll(ArrayList arrayList, Continuation continuation) {
        // Kind 2 falls to the friend-request branch of TransactionFunction, which replaces the
        // rows with the list through CommonUtils.runInTransaction.
        return CommonUtils.runInTransaction(this.database, new TransactionFunction(this, arrayList, 2), continuation);
    }
}
