/*
 * Provides one shared callback object whose invocation does nothing.
 */
package app.party.ui

class NoOpAction4 : () -> Unit {
  override fun invoke() {}

  companion object {
    val instance: () -> Unit = NoOpAction4()
  }
}
