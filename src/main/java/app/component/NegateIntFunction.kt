/*
 * Maps a numeric input to the negation of its Int value and returns it as Any?, e.g. 7 gives -7,
 * and 2.9 is truncated to 2 and gives -2. Input that is not a Number fails the cast.
 */
package app.component

class NegateIntFunction(private val kind: Int):     (Any?) -> Any? {

    override fun invoke(inputObject: Any?): Any? {
        // 两种 kind 都对整数取反
        val input = inputObject as Number
        val result = when (kind) {
            0 -> -input.toInt()
            else -> -input.toInt()
        }
        return result
    }
    companion object {

        @JvmField
        val NEGATE_PRIMARY: NegateIntFunction = NegateIntFunction(0)
        @JvmField
        val NEGATE_SECONDARY: NegateIntFunction = NegateIntFunction(1)
    }
}
