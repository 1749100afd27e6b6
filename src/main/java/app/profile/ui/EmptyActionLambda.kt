/*
 * Stateless singleton callback whose invocation does nothing, for any no-argument action slot.
 */
package app.profile.ui

/** No-op action. */
object EmptyActionLambda : () -> Unit {
    override fun invoke() {}
}
