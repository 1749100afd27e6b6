/*
 * A no-argument callback that does nothing when invoked.
 */
package app.profile.ui

internal object NoOpAction14 : () -> Unit {
    override fun invoke() = Unit
}
