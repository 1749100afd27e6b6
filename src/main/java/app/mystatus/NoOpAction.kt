/*
 * A shared do-nothing callback for when no action is needed.
 */
package app.mystatus

object NoOpAction : () -> Unit {
    override fun invoke() { /* no-op */ }
}
