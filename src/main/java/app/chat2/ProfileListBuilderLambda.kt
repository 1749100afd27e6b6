package app.chat2

import androidx.compose.foundation.lazy.LazyListScope
import com.alderex.data.remote.model.UserDecoration
import kotlin.jvm.internal.Lambda

/** LazyColumn content: one [MessageListItem] per entry of [items], plus a footer item when [showFooter] is set. */
class ProfileListBuilderLambda(
    private val items: List<*>,
    private val showFooter: Boolean,
    private val userId: Long,
    private val nickname: String,
    private val onClick: () -> Unit,
    private val spacing: Float,
    private val onFollow: (Any?) -> Unit,
    private val decoration: UserDecoration?,
    private val frameDecoration: UserDecoration?,
    private val tagMap: Map<*, *>,
    private val bio: String,
    private val extraMap: Map<*, *>,
    private val tags: Set<*>,
    private val location: String,
    private val height: Float,
    private val onAvatar: (Any?) -> Unit,
    private val onGift: (Any?) -> Unit,
    private val onReport: (Any?) -> Unit,
    private val onBlock: (Any?) -> Unit,
    private val onMessage: (Any?) -> Unit,
    private val onAction: (Any?, Any?, Any?, Any?) -> Unit,
    private val onEdit: (Any?) -> Unit,
    private val onShare: (Any?) -> Unit,
    private val onVisit: (Any?) -> Unit,
    private val onFooter: (Any?) -> Unit
) : Lambda<Unit>(1), Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        // Read once per invocation; stable keys let the lazy list keep item state when entries
        // move.
        val itemKey = MessageListDisplayComposables.itemKey
        // An empty items list emits no rows, but the footer below still appears when showFooter is
        // set.
        scope.items(items.size, IndexedItemLambda(items, 0, itemKey), IndexedItemGetter(items, 0)) { index ->
            MessageListItem(items, userId, items, nickname, onClick, spacing, onFollow, decoration, frameDecoration, tagMap, bio, extraMap, tags, location, height, onAvatar, onGift, onReport, onBlock, onMessage, onAction, onEdit, onShare, onVisit, onFooter)
        }
        // Added after every row, so the footer is always the last item of the list.
        if (showFooter) {
            scope.item(content = ChatVideoComposables.videoBubbleLambda)
        }
    }
}
