/*
 * Runs one chat camera navigation chosen by a fixed index. It implements a no-argument function,
 * so it can be handed to callers as a click action.
 */
package app.navigation

import androidx.navigation.NavController
import java.net.URLEncoder

/**
 * 聊天相机相关导航处理 Lambda
 */
internal class ChatCameraNavigationLambda(
    private val navigator: NavController,
    private val currentUserId: Long,
    private val index: Int
) : Function0<Unit> {

    /**
     * 执行聊天相机导航动作
     */
    fun performAction() {
        when (index) {
            0 -> {
                // For index 0 with user 42, the id "group_42" is URL-encoded into the path, giving
                // chat_camera/group_42/42.
                val userId = "group_$currentUserId"
                navigator.navigate("chat_camera/${URLEncoder.encode(userId, "UTF-8")}/$currentUserId")
            }

            else -> {
                val userId = "group_$currentUserId"
                navigator.navigate(
                    RouteUrls.locationPickerUrl(userId, currentUserId)
                )
            }
        }
    }

    override fun invoke() {
        performAction()
    }
}
