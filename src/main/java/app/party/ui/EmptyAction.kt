/*
 * A shared no-op callback that does nothing when invoked.
 */
package app.party.ui

internal object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
