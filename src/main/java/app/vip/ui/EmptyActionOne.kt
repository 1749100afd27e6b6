/*
 * A singleton () -> Unit callback whose invoke does nothing.
 */
package app.vip.ui

object EmptyActionOne : () -> Unit {
    override fun invoke() = Unit
}
