package app.favorites

import androidx.lifecycle.viewModelScope
import com.alderex.data.remote.model.ConversationInfo
import com.alderex.data.remote.model.FriendInfo
import com.alderex.ui.myfavorites.ShareLocationPickerViewModel
import kotlinx.coroutines.launch

// Written from ShareLocationPickerItemContent's calls (no file declared them): the kinds of share target, and the
// two sends with a callback, over the picker's own sends (SendLocationMessageSuspendLambda, sendLocation).

/** Whom a place is shared with: a friend, a group or another conversation. */
enum class ShareTargetType { FRIEND, GROUP, CONVERSATION }

/** Sends the place into the private chat with [friend], then runs [onDone], whatever the outcome. */
fun ShareLocationPickerViewModel.shareLocationToFriend(
    friend: FriendInfo, latitude: Double, longitude: Double, displayName: String?, displayAddress: String, onDone: () -> Unit,
) {
    viewModelScope.launch {
        SendLocationMessageSuspendLambda(this@shareLocationToFriend, friend.userId, latitude, longitude, displayName.orEmpty(), displayAddress)(this)
        onDone()
    }
}

/** Sends the place into [conversation], then runs [onDone], whatever the outcome. */
fun ShareLocationPickerViewModel.shareLocationToConversation(
    conversation: ConversationInfo, latitude: Double, longitude: Double, displayName: String?, displayAddress: String, onDone: () -> Unit,
) {
    viewModelScope.launch {
        sendLocation(conversation, latitude, longitude, displayName.orEmpty(), displayAddress)
        onDone()
    }
}
