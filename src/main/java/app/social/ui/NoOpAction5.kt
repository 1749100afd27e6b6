/*
 * A singleton Function0 whose invoke does nothing, usable as an empty callback.
 */
package app.social.ui

object NoOpAction5 : Function0<Unit> {
    override fun invoke() {}
}
