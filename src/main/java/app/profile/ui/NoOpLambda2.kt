/*
 * Singleton no-argument callback that does nothing when invoked.
 */
package app.profile.ui

object NoOpLambda2 : () -> Unit {
    override fun invoke() {}
}
