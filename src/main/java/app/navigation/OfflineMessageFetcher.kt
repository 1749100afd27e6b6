/*
 * Runs the repository's full sync once and only logs the outcome: the message count when it is
 * non-zero, or the failure message as a warning. Errors are not rethrown to the caller.
 */
package app.navigation

import com.alderex.ui.navigation.AppViewModel
import android.util.Log

class OfflineMessageFetcher(
    private val viewModel: AppViewModel,
) {
    suspend fun run() {
        viewModel.imRepository.syncAll().fold(
            onSuccess = { messages ->
                if (messages.isNotEmpty()) {
                    Log.d("AppViewModel", "拉取到 ${messages.size} 条离线消息")
                }
            },
            onFailure = { e ->
                Log.w("AppViewModel", "拉取离线消息失败: ${e.message}")
            },
        )
    }
}
