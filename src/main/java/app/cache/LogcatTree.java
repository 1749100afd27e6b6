package app.cache;

import android.util.Log;

import logging.LogTree;

import app.coroutine.utils.PiiRedactor;

/**
 * 控制台（Logcat）输出：仅输出 WARN 及以上。
 */
public final class LogcatTree extends LogTree {

    @Override
    public final boolean isLoggable(int priority) {
        // WARN (5) and above reach logcat.
        return priority >= Log.WARN;
    }

    @Override
    public final void log(Exception cause, int priority, String tag, String message) {
        // The exception is not printed. Only the redacted message is written, and a null tag
        // becomes "WhereDrunk".
        Log.println(priority, tag != null ? tag : "WhereDrunk", PiiRedactor.redactSecrets(message));
    }
}
