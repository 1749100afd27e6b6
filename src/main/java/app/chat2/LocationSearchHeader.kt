/*
 * Draws the section heading above the list of places in a lazy list.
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
import com.alderex.R
import app.theme.AppThemeColors

class LocationSearchHeader(private val error: MutableState<String>, private val theme: AppThemeColors, private val isSearching: Boolean) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // The search-results heading appears only while isSearching is true and the error value is
        // non-blank. For example, searching with an empty value still shows the nearby-places
        // resource text.
        Text(
            text = if (isSearching && !error.value.isBlank()) "搜索结果" else stringResource(R.string.location_nearby_pois),
            modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 0.dp, bottom = 4.dp),
            color = theme.textSecondary,
            style = MaterialTheme.typography.labelMedium,
        )
    }
}
