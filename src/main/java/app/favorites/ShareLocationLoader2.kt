/*
 * Passes the picker view model's events flow and a ShareResultToast built from context and
 * onDismiss to ChatUtils.collectFlow, suspending the caller.
 */
package app.favorites

import android.content.Context
import app.chat.ChatUtils
import com.alderex.ui.myfavorites.ShareLocationPickerViewModel

private suspend fun ShareLocationLoader2(viewModel: ShareLocationPickerViewModel, context: Context, onDismiss: () -> Unit) {
    ChatUtils.collectFlow(viewModel.eventsFlow, ShareResultToast(context, onDismiss, null))
}
