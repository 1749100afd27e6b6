/*
 * Fills a lazy list with one row per entry of items, building keys, content types and row content
 * from that same list, with the select callback, the done callback and the style passed through to
 * each row.
 */
package app.status.ui

import androidx.compose.foundation.lazy.LazyListScope
import app.chat2.CommentDefaultKey
import app.chat2.IndexedItemGetter
import app.chat2.PoiItemContent
import app.theme.AppThemeColors

class PoiListLambda(
    @JvmField val items: List<Any?>,
    @JvmField val onSelect: Function1<Any?, Unit>,
    @JvmField val onDone: Function0<Unit>,
    @JvmField val style: AppThemeColors
) : Function1<Any?, Unit> {

    override fun invoke(p: Any?) {
        // The argument must be a LazyListScope, or the cast throws ClassCastException.
        val scope = p as LazyListScope
        val keyFactory = CommentDefaultKey(items, 19, StatusItemKeys.poiItemKey)
        scope.items(
            count = items.size,
            key = keyFactory,
            contentType = IndexedItemGetter(items, 21),
            itemContent = PoiItemContent(items, onSelect, onDone, style)
        )
    }
}
