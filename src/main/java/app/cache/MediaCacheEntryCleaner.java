/*
 * Removes one media entry, named by key, from the image loader's caches as a coroutine body. It
 * checks the disk cache for the key and removes the entry if present, then removes the same key
 * from both stores in the loader's ImageCaches. Any exception is caught and logged as a warning,
 * so the caller never sees a failure. The returned Integer is the int from the log call.
 */
package app.cache;

import android.util.Log;

import app.continuation.Continuation;
import app.coroutine.AbstractSuspendLambda;
import app.coroutine.utils.PublishStatusKt;

import coroutines.CoroutineScope;

import imageloader.ImageLoaderImpl;

import diskcache.DiskCache;
import diskcache.DiskCacheRef;
import diskcache.DiskCacheSnapshot;

import kotlin.Unit;

import memorycache.ImageCaches;
import memorycache.MemoryCacheKey;

import functions.Function2;

public final class MediaCacheEntryCleaner extends AbstractSuspendLambda implements Function2 {
    public final CacheManager manager;
    /**
     * Used as the raw disk cache key, and wrapped in a MemoryCacheKey for the in-memory stores.
     */
    public final String key;

    public MediaCacheEntryCleaner(CacheManager cacheManager, String key, Continuation continuation) {
        super(2, continuation);
        this.manager = cacheManager;
        this.key = key;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MediaCacheEntryCleaner(this.manager, this.key, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((MediaCacheEntryCleaner)create((CoroutineScope)obj, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        DiskCacheSnapshot diskCacheSnapshot;
        CacheManager manager = this.manager;
        String cacheKey = this.key;
        PublishStatusKt.throwOnFailure(obj);
        int e = 0;
        try {
            DiskCache value = (DiskCache) ((ImageLoaderImpl) manager.imageLoader).diskCache.getValue();
            if (value != null) {
                // The snapshot only tests whether the entry exists. A null disk cache or a missing
                // entry skips removal.
                diskCacheSnapshot = ((DiskCacheRef) value).get(cacheKey);
            } else {
                diskCacheSnapshot = null;
            }
            if (diskCacheSnapshot != null) {
                // Closed straight away so that no handle on the entry stays open before it is
                // removed.
                diskCacheSnapshot.close();
                DiskCache value2 = (DiskCache) ((ImageLoaderImpl) manager.imageLoader).diskCache.getValue();
                if (value2 != null) {
                    ((DiskCacheRef) value2).remove(cacheKey);
                }
            }

            ImageCaches imageCaches = ((ImageLoaderImpl) manager.imageLoader).getImageCaches();
            if (imageCaches != null) {
                // One key object serves both removals.
                MemoryCacheKey memoryCacheKey = new MemoryCacheKey(cacheKey);
                imageCaches.memoryCache.remove(memoryCacheKey);
                imageCaches.diskCache.remove(memoryCacheKey);
            }

            e = Log.d("CacheCleanupManager", "已清理媒体缓存: " + cacheKey);
        } catch (Exception exception) {
            e = Log.w("CacheCleanupManager", "清理媒体缓存失败: " + cacheKey + ", " + exception.getMessage());
        }
        return new Integer(e);
    }
}
