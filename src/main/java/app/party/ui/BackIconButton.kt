/*
 * Draws only a back-arrow icon, with no click handling of its own. It is tinted with the palette's
 * primary text color.
 */
package app.party.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme.AppThemeColors
import com.alderex.R

/**
 * 顶部返回图标。使用 AutoMirrored 图标保证在 RTL 语言下也方向正确。
 */
@Composable
internal fun BackIconButton(palette: AppThemeColors) {
    // Screen readers announce the icon using the back string resource. The caller must wrap it in
    // anything clickable.
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = stringResource(R.string.back),
        tint = palette.textPrimary
    )
}
