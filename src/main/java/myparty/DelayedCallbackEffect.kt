/*
 * Suspending effect body that reads processResult once when it starts; if it is non-null, it waits
 * 1200 ms and then calls onInviteSuccess, and otherwise it returns at once.
 */
package myparty

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class DelayedCallbackEffect(
    private val onInviteSuccess: () -> Unit,
    private val uiState: State<InvitationUiState>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // Only a non-null processResult starts the wait.
        if (uiState.value.processResult != null) {
            delay(1200L)
            onInviteSuccess()
        }
    }
}
