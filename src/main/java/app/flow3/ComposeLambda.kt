/*
 * Routes a three-argument call to one behaviour chosen by the integer kind fixed at construction,
 * casting a single untyped target to whatever that behaviour needs. Kinds 0 and 3 open a
 * conversation, 1 sends a voice message, and 2, 4 and 5 render composable content through
 * invokeComposable. Any other kind builds and returns another lambda. A target or argument of the
 * wrong type for its kind fails with ClassCastException.
 */
package app.flow3

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import app.cards.CardActionHandler
import app.chat.ChatUtils
import app.chat2.SendVoiceMessageJob
import app.chat2.SessionExpiredEmitter2
import app.flow.DispatchingLambda
import app.flow2.TabEvent
import app.coroutine.sync.ItemHandler
import app.status.ui.PublishLambda
import app.status.ui.StatusContentSection
import app.ui.text.StringUtils
import com.alderex.data.local.entity.ConversationEntity
import com.alderex.data.remote.model.DrinkingStatusInfo
import com.alderex.ui.im.ChatViewModel
import java.net.URLEncoder
import kotlinx.coroutines.launch

/**
 * Runs a composable block against an explicit composer from a plain function object.
 */
@Suppress("UNCHECKED_CAST")
internal fun invokeComposable(composer: Composer, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit).invoke(composer, 0)
}

/**
 * target is a callback or NavHostController for kinds 0 and 3, ChatViewModel for 1, and
 * ConversationEntity, DatePickerState or DrinkingStatusInfo for 2, 4 and 5. It is a
 * CardActionHandler for 6 and an ItemHandler for any other kind.
 */
internal class ComposeLambda(
    private val target: Any,
    private val kind: Int
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (kind) {
            // p1 is the conversation id and p2 the user id, the reverse of openConversation's
            // parameter order; kind 3 reads them the same way.
            0 -> return openConversation(userId = p2 as Long, conversationId = p1 as String, targetNickname = p3 as String)
            1 -> return send(
                filePath = p1 as String,
                duration = p2 as Int,
                audioUrl = p3 as String
            )
            2 -> return unreadBadge(
                scope = p1 as RowScope,
                composer = p2 as Composer,
                changed = p3 as Int
            )
            3 -> return openConversation(userId = p2 as Long, conversationId = p1 as String, targetNickname = p3 as String)
            4 -> return datePicker(
                scope = p1 as ColumnScope,
                composer = p2 as Composer,
                changed = p3 as Int
            )
            5 -> return statusSection(
                scope = p1 as LazyItemScope,
                composer = p2 as Composer,
                changed = p3 as Int
            )
            else -> return createLambda(
                event = p1 as TabEvent,
                value = p2,
                extra = p3
            )
        }
    }

    fun openConversation(userId: Long, conversationId: String, targetNickname: String) {
        // Kind 0 calls the callback target with (conversationId, userId, nickname). Every other
        // kind navigates, URL-encoding the id and nickname as UTF-8: for example, id "a b", user 7
        // and nickname "Ann" give "im_chat/a+b/7/Ann".
        if (kind == 0) {
            @Suppress("UNCHECKED_CAST")
            (target as Function3<String, Long, String, Unit>).invoke(conversationId, userId, targetNickname)
        } else {
            (target as NavHostController).navigate(
                "im_chat/" + URLEncoder.encode(conversationId, "UTF-8") + "/" + userId + "/" + URLEncoder.encode(targetNickname, "UTF-8")
            )
        }
    }

    private fun send(filePath: String, duration: Int, audioUrl: String) {
        val vm = target as ChatViewModel
        // Nothing happens unless ChatUtils.matchesMode accepts the view model for "VOICE".
        if (ChatUtils.matchesMode(vm, "VOICE")) {
            // An empty conversation id or a target user id of 0 launches SessionExpiredEmitter2
            // instead of sending. Either job runs in viewModelScope, and send returns without
            // waiting for it.
            if (StringUtils.isEmptyString(vm.conversationId) || vm.targetUserId == 0L) {
                vm.viewModelScope.launch(block = SessionExpiredEmitter2(vm, null))
            } else {
                vm.viewModelScope.launch(block = SendVoiceMessageJob(vm, filePath, duration, audioUrl, null))
            }
        }
    }

    private fun unreadBadge(
        @Suppress("UNUSED_PARAMETER") scope: RowScope,
        composer: Composer,
        changed: Int
    ) {
        // The content renders unless the changed-flag check equals 16 and the composer may skip;
        // in that case skipToGroupEnd keeps the earlier output. datePicker and statusSection
        // follow the same rule.
        if ((changed and 81) != 16 || !composer.skipping) {
            val unreadCount = (target as ConversationEntity).unreadCount
            invokeComposable(composer) {
                // Counts above 99 are capped in the label: 100 shows "99+", 7 shows "7".
                Text(
                    text = if (unreadCount > 99) "99+" else "" + unreadCount,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    private fun datePicker(
        @Suppress("UNUSED_PARAMETER") scope: ColumnScope,
        composer: Composer,
        changed: Int
    ) {
        if ((changed and 81) != 16 || !composer.skipping) {
            val state = target as DatePickerState
            invokeComposable(composer) {
                DatePicker(state = state)
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    private fun statusSection(
        @Suppress("UNUSED_PARAMETER") scope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        if ((changed and 81) != 16 || !composer.skipping) {
            val status = target as DrinkingStatusInfo
            invokeComposable(composer) {
                StatusContentSection(status = status)
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Reached for every kind outside 0 to 5, negatives included. p1 is cast to TabEvent before
     * either branch, so it must be one even when only value is used.
     */
    private fun createLambda(
        event: TabEvent,
        value: Any?,
        extra: Any?
    ): Any {
        return when (kind) {
            // Kind 6 wraps the card handler with event and extra; every other kind wraps the item
            // handler with value and ignores p3.
            6 -> DispatchingLambda(extra, target as CardActionHandler, event, 23)
            else -> PublishLambda(10, target as ItemHandler, value)
        }
    }
}
