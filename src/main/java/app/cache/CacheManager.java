/*
 * Bundles the context, image loader, video cache factory and database that the cache features use,
 * and offers static helpers to size, delete and format files. clearAll hands the full cleanup to a
 * CacheCleanupTask on the IO dispatcher, while getSize and calculateCacheSize delegate to their
 * own task objects. PRESERVED_NAMES is shared with CacheCleanupTask, which skips those cacheDir
 * entries.
 */
package app.cache;

import android.content.Context;

import app.chat.ChatUtils;
import app.coroutine.utils.PublishStatusKt;
import kotlin.coroutines.Continuation;

import com.alderex.data.local.AppDatabase;

import kotlinx.coroutines.Dispatchers;

import coil.ImageLoader;

import kotlin.Unit;

import java.io.File;
import java.util.Set;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import video.VideoCacheFactory;

public class CacheManager {

    public final Context context;

    public final AppDatabase appDatabase;

    public final VideoCacheFactory videoCacheFactory;

    public final ImageLoader imageLoader;

    // Entries of cacheDir that are kept when the other temp files are cleared
    public static final Set PRESERVED_NAMES = ChatUtils.setOf(new String[]{"image_cache", "video_cache", "okhttp_cache"});

    public CacheManager(Context context, ImageLoader imageLoader, VideoCacheFactory videoCacheFactory, AppDatabase appDatabase) {
        ChatUtils.checkParameterNotNull(context, "context");
        ChatUtils.checkParameterNotNull(imageLoader, "imageLoader");
        ChatUtils.checkParameterNotNull(videoCacheFactory, "videoCacheFactory");
        ChatUtils.checkParameterNotNull(appDatabase, "appDatabase");
        this.context = context;
        this.imageLoader = imageLoader;
        this.videoCacheFactory = videoCacheFactory;
        this.appDatabase = appDatabase;
    }

    /**
     * Sums the lengths of regular files beneath a directory, recursing into subfolders. A missing
     * path, or one whose listFiles gives null, yields 0, so a plain file passed in counts as 0
     * rather than its length. Example: a folder holding a 100-byte file and a subfolder with 50
     * bytes gives 150.
     */
    public static long calculateSize(File file) {
        if (!file.exists()) {
            return 0L;
        }
        File[] fileArrListFiles = file.listFiles();
        if (fileArrListFiles == null) {
            return 0L;
        }
        long length = 0;
        for (File file2 : fileArrListFiles) {
            length += file2.isDirectory() ? calculateSize(file2) : file2.length();
        }
        return length;
    }

    /**
     * Deletes children before the folder itself, because File.delete fails on a non-empty
     * directory. The result only reports whether the top file was removed.
     */
    public static boolean deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] fileArrListFiles = file.listFiles();
            if (fileArrListFiles != null) {
                for (File file2 : fileArrListFiles) {
                    ChatUtils.requireNonNull(file2);
                    deleteRecursively(file2);
                }
            }
        }
        return file.delete();
    }

    /**
     * Divides by 1048576 to get MB and switches to GB from 1024 MB. Example: 1610612736 bytes is
     * 1536 MB, giving "1.5 GB", while 524288 bytes gives "0.5 MB". String.format uses the default
     * locale, so the decimal mark may differ.
     */
    public static String formatSize(long j) {
        if (j < 0) {
            return "0.0 MB";
        }
        double d = j / 1048576.0d;
        if (d >= 1024.0d) {
            return String.format("%.1f GB", Double.valueOf(d / 1024.0d));
        }
        return String.format("%.1f MB", Double.valueOf(d));
    }

    public Object clearAll(Continuation<? super Unit> continuation) {
        Object obj = PublishStatusKt.withContext(Dispatchers.getIO(), new CacheCleanupTask(this, null), continuation);
        // When the IO work suspends, the marker is passed up so the caller resumes later.
        // Otherwise the task's Integer is dropped and Unit is returned.
        if (obj == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return obj;
        }
        return Unit.INSTANCE;
    }

    /** The database's size on disk in bytes (CacheSizeTask, run in place). */
    public final long getSize() {
        // The task body runs directly on the calling thread, not through withContext.
        return (Long) new CacheSizeTask(this, null).invokeSuspend(Unit.INSTANCE);
    }

    /** Empties the HTTP response cache folder (okhttp_cache), keeping the folder itself. */
    public final void clearOkHttp() {
        File[] entries = new File(this.context.getCacheDir(), "okhttp_cache").listFiles();
        if (entries != null) {
            for (File entry : entries) {
                deleteRecursively(entry);
            }
        }
    }

    /** The bytes in the app's download folder (the update APKs); 0 when shared storage is unavailable. */
    public final long getDownloadDirectorySize() {
        File downloads = this.context.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS);
        return downloads == null ? 0L : calculateSize(downloads);
    }

    /** The bytes the cache holds, as the first commit's CacheSizeCalculator sums them. */
    public final Object calculateCacheSize(Continuation<? super Long> continuation) {
        return new CacheSizeCalculator(this).calculate(continuation);
    }
}
