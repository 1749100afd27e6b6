/*
 * A stateless zero-argument callback object whose invoke ignores every call.
 */
package app.vip.ui

private object EmptyClickAction : () -> Unit {
    override fun invoke() {}
}
