/*
 * Another zero-argument callback object whose invoke does nothing when called.
 */
package app.vip.ui

private object NoOpAction : () -> Unit {
    override fun invoke() {}
}
