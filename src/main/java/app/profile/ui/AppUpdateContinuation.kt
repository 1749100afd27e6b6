/*
 * Starts the update asset download through the view model's repository and returns its Result
 * unchanged, while each progress callback rewrites downloadProgress in the UI state via
 * ImageCompressor.progressForStage for the DOWNLOADING stage.
 */
package app.profile.ui

import app.cache.DownloadStage
import app.cache.ImageCompressor
import com.alderex.ui.profile.AppUpdateViewModel
import kotlinx.coroutines.flow.update

suspend fun AppUpdateContinuation(viewModel: AppUpdateViewModel, url: String, version: String): Result<Any?> {

    return viewModel.appUpdateRepository.fetchUpdateAsset(url, version, { progress ->
        // Download progress fills the first stage of the bar.
        viewModel.mutableUiState.update { it.copy(downloadProgress = ImageCompressor.progressForStage(progress, DownloadStage.DOWNLOADING)) }
    })
}
