/*
 * A single shared callback instance that does nothing when invoked.
 */
package app.status.ui

internal object NoOpAction2 : () -> Unit {
    override fun invoke() {}
}
