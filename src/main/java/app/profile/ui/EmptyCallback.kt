/*
 * A no-argument function object whose invoke does nothing.
 */
package app.profile.ui

/**
 * 空回调。
 */
private object EmptyCallback : () -> Unit {
    override fun invoke() {}
}
