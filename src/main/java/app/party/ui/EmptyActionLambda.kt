/*
 * A shared no-argument callback that does nothing when invoked.
 */
package app.party.ui

internal object EmptyActionLambda : Function0<Unit> {
    override fun invoke() {}
}
