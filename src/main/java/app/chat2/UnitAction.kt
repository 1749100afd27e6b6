/*
 * Acts as a callback that does nothing when invoked.
 */
package app.chat2

object UnitAction : () -> Unit {
    override fun invoke() = Unit
}
