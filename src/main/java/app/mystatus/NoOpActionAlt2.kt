/*
 * A third do-nothing callback; invoking it has no effect.
 */
package app.mystatus

object NoOpActionAlt2 : () -> Unit {
    override fun invoke() { /* no-op */ }
}
