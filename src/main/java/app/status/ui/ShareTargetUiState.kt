/*
 * Holds the share sheet's lists in pairs, a full list and a filtered one each for conversations,
 * friends and group conversations, along with the selected tab and the search keyword.
 */
package app.status.ui

import com.alderex.data.local.entity.ConversationEntity
import com.alderex.data.remote.model.FriendInfo

/** The share-to-chat sheet's state (ShareTargetUiState.java is its compiled shape and stays out of the build). */
data class ShareTargetUiState(
    val isLoadingConversations: Boolean = false,
    val conversations: List<ConversationEntity> = emptyList(),
    val filteredConversations: List<ConversationEntity> = emptyList(),
    val isLoadingFriends: Boolean = false,
    val friends: List<FriendInfo> = emptyList(),
    val filteredFriends: List<FriendInfo> = emptyList(),
    val groupConversations: List<ConversationEntity> = emptyList(),
    val filteredGroupConversations: List<ConversationEntity> = emptyList(),
    val selectedTab: ChatTab = ChatTab.CONVERSATIONS,
    val searchKeyword: String = "",
) {
    /**
     * A read-only alias of searchKeyword, so both names always give the same text.
     */
    val searchText: String get() = searchKeyword
}
