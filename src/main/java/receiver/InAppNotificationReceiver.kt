package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.notification.InAppNotification
import com.alderex.ui.common.InAppNotificationViewModel

/**
 * Receives the in-app notification broadcast (com.alderex.ACTION_IN_APP_NOTIFICATION) and hands it to
 * the view model, which shows it as a banner. The extras are the ones a notification intent carries;
 * missing ids are -1 or 0 and count as absent. [flags] are the registration flags it was made with.
 */
class InAppNotificationReceiver(private val viewModel: InAppNotificationViewModel, val flags: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        fun id(key: String) = intent.getLongExtra(key, -1).takeIf { it > 0 }
        viewModel._notifications.value = InAppNotification(
            intent.getStringExtra("title") ?: "",
            intent.getStringExtra("body") ?: "",
            intent.getStringExtra("conversation_id"),
            intent.getStringExtra("type"),
            id("related_id"),
            intent.getStringExtra("notification_route"),
            id("group_id"),
            intent.getStringExtra("group_name"),
            id("sender_id"),
            intent.getStringExtra("sender_nickname"),
        )
    }
}
