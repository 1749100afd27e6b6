/*
 * Callback object that does nothing; use it where a handler is required.
 */
package app.social.ui

public object NoOpAction4 : Function0<Unit> {
    public override fun invoke() {

    }
}
