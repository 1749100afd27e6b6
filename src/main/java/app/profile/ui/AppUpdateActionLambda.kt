/*
 * Runs one AppUpdateViewModel call chosen by actionIndex: 0 cancels the download, 1 starts it, and
 * any other value checks for updates.
 */
package app.profile.ui

import com.alderex.ui.profile.AppUpdateViewModel

class AppUpdateActionLambda(
    val actionIndex: Int,
    val viewModel: AppUpdateViewModel
) : () -> Unit {
    override fun invoke() {
        when (actionIndex) {
            0 -> viewModel.cancelDownload()
            1 -> viewModel.startDownload()
            else -> viewModel.checkUpdate()
        }
    }
}
