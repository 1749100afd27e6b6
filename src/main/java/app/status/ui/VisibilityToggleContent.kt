/*
 * Draws a full-width row with a glyph, a title, hint text and a switch for showing location. The
 * padding before the background leaves a margin outside the tinted rounded area, and the padding
 * after it insets the content. The switch shows the opposite of hideLocation and passes its new
 * checked value straight to onCheckedChange.
 */
package app.status.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

/**
 * Declared on AnimatedVisibilityScope, so it can only be called where such a scope is the
 * receiver, such as inside an AnimatedVisibility content block.
 */
@Composable
public fun AnimatedVisibilityScope.VisibilityToggleContent(
    theme: AppThemeColors,
    hideLocation: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    // 位置开关
    Row(
        modifier = androidx.compose.ui.Modifier
            .fillMaxWidth().padding(start = 4.dp, top = 8.dp, end = 4.dp, bottom = 0.dp)
            .background(theme.primary.copy(alpha = 0.06f), RoundedCornerShape(8.dp))
            .padding(horizontal = 14.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            "\uD83D\uDCCD",
            fontSize = 18.sp
        )
        Spacer(modifier = Modifier.width(8.dp))
        // weight(1f) gives this text column all the width left after the glyph, spacer and switch,
        // which pushes the switch to the row's end.
        Column(
            modifier = androidx.compose.ui.Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                "开启位置",
                color = theme.textPrimary,
                fontSize = 14.sp
            )
            Text(
                "默认仅酒友可见，开启后非酒友也能看到位置",
                color = theme.textSecondary,
                fontSize = 12.sp
            )
        }
        // Checked means the location is shown. When hideLocation is true the switch is off, and
        // tapping it calls onCheckedChange(true), so the caller must invert the value to get
        // hideLocation back.
        Switch(
            checked = !hideLocation,
            onCheckedChange = onCheckedChange,
            colors = SwitchDefaults.colors(
                checkedThumbColor = Color.White,
                checkedTrackColor = theme.primary,
                uncheckedThumbColor = Color.White,
                uncheckedTrackColor = theme.textSecondary.copy(alpha = 0.4f)
            )
        )
    }
}
