/*
 * Provides a three-argument callback, bound to one NavController, that opens either the video
 * player or a chat route, depending on variant. invoke casts the untyped arguments and sends
 * variants 1 and 2 to navigateToVideo and every other variant to navigateToChat. Inside those
 * methods, every branch builds the same route. The one exception is the else branch of
 * navigateToChat (variants other than 0 to 5), which also opens chat search afterwards. The
 * variant never changes after construction.
 */
package app.navigation

import androidx.navigation.NavController
import util.ComposeNodeHelper
import java.net.URLEncoder
import kotlin.jvm.internal.Lambda

class ChatNavigation(
    val navController: NavController,
    val variant: Int,
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    /**
     * The argument order differs by target. Video passes p1, p2, p3 straight through, while chat
     * takes p2 as the peer id (any Number; an Int 42 becomes 42L) and p1 as the conversation id. A
     * wrong type throws ClassCastException. The result is always Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (this.variant) {
            1 -> this.navigateToVideo(p1 as String, p2 as String, p3 as String)
            2 -> this.navigateToVideo(p1 as String, p2 as String, p3 as String)
            0 -> this.navigateToChat((p2 as Number).toLong(), p1 as String, p3 as String)
            3 -> this.navigateToChat((p2 as Number).toLong(), p1 as String, p3 as String)
            4 -> this.navigateToChat((p2 as Number).toLong(), p1 as String, p3 as String)
            5 -> this.navigateToChat((p2 as Number).toLong(), p1 as String, p3 as String)
            else -> this.navigateToChat((p2 as Number).toLong(), p1 as String, p3 as String)
        }
        return Unit
    }

    /**
     * Builds the route from "im_chat/", the encoded conversation id, "/" and peerId, then routeOf
     * adds "/" and the encoded nickname. For conversation "a b", peer 42 and nickname "Ann", the
     * pieces are "a+b", 42 and "Ann".
     */
    private fun navigateToChat(peerId: Long, conversationId: String, targetNickname: String) {
        when (this.variant) {
            0 -> {
                // Encoding keeps a slash in an id from splitting the route into extra segments, so
                // "a/b" becomes "a%2Fb".
                val encodedConvId = URLEncoder.encode(conversationId, "UTF-8")
                val encodedTarget = URLEncoder.encode(targetNickname, "UTF-8")
                this.navController.navigate(
                    routeOf(
                        ComposeNodeHelper.concatWithLong("im_chat/", encodedConvId, "/", peerId),
                        "/",
                        encodedTarget,
                    )
                )
            }
            3 -> {
                val encodedConvId = URLEncoder.encode(conversationId, "UTF-8")
                val encodedTarget = URLEncoder.encode(targetNickname, "UTF-8")
                this.navController.navigate(
                    routeOf(
                        ComposeNodeHelper.concatWithLong("im_chat/", encodedConvId, "/", peerId),
                        "/",
                        encodedTarget,
                    )
                )
            }
            4 -> {
                val encodedConvId = URLEncoder.encode(conversationId, "UTF-8")
                val encodedTarget = URLEncoder.encode(targetNickname, "UTF-8")
                this.navController.navigate(
                    routeOf(
                        ComposeNodeHelper.concatWithLong("im_chat/", encodedConvId, "/", peerId),
                        "/",
                        encodedTarget,
                    )
                )
            }
            5 -> {
                val encodedConvId = URLEncoder.encode(conversationId, "UTF-8")
                val encodedTarget = URLEncoder.encode(targetNickname, "UTF-8")
                this.navController.navigate(
                    routeOf(
                        ComposeNodeHelper.concatWithLong("im_chat/", encodedConvId, "/", peerId),
                        "/",
                        encodedTarget,
                    )
                )
            }
            else -> {
                // This branch handles variant 6 and up and any negative variant. Variants 1 and 2
                // never reach it because invoke sends them to video.
                val encodedConvId = URLEncoder.encode(conversationId, "UTF-8")
                val encodedTarget = URLEncoder.encode(targetNickname, "UTF-8")
                this.navController.navigate(
                    routeOf(
                        ComposeNodeHelper.concatWithLong("im_chat/", encodedConvId, "/", peerId),
                        "/",
                        encodedTarget,
                    )
                )
                // Runs right after the chat navigation, so the chat search route ends up above the
                // chat on the back stack. It encodes the conversation id the same way as the chat
                // route.
                this.navController.navigate(
                    "chat_search/" + URLEncoder.encode(conversationId, "UTF-8")
                )
            }
        }
    }

    /**
     * Both branches are identical: the three strings go to RouteUrls.videoPlayerUrl unchanged, and
     * the route it returns is navigated to.
     */
    private fun navigateToVideo(videoUrl: String, messageId: String, title: String) {
        when (this.variant) {
            1 -> this.navController.navigate(
                RouteUrls.videoPlayerUrl(videoUrl, messageId, title)
            )
            else -> this.navController.navigate(
                RouteUrls.videoPlayerUrl(videoUrl, messageId, title)
            )
        }
    }
}

/** The route text: [head] with [separator] and [tail] after it. */
private fun routeOf(head: StringBuilder, separator: String, tail: String) = head.append(separator).append(tail).toString()
