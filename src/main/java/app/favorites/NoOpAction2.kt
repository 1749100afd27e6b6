/*
 * Shared no-argument callback whose call does nothing.
 */
package app.favorites

internal object NoOpAction2 : () -> Unit {

  override fun invoke() {
    }
}
