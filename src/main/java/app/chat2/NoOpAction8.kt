/*
 * A singleton zero-argument callback whose invoke does nothing and returns Unit.
 */
package app.chat2

object NoOpAction8 : Function0<Unit> {
    override fun invoke() {
    }
}
