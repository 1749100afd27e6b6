/*
 * A no-argument function object whose invocation does nothing at all.
 */
package app.party.ui

private object EmptyActionLambda2 : () -> Unit {
    override fun invoke() {}
}
