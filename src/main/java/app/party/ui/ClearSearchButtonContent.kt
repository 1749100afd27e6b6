/*
 * Shows a compact 32dp clear button only while the search keyword is non-empty; pressing it passes
 * an empty string to onClear.
 */
package app.party.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

/**
 * 清空搜索按钮.
 */
@Composable
fun ClearSearchButtonContent(
    searchState: InviteFriendState,
    onClear: (String) -> Unit,
    palette: AppThemeColors
) {
    if (searchState.searchKeyword.length > 0) {
        IconButton(onClick = { onClear("") }, modifier = Modifier.size(32.dp)) {
            // The icon is built from the palette by ClearIconLambda and invoked right away inside
            // the button.
            ClearIconLambda(palette).invoke()
        }
    }
}
