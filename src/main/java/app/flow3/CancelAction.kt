/*
 * A shared no-op action: invoking it does nothing, returning Unit.
 */
package app.flow3

object CancelAction : Function0<Unit> {
    override fun invoke() {
    }
}
