package app.navigation

import com.alderex.ui.navigation.AppViewModel

/**
 * Nothing is caught here, so any exception from checkUpdate reaches the caller.
 */
internal suspend fun checkUpdate(viewModel: AppViewModel): Boolean {
    val updateApi = viewModel.appUpdateApi
    val uid = viewModel.tokenManager.getUserId()
    val response = updateApi.checkUpdate(8286, "android", uid)
    // Only server errors (5xx) count as a failed check
    return response.code() < 500
}
