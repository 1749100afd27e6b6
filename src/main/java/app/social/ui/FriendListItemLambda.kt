/*
 * Draws a friend-group header row from the captured values. The index becomes the level, the size
 * of items the count and enabled the expanded flag, and title with onAction form the toggle
 * callback.
 */
package app.social.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.chat2.StringActionCallback

class FriendListItemLambda(
    val index: Int,
    val items: List<Any>,
    val enabled: Boolean,
    val onAction: (String) -> Unit,
    val title: String
) {
    @Composable
    fun LazyItemScope.Content() {
        // Keyed on title and onAction, so the callback is rebuilt only when either changes.
        val actionText = androidx.compose.runtime.remember(title, onAction) {
            StringActionCallback(1, title, onAction)
        }
        FriendGroupHeader(
            level = index,
            count = items.size,
            expanded = enabled,
            onToggle = actionText
        )
    }
}
