/*
 * Computes the total on-disk size of the app's database as a coroutine body. invoke builds a fresh
 * task bound to the same CacheManager through create, then runs invokeSuspend, which adds the main
 * database file and its two companion files and returns the byte count as a boxed Long.
 */
package app.cache;

import android.util.Log;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import app.coroutine.utils.PublishStatusKt;
import app.coroutine.AbstractSuspendLambda;
import kotlin.coroutines.Continuation;

import java.io.File;

public final class CacheSizeTask extends AbstractSuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final CacheManager owner;

    public CacheSizeTask(CacheManager cacheManager, Continuation continuation) {
        super(2, continuation);
        this.owner = cacheManager;
    }

    @Override // app.coroutine.AbstractSuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        // Each call yields a new instance, so runs share only the owner reference and no per-run
        // state.
        return new CacheSizeTask(this.owner, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((CacheSizeTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // app.coroutine.AbstractSuspendLambda
    public final Object invokeSuspend(Object obj) {
        PublishStatusKt.throwOnFailure(obj);
        // Sum of the database file and its -shm and -wal companions
        long length = 0L;
        // Any exception is logged and the sum collected before it is returned. A file that does
        // not exist adds nothing, so the result is 0 when none of the three is present.
        try {
            File databasePath = this.owner.context.getDatabasePath("wheredrunk_db");
            if (databasePath.exists()) {
                length = databasePath.length();
            }
            // The companion files are looked up in the same directory that getDatabasePath reports
            // for the main file.
            File file = new File(databasePath.getParent(), "wheredrunk_db-shm");
            if (file.exists()) {
                length += file.length();
            }
            File file2 = new File(databasePath.getParent(), "wheredrunk_db-wal");
            if (file2.exists()) {
                length += file2.length();
            }
        } catch (Exception e) {
            Log.e("CacheCleanupManager", "calculateDatabaseSize failed", e);
        }
        return new Long(length);
    }
}
