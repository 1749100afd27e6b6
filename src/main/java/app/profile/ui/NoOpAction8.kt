/*
 * A stateless no-argument callback that does nothing when invoked.
 */
package app.profile.ui

internal object NoOpAction8 : () -> Unit {
    override fun invoke() = Unit
}
