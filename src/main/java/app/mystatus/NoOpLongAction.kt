/*
 * A do-nothing callback that takes a Long and ignores it.
 */
package app.mystatus

object NoOpLongAction : (Long) -> Unit {
    override fun invoke(p1: Long) { /* no-op */ }
}
