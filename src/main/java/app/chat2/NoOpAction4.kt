/*
 * Acts as a callback that does nothing when invoked.
 */
package app.chat2

object NoOpAction4 : () -> Unit {
    override fun invoke() = Unit
}
