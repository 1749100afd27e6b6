/*
 * Renders the trailing row of a lazy list. It is a centered, padded box that shows a small spinner
 * while loading, and it asks for the next page when refreshKey is set and no load is running.
 */
package app.social.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * \u9ed1\u540d\u5355\u5217\u8868\u672b\u5c3e\u7684\u52a0\u8f7d\u72b6\u6001\u9879\u3002
 */
internal class BlacklistLoadingItem(
    private val items: List<Any>,
    private val refreshKey: Boolean,
    private val isLoading: Boolean,
    private val onLoadMore: () -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Keyed on list size, refreshKey and isLoading, so the check reruns when a page arrives or
        // either flag changes, not on every recomposition.
        LaunchedEffect(items.size, refreshKey, isLoading) {
            if (refreshKey && !isLoading) {
                onLoadMore()
            }
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            // When not loading, the box stays empty but keeps its 16dp padding.
            if (isLoading) {
                CircularProgressIndicator(modifier = Modifier.size(24.dp))
            }
        }
    }
}
