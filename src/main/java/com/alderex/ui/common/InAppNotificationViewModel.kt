/*
 * Turns in-app notifications and externally opened notifications into NotificationData routes and
 * holds them in flows for the UI. In init it registers a broadcast receiver, built with this view
 * model, for the in-app notification action, and onCleared unregisters it. resolveNavigation picks
 * a route in a fixed order: an explicit route type, then a group chat, then a private chat. For a
 * private chat, resolveConversationIds asks the token store for the signed-in user and picks the
 * other participant. onNotificationClick sends tapped banners to clickedTargets, while opens from
 * outside go through the pending and unread holders.
 */
package com.alderex.ui.common

import android.content.Context
import android.content.IntentFilter
import android.util.Log

import androidx.lifecycle.ViewModel

import androidx.core.content.ContextCompat

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import app.notification.NotificationData
import app.notification.NotificationData.Chat as ChatRoute
import app.notification.NotificationData.GroupChat as GroupChatRoute
import app.notification.InAppNotification
import app.notification.sendNotificationContinuation
import app.notification.NotificationData.Inbox as InboxRoute
import app.notification.NotificationData.PartyDetail as PartyDetailRoute
import app.notification.NotificationData.Profile as ProfileRoute
import app.notification.NotificationData.StatusDetail as StatusDetailRoute
import app.notification.NotificationData.Vip as VipRoute

import receiver.InAppNotificationReceiver

import app.storage.TokenStore

/**
 * 应用内通知 ViewModel
 *
 * 监听广播事件并解析跳转路由
 */
@HiltViewModel
class InAppNotificationViewModel @Inject constructor(
    private val appContext: Context,
    private val tokenManager: TokenStore
) : ViewModel() {

    /**
     * 最新收到的通知（用于触发 UI 弹出）
     */
    val _notifications = MutableStateFlow<InAppNotification?>(null)
    /**
     * Read-only view of the banner currently shown; onNotificationClick resets it to null.
     */
    val notifications: StateFlow<InAppNotification?> = _notifications.asStateFlow()

    /**
     * Holds at most one route from an outside open; setPendingMessage overwrites it, and passing
     * null clears it.
     */
    val _pendingMessages = MutableStateFlow<NotificationData?>(null)
    val pendingMessages: StateFlow<NotificationData?> = _pendingMessages.asStateFlow()

    /** A notification opened while signed out, kept until login. */
    val unreadState = MutableStateFlow<NotificationData?>(null)

    /** Routes of tapped in-app banners, routed at once from the current screen. */
    val clickedTargets = MutableSharedFlow<NotificationData>(extraBufferCapacity = 1)

    // ============ 广播接收器 ============

    private val notificationReceiver = InAppNotificationReceiver(this, 4)

    init {
        // 注册广播接收器
        val filter = IntentFilter("com.alderex.ACTION_IN_APP_NOTIFICATION")
        // A null permission and a null scheduler mean any sender may deliver and onReceive runs on
        // the main thread; the export flags come from the receiver itself.
        ContextCompat.registerReceiver(appContext, notificationReceiver, filter, null, null, notificationReceiver.flags)

        android.util.Log.d("InAppNotifyVM", "应用内通知广播接收器已注册")
    }

    // ============ 路由解析 ============

    /**
     * 根据通知内容解析跳转路由
     * 支持群聊和私聊：
     * - 群聊：conversationId 以 "group_" 开头，或携带 groupId/groupName
     * - 私聊：conversationId 格式为 "uid1_uid2"（下划线分隔的两个用户 ID），或携带 senderId/senderNickname
     */
    suspend fun resolveNavigation(notification: InAppNotification): NotificationData? {
        val conversationId = notification.conversationId
        val notifyType = notification.notificationRoute
        // A route type is checked first, but a type that needs an id falls through when relatedId
        // is null, as does an unknown type. For example, "profile" with no id is then resolved
        // from the conversation fields instead of returning null.
        if (notifyType != null) {
            val relatedId = notification.relatedId
            when (notifyType) {
                "friend_request" -> return InboxRoute
                "profile" -> if (relatedId != null) return ProfileRoute(userId = relatedId)
                "vip" -> return VipRoute
                "party_detail" -> if (relatedId != null) return PartyDetailRoute(partyId = relatedId)
                "status_detail" -> if (relatedId != null) return StatusDetailRoute(statusId = relatedId)
            }
        }
        val senderNameFromJson = notification.title
        val groupNameFromNotification = notification.groupName
        val groupIdFromNotification = notification.groupId
        // An explicit groupId wins over the prefix. For example, "group_42" with no groupId gives
        // 42, while "group_abc" returns null without trying the private-chat path.
        if (conversationId != null && conversationId.startsWith("group_")) {
            val groupIdFromConversation =
                groupIdFromNotification ?: conversationId.removePrefix("group_").toLongOrNull() ?: return null
            return GroupChatRoute(
                groupId = groupIdFromConversation,
                groupName = groupNameFromNotification ?: senderNameFromJson
            )
        }
        // A groupId alone, without a "group_" conversation id, still routes to the group chat.
        if (groupIdFromNotification != null) {
            return GroupChatRoute(
                groupId = groupIdFromNotification,
                groupName = groupNameFromNotification ?: senderNameFromJson
            )
        }
        if (conversationId == null) return null
        // Ids without the "private_" prefix must be exactly two numbers. For example, "12_34"
        // passes, but "12_34_56" or "a_34" returns null.
        if (!conversationId.startsWith("private_")) {
            val idPair = conversationId.split("_")
            if (idPair.size != 2) return null
            if (idPair.any { it.toLongOrNull() == null }) return null
        }
        val friendIdFromNotification = notification.senderId ?: resolveConversationIds(conversationId) ?: return null
        return ChatRoute(
            targetUserId = friendIdFromNotification,
            conversationId = conversationId,
            targetNickname = notification.senderNickname ?: senderNameFromJson
        )
    }

    /**
     * 从会话 ID 提取对方用户 ID
     */
    suspend fun resolveConversationIds(conversationId: String): Long? {
        // 私聊格式为 "private_uid1_uid2" 或 "uid1_uid2"
        val longValues = conversationId.removePrefix("private_").split("_").mapNotNull { it.toLongOrNull() }
        // Every non-numeric part is dropped, so "private_abc" leaves nothing and gives null.
        if (longValues.isEmpty()) return null

        // For "12_34" with user 12 signed in, the result is 34. If no user is known, or all ids
        // equal the user (as in "12_12"), the first id, 12, is returned.
        val currentUserId = tokenManager.getUserId()
        if (currentUserId != null) {
            longValues.firstOrNull { it != currentUserId }?.let { return it }
        }
        return longValues.first()
    }

    /** A notification or link opened from outside: its route goes to [pendingMessages]. */
    suspend fun handleNotificationOpen(
        conversationId: String?, pushType: String?, relatedId: Long?, notificationRoute: String?,
        groupId: Long?, groupName: String?, senderId: Long?, senderNickname: String?,
    ) {
        sendNotificationContinuation(this, conversationId, pushType, relatedId, notificationRoute, groupId, groupName, senderId, senderNickname)
    }

    /** A tapped banner: hides it and hands its route to [clickedTargets]. */
    suspend fun onNotificationClick(notification: InAppNotification) {
        // The banner is cleared before resolving, so it hides even when no route results. With no
        // collector the emitted route is dropped; the one-slot buffer lets emit return without
        // waiting on a slow collector.
        _notifications.value = null
        resolveNavigation(notification)?.let { clickedTargets.emit(it) }
    }

    /**
     * Keeps the route until sign-in completes; passing null discards it.
     */
    fun setUnreadState(notification: NotificationData?) {
        unreadState.value = notification
    }

    fun setPendingMessage(notification: NotificationData?) {
        _pendingMessages.value = notification
    }

    /**
     * A missing, empty or whitespace-only access token counts as no session.
     */
    suspend fun isSessionEmpty(): Boolean {
        val sessionToken = tokenManager.accessToken()
        return sessionToken == null || sessionToken.isBlank()
    }

    /**
     * unregisterReceiver throws if the receiver is not registered; the exception is swallowed so
     * clearing never fails.
     */
    override fun onCleared() {
        try {
            appContext.unregisterReceiver(notificationReceiver)
        } catch (_: Exception) {
        }
    }
}
