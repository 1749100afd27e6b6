/*
 * A no-argument action that picks one AppUpdateViewModel call by index: 0 starts the download, 1
 * checks for an update, and any other value, e.g. 2 or -1, cancels the download.
 */
package app.component

import com.alderex.MainActivity
import com.alderex.ui.profile.AppUpdateViewModel

class UpdateActionLambda(private val activity: MainActivity, private val index: Int) : () -> Unit {

    /**
     * 执行对应的 ViewModel 动作
     */
    fun performAction() {
        // 1. 获取 AppUpdateViewModel
        val vm = activity.appUpdateViewModel
        // 2. 根据索引分发动作
        when (index) {
            0 -> vm.startDownload()
            1 -> vm.checkUpdate()
            else -> vm.cancelDownload()
        }
    }

    override fun invoke() {
        performAction()
    }
}
