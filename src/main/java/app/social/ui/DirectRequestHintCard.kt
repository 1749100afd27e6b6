package app.social.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors
import com.alderex.R

/**
 * UI 内容组件
 */
internal fun DirectRequestHintCard(palette: AppThemeColors): @Composable ColumnScope.() -> Unit = {
    Text(
        text = stringResource(R.string.social_profile_add_notice),
        modifier = Modifier.padding(16.dp),
        style = MaterialTheme.typography.bodyMedium,
        color = palette.textSecondary,
        lineHeight = MaterialTheme.typography.bodyMedium.lineHeight * 1.4f
    )
}
