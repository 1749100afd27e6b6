/*
 * Draws one divider row inside a lazy list, colored from the supplied StatusDetailColors.
 */
package app.status.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.StatusDetailColors

@Composable
fun LazyItemScope.DividerItemContent(colors: StatusDetailColors) {
    HorizontalDivider(
        modifier = Modifier.padding(horizontal = 16.dp),
        color = colors.divider
    )
}
