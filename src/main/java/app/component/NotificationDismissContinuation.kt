/*
 * After a 4000 ms delay, clears the notification state in the activity's view model, but only if a
 * notification was present when invoke started.
 */
package app.component

import androidx.compose.runtime.State
import app.notification.InAppNotification
import com.alderex.MainActivity
import com.alderex.ui.common.InAppNotificationViewModel
import kotlinx.coroutines.delay

class NotificationDismissContinuation(private val activity: MainActivity, 
  private val notificationState: State<InAppNotification?>) {
    
    suspend operator fun invoke() {
        // 有通知时，4 秒后自动隐藏
        if (notificationState.value != null) {
            // If the coroutine is cancelled during this delay, the state is left as it was.
            delay(4000L)
            
            // 隐藏通知 (获取 ViewModel 并清空状态)
            val vm: InAppNotificationViewModel = activity.inAppNotificationViewModel
            vm._notifications.value = null 
        }
    }
}
