/*
 * Draws the invite button content: a 16dp spinner with a 2dp stroke while an invite is in
 * progress, otherwise a fixed text label.
 */
package app.chat2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class InviteButtonContent(val isInviting: Boolean) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // isInviting is captured at construction, so the content only changes when a new instance
        // is created.
        if (isInviting) {
            CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
        } else {
            Text("\u9080\u8bf7")
        }
    }
}
