package app.notification

/**
 * Where an opened notification leads; AppNavigation.routeNotification turns each case into a route.
 * ChatRoute, GroupChatRoute, InboxRoute, StatusDetailRoute, PartyDetailRoute and ProfileRoute (Java)
 * show the compiled shape of these cases.
 */
sealed class NotificationData {
    data class Chat(val conversationId: String, val targetUserId: Long, val targetNickname: String) : NotificationData()
    data class GroupChat(val groupId: Long, val groupName: String) : NotificationData()
    data object Inbox : NotificationData()
    data class StatusDetail(val statusId: Long) : NotificationData()
    data class PartyDetail(val partyId: Long) : NotificationData()
    data class Profile(val userId: Long) : NotificationData()
    data object Vip : NotificationData()
}
