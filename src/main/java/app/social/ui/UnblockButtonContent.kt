/*
 * Builds the label for an unblock button, a SemiBold labelMedium text tinted with the theme's
 * error color.
 */
package app.social.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppThemeColors
import com.alderex.R

/**
 * Returns a lambda for a RowScope content slot, so the string resource resolves when the caller
 * composes it.
 */
internal fun UnblockButtonContent(colors: AppThemeColors): @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.social_unblock),
        style = MaterialTheme.typography.labelMedium,
        color = colors.statusError,
        fontWeight = FontWeight.SemiBold
    )
}
