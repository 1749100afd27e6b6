/*
 * Does nothing when invoked, and can stand wherever a no-argument callback is required.
 */
package app.chat2

object NoOpCallback2 : () -> Unit {
  override fun invoke() {
  }
}
