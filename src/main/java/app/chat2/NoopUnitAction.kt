/*
 * Singleton callback whose invocation does nothing and returns Unit.
 */
package app.chat2

private object NoopUnitAction : () -> Unit {
    override fun invoke() = Unit
}
