/*
 * A singleton function object whose invocation does nothing.
 */
package app.social.ui

object NoOpCallback : () -> Unit {
    override fun invoke() {}
}
