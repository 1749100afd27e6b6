package app.favorites

import com.alderex.data.remote.model.ConversationInfo
import com.alderex.data.remote.model.FriendInfo

/** The share-location picker's state (ShareLocationPickerUiState.java is its compiled shape and stays out of the build). */
data class ShareLocationPickerUiState(
    val isLoading: Boolean = false,
    val isSharing: Boolean = false,
    val friends: List<FriendInfo> = emptyList(),
    val groups: List<ConversationInfo> = emptyList(),
    val error: String? = null,
)
