/*
 * Shows the localized party_creator_me string as small, padded text in the theme's on-primary
 * colour.
 */
package app.party.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors
import com.alderex.R

/**
 * 派对创建者本人的标签文本
 *
 * @param colors 主题颜色
 */
@Composable
fun CreatorMeLabel(colors: AppThemeColors) {
    // stringResource can only run inside composition, and it picks the text for the current
    // configuration's locale.
    val label = stringResource(R.string.party_creator_me)
    Text(
        label,
        modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
        color = colors.textOnPrimary,
        fontSize = 11.sp,
    )
}
