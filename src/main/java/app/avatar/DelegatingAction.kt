package app.avatar

import permission.ui.ActionHolder
import permission.ui.PermissionState

/**
 * Action that launches the wrapped permission request.
 */
internal class DelegatingAction(
    target: PermissionState,
    private val kind: Int
) : Function0<Unit> {

    private val target: ActionHolder = target

    override fun invoke() {
        // All three kinds launch the same request; each cast relies on the constructor receiving a
        // PermissionState.
        when (kind) {
            0 -> (target as PermissionState).launchRequest()
            1 -> (target as PermissionState).launchRequest()
            else -> (target as PermissionState).launchRequest()
        }
    }
}
