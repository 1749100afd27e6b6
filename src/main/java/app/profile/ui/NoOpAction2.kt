/*
 * Second no-argument callback that does nothing when it is invoked.
 */
package app.profile.ui

data object NoOpAction2 : Function0<Unit> {
    override fun invoke() = Unit
}
