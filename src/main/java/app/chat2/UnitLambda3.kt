/*
 * A shared singleton callback that does nothing when invoked.
 */
package app.chat2

// No-op callback.
internal object UnitLambda3 : () -> Unit {
    override fun invoke() {}
}
