/*
 * A no-op action singleton; its invoke body is empty, returning Unit.
 */
package app.flow3

object HideAction : Function0<Unit> {
    override fun invoke() {
    }
}
