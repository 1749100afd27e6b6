/*
 * A shared action object whose invoke does nothing at all.
 */
package app.flow3

object FinishAction : Function0<Unit> {
    override fun invoke() {
    }
}
