/*
 * A shared singleton for places that need a callback which does nothing.
 */
package app.chat2

/**
 * No-op callback.
 */
object EmptyAction3 : Function0<Unit> {
    override fun invoke() {
    }
}
