/*
 * Draws a back arrow tinted with the theme's primary text color; the auto-mirrored icon flips in
 * right-to-left layouts, and its description is a fixed string rather than a resource.
 */
package app.profile.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.theme.AppThemeColors

internal class DeviceManageBackIcon(private val colors: AppThemeColors) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "返回",
            tint = colors.textPrimary
        )
    }
}
