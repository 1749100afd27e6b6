/*
 * Callback that does nothing, with one shared INSTANCE for callers.
 */
package app.chat2

internal class NoOpAction5 : () -> Unit {
    override fun invoke() {}

    companion object {
        val INSTANCE = NoOpAction5()
    }
}
