/*
 * Uncaught-exception handler that writes a plain-text crash report to the app's private files
 * directory. It then reports the throwable to Sentry when Sentry is enabled, and finally passes
 * the crash on to the handler that was the default when it was constructed. writeCrashLog first
 * prunes older reports in crash_logs, then builds sections on the device, package, thread and
 * stack trace, and writes the result as UTF-8. uncaughtException wraps that call so that a failure
 * to write the file or to report to Sentry still ends with the previous handler.
 */
package app.component;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import kotlin.text.Charsets;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;

import io.sentry.Sentry;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    public final Context context;
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        // Captured once, at construction, so crashes go to whatever handler was the default at
        // that moment; changing the default later does not affect where this instance forwards.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public final void writeCrashLog(final Thread thread, final Throwable throwable) throws IOException {
        final Context context = this.context;
        // The result of mkdirs is not checked. If the directory cannot be created, listFiles
        // yields null below and the final write throws an IOException, which the caller catches.
        final File crashDir = new File(context.getFilesDir(), "crash_logs");
        if (!crashDir.exists()) {
            crashDir.mkdirs();
        }
        File[] files = crashDir.listFiles();
        // Sorted newest first by modification time. listFiles returns null when the directory
        // cannot be listed, and that case is treated as having no old logs.
        List<File> sortedFiles = files != null
                ? ArraysKt.sortedWith(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()))
                : Collections.<File>emptyList();
        // Prune old logs so that at most ten remain after writing the new one.
        if (sortedFiles.size() >= 10) {
            // Return values of delete are ignored, so a file that cannot be removed stays without
            // an error.
            // Newest first: the nine newest stay, the rest go.
            Iterator it = CollectionsKt.drop(
                    sortedFiles, 9).iterator();
            // Worked example: with 12 existing logs, drop(9) yields the 3 oldest, leaving 9 plus
            // the new report, which makes 10. With exactly 10 existing logs, the oldest 1 goes.
            // With 9 or fewer, nothing is deleted.
            while (it.hasNext()) {
                ((File) it.next()).delete();
            }
        }
        // Millisecond precision in the file name keeps two crashes within the same second from
        // writing to the same file.
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.getDefault()).format(new Date());
        final File logFile = new File(crashDir, "crash_" + timestamp + ".txt");
        StringWriter stringWriter = new StringWriter();
        // printStackTrace writes the full trace, including its cause chain, into the StringWriter,
        // which turns it into plain text for the report.
        throwable.printStackTrace(new PrintWriter(stringWriter));
        String stackTrace = stringWriter.toString();
        Intrinsics.checkNotNullExpressionValue(stackTrace, "toString(...)");
        StringBuilder sb=new StringBuilder();
        // The report is built as Chinese-labelled sections in this order: header and time, device,
        // app, crashing thread, and stack trace.
        sb.append("=== WhereDrunk 崩溃报告 ===\n");
        sb.append("时间: ".concat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date())));
        sb.append("\n\n--- 设备信息 ---\n");
        sb.append("品牌: ".concat(Build.BRAND));
        sb.append('\n');
        sb.append("型号: ".concat(Build.MODEL));
        sb.append('\n');
        String release = Build.VERSION.RELEASE;
        // SDK_INT is kept in i because it is printed here and reused below to choose the
        // version-code getter.
        int i = Build.VERSION.SDK_INT;
        sb.append("Android 版本: " + release + " (API " + i + ")");
        sb.append('\n');
        sb.append("制造商: ".concat(Build.MANUFACTURER));
        sb.append('\n');
        sb.append("设备: ".concat(Build.DEVICE));
        sb.append("\n\n--- 应用信息 ---\n");
        try {
            // Flags of 0 ask only for basic package data. Any exception in this block adds a
            // failure line to the report instead of aborting it, so the thread and stack sections
            // are still written.
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            sb.append("版本名: ".concat(String.valueOf(packageInfo.versionName)));
            sb.append('\n');
            long versionCode = packageInfo.versionCode;
            // PackageInfo.versionCode is deprecated from API 28. On API 28 and above the value
            // comes from getLongVersionCode instead.
            if (i >= 28) {
                versionCode = packageInfo.getLongVersionCode();
            }
            sb.append("版本号: ".concat(String.valueOf(versionCode)));
            sb.append('\n');
            sb.append("包名: ".concat(context.getPackageName()));
            sb.append('\n');
        } catch (Exception e) {
            sb.append("获取应用信息失败: " + e.getMessage());
            sb.append('\n');
        }
        sb.append("\n--- 崩溃线程 ---\n");
        sb.append("线程名: ".concat(thread.getName()));
        sb.append('\n');
        sb.append("线程ID: ".concat(String.valueOf(thread.getId())));
        sb.append("\n\n--- 异常堆栈 ---\n");
        sb.append(stackTrace);
        sb.append('\n');
        String report = sb.toString();
        Intrinsics.checkNotNullExpressionValue(report, "toString(...)");
        Charset charset = Charsets.UTF_8;
        Intrinsics.checkNotNullParameter(charset, "charset");
        // The report is encoded explicitly as UTF-8 so the Chinese labels do not depend on the
        // platform default charset. writeBytes replaces any existing file with the same name.
        byte[] bytes = report.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        FilesKt.writeBytes(logFile, bytes);
        Log.e("CrashHandler", "崩溃日志已保存至: " + logFile.getAbsolutePath());
    }

    @Override
    public final void uncaughtException(final Thread thread, final Throwable throwable) {
        // The null checks below run outside the try. If thread or throwable is null, they throw
        // before the finally block is entered, so in that case the previous handler is not called.
        final Thread.UncaughtExceptionHandler handler = this.defaultHandler;
        Intrinsics.checkNotNullParameter(thread, "thread");
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        // If writing the log fails, the early return skips the Sentry step, but the finally block
        // still forwards the exception.
        try {
            try {
                writeCrashLog(thread, throwable);
            } catch (Exception e) {
                Log.e("CrashHandler", "保存崩溃日志失败", e);
                return;
            }
            try {
                // Any exception from the Sentry calls is swallowed so that it cannot prevent the
                // forward below.
                if (Sentry.isEnabled()) {
                    Sentry.captureException(throwable);
                }
            } catch (Exception ignored) {
            }
        } finally {
            // The previous default handler always gets the crash, once.
            if (handler != null) {
                handler.uncaughtException(thread, throwable);
            }
        }
    }

}
