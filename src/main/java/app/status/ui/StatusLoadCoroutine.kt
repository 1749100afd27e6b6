package app.status.ui

import app.coroutine.utils.FavoriteStatusSync
import com.alderex.data.remote.model.DrinkingStatusInfo
import com.alderex.ui.status.StatusDetailViewModel

/**
 * Runs only the loads for one status, each keyed by that status's id.
 */
class StatusLoadCoroutine(
    private val status: DrinkingStatusInfo,
    private val viewModel: StatusDetailViewModel
) {
    suspend operator fun invoke() {
        // Nothing is loaded for statuses the user may not see or that have no valid id
        if (!status.hasPermission || status.id <= 0) return
        // Detail refresh, favourite sync and comment loading are started in this order, after the
        // guard passes.
        CommonUtils.refreshStatusDetail(viewModel, status.id)
        FavoriteStatusSync.syncFavoriteStatus(viewModel, status.id)
        viewModel.loadComments(status.id)
    }
}
