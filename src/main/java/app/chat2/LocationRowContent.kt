/*
 * Draws a full-width row for the current position: a tinted circular icon badge, a title with the
 * address under it when one is known, and an optional trailing GPS icon. The address is read from
 * addressState during composition, so writing to that state redraws the row.
 */
package app.chat2

import androidx.compose.foundation.background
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
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors
import com.alderex.R

@Composable
fun LocationRowContent(
    style: AppThemeColors,
    showGpsIcon: Boolean,
    addressState: MutableState<String?>,
) {
    // Vertical centering keeps the 40dp badge and the optional 20dp trailing icon aligned with the
    // one- or two-line text column.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 当前位置图标
        Box(
            modifier = Modifier
                .size(40.dp)
                .background(style.primary.copy(alpha = 0.12f), RoundedCornerShape(20.dp)),
            contentAlignment = Alignment.Center,
        ) {
            // The 40dp box with a 20dp corner radius forms a circle; the icon is decorative, so
            // contentDescription is null and accessibility services skip it.
            Icon(
                imageVector = Icons.Default.MyLocation,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = style.primary,
            )
        }
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) gives the text column all the width left after the badge, the spacer and the
        // optional trailing icon, so the trailing icon keeps its space.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = stringResource(R.string.location_current_position),
                style = MaterialTheme.typography.bodyLarge,
                fontWeight = FontWeight.SemiBold,
            )
            val addr = addressState.value
            // Null, empty or whitespace-only addresses show no second line and no 2dp spacer,
            // leaving only the title.
            if (!addr.isNullOrBlank()) {
                Spacer(modifier = Modifier.height(2.dp))
                Text(
                    text = addr,
                    style = MaterialTheme.typography.bodySmall,
                    color = style.textSecondary,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
        // showGpsIcon toggles only this trailing icon; the leading badge is always drawn.
        if (showGpsIcon) {
            Icon(
                imageVector = Icons.Default.LocationOn,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = style.primary,
            )
        }
    }
}
