/*
 * A do-nothing callback for any slot that needs a () -> Unit.
 */
package app.profile.ui

object EmptyAction3 : () -> Unit {
    override fun invoke() {}
}
