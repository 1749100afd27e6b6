/*
 * Builds media data source factories that read video through a disk cache in the app cache
 * directory and fetch misses over HTTP. getCache creates one SimpleCache lazily, under
 * double-checked locking on this object, and createCacheDataSourceFactory plugs it into every
 * factory it returns. release frees that cache, clears the field and deletes the directory, so a
 * later factory request builds a new, empty cache.
 */
package video;

import android.content.Context;
import android.util.Log;

import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;

import androidx.media3.database.StandaloneDatabaseProvider;

import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.FileDataSource;

import kotlin.io.FilesKt;

import java.io.File;

/**
 * ExoPlayer 视频缓存工厂
 *
 * 使用 SimpleCache 作为视频缓存层，提供带缓存的 DataSource Factory。
 */
public final class VideoCacheFactory {

    private static final String TAG = "VideoCacheFactory";
    private static final String CACHE_DIR = "video_cache";

    /** 懒加载的 SimpleCache 实例 */
    public volatile SimpleCache cache;

    public final Context appContext;

    public VideoCacheFactory(Context context) {
        this.appContext = context;
    }

    /**
     * 创建带缓存的 DataSource Factory
     */
    public CacheDataSource.Factory createCacheDataSourceFactory() {
        // 上游数据源
        DefaultHttpDataSource.Factory upstreamFactory = new DefaultHttpDataSource.Factory();

        // 缓存读取数据源
        FileDataSource.Factory fileFactory = new FileDataSource.Factory();

        // 创建 CacheDataSourceFactory
        CacheDataSource.Factory cacheFactory = new CacheDataSource.Factory();
        cacheFactory.setCacheReadDataSourceFactory(fileFactory);
        // The first call creates the cache here, on the calling thread, including its disk and
        // database setup.
        cacheFactory.setCache(getCache());
        cacheFactory.setUpstreamDataSourceFactory(upstreamFactory);
        cacheFactory.setFlags(2);

        return cacheFactory;
    }

    /**
     * 获取 SimpleCache 实例（双重检查加锁）
     */
    private SimpleCache getCache() {
        SimpleCache current = cache;
        if (current == null) {
            synchronized (this) {
                // Re-read under the lock so that two threads which both saw null create only one
                // SimpleCache.
                current = cache;
                if (current == null) {
                    File cacheDir = new File(appContext.getCacheDir(), CACHE_DIR);
                    // The L makes the product long: 5 × 1024³ = 5,368,709,120 bytes, which would
                    // overflow an int.
                    LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(5L * 1024 * 1024 * 1024);
                    StandaloneDatabaseProvider databaseProvider =
                            new StandaloneDatabaseProvider(appContext.getApplicationContext());
                    current = new SimpleCache(cacheDir, evictor, databaseProvider);
                    cache = current;
                    Log.d(TAG, "SimpleCache 初始化完成，容量: 5GB");
                }
            }
        }
        return current;
    }

    /**
     * 释放缓存资源，清空缓存目录
     */
    public void release() {
        synchronized (this) {
            try {
                if (cache != null) {
                    cache.release();
                    Log.d(TAG, "SimpleCache 已释放");
                }
            } catch (Exception e) {
                Log.e(TAG, "释放 SimpleCache 失败", e);
            } finally {
                // Cleared in finally so the field is null even when release throws, letting
                // getCache rebuild afterwards.
                cache = null;
            }
            // 同时清空磁盘上的视频缓存目录
            try {
                // The directory is deleted only after the cache is released, and under the same
                // lock getCache uses, so no new cache can open it meanwhile; it is removed even
                // when no cache had been created.
                File cacheDir = new File(appContext.getCacheDir(), CACHE_DIR);
                if (cacheDir.exists()) {
                    boolean deleted = FilesKt.deleteRecursively(cacheDir);
                    Log.d(TAG, "缓存目录清空结果: " + deleted);
                }
            } catch (Exception e) {
                Log.e(TAG, "清理视频缓存目录失败", e);
            }
        }
    }
}
