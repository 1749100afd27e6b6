/*
 * Lets photoGrid be rendered as a Composable slot, using the items, item callback and modifier
 * captured at construction.
 */
package app.status.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** 列表内容 Lambda */
private class ListContentLambda(
    private val items: List<String>,
    private val content: (String) -> Unit,
    private val modifier: Modifier,
) {
    @Composable
    fun Content() {
        photoGrid(items, content, modifier)
    }
}
