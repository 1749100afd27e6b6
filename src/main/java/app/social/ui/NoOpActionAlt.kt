/*
 * Callback object that does nothing; use it where a handler is required.
 */
package app.social.ui

internal object NoOpActionAlt : Function0<Unit> {
    override fun invoke() {

    }
}
