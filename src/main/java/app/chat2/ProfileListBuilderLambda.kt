package app.chat2

import androidx.compose.foundation.lazy.LazyListScope
import com.alderex.data.local.entity.MessageEntity
import com.alderex.data.remote.model.UserDecoration
import kotlin.jvm.internal.Lambda

/** LazyColumn content: one [MessageListItem] per entry of [items], plus a footer item when [showFooter] is set. */
class ProfileListBuilderLambda(
    private val items: List<MessageEntity>,
    private val showFooter: Boolean,
    private val userId: Long,
    private val nickname: String?,
    private val onClick: () -> Unit,
    private val spacing: Float,
    private val onFollow: (MessageEntity) -> Unit,
    private val decoration: UserDecoration?,
    private val frameDecoration: UserDecoration?,
    private val tagMap: Map<String, String>,
    private val bio: String?,
    private val extraMap: Map<String, Int>,
    private val tags: Set<String>,
    private val location: String?,
    private val height: Float,
    private val onAvatar: (MessageEntity) -> Unit,
    private val onGift: (MessageEntity) -> Unit,
    private val onReport: (MessageEntity) -> Unit,
    private val onBlock: (MessageEntity) -> Unit,
    private val onMessage: (MessageEntity) -> Unit,
    private val onAction: ((String, String, String, String) -> Unit)?,
    private val onEdit: ((String) -> Unit)?,
    private val onShare: ((String) -> Unit)?,
    private val onFooter: ((String) -> Unit)?
) : Lambda<Unit>(1), Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        // Read once per invocation; stable keys let the lazy list keep item state when entries
        // move.
        val itemKey = MessageListDisplayComposables.itemKey
        // An empty items list emits no rows, but the footer below still appears when showFooter is
        // set.
        // A row takes MessageListItem's 24 values: its 24th slot in the first commit (a message callback the
        // chat's bubble has no parameter for) is not captured.
        // One row content serves every row (made once here, not again in each row's composition).
        val row = MessageListItem(items, userId, items, nickname, onClick, spacing, onFollow, decoration, frameDecoration, tagMap, bio, extraMap, tags, location, height, onAvatar, onGift, onReport, onBlock, onMessage, onAction, onEdit, onShare, onFooter)
        scope.items(items.size, IndexedItemLambda(items, 0, itemKey), IndexedItemGetter(items, 0)) { index ->
            row(this, index)
        }
        // Added after every row, so the footer is always the last item of the list.
        if (showFooter) {
            scope.item { ProgressIndicatorLambda(this) }
        }
    }
}
