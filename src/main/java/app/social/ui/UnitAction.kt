/*
 * A no-argument callback that does nothing, shared through one companion instance.
 */
package app.social.ui

class UnitAction : Function0<Unit> {
    override fun invoke() {}
    companion object {
        val instance: UnitAction = UnitAction()
    }
}
