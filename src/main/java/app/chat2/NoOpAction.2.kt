/*
 * A function object whose invocation does nothing and returns Unit.
 */
package app.chat2

private object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
