/*
 * Shared no-argument callback whose invoke does nothing when called.
 */
package myparty

internal object EmptyAction : () -> Unit {
    override fun invoke() {}
}
