/*
 * Draws the chat top bar: the title, with a fire icon when the chat is a secret group, then status
 * lines beneath it. The hidden flag swaps the status lines for an animated placeholder. All inputs
 * are fixed when the class is built, so a change means building a new instance.
 */
package app.chat2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocalFireDepartment
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors
import app.ui.screens.ComposeHelpers
import formatting.StringFormatter

class ChatTopBarContent(
    private val hidden: Boolean,
    private val secretGroup: Boolean,
    private val palette: AppThemeColors,
    private val showOnlineCount: Boolean,
    private val onlineCount: Int,
    private val title: String,
) {
    @Composable
    operator fun invoke() {
        Column {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                // For a secret group, a 16dp warning-tinted icon and a 4dp gap come before the
                // title in the same row.
                if (secretGroup) {
                    Icon(Icons.Filled.LocalFireDepartment, null, modifier = Modifier.size(16.dp), tint = palette.statusWarning)
                    Spacer(Modifier.width(4.dp))
                }
                Text(title, color = palette.textPrimary, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Medium)
            }
            // While hidden is true, ComposeHelpers.indexedContent(1, palette) fades in. It fades
            // out when hidden turns false.
            AnimatedVisibility(visible = hidden, enter = fadeIn(), exit = fadeOut()) { ComposeHelpers.indexedContent(1, palette) }
            // This line and the online-count line both need hidden to be false. They can show
            // together, stacked under the title.
            if (secretGroup && !hidden) Text("🔐 密语群", color = palette.statusWarning, style = MaterialTheme.typography.bodySmall)
            // The count line needs the flag and a count above zero. For example, 0 with
            // showOnlineCount true shows nothing, while 5 shows numberWithSuffix(5, "人在线").
            if (showOnlineCount && !hidden && onlineCount > 0) Text(StringFormatter.numberWithSuffix(onlineCount, "人在线"), color = palette.statusSuccess, style = MaterialTheme.typography.bodySmall)
        }
    }
}
