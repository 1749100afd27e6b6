/*
 * Wraps a fixed Int as a no-argument function that always returns it.
 */
package app.status.ui

class ConstantIntLambda(private val value: Int) : Function0<Int> {
    override fun invoke(): Int {
        return value
    }
}
