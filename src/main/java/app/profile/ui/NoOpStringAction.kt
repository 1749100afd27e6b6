/*
 * A stateless text callback that ignores the string it receives.
 */
package app.profile.ui

internal object NoOpStringAction : (String) -> Unit {
    override fun invoke(input: String) = Unit
}
