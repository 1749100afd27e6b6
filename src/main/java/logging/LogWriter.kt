package logging

import android.util.Log

/**
 * Writes one informational log line under a tag (android.util.Log), the sink of ComposeUtils.logInfo.
 */
object LogWriter {
    @JvmStatic fun write(tag: String, message: String) {
        Log.i(tag, message)
    }
}
