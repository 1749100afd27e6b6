package app.cache2;

import com.alderex.data.local.AppDatabase;

import app.cache2.CacheDeleteAdapter;
import app.cache2.CacheInsertAdapter;

import androidx.room.RoomDatabase;

public final class FootprintCacheDao {
    public final AppDatabase database;
    public final CacheInsertAdapter insertAdapter;
    public final CacheDeleteAdapter deleteAdapter;

    public FootprintCacheDao(AppDatabase database) {
        this.database = database;
        // The numbers 10 and 3 tell this DAO's adapters apart from ProfileCacheDao's 9 and 2.
        this.insertAdapter = new CacheInsertAdapter(this, database, 10);
        this.deleteAdapter = new CacheDeleteAdapter(this, database, 3);
    }
}
