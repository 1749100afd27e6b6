/*
 * Maps a fixed index to one chat navigation that takes two untyped arguments, and implements a
 * two-argument function so it can stand in for a callback. invoke forwards to performAction, which
 * casts the arguments to the types its index expects. It then routes to a group, hands a result
 * back to the previous screen through its SavedStateHandle and pops, or opens another route.
 */
package app.navigation

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavController
import java.net.URLEncoder

/**
 * 聊天相关导航处理 Lambda
 */
internal class ChatNavigationLambda(
    private val navigator: NavController,
    private val index: Int
) : Function2<Any?, Any?, Unit> {

    /**
     * 导航到群聊
     */
    private fun navigateToGroup(groupId: Long, groupName: String) {
        when (index) {
            // PartyCreate
            2 -> {
                val encodedGroupName = URLEncoder.encode(groupName, "UTF-8")
                navigator.navigate("party_create_from_group/$groupId/$encodedGroupName")
            }

            3, 5 -> {
                navigator.navigate(
                    RouteUrls.scanAddFriendUrl(groupId, groupName, null, null, "chat", null)
                )
            }

            // Pops the current screen before opening the group chat, so the chat replaces it
            // rather than stacking on top.
            6 -> {
                navigator.popBackStack()
                val encodedGroupName = URLEncoder.encode(groupName, "UTF-8")
                navigator.navigate("group_chat/$groupId/$encodedGroupName")
            }

            // Writes the chosen group into the previous entry's saved state before popping, so
            // that screen can read it when it returns. With no previous entry nothing is written,
            // but the pop still runs.
            9 -> {
                navigator.previousBackStackEntry?.let { entry ->
                    val handle: SavedStateHandle? = entry.savedStateHandle
                    handle?.set("selectedGroupId", groupId)
                    handle?.set("selectedGroupName", groupName)
                }
                navigator.popBackStack()
            }

            else -> {
                val encodedGroupName = URLEncoder.encode(groupName, "UTF-8")
                navigator.navigate("group_chat/$groupId/$encodedGroupName")
            }
        }
    }

    /**
     * 导航到邀请详情
     */
    private fun navigateToInvitation(name: String, id: Long) {
        // Uri.encode escapes a space as %20, unlike URLEncoder used for group names, which writes
        // +.
        navigator.navigate("invitation_detail/${Uri.encode(name)}/$id")
    }

    /**
     * 执行聊天导航动作
     */
    fun performAction(param1: Any?, param2: Any?) {
        // Each cast throws ClassCastException if the caller passes arguments of other types than
        // this index expects.
        when (index) {
            // navigateToGroup - 需要 2 个参数
            0, 1, 2, 3, 5, 6, 8, 9, 11, 13 -> navigateToGroup(param1 as Long, param2 as String)

            4 -> {
                val videoUri = param1 as Uri
                val duration = param2 as Int
                navigator.previousBackStackEntry?.let { entry ->
                    val handle = entry.savedStateHandle
                    handle.set("chatVideoUri", videoUri.toString())
                    handle.set("chatVideoDuration", duration)
                }
                navigator.popBackStack()
            }

            10 -> {
                // Both lists are flattened to comma-joined strings, for example ids [3, 7] become
                // "3,7".
                val friendIds = param1 as List<Long>
                val friendNames = param2 as List<String>
                navigator.previousBackStackEntry?.let { entry ->
                    val handle = entry.savedStateHandle
                    handle.set("selectedFriendIds", friendIds.joinToString(","))
                    handle.set("selectedFriendNames", friendNames.joinToString(","))
                }
                navigator.popBackStack()
            }

            12 -> {
                // The errorMessage query parameter is sent empty in this branch, and the call uses
                // the shared scan nav options.
                navigator.navigate(
                    "payment_result/${param1 as Boolean}?errorMessage=&vipLevel=${param2 as Int}",
                    NavOptionsLambda.navOptionsScan
                )
            }

            7 -> navigateToInvitation(param1 as String, param2 as Long)
            else -> navigateToInvitation(param1 as String, param2 as Long)
        }
    }

    override fun invoke(p1: Any?, p2: Any?) {
        performAction(p1, p2)
    }
}
