/*
 * Sends a location message to one target. It marks the picker state as sharing, looks up a
 * conversation for the target id, sends the location into that conversation, then emits a success
 * or an error event. Every exit path resets isSharing to false, whether the lookup or the send
 * fails.
 */
package app.favorites

import app.error.ErrorHelper as ErrorMessages
import com.alderex.ui.myfavorites.ShareLocationPickerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class SendLocationMessageSuspendLambda(
    private val viewModel: ShareLocationPickerViewModel,
    private val targetId: Long,
    private val latitude: Double,
    private val longitude: Double,
    private val locationName: String,
    private val address: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.uiState.update { current: ShareLocationPickerUiState -> current.copy(isSharing = true) }
        // If this lookup fails, the method clears the sharing flag, emits an error built from the
        // exception and returns without sending anything.
        val conversation = viewModel.socialRepository.getBlockedUsers(targetId).getOrElse { e ->
            viewModel.uiState.update { current: ShareLocationPickerUiState -> current.copy(isSharing = false) }
            viewModel.events.emit(ShowError(ErrorMessages.errorMessageOf("网络不稳定，请移到信号好的位置后重试", e)))
            return
        }
        // A blank location name falls back to a generic label
        val name = if (locationName.isBlank()) "位置" else locationName
        val reply = viewModel.imRepository.sendLocationMessage(
            conversation.conversationId, targetId, latitude, longitude, name, address, false
        )
        // Success emits the shared ShareSuccess instance; failure emits ShowError wrapping a
        // message built from the exception.
        reply.fold(
            onSuccess = {
                viewModel.uiState.update { current: ShareLocationPickerUiState -> current.copy(isSharing = false) }
                viewModel.events.emit(ShareSuccess.INSTANCE)
            },
            onFailure = { e ->
                viewModel.uiState.update { current: ShareLocationPickerUiState -> current.copy(isSharing = false) }
                viewModel.events.emit(ShowError(ErrorMessages.errorMessageOf("出了点小问题，请重试", e)))
            }
        )
    }
}
