/*
 * Loads the real-name verification status through the view model's repository and writes the
 * result into its state flow; a failed load is logged and sets the flag to true.
 */
package app.status.ui

import android.util.Log
import com.alderex.data.remote.model.RealNameAuthStatusResponse
import com.alderex.ui.status.PublishStatusViewModel
import kotlinx.coroutines.flow.update

/**
 * 预加载实名认证状态；加载失败时按已认证处理。
 */
internal class RealNameStatusLoader(private val vm: PublishStatusViewModel) {
    suspend fun load() {
        vm.userRepository.loadSettings()
            .onSuccess { res: RealNameAuthStatusResponse ->
                vm.state.update {
                    it.copy(isRealNameVerified = res.verified)
                }
            }
            .onFailure { e ->
                Log.w("PublishStatusVM", "预加载实名认证状态失败: " + e.message)
                // On failure the flag is set to verified rather than left at its previous value.
                vm.state.update {
                    it.copy(isRealNameVerified = true)
                }
            }
    }
}
