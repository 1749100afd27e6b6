/*
 * Shared callback that accepts a Long and does nothing with it.
 */
package app.favorites

internal object LongIgnoringAction : (Long) -> Unit {

  override fun invoke(p1: Long) {
    }
}
