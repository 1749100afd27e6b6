package app.cache2;

import com.alderex.data.local.AppDatabase;

import app.cache2.CacheDeleteAdapter;
import app.cache2.CacheInsertAdapter;

import androidx.room.RoomDatabase;

public final class ProfileCacheDao {
    public final AppDatabase database;
    public final CacheInsertAdapter insertAdapter;
    public final CacheDeleteAdapter deleteAdapter;

    public ProfileCacheDao(AppDatabase database) {
        this.database = database;
        // The numbers 9 and 2 tell this DAO's adapters apart from FootprintCacheDao's 10 and 3.
        this.insertAdapter = new CacheInsertAdapter(this, database, 9);
        this.deleteAdapter = new CacheDeleteAdapter(this, database, 2);
    }
}
