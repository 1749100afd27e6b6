/*
 * Runs one message-menu action when invoked, picked by actionType. Copy, delete and quote each
 * close the menu afterwards, while forward leaves it open. Any value outside 0 to 2 falls through
 * to quote.
 */
package app.chat2

import com.alderex.data.local.entity.MessageEntity
import com.alderex.ui.im.ChatViewModel

internal class MessageActionHandler(
    private val viewModel: ChatViewModel,
    private val message: MessageEntity,
    private val actionType: Int,
) : () -> Unit {
    /**
     * Codes for actionType; 3 or any other value means quote.
     */
    private companion object {
        const val COPY: Int = 0
        const val DELETE: Int = 1
        const val FORWARD: Int = 2
    }

    override fun invoke() {
        when (actionType) {
            COPY -> {
                // A null content is copied as an empty string.
                val textContent = message.content ?: ""
                viewModel.searchState.copyContent(textContent)
                viewModel.dismissMessageMenu()
            }

            DELETE -> {
                viewModel.searchState.deleteMessage(message.id)
                viewModel.dismissMessageMenu()
            }

            // Unlike the other branches, this one does not call dismissMessageMenu.
            FORWARD -> {
                viewModel.inputEventsState.j(message)
            }

            else -> {
                viewModel.quoteMessage(message.id)
                viewModel.dismissMessageMenu()
            }
        }
    }
}
