/*
 * Renders the nearby-visibility setting as one padded row: a location icon, a title above an
 * on/off status line, and a switch or a progress spinner at the end. The on state drives the icon,
 * its tint and the status text together, so they always agree. The public VisibilityToggle reads
 * the theme colours from the composition and supplies the Column the private card needs.
 */
package app.status.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOff
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors
import app.theme.WhereDrunkColors.LocalThemeColors
import com.alderex.R

/**
 * 同城可见性开关卡片（开关+状态文字+加载动画）
 */
@Composable
private fun ColumnScope.VisibilityToggleCard(isOn: Boolean, colors: AppThemeColors, loading: Boolean, onToggle: (Boolean) -> Unit) {
    Row(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        // The icon has no content description; the status text beside it carries the same on/off
        // meaning.
        Icon(if (isOn) Icons.Filled.LocationOn else Icons.Filled.LocationOff, null, tint = if (isOn) colors.primary else colors.textSecondary)
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the text column all leftover width, which pushes the switch or spinner
        // to the row's end.
        Column(Modifier.weight(1f)) {
            Text(stringResource(R.string.nearby_visibility_title), fontWeight = FontWeight.Medium, style = MaterialTheme.typography.titleSmall)
            Text(if (isOn) stringResource(R.string.nearby_visibility_on) else stringResource(R.string.nearby_visibility_off), color = colors.textSecondary, style = MaterialTheme.typography.bodySmall)
        }
        // While loading is true the switch is removed, so no further toggle can be sent; onToggle
        // receives the requested new value, not the current one.
        if (loading) CircularProgressIndicator(Modifier.size(24.dp)) else Switch(checked = isOn, onCheckedChange = onToggle)
    }
}

/** The switch that shows me to people nearby; a spinner stands in for it while it is sent. */
@Composable
fun VisibilityToggle(isVisible: Boolean, isToggling: Boolean, onToggle: (Boolean) -> Unit) {
    // The card is a ColumnScope extension, so it can only be called inside a Column like this one.
    Column { VisibilityToggleCard(isVisible, LocalThemeColors.current, isToggling, onToggle) }
}
