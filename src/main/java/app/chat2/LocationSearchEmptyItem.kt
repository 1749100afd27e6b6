/*
 * Renders the placeholder row shown inside a lazy list when a location search has nothing to show,
 * picking between an inline no-match hint and a string resource.
 */
package app.chat2

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors
import com.alderex.R

internal class LocationSearchEmptyItem(
    private val searchQuery: MutableState<String>,
    private val palette: AppThemeColors,
    private val showEmptyHint: Boolean
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // The inline hint needs both the flag and a query with non-whitespace text; a blank query
        // or the flag off falls back to the resource, and reading the state here recomposes the
        // row when the query changes.
        val text = if (showEmptyHint && !searchQuery.value.isBlank()) {
            "未找到相关地点，换个关键词试试"
        } else {
            stringResource(R.string.location_search_empty)
        }
        Text(
            text = text,
            modifier = Modifier.padding(16.dp),
            color = palette.textSecondary,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
