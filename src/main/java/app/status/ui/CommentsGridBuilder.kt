/*
 * Adds one lazy grid item for each entry in comments. Keys and content types are derived from the
 * list by index, and each cell is drawn through LikerGridItemContent.
 */
package app.status.ui

import androidx.compose.foundation.lazy.grid.LazyGridScope
import app.theme.StatusDetailColors

private fun LazyGridScope.CommentsGridBuilder(
    comments: List<String>,
    enabled: Boolean,
    currentUserId: Long,
    onAction: (Long) -> Unit,
    spacing: Float,
    dividerColor: Long,
    theme: StatusDetailColors,
) {
    // span is null, so every item takes the grid's default span of one cell.
    items(
        count = comments.size,
        key = IndexedItemLambda(comments, 15, ChatComposables.itemKey),
        span = null,
        contentType = IndexedItemGetter(comments, 17),
        itemContent = { index ->
            LikerGridItemContent(
                items = comments,
                highlightOthers = enabled,
                currentUserId = currentUserId,
                accentColor = onAction,
                avatarSize = spacing,
                palette = dividerColor,
                onLikerClick = theme,
            )
        },
    )
}
