package app.status.ui

import app.compose.scope.ComposeUtils
import com.alderex.data.remote.model.RealNameAuthStatusResponse
import com.alderex.ui.status.PublishStatusViewModel

/**
 * 预加载实名认证状态；加载失败时按已认证处理。
 */
internal class RealNameStatusLoader(private val vm: PublishStatusViewModel) {
    suspend fun load() {
        vm.userRepository.loadSettings()
            .onSuccess { res: RealNameAuthStatusResponse ->
                vm.updateState {
                    copy(realNameVerified = res.verified)
                }
            }
            .onFailure { e ->
                ComposeUtils.logWarning("预加载实名认证状态失败: ", e.message, "PublishStatusVM")
                vm.updateState {
                    copy(realNameVerified = true)
                }
            }
    }
}
