package app.chat2

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Scrolls the chat to the selected mention: the selection is used up, and the message's place in
 * the list goes to the screen (onRangeSelect: ScrollToMentionMessage).
 */
class ScrollToMessage(
    private val controller: ImSelectionController,
    private val index: Int,
    private val messageId: Any,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        controller.selectionModeState.value = null
        controller.onRangeSelect.invoke(index, messageId)
    }
}
