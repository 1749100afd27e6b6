/*
 * Draws a full-width row with a small edit icon and a hint saying that an upgrade to level L<n>
 * needs the other side's consent and that a request is sent after confirmation.
 */
package app.social.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

/**
 * UI 内容组件
 */
internal fun LevelUpgradeHintContent(levelState: MutableState<Int>, palette: AppThemeColors): @Composable () -> Unit = {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon and text share palette.primary, so they read as one hint.
        Icon(
            imageVector = Icons.Default.Edit,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = palette.primary
        )
        Spacer(modifier = Modifier.width(6.dp))
        // The level is read from levelState when composing, so a value of 3 shows L3, and any
        // change to the state recomposes the text.
        Text(
            text = "升级到 L${levelState.value} 需要对方同意，确认后将发送请求",
            style = MaterialTheme.typography.bodySmall,
            color = palette.primary
        )
    }
}
