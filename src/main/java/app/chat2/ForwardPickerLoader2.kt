/*
 * Loads friends and conversations for the forward picker in parallel and publishes the results
 * into the view model's picker state. Before the loads start, the state is marked as loading and
 * its error is cleared. Once both loads finish, the state is replaced with their results. Both
 * updates use compare-and-set loops, so they copy whatever value is current instead of overwriting
 * a concurrent change.
 */
package app.chat2

import com.alderex.data.local.entity.ConversationEntity
import com.alderex.ui.im.ForwardPickerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.coroutines.Continuation

/** Loads the picker's friends and group conversations (launched by ForwardPickerIdSync). */
class ForwardPickerLoader2(
    val viewModel: ForwardPickerViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run(scope)

    suspend fun run(scope: CoroutineScope) {
        val stateFlow: MutableStateFlow<ForwardPickerUiState> = viewModel.pickerState
        var state: ForwardPickerUiState
        // Retries until no other writer changed the value between the read and the write.
        do {
            state = stateFlow.value
        } while (!stateFlow.compareAndSet(state, state.copy(isLoading = true, error = null)))
        // Friends and conversations are loaded in parallel
        val friendsDeferred = scope.async(block = ForwardPickerLoader(viewModel))
        val conversationsDeferred = scope.async(block = ForwardPickerLoadTask(viewModel))
        val friendsResult = friendsDeferred.await()
        val conversationsResult = conversationsDeferred.await()
        // A failed friends load falls back to an empty list, and only the first element of the
        // successful pair is used.
        val friends = friendsResult.getOrNull()?.first ?: emptyList()
        var groups: List<ConversationEntity> = emptyList()
        val conversations: List<ConversationEntity>? = conversationsResult.getOrNull()
        if (conversations != null) {
            // Only conversations whose type is exactly "GROUP" are kept; a failed conversation
            // load leaves the groups empty.
            groups = conversations.filter { conversationInfo -> conversationInfo.type == "GROUP" }
        }
        // An error is shown only when both loads failed
        var msg: String? = null
        // When only one load failed, the error stays null and the other load's data is still
        // shown. When both fail, the friends exception message is used, or a fixed fallback text
        // if that message is null.
        if (friendsResult.isFailure && conversationsResult.isFailure) {
            msg = friendsResult.exceptionOrNull()?.message ?: "\u52a0\u8f7d\u5931\u8d25"
        }
        // Clears isLoading on every path, including when both loads failed.
        do {
            state = stateFlow.value
        } while (!stateFlow.compareAndSet(state, state.copy(isLoading = false, friends = friends, groups = groups, error = msg)))
    }
}
