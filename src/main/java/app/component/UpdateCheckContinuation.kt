/*
 * Waits 3000 ms, then starts checkForUpdate in the view model's scope and returns at once. The
 * check is then tied to the view model's lifetime, not the caller's, and cancelling during the
 * delay skips it.
 */
package app.component

import androidx.lifecycle.viewModelScope
import com.alderex.MainActivity
import com.alderex.ui.profile.AppUpdateViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class UpdateCheckContinuation(private val activity: MainActivity) {
    
    suspend operator fun invoke() {
        // 延迟 3 秒后检查更新
        delay(3000L)
        
        // 获取 ViewModel
        val vm: AppUpdateViewModel = activity.appUpdateViewModel
        
        // 启动后台任务检查更新
        vm.viewModelScope.launch {
            vm.checkForUpdate()
        }
    }
}
