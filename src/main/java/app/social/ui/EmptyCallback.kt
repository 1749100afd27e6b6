/*
 * Singleton do-nothing () -> Unit, for callers that must pass a callback.
 */
package app.social.ui

internal object EmptyCallback : () -> Unit {

    override fun invoke() {
    }

}
