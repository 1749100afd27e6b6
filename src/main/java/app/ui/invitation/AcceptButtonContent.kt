/*
 * Renders the contents of an accept button inside a row: a small progress spinner while loading is
 * true, and the accept label otherwise.
 */
package app.ui.invitation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class AcceptButtonContent(private val loading: Boolean) {
    @Composable
    operator fun RowScope.invoke() {
        if (loading) {
            // Uses onPrimary, the theme colour meant for content drawn on primary, at 14dp with a
            // 2dp stroke.
            CircularProgressIndicator(
                modifier = Modifier.size(14.dp),
                color = MaterialTheme.colorScheme.onPrimary,
                strokeWidth = 2.dp,
            )
        } else {
            Text("接受", style = MaterialTheme.typography.labelMedium)
        }
    }
}
