/*
 * Sends a friend request by passing a greeting to the repository's updateNickname, with isAdding
 * set for the call. Each outcome is mapped to an event, and snackbarMessage turns these events
 * into texts.
 */
package app.social.ui

import com.alderex.ui.social.ScanAddFriendViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.update

internal suspend fun ScanAddFriendViewModel.sendFriendRequest(
    friendDrinkLevel: Int,
    userId: Long,
    targetName: String,
) {
    state.update { it.copy(isAdding = true) }
    val greeting = when {
        // Levels above 1 put a level tag in front of the greeting. For example, level 3 gives
        // "[REQ_LEVEL:3]" before the text, while levels 1 and below send the plain greeting.
        friendDrinkLevel > 1 -> "[REQ_LEVEL:${friendDrinkLevel}]你好，我想添加你为酒友"
        else -> "你好，我想添加你为酒友"
    }
    socialRepository.updateNickname(userId = userId, nickname = greeting).fold(
        onSuccess = {
            state.update { it.copy(isAdding = false) }
            eventChannel.emit(AddSuccessState(friendDrinkLevel, false))
        },
        onFailure = { ex ->
            state.update { it.copy(isAdding = false) }
            val msg = ex.message ?: "发送好友申请失败，请稍后重试"
            if (msg.contains("实名认证", ignoreCase = false)) {
                eventChannel.emit(NeedRealNameAuthEvent.INSTANCE)
            } else {
                val fallback = if (targetName.isNotBlank()) {
                    "向 $targetName 发送申请失败，请稍后重试"
                } else {
                    "发送好友申请失败，请稍后重试"
                }
                // A null message already fell back above, and ifBlank covers an empty one. It uses
                // the target's name only when that name is not blank.
                eventChannel.emit(ShowErrorMessageEvent(msg.ifBlank { fallback }))
            }
        },
    )
}

/**
 * The scan-add page's events as the texts its snackbar shows; a text with "成功" reports the add as
 * done to the page's caller.
 */
val ScanAddFriendViewModel.snackbarMessage: Flow<String>
    get() = events.mapNotNull { event ->
        when (event) {
            is AddSuccessState -> if (event.friendAdded) "添加好友成功" else "好友申请发送成功"
            is ShowErrorMessageEvent -> event.message
            is NeedRealNameAuthEvent -> "请先完成实名认证"
            else -> null
        }
    }
