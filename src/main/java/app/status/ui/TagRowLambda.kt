/*
 * Passes every argument unchanged, in the same order, to TagRow, giving a composable entry point
 * for a tag row.
 */
package app.status.ui

import androidx.compose.runtime.Composable

@Composable
fun TagRowLambda(
    topicId: Long,
    label: String,
    description: String,
    colorIndex: Int,
    count: Long,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
    onLike: (Long) -> Unit,
    onShare: (Long) -> Unit,
    onMore: (Long) -> Unit
) = TagRow(topicId, label, description, colorIndex, count, onClick, content, onLike, onShare, onMore)
