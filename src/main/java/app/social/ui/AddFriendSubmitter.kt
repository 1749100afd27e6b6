/*
 * Suspending block that submits the keyword for the chosen search result's user id through the
 * social repository's updateNickname. It raises isSending around the call and reports the outcome
 * as exactly one event on the view model's event channel: a success state, the real-name state or
 * an error message.
 */
package app.social.ui

import app.composables.StringUtils
import com.alderex.data.remote.model.SearchUserResult
import com.alderex.ui.social.AddFriendViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class AddFriendSubmitter(
    private val model: AddFriendViewModel,
    private val searchResult: SearchUserResult,
    private val keyword: String,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val searchState = model.searchState
    // Set before the repository call so the screen can show progress; both branches below clear it
    // again.
    searchState.update { state -> state.copy(isSending = true) }
    val exception = model.socialRepository.updateNickname(searchResult.userId, keyword).exceptionOrNull()
    if (exception == null) {
        // Success also drops the selected user and empties the request message.
        searchState.update { state -> state.copy(selectedUser = null, requestMessage = "", isSending = false) }
        model.eventChannel.emit(SendSuccessState.INSTANCE)
    } else {
        searchState.update { state -> state.copy(isSending = false) }
        // The server rejects the request when real-name verification is still missing
        if (exception.message.orEmpty().contains("实名认证")) {
            model.eventChannel.emit(NeedRealNameAuthState.INSTANCE)
        } else {
            model.eventChannel.emit(ShowErrorEvent(StringUtils.friendlyErrorMessage("出了点小问题，请重试", exception)))
        }
    }
}
}
