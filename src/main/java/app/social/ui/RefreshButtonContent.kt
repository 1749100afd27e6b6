package app.social.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

/**
 * UI 内容组件
 */
internal fun RefreshButtonContent(palette: AppThemeColors): @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Default.Refresh,
        contentDescription = null,
        modifier = Modifier.size(16.dp),
        tint = palette.primary
    )
    Spacer(modifier = Modifier.width(4.dp))
    Text(
        text = "点击刷新",
        style = MaterialTheme.typography.bodySmall,
        color = palette.primary
    )
}
