package app.social.ui

import app.cache.ImageCompressor
import com.alderex.ui.social.BlacklistViewModel
import kotlinx.coroutines.flow.update
import social.events.UserUnblocked

suspend fun BlacklistRemoveSuspend(viewModel: BlacklistViewModel, targetUserId: Long) {
    // Marks the row busy before the network call, and both exits clear unblockingId afterwards.
    viewModel.items.update { it.copy(unblockingId = targetUserId) }
    val result = viewModel.socialRepository.unblock(targetUserId)
    result.exceptionOrNull()?.let { error ->
        viewModel.items.update { it.copy(unblockingId = null) }
        viewModel.sheetState.emit(ShowErrorState(ImageCompressor.errorMessageOf("操作失败，请重试", error)))
        return
    }
    // The row is dropped locally only after a successful unblock, and the bus event comes before
    // the success sheet.
    viewModel.items.update {
        it.copy(unblockingId = null, items = it.items.filter { item -> item.userId != targetUserId })
    }
    viewModel.blacklistEventBus.fileCache1.emit(UserUnblocked(targetUserId))
    viewModel.sheetState.emit(UnblockSuccessState)
}
