/*
 * A second shared no-op callback; calling it has no effect.
 */
package app.chat2

object EmptyUnitAction2 : Function0<Unit> {
    override fun invoke() {
    }
}
