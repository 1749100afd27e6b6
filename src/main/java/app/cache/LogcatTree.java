/*
 * Timber tree that prints only WARN and above to Logcat, passing the message through PiiRedactor
 * and using "WhereDrunk" when no tag is given.
 */
package app.cache;

import android.util.Log;

import timber.log.Timber.Tree;

import app.coroutine.utils.PiiRedactor;

/**
 * 控制台（Logcat）输出：仅输出 WARN 及以上。
 */
public final class LogcatTree extends Tree {

    @Override
    public final boolean isLoggable(int priority) {
        return priority >= Log.WARN;
    }

    @Override
    public final void log(int priority, String tag, String message, Throwable cause) {
        Log.println(priority, tag != null ? tag : "WhereDrunk", PiiRedactor.redactSecrets(message));
    }
}
