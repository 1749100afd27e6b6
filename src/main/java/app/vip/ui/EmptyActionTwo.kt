/*
 * A second singleton () -> Unit callback that does nothing when invoked.
 */
package app.vip.ui

object EmptyActionTwo : () -> Unit {
    override fun invoke() = Unit
}
