/*
 * Renders the send button for one share-picker row and picks the view-model call by target type.
 * The item arrives as Any and is cast to FriendInfo for FRIEND and to ConversationInfo for GROUP
 * and CONVERSATION. The caller must pair type and item to match, or the click throws
 * ClassCastException. Each click sets the shared isSending flag to true before the call. The
 * trailing lambda sets it back to false when the view model invokes it.
 */
package app.favorites

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.alderex.data.remote.model.ConversationInfo
import com.alderex.data.remote.model.FriendInfo
import com.alderex.ui.myfavorites.ShareLocationPickerViewModel
import app.theme.AppThemeColors

@Composable
fun ShareLocationPickerItemContent(
    type: ShareTargetType,
    viewModel: ShareLocationPickerViewModel,
    item: Any,
    latitude: Double,
    longitude: Double,
    displayName: String?,
    displayAddress: String,
    isSending: MutableState<Boolean>,
    colors: AppThemeColors
) {
    when (type) {
        ShareTargetType.FRIEND -> {
            TextButton(
                onClick = {
                    isSending.value = true
                    viewModel.shareLocationToFriend(
                        friend = item as FriendInfo,
                        latitude = latitude,
                        longitude = longitude,
                        displayName = displayName,
                        displayAddress = displayAddress
                    ) {
                        isSending.value = false
                    }
                }
            ) {
                Text("发送", color = colors.primary)
            }
        }

        // GROUP and CONVERSATION share one path, and both send through
        // shareLocationToConversation.
        ShareTargetType.GROUP, ShareTargetType.CONVERSATION -> {
            TextButton(
                onClick = {
                    isSending.value = true
                    viewModel.shareLocationToConversation(
                        conversation = item as ConversationInfo,
                        latitude = latitude,
                        longitude = longitude,
                        displayName = displayName,
                        displayAddress = displayAddress
                    ) {
                        isSending.value = false
                    }
                }
            ) {
                Text("发送", color = colors.primary)
            }
        }
    }
}
