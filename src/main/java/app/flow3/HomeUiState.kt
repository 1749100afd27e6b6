package app.flow3

/**
 * Home screen badges: unreadCount is the chats' unread total, badgeCount the bell's pending count.
 */
data class HomeUiState(val unreadCount: Int, val badgeCount: Int)
