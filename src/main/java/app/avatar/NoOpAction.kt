/*
 * A stateless do-nothing callback, shared as one object instance.
 */
package app.avatar

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
