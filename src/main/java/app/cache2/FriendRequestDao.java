/*
 * Room access for friend_requests. replaceAll swaps the whole set inside one transaction via
 * TransactionFunction kind 2, and two delete methods run shared statements through
 * SharedStatements.executeUpdate. The three statements use FriendRequestSqlQuery kinds 0, 1 and 2,
 * each compiled once and reused.
 */
package app.cache2;

import androidx.room.RoomDatabaseKt;
import com.alderex.data.local.AppDatabase;
import androidx.room.EntityUpsertionAdapter;
import app.cache2.CacheEntryAdapter;
import app.cache2.CacheInsertAdapter;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;

public final class FriendRequestDao {
    public final AppDatabase database;
    public final FriendRequestSqlQuery deleteAllQuery;
    public final FriendRequestSqlQuery updateStatusQuery;
    public final FriendRequestSqlQuery deleteByIdQuery;
    public final EntityUpsertionAdapter cachePolicy;

    public FriendRequestDao(AppDatabase appDatabase2) {
        this.database = appDatabase2;
        this.deleteAllQuery = new FriendRequestSqlQuery(appDatabase2, 0);
        // Kind 1 is the UPDATE of status by id; CacheDeleteCallable kind 0 acquires it and binds
        // status first, then id.
        this.updateStatusQuery = new FriendRequestSqlQuery(appDatabase2, 1);
        this.deleteByIdQuery = new FriendRequestSqlQuery(appDatabase2, 2);
        // Upserts insert first and fall back to an update when the row's key already exists.
        this.cachePolicy = new EntityUpsertionAdapter(new CacheInsertAdapter(this, appDatabase2, 13), new CacheEntryAdapter(this, appDatabase2, 4));
    }

    public final Object replaceAll(ArrayList arrayList, Continuation continuation) {
        return RoomDatabaseKt.withTransaction(this.database, new TransactionFunction(this, arrayList, 2), continuation);
    }

    /** Empties friend_requests (deleteAllQuery); the cache clean-up runs it. */
    public final Object deleteAll(Continuation<? super kotlin.Unit> continuation) {
        return SharedStatements.executeUpdate(this.database, this.deleteAllQuery, null, continuation);
    }

    /** Deletes the cached request with this id (deleteByIdQuery); the request page's reject and refresh run it. */
    public final Object deleteById(long id, Continuation<? super kotlin.Unit> continuation) {
        return SharedStatements.executeUpdate(this.database, this.deleteByIdQuery, id, continuation);
    }
}
