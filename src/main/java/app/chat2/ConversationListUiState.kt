package app.chat2

import com.alderex.data.local.entity.ConversationEntity

/** The conversation list screen's state (ConversationListViewModel). */
data class ConversationListUiState(
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val conversations: List<ConversationEntity>,
    val totalUnreadCount: Int,
    val error: String?,
    val syncError: String?,
    val isOffline: Boolean
)
