/*
 * Adapts an untyped item list for ClinkListSheetContent by casting it to CommentInfo and passing
 * every other argument through unchanged.
 */
package app.status.ui

import androidx.compose.runtime.Composable
import com.alderex.data.remote.model.CommentInfo

@Composable
fun DrinkingStatusCardContent(
    items: List<*>,
    primaryValue: Long,
    enabled: Boolean,
    secondaryValue: Long,
    onItemClick: (Any?) -> Unit,
) {
    ClinkListSheetContent(items as List<CommentInfo>, primaryValue, enabled, secondaryValue, onItemClick)
}
