/*
 * A singleton action whose invoke has an empty body, doing nothing.
 */
package app.flow3

object ClearAction : Function0<Unit> {
    override fun invoke() {
    }
}
