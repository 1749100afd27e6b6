/*
 * Adds one lazy grid item per emoji in the category, rendered by ListItemContent. With a null key,
 * items are keyed by position, and content types come from a ListMapper.
 */
package app.chat2

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import app.composables2.ListMapper

class GridItemsContent(private val items: EmojiCategory, private val itemContent: (Any?) -> Unit) {
    operator fun LazyGridScope.invoke() { val c1 = items.emojis; items(c1.size, key = null, span = null, contentType = ListMapper(ListItemKeys.emojiContentType, c1, 7)) { ListItemContent(c1, itemContent, 0)(this, it) } }
}
