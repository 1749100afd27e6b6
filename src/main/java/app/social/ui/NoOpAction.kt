/*
 * A Function0 whose invoke does nothing, for required no-argument callbacks.
 */
package app.social.ui

class NoOpAction : Function0<Unit> {
    override fun invoke() {
    }
}
