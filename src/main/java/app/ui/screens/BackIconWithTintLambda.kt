/*
 * Draws the same auto-mirrored back arrow with the back-string label, but tints it with the
 * theme's primary text colour rather than the default content colour, so it matches surrounding
 * text.
 */
package app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme.AppThemeColors
import com.alderex.R

internal class BackIconWithTintLambda(
    private val style: AppThemeColors,
) {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.back),
            tint = style.textPrimary,
        )
    }
}
