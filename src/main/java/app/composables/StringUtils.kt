/*
 * Static forwarders give Java callers single names for Kotlin and Android calls: null checks,
 * string building, text tests, rounded clipping, error messages and logging. Many names share one
 * body: every check name ends in checkNotNull, every clip name in rounded, and the duplicate text
 * and log names call the same library function. Each method is @JvmStatic, so Java calls it on the
 * class without going through an instance.
 */
package app.composables

import android.util.Log
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.cache.ImageCompressor

/**
 * The string, check, shape and log helpers that the callers name StringUtils (under several
 * packages): each hands on to the library call it stands for (Kotlin's null checks and
 * kotlin.text, Modifier.clip with a RoundedCornerShape, android.util.Log).
 */
object StringUtils {
    // Argument checks: a null value throws NullPointerException.
    @JvmStatic fun checkNotNull(value: Any?) { if (value == null) throw NullPointerException() }
    /**
     * checkValue, checkType, checkObject, requireNonNull and verify each throw a
     * NullPointerException without a message for null and return Unit otherwise.
     */
    @JvmStatic fun checkValue(value: Any?) = checkNotNull(value)
    @JvmStatic fun checkType(value: Any?) = checkNotNull(value)
    @JvmStatic fun checkObject(value: Any?) = checkNotNull(value)
    @JvmStatic fun requireNonNull(value: Any?) = checkNotNull(value)
    @JvmStatic fun verify(value: Any?) = checkNotNull(value)

    /** A composable lambda's receiver and argument checks, then whether Compose tracing is on. */
    @JvmStatic fun shouldTraceEvent(receiver: Any?, receiverName: String, argument: Any?, argumentName: String): Boolean {
        // The receiver is checked before the argument, so with both null the message names the
        // receiver; receiverName "this" gives "this must not be null".
        if (receiver == null) throw NullPointerException("$receiverName must not be null")
        if (argument == null) throw NullPointerException("$argumentName must not be null")
        // True only while a Compose trace is being recorded.
        return isTraceInProgress()
    }

    @JvmStatic fun appendAll(sb: StringBuilder, a: Any?, b: Any?, c: Any?, d: Any?) {
        // Null parts append as the text null, so appendAll(sb, "a", null, 1, "") adds "anull1".
        sb.append(a).append(b).append(c).append(d)
    }
    @JvmStatic fun appendParts(sb: StringBuilder, a: Any?, b: Any?, c: Any?, d: Any?) = appendAll(sb, a, b, c, d)
    /**
     * String plus Any? uses toString and writes null as null: concat("id:", null) is "id:null".
     */
    @JvmStatic fun concat(prefix: String, value: Any?): String = prefix + value
    @JvmStatic fun joinLabel(prefix: String, value: Any?): String = prefix + value

    // Modifier.clip(RoundedCornerShape(radius.dp)) after the given modifier.
    @JvmStatic fun rounded(radius: Float, modifier: Modifier): Modifier = modifier.clip(RoundedCornerShape(radius.dp))
    @JvmStatic fun withRadius(radius: Float, modifier: Modifier): Modifier = rounded(radius, modifier)
    @JvmStatic fun roundedCorners(radius: Float, modifier: Modifier): Modifier = rounded(radius, modifier)
    /**
     * Int radii are widened to Float first, so decorate(8, m) clips exactly as rounded(8f, m).
     */
    @JvmStatic fun decorate(radius: Int, modifier: Modifier): Modifier = rounded(radius.toFloat(), modifier)
    @JvmStatic fun roundedClip(radius: Int, modifier: Modifier): Modifier = rounded(radius.toFloat(), modifier)

    // kotlin.text
    @JvmStatic fun isBlankText(text: CharSequence): Boolean = text.isBlank()
    /**
     * y is true for null, empty or whitespace-only text, while isEmpty and isEmptyString are true
     * only for null or length zero: y(" ") is true but isEmpty(" ") is false.
     */
    @JvmStatic fun y(text: CharSequence?): Boolean = text.isNullOrBlank()
    @JvmStatic fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()
    @JvmStatic fun isEmptyString(text: CharSequence?): Boolean = text.isNullOrEmpty()
    /**
     * Both contains names honour the ignoreCase flag passed in, so containsIgnoreCase with false
     * is a case-sensitive test.
     */
    @JvmStatic fun containsIgnoreCase(text: CharSequence, other: CharSequence, ignoreCase: Boolean): Boolean = text.contains(other, ignoreCase)
    @JvmStatic fun containsText(text: CharSequence, other: CharSequence, ignoreCase: Boolean): Boolean = text.contains(other, ignoreCase)
    @JvmStatic fun endsWith(text: String, suffix: String, ignoreCase: Boolean): Boolean = text.endsWith(suffix, ignoreCase)
    /**
     * X and normalize strip leading and trailing characters for which Char.isWhitespace holds and
     * return a CharSequence.
     */
    @JvmStatic fun X(text: CharSequence): CharSequence = text.trim()
    @JvmStatic fun normalize(text: CharSequence): CharSequence = text.trim()
    /**
     * Without the delimiter the whole text comes back: substringBefore("abc", ':') is "abc"; V
     * behaves the same with a String delimiter.
     */
    @JvmStatic fun substringBefore(text: String, delimiter: Char): String = text.substringBefore(delimiter)
    @JvmStatic fun V(text: String, delimiter: String): String = text.substringBefore(delimiter)

    // The user-facing message of an error, with a fallback text (ImageCompressor.errorMessageOf).
    @JvmStatic fun errorMessageOf(fallback: String, error: Throwable): String = ImageCompressor.INSTANCE.errorMessageOf(fallback, error)
    /**
     * friendlyErrorMessage is the same call routed through errorMessageOf.
     */
    @JvmStatic fun friendlyErrorMessage(fallback: String, error: Throwable): String = errorMessageOf(fallback, error)

    // Logs message + the throwable's text under tag.
    @JvmStatic fun logError(error: Throwable, message: CharSequence, tag: String) { Log.e(tag, "$message$error") }
    /**
     * Message and throwable text are joined with no separator: "load failed: " with an IOException
     * "timeout" logs "load failed: java.io.IOException: timeout"; the throwable itself is not
     * passed to Log, so no stack trace is written.
     */
    @JvmStatic fun logVerbose(error: Throwable, message: CharSequence, tag: String) { Log.v(tag, "$message$error") }
    /**
     * logException, logThrowable and logFailure all write at warning level; logError uses error
     * level and logVerbose verbose.
     */
    @JvmStatic fun logException(error: Throwable, message: CharSequence, tag: String) { Log.w(tag, "$message$error") }
    @JvmStatic fun logThrowable(error: Throwable, message: CharSequence, tag: String) { Log.w(tag, "$message$error") }
    @JvmStatic fun logFailure(error: Throwable, message: CharSequence, tag: String) { Log.w(tag, "$message$error") }
}
