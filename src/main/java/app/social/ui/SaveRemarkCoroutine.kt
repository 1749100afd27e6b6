/*
 * Sends the remark with the view model's user id through socialRepository.reportUser and branches
 * on the Result it returns. On success, the UI state is updated and RemarkUpdateSuccess is
 * emitted. On failure, an error message built from the exception is emitted.
 */
package app.social.ui

import com.alderex.ui.social.FriendDetailViewModel

import kotlinx.coroutines.flow.update

import app.error.ErrorHelper

internal suspend fun saveRemarkCoroutine(viewModel: FriendDetailViewModel, remark: String) {
    val updateRemarkResult = viewModel.socialRepository.reportUser(viewModel.userId, remark);
    val ex = updateRemarkResult.exceptionOrNull();
    if (ex == null) {
        // A blank remark clears the stored one
        viewModel._uiState.update { it.copy(remark = if (!remark.isBlank()) remark else null) };
        // The state update comes before the event, so anything reacting to the event already sees
        // the new remark.
        viewModel._events.emit(RemarkUpdateSuccess.instance);
    } else {
        viewModel._events.emit(ShowErrorMessage(ErrorHelper.errorMessageOf("设置备注失败，请重试", ex)));
    }
}
