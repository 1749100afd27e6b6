/*
 * Timber tree that appends INFO-and-above messages, with secrets redacted, to one log file per day
 * in the app's private app_logs directory. Every write runs under a single lock and goes through
 * openWriter, which reopens the writer on a new day and archives the day's file once it passes 10
 * MB. Old and excess files are pruned only when the tree is constructed, so a long-running process
 * can exceed the 7-day and 50 MB limits until the next construction.
 */
package app.cache;

import android.content.Context;
import android.util.Log;

import kotlin.collections.ArraysKt;

import timber.log.Timber.Tree;

import app.coroutine.utils.PiiRedactor;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * 文件日志：INFO 及以上级别写入当天的日志文件。
 * 策略：
 * - 最大单文件 10MB；超过则将当天文件归档为带时间戳的文件
 * - 按日滚动：yyyy-MM-dd
 * - 线程安全：同步写入
 * - 保留最近 7 天，保留空间上限 50MB（超过则删除最旧的日志）
 */
public final class FileLogTree extends Tree {

    public final File logDir;
    /**
     * SimpleDateFormat is not thread-safe; both formatters are used only while holding lock.
     */
    public final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());

    /**
     * The open writer and the day it targets are guarded by lock and are replaced together in
     * openWriter.
     */
    public BufferedWriter writer;
    public String currentDay = "";
    public final Object lock = new Object();

    public FileLogTree(Context context) {
        this.logDir = new File(context.getFilesDir(), "app_logs");
        if (!logDir.exists()) {
            // Ensure created; ignore result
            //noinspection ResultOfMethodCallIgnored
            logDir.mkdirs();
        }
        // Prune old logs
        try {
            pruneOldLogs();
        } catch (Exception ignored) {
            // ignore pruning errors
        }
    }

    @Override
    public final boolean isLoggable(int priority) {
        return priority >= Log.INFO;
    }

    @Override
    public final void log(int priority, String tag, String message, Throwable cause) {
        // The lock keeps lines from concurrent threads from interleaving and protects the shared
        // writer and formatters.
        synchronized (lock) {
            // Any failure, including failing to open the file, is swallowed so that logging never
            // throws into the caller.
            try {
                BufferedWriter w = openWriter();
                String level;
                switch (priority) {
                    case Log.VERBOSE: level = "V"; break;
                    case Log.DEBUG: level = "D"; break;
                    case Log.INFO: level = "I"; break;
                    case Log.WARN: level = "W"; break;
                    case Log.ERROR: level = "E"; break;
                    case Log.ASSERT: level = "A"; break;
                    default: level = "?"; break;
                }
                String safeMessage = PiiRedactor.redactSecrets(message);
                String line = "[" + timeFormat.format(new Date()) + "] [" + level + "/" + (tag != null ? tag : "WhereDrunk") + "] " + safeMessage;
                w.write(line);
                w.newLine();
                if (cause != null) {
                    StringWriter sw = new StringWriter();
                    PrintWriter pw = new PrintWriter(sw);
                    cause.printStackTrace(pw);
                    // Redact the stack trace as well
                    String stack = PiiRedactor.redactSecrets(sw.toString());
                    w.write(stack);
                    w.newLine();
                }
                // Flushing each entry keeps the on-disk length current, which the size check in
                // openWriter relies on.
                w.flush();
            } catch (Exception ignored) {
                // 日志写入失败时忽略异常，不再抛出
            }
        }
    }

    public final File logFile(String day) {
        return new File(logDir, "wheredrunk_" + day + ".log");
    }

    public final BufferedWriter openWriter() throws IOException {
        String today = dayFormat.format(new Date());
        // A change in the formatted date closes the old writer, so the first write after midnight
        // appends to the new day's file instead of yesterday's.
        if (!today.equals(currentDay) || writer == null) {
            if (writer != null) {
                writer.close();
            }
            currentDay = today;
            File file = logFile(currentDay);
            writer = new BufferedWriter(new FileWriter(file, true));
        }
        // 轮转：当天文件超 10MB 时，归档为带时间戳的文件，继续写入当天新文件
        File f = logFile(currentDay);
        long maxSize = 10L * 1024L * 1024L;
        if (f.length() > maxSize) {
            if (writer != null) writer.close();
            // The archive name adds the current epoch millis so several rotations on one day do
            // not collide; the writer is then reopened on the base name.
            File rotated = new File(logDir, "wheredrunk_" + currentDay + "_" + System.currentTimeMillis() + ".log");
            //noinspection ResultOfMethodCallIgnored
            f.renameTo(rotated);
            writer = new BufferedWriter(new FileWriter(logFile(currentDay), true));
        }
        return Objects.requireNonNull(writer);
    }

    private void pruneOldLogs() {
        long retentionDays = 7L;
        long maxTotalBytes = 50L * 1024L * 1024L; // 50 MB
        // The cutoff is now minus 604,800,000 ms (7 days); age is judged by last-modified time,
        // not by the date in the file name.
        long cutoff = System.currentTimeMillis() - retentionDays * 24L * 60L * 60L * 1000L;
        File[] files = logDir.listFiles();
        if (files != null) {
            // Delete files older than retention
            List<File> old = new ArrayList<>();
            for (File f : files) {
                if (f.lastModified() < cutoff) {
                    old.add(f);
                }
            }
            for (File f : old) {
                //noinspection ResultOfMethodCallIgnored
                f.delete();
            }
        }
        // Enforce total size cap: delete oldest until under limit
        File[] remain = logDir.listFiles();
        long total = 0L;
        if (remain != null) {
            for (File f : remain) total += f.length();
        }
        if (total > maxTotalBytes) {
            File[] candidates = logDir.listFiles();
            if (candidates != null) {
                // Files are sorted oldest first by last-modified time, then deleted one by one
                // until the running total is at most 50 MB; for example, 60 MB in three 20 MB
                // files removes only the oldest.
                List<File> all = ArraysKt.sortedWith(candidates,
                        (File first, File second) -> Long.compare(first.lastModified(), second.lastModified()));
                for (File f : all) {
                    if (total <= maxTotalBytes) break;
                    total -= f.length();
                    //noinspection ResultOfMethodCallIgnored
                    f.delete();
                }
            }
        }
    }
}
