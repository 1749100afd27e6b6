/*
 * Provides a shared callback that ignores its invocation and returns Unit.
 */
package app.chat2

/**
 * No-op callback.
 */
private object EmptyUnitAction3 : () -> Unit {
    override fun invoke() = Unit
}
