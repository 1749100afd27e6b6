/*
 * A singleton no-argument callback that does nothing, for slots that require an action.
 */
package app.status.ui

private object NoOpAction3 : () -> Unit {
    override fun invoke() {
    }
}
