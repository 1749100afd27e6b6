/*
 * Draws one row of the favorite-venue list: a round bookmark badge, a column with the title and an
 * optional subtitle that takes the remaining width, and a small round check badge filled with the
 * supplied brush, shown only when selected. The composable keeps no state of its own; the
 * selection flag and the texts come from the caller, and it only decides from them what to show.
 */
package app.party.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

/**
 * 收藏场地列表项内容。
 *
 * @param colors 主题颜色集合。
 * @param selected 当前是否已选中该收藏场地。
 * @param backgroundBrush 选中后的勾选角标背景画笔。
 * @param title 场地标题。
 * @param subtitle 场地副标题，为空白时不显示。
 */
@Composable
internal fun FavoriteVenueItemContent(
    colors: AppThemeColors,
    selected: Boolean,
    backgroundBrush: Brush,
    title: String,
    subtitle: String
) {
    // The row fills the width with 16dp side padding and 11dp vertical padding, and its children
    // are centered vertically so the 40dp badge, the text column and the 22dp check line up.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 11.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 20dp corner radius is half of the 40dp size, so both fill and border draw as a circle;
        // the fill is the primary color at 10% alpha.
        Box(
            modifier = Modifier
                .size(40.dp)
                .background(colors.primary.copy(alpha = 0.1f), RoundedCornerShape(20.dp))
                .border(
                    width = 1.dp, color = colors.divider, shape = RoundedCornerShape(20.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            // The icon is decorative: with a null contentDescription, accessibility services skip
            // it and the title text carries the meaning.
            Icon(
                imageVector = Icons.Default.Bookmark,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = colors.primary
            )
        }
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) gives this column all the width left after the badge, the spacer and the
        // optional check, so long texts are ellipsized and do not push the check out of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                color = colors.textPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // A blank subtitle, whether empty or only whitespace, drops both the 2dp spacer and
            // the second line, so the title stands alone.
            if (subtitle.isNotBlank()) {
                Spacer(modifier = Modifier.height(2.dp))
                Text(
                    text = subtitle,
                    color = colors.textSecondary,
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
        if (selected) {
            Spacer(modifier = Modifier.width(8.dp))
            // An 11dp radius on a 22dp box makes a circle, and the check mark is a text glyph
            // drawn in the on-primary color.
            Box(
                modifier = Modifier
                    .size(22.dp)
                    .background(backgroundBrush, RoundedCornerShape(11.dp)),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "✓",
                    color = colors.textOnPrimary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}
