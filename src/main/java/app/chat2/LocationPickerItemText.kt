/*
 * Shows a nullable message inside a lazy list item as small text in the theme's error colour.
 */
package app.chat2

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

@Composable
fun LazyItemScope.LocationPickerItemText(palette: AppThemeColors, textState: MutableState<String?>) {
    // A null value renders as an empty string, so the item keeps its 16dp padding instead of
    // collapsing. The text updates when the state changes.
    Text(
        text = textState.value.orEmpty(),
        modifier = Modifier.padding(16.dp),
        color = palette.statusError,
        style = MaterialTheme.typography.bodySmall
    )
}
