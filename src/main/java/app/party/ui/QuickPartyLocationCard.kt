/*
 * Renders a one-row location summary inside a column: a brush-filled icon tile, a text column that
 * takes the leftover width, and a trailing chevron. From the state it reads only locationName and
 * locationAddress. A blank name is replaced by a string-resource placeholder drawn faded and at
 * normal weight. The address line appears only when the address has non-whitespace text.
 */
package app.party.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import app.theme.AppThemeColors
import com.alderex.R

@Composable
fun ColumnScope.QuickPartyLocationCard(
    colors: AppThemeColors,
    ui: QuickPartyUiState,
    iconBrush: Brush
) {
    // 0xE is 14, so the whole row is inset 14dp on every side.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(0xE.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 42dp (0x2A) tile is clipped to 10dp corners before the background is applied, so the
        // brush paints only inside the rounded shape; putting background before clip would paint
        // square corners.
        Box(
            modifier = Modifier
                .size(0x2A.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(iconBrush),
            contentAlignment = Alignment.Center
        ) {
            Text(text = "\uD83D\uDCCD", fontSize = 0x14.sp)
        }
        Spacer(modifier = Modifier.width(0xE.dp))
        // weight(1f) gives this column all the width left after the tile, the spacer and the
        // chevron, so the one-line texts ellipsize instead of pushing the chevron out of the row.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = "地点",
                color = colors.primary,
                fontSize = 0xC.sp,
                fontWeight = FontWeight.Medium
            )
            Spacer(modifier = Modifier.height(2.dp))
            // isBlank treats empty and whitespace-only names alike, so a name like "  " shows the
            // placeholder rather than an invisible line; this one flag sets the text, colour and
            // weight, which keeps the three in step.
            val isEmpty = ui.locationName.isBlank()
            val displayName = if (isEmpty) stringResource(R.string.party_location_placeholder) else ui.locationName
            Text(
                text = displayName,
                color = if (isEmpty) colors.textSecondary.copy(alpha = 0.5f) else colors.textPrimary,
                fontSize = 0xF.sp,
                fontWeight = if (isEmpty) FontWeight.Normal else FontWeight.SemiBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // A blank address drops both the spacer and the text, so the name line is not followed
            // by a stray 2dp gap.
            if (!ui.locationAddress.isBlank()) {
                Spacer(modifier = Modifier.height(2.dp))
                Text(
                    text = ui.locationAddress,
                    color = colors.textSecondary.copy(alpha = 0.6f),
                    fontSize = 0xC.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
        Icon(
            imageVector = Icons.Default.ChevronRight,
            contentDescription = null,
            tint = colors.textSecondary.copy(alpha = 0.5f)
        )
    }
}
