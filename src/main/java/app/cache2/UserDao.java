package app.cache2;

import com.alderex.data.local.AppDatabase;

import kotlin.coroutines.Continuation;

/** The users table's DAO (AppDatabase.userDao); the cache clean-up empties the table (UserCacheStatement kind 1). */
public final class UserDao {
    public final AppDatabase database;
    public final UserCacheStatement deleteAllStatement;

    public UserDao(AppDatabase database) {
        this.database = database;
        this.deleteAllStatement = new UserCacheStatement(database, 1);
    }

    /** Empties users (deleteAllStatement); the cache clean-up runs it. */
    public final Object clearAll(Continuation<? super kotlin.Unit> continuation) {
        return SharedStatements.executeUpdate(this.database, this.deleteAllStatement, null, continuation);
    }
}
