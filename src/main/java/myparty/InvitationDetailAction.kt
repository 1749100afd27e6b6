/*
 * Runs one of two invitation actions chosen by actionType, launching any view-model call on its
 * coroutine scope: 0 replies with the text in state, and any other value declines.
 */
package myparty

import androidx.lifecycle.viewModelScope
import com.alderex.ui.myparty.InvitationDetailViewModel
import kotlinx.coroutines.launch

internal class InvitationDetailAction(
    private val viewModel: InvitationDetailViewModel,
    private val state: androidx.compose.runtime.MutableState<Any?>,
    private val actionType: Int,
) : () -> Unit {
    override fun invoke() {
        when (actionType) {
            0 -> {
                val text = state.value as String
                if (!text.isBlank()) {
                    viewModel.viewModelScope.launch {
                        viewModel.replyInvitation(text)
                    }
                }
                // Cleared even when blank, so a whitespace-only entry is discarded without sending
                // a reply.
                state.value = ""
            }

            else -> {
                state.value = false
                // Skips the decline while a request is in flight or once a result exists, so
                // repeated taps start no second decline.
                if (!viewModel.uiState.value.isProcessing && viewModel.uiState.value.processResult == null) {
                    viewModel.viewModelScope.launch {
                        viewModel.declineInvitation()
                    }
                }
            }
        }
    }
}
