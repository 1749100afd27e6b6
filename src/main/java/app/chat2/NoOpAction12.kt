/*
 * Does nothing when invoked; a stateless shared object for places that need a () -> Unit callback.
 */
package app.chat2

object NoOpAction12 : () -> Unit {
    override fun invoke() {
        // No-op
    }
}
