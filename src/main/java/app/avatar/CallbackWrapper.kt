/*
 * Adapts one stored callback to a one-argument function where kind picks the cast and what is
 * forwarded: a face state, a long, a length-capped string, a list's first barcode, or a negated
 * boolean.
 */
package app.avatar

import com.google.mlkit.vision.barcode.common.Barcode

class CallbackWrapper(
    private val callback: ((Any?) -> Any?)?,
    private val kind: Int, // selects which of the merged callback behaviours this instance performs
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> { callback!!(p1 as FaceState); Unit }
        1, 2, 3, 4, 7 -> { invoke((p1 as Number).toLong()); Unit }
        5, 6, 8, 9, 11 -> { forwardText(p1 as String); Unit }
        10 -> { ((p1 as List<*>).firstOrNull() as Barcode?)?.let { callback!!(it) }; Unit }
        12 -> { callback!!(!(p1 as Boolean)); Unit }
        else -> { val e = p1 as Throwable; runCatching { callback!!(e) as Throwable }.let { r -> r.getOrNull()?.takeIf { f -> e.message == f.message || f.message == e.toString() } } }
    }

    /**
     * Kinds 1 to 4 skip a null callback, while kind 7 asserts that it is non-null.
     */
    fun invoke(ts: Long) { when (kind) { 1,2,3,4 -> callback?.invoke(ts); else -> callback!!(ts) } }

    fun forwardText(s: String) {
        // Longer strings are dropped without notice; for example, kind 6 forwards a 10-character
        // string but not an 11-character one, and kind 11 falls through to 500.
        val limit = when (kind) { 6 -> 10; 8 -> 1000; 9 -> 100; 5 -> 300; else -> 500 }
        if (s.length <= limit) callback!!(s)
    }
}
