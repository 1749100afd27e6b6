/*
 * When invoked as a function, maps an integer kind to a detail-page action. Kind 0 only hides the
 * menu, kinds 1 and 2 hide it and then report with 0 or 1, and any other kind hides the comment
 * input.
 */
package app.status.ui

import androidx.lifecycle.viewModelScope
import com.alderex.ui.status.StatusDetailViewModel
import kotlinx.coroutines.launch

// 按 kind 分派详情页的菜单操作
private class StatusActionHandler(
    private val viewModel: StatusDetailViewModel,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> viewModel.hideMenu()
            1 -> { viewModel.hideMenu(); viewModel.reportStatus(0) }
            2 -> { viewModel.hideMenu(); viewModel.reportStatus(1) }
            else -> {
                viewModel.hideCommentInput()
                viewModel.viewModelScope.launch { }
            }
        }
    }
}
