package app.party.ui

import androidx.compose.foundation.lazy.LazyListScope

import app.chat2.IndexedItemGetter
import app.chat2.IndexedItemLambda
import app.chat2.ListItemContent
import app.social.ui.ComposableSlotFactorySix
import app.status.ui.ChatComposables

/**
 * One class serves several lists, and kind chooses the behaviour. Kinds 19 and 26 fill a
 * LazyListScope. Every other kind maps an index to an item.
 */
internal class LazyItemsLambda(
    private val items: List<Any?>,
    private val itemContent: (Any?) -> Any?,
    private val kind: Int,
) : (Any?) -> Any? {
    /**
     * Same fields, taking itemContent before items.
     */
    constructor(itemContent: (Any?) -> Any?, items: List<Any?>, kind: Int) : this(items, itemContent, kind)

    // Kinds 19 and 26 fill a LazyColumn; every other kind maps an index to itemContent(items[index])
    override fun invoke(arg: Any?): Any? = when (this.kind) {
        19, 26 -> {
            invoke(arg as LazyListScope)
            Unit
        }
        else -> invoke((arg as Number).toInt())
    }

    /**
     * Kind 19 takes keys from ComposableSlotFactorySix.itemKey. Any other kind takes them from
     * ChatComposables.itemKey.
     */
    fun invoke(scope: LazyListScope) {
        when (this.kind) {
            19 -> scope.items(
                count = items.size,
                key = IndexedItemLambda(items, 10, ComposableSlotFactorySix.itemKey),
                contentType = IndexedItemGetter(items, 12),
                itemContent = ListItemContent(items, itemContent, 4),
            )
            else -> scope.items(
                count = items.size,
                key = IndexedItemLambda(items, 20, ChatComposables.itemKey),
                contentType = IndexedItemGetter(items, 23),
                itemContent = ListItemContent(items, itemContent, 6),
            )
        }
    }

    /**
     * Throws IndexOutOfBoundsException when the index falls outside items.
     */
    fun invoke(index: Int): Any? = itemContent(items[index])
}
