/*
 * A single shared callback instance that does nothing when invoked.
 */
package app.profile.ui

internal object NoOpAction6 : () -> Unit {
    override fun invoke() {}
}
