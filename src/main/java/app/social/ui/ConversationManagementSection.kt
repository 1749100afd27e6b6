/*
 * Builds a column of three rows with friendDetailListItem, each with an escaped emoji and title: a
 * search row ending in an arrow icon, then pin and mute rows ending in switches. The section holds
 * no state; the switches only mirror isPinned and isMuted, so a toggle appears only when the
 * caller builds the section again with new flags.
 */
package app.social.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

class ConversationManagementSection(
    private val onSearchClick: () -> Unit,
    private val colors: AppThemeColors,
    private val onPinToggle: () -> Unit,
    private val onMuteToggle: () -> Unit,
    private val isPinned: Boolean,
    private val isMuted: Boolean
) {
    @Composable
    fun ColumnScope.invoke(
        
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top
        ) {
            friendDetailListItem(
                emoji = "\uD83D\uDD0D",
                title = "\u67E5\u627E\u804A\u5929\u8BB0\u5F55",
                trailing = { ConversationArrowIcon(colors = colors) },
                onClick = onSearchClick
            )
            // Dividers are inset 52 dp from the start and sit only between rows, none after the
            // last.
            HorizontalDivider(
                modifier = Modifier.padding(start = 52.dp),
                color = colors.divider
            )
            // The row click and the switch both call onPinToggle, and the new checked value is
            // dropped, so the callback must flip the stored flag rather than set it; the mute row
            // works the same way.
            friendDetailListItem(
                emoji = "\uD83D\uDCCC",
                title = "\u7F6E\u9876\u804A\u5929",
                trailing = { Switch(checked = isPinned, onCheckedChange = { onPinToggle() }) },
                onClick = onPinToggle
            )
            HorizontalDivider(
                modifier = Modifier.padding(start = 52.dp),
                color = colors.divider
            )
            friendDetailListItem(
                emoji = "\uD83D\uDD07",
                title = "\u6D88\u606F\u514D\u6253\u6270",
                trailing = { Switch(checked = isMuted, onCheckedChange = { onMuteToggle() }) },
                onClick = onMuteToggle
            )
        }
    }
}
