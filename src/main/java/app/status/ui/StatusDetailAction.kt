/*
 * Runs one of several detail-screen actions picked by branch: share sheet, comment input, favorite
 * toggle, permission grant and like toggle. Branch 0 acts only when enabled is false; every other
 * branch acts only when it is true. Any branch value above 4 falls through to the like toggle.
 */
package app.status.ui

import androidx.lifecycle.viewModelScope
import com.alderex.ui.status.StatusDetailViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 状态详情页的界面动作。
 *
 * 按 branch 区分不同操作，其中包括收藏切换与在并发控制下的单次点赞请求。
 */
internal class StatusDetailAction(
    private val enabled: Boolean,
    private val viewModel: StatusDetailViewModel,
    private val branch: Int,
) : () -> Unit {
    override fun invoke() {
        when (branch) {
            0 -> { if (!enabled) viewModel.uiState.update { it.copy(showShareSheet = true) } }
            1 -> { if (enabled) viewModel.uiState.update { it.copy(showCommentInput = true) } }
            2 -> { if (enabled) {
                val status = viewModel.uiState.value.status
                val finalStatus = status?.takeIf { it.hasPermission && it.id > 0L }
                // Without a permitted status that has a positive id, the tap runs
                // runStatusDetailCollect instead of toggling.
                if (finalStatus == null) { viewModel.viewModelScope.launch { viewModel.runStatusDetailCollect() } }
                else {
                    val resolvedStatusId = finalStatus.id
                    val previousFavorited = viewModel.uiState.value.isFavorited
                    // The flag flips optimistically before the request, and the pre-tap value is
                    // passed on to toggleFavorite.
                    viewModel.uiState.update { it.copy(isFavorited = !previousFavorited) }
                    viewModel.viewModelScope.launch { viewModel.toggleFavorite(resolvedStatusId, previousFavorited) }
                }
            } }
            3 -> { if (enabled) { viewModel.uiState.update { it.copy(hasPermission = true) } } }
            4 -> { if (enabled) { viewModel.uiState.update { it.copy(showShareSheet = true) } } }
            else -> { if (enabled) {
                val status = viewModel.uiState.value.status
                // compareAndSet admits one like request at a time; taps while likeInProgress is
                // true do nothing.
                if (status != null && status.id > 0L && status.hasPermission && viewModel.likeInProgress.compareAndSet(false, true)) {
                    val resolvedStatusId = status.id
                    val nextLiked = !status.isLiked
                    // Example: likeCount 5 when liked gives 4 on unlike; a count of 0 stays 0
                    // through coerceAtLeast.
                    val optimisticLikeCount = if (nextLiked) status.likeCount + 1 else (status.likeCount - 1).coerceAtLeast(0)
                    viewModel.uiState.update { it.copy(status = status.copy(isLiked = nextLiked, likeCount = optimisticLikeCount)) }
                    // The pre-tap status travels with the optimistic values into likeToggleJob.
                    viewModel.viewModelScope.launch { likeToggleJob(viewModel, resolvedStatusId, nextLiked, optimisticLikeCount, status) }
                }
            } }
        }
    }
}
