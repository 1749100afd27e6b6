/*
 * Fills a LazyColumn in one of two layouts chosen by kind. Kind 0 treats items as pinned
 * conversations and allItems as the full list, and gives each non-empty list a keyed header
 * followed by its rows. Any other kind emits only rows from items and passes allItems, headerStyle
 * and the row actions to ItemRowContent as plain functions. ListMapper objects supply each row's
 * key and content type.
 */
package app.chat2

import androidx.compose.foundation.lazy.LazyListScope
import app.composables2.ListMapper
import app.theme.AppThemeColors

/**
 * LazyColumn content: kind 0 builds the pinned and all sections, any other kind a single list.
 */
class LazyListContent(
    private val items: List<Any?>,
    private val allItems: Any?,
    private val headerStyle: Any?,
    private val onItemClick: Function1<*, *>,
    private val onItemLongClick: Function1<*, *>,
    private val rowAction: Function<*>,
    private val rowSecondaryAction: Function<*>,
    private val kind: Int,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        when (kind) {
            0 -> {
                // An empty pinned list drops both its header and its rows, so the all section then
                // starts the column.
                if (items.isNotEmpty()) {
                    scope.item(
                        key = "section_pinned",
                        contentType = null,
                        content = { PinnedConversationHeader(headerStyle as AppThemeColors) },
                    )
                    // There is one row per pinned item. The two ListMappers, told apart by their
                    // last argument (1 for key, 2 for content type), map a row index to that row's
                    // key and type.
                    scope.items(
                        items.size,
                        ListMapper(ConversationListLambdas.PINNED_KEY, items, 1),
                        ListMapper(ConversationListLambdas.PINNED_CONTENT_TYPE, items, 2),
                        itemContent = { index -> ConversationItemContent2(items as List<Any>, onItemClick, onItemLongClick, rowAction, rowSecondaryAction, 0)(this, index) },
                    )
                }
                // In kind 0, allItems must be a List, or this cast throws ClassCastException.
                val list = allItems as List<Any?>
                if (list.isNotEmpty()) {
                    scope.item(
                        key = "section_all",
                        contentType = null,
                        content = { AllMessagesHeaderItem(headerStyle as AppThemeColors)(this) },
                    )
                    // These rows use the same composable key as the pinned rows; only the last
                    // ConversationItemContent2 argument differs, 1 instead of 0.
                    scope.items(
                        list.size,
                        ListMapper(ConversationListLambdas.ALL_KEY, list, 3),
                        ListMapper(ConversationListLambdas.ALL_CONTENT_TYPE, list, 4),
                        itemContent = { index -> ConversationItemContent2(list as List<Any>, onItemClick, onItemLongClick, rowAction, rowSecondaryAction, 1)(this, index) },
                    )
                }
            }

            else -> {
                // Selectors 22 and 23 make the ListMappers give keys and content types for this
                // single-list layout.
                scope.items(
                    items.size,
                    ListMapper(ItemListLambdas.KEY, items, 22),
                    ListMapper(ItemListLambdas.CONTENT_TYPE, items, 23),
                    itemContent = { index -> ItemRowContent(items, allItems as Function0<*>, headerStyle as Function0<*>, onItemClick, onItemLongClick, rowAction as Function0<*>, rowSecondaryAction as Function2<*, *, *>)(this, index) },
                )
            }
        }
    }
}
