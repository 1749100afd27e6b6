/*
 * Builds a card body from values fixed at construction. It draws a row holding a calendar emoji
 * tile on the background brush, a label with the chosen time, and a trailing chevron, then an
 * optional error-colored line under it. Nothing here holds state, so the shown time changes only
 * through a new instance with a new timeText. invoke emits the row and the subtitle as siblings,
 * so they stack in whatever Column supplies the scope.
 */
package app.party.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alderex.R
import app.theme.AppThemeColors

/**
 * QuickPartyTimeSection 中 Card 的内容：时间选择行，以及可选的提示文字。
 */
class QuickPartyTimeCardLambda(
    private val subtitle: String?,
    private val colors: AppThemeColors,
    private val background: Brush,
    private val timeText: String
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // 时间卡片
        androidx.compose.foundation.layout.Row(
            modifier = Modifier.fillMaxWidth().padding(14.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            androidx.compose.foundation.layout.Box(
                modifier = Modifier.size(42.dp).clip(RoundedCornerShape(10.dp)).background(background),
                contentAlignment = Alignment.Center
            ) {
                Text("📅", fontSize = 20.sp)
            }
            Spacer(modifier = Modifier.width(14.dp))
            // weight(1f) comes from the Row's scope. It gives this column all width left after the
            // 42 dp tile, the 14 dp spacer and the icon, which pushes the chevron to the right
            // edge.
            androidx.compose.foundation.layout.Column(modifier = Modifier.weight(1f)) {
                Text("时间", color = colors.primary, fontSize = 12.sp, fontWeight = FontWeight.Medium)
                Spacer(modifier = Modifier.height(2.dp))
                // An empty timeText counts as unset and shows the party_time_select string
                // resource in textSecondary at 50% alpha with normal weight. Any non-empty value,
                // even one made only of spaces, shows as is in textPrimary, semibold.
                Text(
                    text = timeText.ifEmpty { stringResource(R.string.party_time_select) },
                    color = if (timeText.isNotEmpty()) colors.textPrimary else colors.textSecondary.copy(0.5f),
                    fontSize = 15.sp,
                    fontWeight = if (timeText.isNotEmpty()) FontWeight.SemiBold else FontWeight.Normal
                )
            }
            // contentDescription is null, so accessibility services treat the chevron as
            // decoration.
            Icon(
                Icons.Default.ChevronRight,
                contentDescription = null,
                tint = colors.textSecondary.copy(0.5f)
            )
        }

        // Only a null subtitle hides this line. An empty string still adds a Text with its
        // padding, in statusError color below the row.
        subtitle?.let {
            Text(
                text = it,
                color = colors.statusError,
                style = MaterialTheme.typography.bodySmall,
                modifier = Modifier.padding(start = 14.dp, bottom = 10.dp)
            )
        }
    }
}
