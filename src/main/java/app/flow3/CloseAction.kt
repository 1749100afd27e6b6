/*
 * A shared action object; calling it has no effect and returns Unit.
 */
package app.flow3

object CloseAction : Function0<Unit> {
    override fun invoke() {
    }
}
