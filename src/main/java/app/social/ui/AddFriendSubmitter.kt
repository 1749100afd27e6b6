package app.social.ui

import app.cache.ErrorMessageFormatter
import com.alderex.data.remote.model.SearchUserResult
import com.alderex.ui.social.AddFriendViewModel
import kotlinx.coroutines.flow.update

private suspend fun AddFriendSubmitter(
    model: AddFriendViewModel,
    searchResult: SearchUserResult,
    keyword: String,
) {
    val searchState = model.searchState
    // isSending is cleared on both outcomes below, so a failed request never leaves the sending
    // flag set.
    searchState.update { state -> state.copy(isSending = true) }
    val exception = model.socialRepository.updateNickname(searchResult.userId, keyword).exceptionOrNull()
    if (exception == null) {
        // On success the selected user and the message draft are reset along with the flag.
        searchState.update { state -> state.copy(selectedUser = null, requestMessage = "", isSending = false) }
        model.eventChannel.emit(AddFriendUiEvent.SendSuccessState)
    } else {
        searchState.update { state -> state.copy(isSending = false) }
        // The server rejects the request when real-name verification is still missing
        if (exception.message.orEmpty().contains("实名认证")) {
            model.eventChannel.emit(AddFriendUiEvent.NeedRealNameAuthState)
        } else {
            model.eventChannel.emit(AddFriendUiEvent.ShowErrorEvent(ErrorMessageFormatter.errorMessageOf("出了点小问题，请重试", exception)))
        }
    }
}
