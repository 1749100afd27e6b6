/*
 * A singleton zero-argument function whose invoke call simply does nothing.
 */
package app.party.ui

object NoOpAction6 : Function0<Unit> {
    override fun invoke() {}
}
