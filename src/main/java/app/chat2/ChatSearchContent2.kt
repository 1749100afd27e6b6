/*
 * Fills the padded screen area with one of four views chosen from the search state: a spinner, a
 * guide, a no-result message, or the result list, which passes item clicks to the caller's
 * callback.
 */
package app.chat2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

/** 搜索内容布局 */
@Composable
internal fun ChatSearchContent2(
    paddingValues: PaddingValues,
    palette: AppThemeColors,
    onItemClick: (String) -> Unit,
    uiState: State<ChatSearchUiState>,
) {
    Box(
        modifier = Modifier.fillMaxSize().padding(paddingValues),
        contentAlignment = Alignment.TopStart,
    ) {
        // Reading the state's value here makes this box recompose whenever the search state
        // changes.
        val state = uiState.value
        // Branch order sets priority: loading wins even over a blank query, and the no-result
        // message appears only for a non-blank query, which the result list receives trimmed.
        when {
            state.isLoading -> Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(modifier = Modifier.size(32.dp), color = palette.primary)
            }
            // A query of only spaces counts as blank and shows the guide.
            state.query.isBlank() -> ChatSearchEmptyGuide(theme = palette)
            state.isEmpty -> ChatSearchNoResult(s = state.query, theme = palette)
            else -> ChatSearchResultList(list = state.results, s = state.query.trim().toString(), theme = palette, onAction = onItemClick)
        }
    }
}
