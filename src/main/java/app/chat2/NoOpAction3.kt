/*
 * A singleton zero-argument function that does nothing, for places that need a callback.
 */
package app.chat2

internal object NoOpAction3 : Function0<Unit> {
    override fun invoke() { /* no-op */ }
}
