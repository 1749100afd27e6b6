/*
 * A string callback that discards its argument and does nothing.
 */
package app.profile.ui

object IgnoreStringAction : (String) -> Unit {
    override fun invoke(it: String) = Unit
}
