/*
 * A shared callback that does nothing when invoked.
 */
package app.chat2

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
