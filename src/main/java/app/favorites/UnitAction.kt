/*
 * Shared no-argument function object that returns without doing anything.
 */
package app.favorites

internal object UnitAction : () -> Unit {

  override fun invoke() {
    }
}
