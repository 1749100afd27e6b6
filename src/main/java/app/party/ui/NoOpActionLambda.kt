/*
 * A second no-argument function object whose invocation has no effect.
 */
package app.party.ui

private object NoOpActionLambda : () -> Unit {
    override fun invoke() {}
}
