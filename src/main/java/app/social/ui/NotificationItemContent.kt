/*
 * Renders one row of a lazy notification list by passing items[index] and every callback unchanged
 * to InfoNotificationItem; index must lie within items or the lookup throws.
 */
package app.social.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.alderex.data.remote.model.NotificationItem

@Composable
private fun LazyItemScope.NotificationItemContent(
    items: List<NotificationItem>,
    onAcceptClick: () -> Unit,
    onRejectClick: () -> Unit,
    onDetailClick: (Long) -> Unit,
    onDeleteClick: (Long) -> Unit,
    onMoreClick: () -> Unit,
    onCloseClick: (String, Long) -> Unit,
    index: Int
) {
    InfoNotificationItem(
        items[index],
        onAcceptClick,
        onRejectClick,
        onDetailClick,
        onDeleteClick,
        onMoreClick,
        onCloseClick
    )
}
