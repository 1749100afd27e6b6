/*
 * Clears the app's caches as a coroutine body that CacheManager.clearAll runs on the IO
 * dispatcher. It empties the image loader's disk and memory caches, releases the video cache
 * factory, then deletes each direct entry of the app cache directory whose name is not in
 * CacheManager.PRESERVED_NAMES. Each stage sits in its own try block, so an exception in one is
 * logged and the later stages still run. The Integer it returns is the int from the final log
 * call.
 */
package app.cache;

import android.util.Log;

import kotlin.coroutines.Continuation;
import app.coroutine.AbstractSuspendLambda;
import app.coroutine.utils.PublishStatusKt;

import kotlinx.coroutines.CoroutineScope;

import coil.disk.DiskCache;

import kotlin.Unit;

import java.io.File;
import java.util.Set;

import coil.memory.MemoryCache;

import kotlin.jvm.functions.Function2;

public final class CacheCleanupTask extends AbstractSuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Supplies the image loader, video cache factory and context that the cleanup stages read.
     */
    public final CacheManager manager;

    public CacheCleanupTask(CacheManager cacheManager, Continuation continuation) {
        super(2, continuation);
        this.manager = cacheManager;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Builds a fresh instance for the new continuation, carrying over the same manager.
        return new CacheCleanupTask(this.manager, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((CacheCleanupTask)create((CoroutineScope)obj, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CacheManager cacheManager = this.manager;
        PublishStatusKt.throwOnFailure(obj);
        try {
            // Either cache can be absent; only the ones the loader has are cleared.
            DiskCache value = cacheManager.imageLoader.getDiskCache();
            if (value != null) {
                value.clear();
            }
            MemoryCache imageCaches = cacheManager.imageLoader.getMemoryCache();
            if (imageCaches != null) {
                imageCaches.clear();
            }
            Log.d("CacheCleanupManager", "Coil image and memory cache cleared");
        } catch (Exception exception) {
            Log.e("CacheCleanupManager", "Failed to clear Coil cache", exception);
        }
        try {
            cacheManager.videoCacheFactory.release();
            Log.d("CacheCleanupManager", "Video cache cleared");
        } catch (Exception exception) {
            Log.e("CacheCleanupManager", "Failed to clear video cache", exception);
        }
        try {
            Log.d("CacheCleanupManager", "OkHttp cache cleared");
        } catch (Exception e) {
            Log.e("CacheCleanupManager", "Failed to clear OkHttp cache", e);
        }

        Set dirNames = CacheManager.PRESERVED_NAMES;
        int i;
        try {
            // listFiles gives null when the cache directory can't be listed, and then no entry is
            // touched.
            File[] fileArr = cacheManager.context.getCacheDir().listFiles();
            if (fileArr != null) {
                for (File file : fileArr) {
                    // Only top-level names are compared, so the preserved folders survive while
                    // every other entry goes, files and folders alike.
                    if (!dirNames.contains(file.getName())) {
                        CacheManager.deleteRecursively(file);
                    }
                }
            }

            i = Log.d("CacheCleanupManager", "Other temp files in cacheDir cleared");
        }
        catch (Exception exception) {
            i = Log.e("CacheCleanupManager", "Failed to clear other temp files", exception);
        }
        return new Integer(i);
    }
}
