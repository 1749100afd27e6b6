/*
 * A shared callback that takes no arguments and does nothing.
 */
package app.chat2

object EmptyUnitAction : Function0<Unit> {
    override fun invoke() {
    }
}
