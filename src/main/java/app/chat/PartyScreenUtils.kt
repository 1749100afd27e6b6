package app.chat

import kotlin.math.roundToInt

/**
 * kotlinx.coroutines' delay, kotlin.comparisons' compareValues and kotlin.math's roundToInt under
 * the name PartyScreenUtils.
 */
object PartyScreenUtils {
    @JvmStatic suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)
    @JvmStatic fun <T : Comparable<*>> compareNullable(a: T?, b: T?): Int = compareValues(a, b)
    /** Throws IllegalArgumentException for NaN. */
    @JvmStatic fun roundToIntChecked(value: Double): Int = value.roundToInt()
}
