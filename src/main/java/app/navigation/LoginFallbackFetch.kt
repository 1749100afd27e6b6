/*
 * Waits five seconds and then asks the app view model for a sync, as a fallback fetch after login.
 */
package app.navigation

import android.util.Log
import com.alderex.ui.navigation.AppViewModel
import kotlinx.coroutines.delay

class LoginFallbackFetch(
    private val viewModel: AppViewModel,
) {
    suspend fun run() {
        // 登录后 5 秒兜底拉取离线消息
        delay(5000)
        Log.d("AppViewModel", "登录后兜底拉取离线消息")
        viewModel.requestSync()
    }
}
