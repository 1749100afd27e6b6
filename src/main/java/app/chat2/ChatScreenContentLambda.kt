/*
 * Captures every argument the chat message list needs and replays them as a single @Composable ()
 * -> Unit, so the whole list can be passed as a content slot and drawn by invoking it. All fields
 * are read-only and fixed at construction, so new messages, a new loading state or new callbacks
 * require building a new instance.
 */
package app.chat2

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import com.alderex.data.remote.model.UserDecoration

/**
 * The nullable callbacks are passed through unchanged, which leaves it to MessageList to decide
 * what a null callback means.
 */
class ChatScreenContentLambda(
    val messages: List<Any?>,
    val currentUserId: Long,
    val chatTitle: String?,
    val nicknames: Map<Any?, Any?>,
    val draftText: String?,
    val scrollFraction: Float,
    val loading: Boolean,
    val listState: LazyListState,
    val onAction1: ((Any?) -> Unit)?,
    val onAction2: ((Any?) -> Unit)?,
    val onAction3: ((Any?) -> Unit)?,
    val onAction4: ((Any?) -> Unit)?,
    val onAction5: ((Any?) -> Unit)?,
    val onAction6: ((Any?) -> Unit)?,
    val onAction7: ((Any?) -> Unit)?,
    val onAction8: ((Any?, Any?, Any?, Any?) -> Unit)?,
    val onAction9: ((Any?) -> Unit)?,
    val onAction10: ((Any?) -> Unit)?,
    val onAction11: ((Any?) -> Unit)?,
    val selfDecoration: UserDecoration?,
    val otherDecoration: UserDecoration?,
    val blockedIds: Set<Any?>,
    val onAction12: ((Any?) -> Unit)?,
    val extraText: String?,
    val onAction13: (() -> Unit)?,
    val extraMap: Map<Any?, Any?>
) : @Composable () -> Unit {
    /**
     * Forwards each captured value to the MessageList parameter of the same name without changing
     * it, so a new MessageList parameter needs a matching constructor field here.
     */
    @Composable
    override fun invoke() {
        MessageList(
            messages = messages,
            currentUserId = currentUserId,
            chatTitle = chatTitle,
            nicknames = nicknames,
            draftText = draftText,
            scrollFraction = scrollFraction,
            loading = loading,
            listState = listState,
            onAction1 = onAction1,
            onAction2 = onAction2,
            onAction3 = onAction3,
            onAction4 = onAction4,
            onAction5 = onAction5,
            onAction6 = onAction6,
            onAction7 = onAction7,
            onAction8 = onAction8,
            onAction9 = onAction9,
            onAction10 = onAction10,
            onAction11 = onAction11,
            selfDecoration = selfDecoration,
            otherDecoration = otherDecoration,
            blockedIds = blockedIds,
            onAction12 = onAction12,
            extraText = extraText,
            onAction13 = onAction13,
            extraMap = extraMap
        )
    }
}
