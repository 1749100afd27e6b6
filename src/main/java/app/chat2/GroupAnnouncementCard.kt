/*
 * Lays out a full-width card column with a header row and a body line. The header holds the label
 * and an edit button that only appears when showEdit is true. The body text and its colour are
 * chosen from whether the announcement has content.
 */
package app.chat2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors
import app.theme.SpacingScale

// 群公告卡片：标题行（可选编辑按钮）+ 公告内容，为空时显示「暂无公告」。
internal class GroupAnnouncementCard(
    private val announcement: String?,
    private val colors: AppThemeColors,
    private val showEdit: Boolean,
    private val onEdit: () -> Unit
) {
    @androidx.compose.runtime.Composable
    fun invoke() {
        // Large horizontal and medium vertical padding from SpacingScale, with the children
        // stacked from the top and aligned to the start.
        androidx.compose.foundation.layout.Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SpacingScale.large, vertical = SpacingScale.medium),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            androidx.compose.foundation.layout.Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1f gives the label all the width the edit button leaves, which pushes the
                // button to the end of the row.
                androidx.compose.material3.Text(
                    text = "📌 群公告",
                    modifier = Modifier.weight(1f),
                    fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold,
                    style = androidx.compose.material3.MaterialTheme.typography.labelLarge
                )
                // With showEdit false the button is left out entirely, and the label then spans
                // the whole row.
                if (showEdit) {
                    androidx.compose.material3.IconButton(
                        onClick = onEdit,
                        modifier = Modifier.size(32.dp)
                    ) {
                        GroupAnnouncementEditIcon(colors)
                    }
                }
            }
            app.ui.screens.ComposeHelpers.spacer(4, Modifier)
            // gap between title row and body
            val text = if (!announcement.isNullOrEmpty()) announcement else "暂无公告"
            // Uses the same test as the text, so the placeholder always comes with the secondary
            // colour and real content with the primary one.
            val color = if (!announcement.isNullOrEmpty()) colors.textPrimary else colors.textSecondary
            androidx.compose.material3.Text(
                text = text,
                color = color,
                style = androidx.compose.material3.MaterialTheme.typography.bodyMedium
            )
        }
    }
}
