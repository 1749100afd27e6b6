/*
 * A single shared no-argument callback whose invocation does nothing.
 */
package app.chat2

internal object EmptyAction4 : () -> Unit {

    override fun invoke() {
    }
}
