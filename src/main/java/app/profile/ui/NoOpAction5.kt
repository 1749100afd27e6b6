/*
 * A shared zero-argument action whose invocation does nothing and returns Unit.
 */
package app.profile.ui

internal object NoOpAction5 : () -> Unit {
    override fun invoke() = Unit
}
