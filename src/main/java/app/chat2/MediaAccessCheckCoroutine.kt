/*
 * Maps a media message's resolved bubble style to an access label. It then emits an OpenVideo
 * event with the URL, the message id and that label.
 */
package app.chat2

import com.alderex.ui.im.ChatViewModel
import com.alderex.data.local.entity.MessageEntity

internal class MediaAccessCheckCoroutine(private val msg: MessageEntity, private val viewModel: ChatViewModel) : (suspend () -> Unit) {
    override suspend operator fun invoke() {
        // A message without a media URL emits no event.
        val msgUrl = msg.mediaUrl ?: return
        val access = viewModel.messageRepository.resolveBubbleStyle(msg)
        // Only the self style yields "allowed". Burn and limited styles yield their own blocked
        // labels.
        val accessType = when (access) {
            is BurnBubbleStyle -> "blocked_burn"
            is LimitedBubbleStyle -> "blocked_vip"
            is SelfBubbleStyle -> "allowed"
        }
        viewModel.inputEvents.emit(OpenVideo(msgUrl, msg.id, accessType))
    }
}
