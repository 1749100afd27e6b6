/*
 * Returns the stored value clamped into 0..1, so 1.4f gives 1f.
 */
package app.chat2

class ClampFloatLambda(private val value: Float, private val kind: Int) : () -> Float {
    override fun invoke(): Float = value.coerceIn(0f, 1f)
}
