/*
 * Zero-argument function object whose call does nothing.
 */
package app.party.ui

/**
 * No-op action.
 */
internal object EmptyAction3 : () -> Unit {
    override fun invoke() = Unit
}
