/*
 * Another stateless callback that does nothing when invoked.
 */
package app.social.ui

internal object NoopAction2 : () -> Unit {
    override operator fun invoke() = Unit
}
