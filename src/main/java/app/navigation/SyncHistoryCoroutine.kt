/*
 * Starts history sync through the message sync manager only for a non-null user id above zero.
 */
package app.navigation

import android.util.Log
import com.alderex.ui.navigation.AppViewModel

internal suspend fun syncHistory(viewModel: AppViewModel) {
    val uid = viewModel.tokenManager.getUserId()
    if (uid != null && uid > 0) {
        Log.d("AppViewModel", "触发历史消息同步，userId=" + uid)
        viewModel.messageSyncManager.syncHistory(uid)
    }
}
