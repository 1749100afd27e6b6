package app.chat2

import com.alderex.data.local.entity.ConversationEntity
import com.alderex.data.remote.model.FriendInfo

/**
 * State for the forward target picker. error is null when there is nothing to show.
 * (ForwardPickerUiState.java is its compiled shape.)
 */
data class ForwardPickerUiState(
    val isLoading: Boolean,
    val isForwarding: Boolean,
    val friends: List<FriendInfo>,
    val groups: List<ConversationEntity>,
    val error: String?
)
