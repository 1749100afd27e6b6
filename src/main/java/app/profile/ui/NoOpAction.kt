/*
 * Callback that does nothing, for places needing a no-argument function.
 */
package app.profile.ui

data object NoOpAction : Function0<Unit> {
    override fun invoke() = Unit
}
