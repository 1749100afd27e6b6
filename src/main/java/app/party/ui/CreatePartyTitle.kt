/*
 * Renders the party-creation screen title as one semibold Text, reading the localized title string
 * and coloring it with the theme's primary text color.
 */
package app.party.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppThemeColors
import com.alderex.R

/**
 * 聚会创建标题。
 *
 * @param colors 主题颜色。
 */
@Composable
internal fun CreatePartyTitle(colors: AppThemeColors) {
    Text(
        text = stringResource(R.string.party_create_title),
        color = colors.textPrimary,
        fontWeight = FontWeight.SemiBold
    )
}
