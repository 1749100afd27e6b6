/*
 * Chooses what the invitation detail screen shows from its UI state: a centred spinner while
 * loading, the invitation's detail content once one is present, and otherwise the state's error
 * text or a fixed placeholder message. The loading flag outranks a present invitation, and the
 * accept callback is only handed on, never called here.
 */
package myparty

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.alderex.data.remote.model.PendingInvitationInfo

@Composable
fun InvitationDetailScaffoldContent(
    padding: PaddingValues,
    uiState: InvitationUiState,
    onAccept: (PendingInvitationInfo, String) -> Unit
) {
    // The incoming padding is applied to the full-size box, so every branch, including the centred
    // spinner and message, is laid out inside it.
    Box(modifier = Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.TopStart) {
        // The branches are checked in order, so an invitation already held in state stays hidden
        // while isLoading is true.
        when {
            uiState.isLoading -> CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            uiState.invitation != null -> {
                InvitationDetailContent(
                    invitation = uiState.invitation,
                    onAccept = onAccept
                )
            }
            else -> {
                // This branch is reached only when not loading and no invitation is held; a null
                // error falls back to the fixed placeholder text.
                Text(
                    text = uiState.error ?: "暂无邀请信息",
                    modifier = Modifier.align(Alignment.Center),
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
}
