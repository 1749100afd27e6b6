/*
 * A third do-nothing callback, a separate object with identical behavior.
 */
package app.social.ui

internal object NoopAction3 : () -> Unit {
    override operator fun invoke() = Unit
}
