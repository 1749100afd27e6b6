/*
 * A shared UiEvent2 handler that ignores every event it receives.
 */
package app.chat2

object NoOpConsumer : (UiEvent2) -> Unit {
    override fun invoke(it: UiEvent2) {}
}
