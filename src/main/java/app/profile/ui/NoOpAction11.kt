/*
 * An action that takes no arguments and does nothing when invoked.
 */
package app.profile.ui

object NoOpAction11 : Function0<Unit> {
    override operator fun invoke() {}
}
