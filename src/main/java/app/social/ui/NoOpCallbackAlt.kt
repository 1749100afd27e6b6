/*
 * A singleton function object whose invocation does nothing.
 */
package app.social.ui

object NoOpCallbackAlt : () -> Unit {
    override fun invoke() {}
}
