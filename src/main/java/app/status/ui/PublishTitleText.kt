/*
 * Draws the publish title from a string resource as 17 sp bold text in the theme's primary text
 * color.
 */
package app.status.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors
import com.alderex.R

internal class PublishTitleText(private val colors: AppThemeColors) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // stringResource resolves the text for the current configuration, so it follows the device
        // locale.
        Text(
            stringResource(R.string.status_publish_title),
            color = colors.textPrimary,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
