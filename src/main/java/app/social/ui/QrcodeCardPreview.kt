/*
 * Design-time preview of QrcodeCard with fixed sample values, shown in a column with 16 dp
 * padding.
 */
package app.social.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Preview
@Composable
private fun QrcodeCardPreview() {
    Column(
        modifier = Modifier.padding(16.dp),
    ) {
        // Only isLoading and onRefresh are named; the other arguments are positional samples or
        // nulls, and onRefresh does nothing.
        QrcodeCard(
            null,
            "abc123def456",
            "酒仙大人",
            null,
            "01:45",
            false,
            isLoading = false,
            false,
            onRefresh = {},
        )
    }
}
