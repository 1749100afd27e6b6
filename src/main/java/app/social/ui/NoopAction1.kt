/*
 * A shared callback object whose invocation does nothing and returns Unit.
 */
package app.social.ui

internal object NoopAction1 : () -> Unit {
    override operator fun invoke() = Unit
}
