/*
 * A singleton no-op: invoking it does nothing and returns Unit.
 */
package app.flow3

object DismissAction : Function0<Unit> {
    override fun invoke() {
    }
}
