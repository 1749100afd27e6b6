/*
 * Another do-nothing callback that behaves exactly like NoOpAction.
 */
package app.mystatus

object NoOpActionAlt : () -> Unit {
    override fun invoke() { /* no-op */ }
}
