/*
 * Draws the same auto-mirrored back arrow as BackIconContent, tinted with the theme's primary text
 * colour and labelled "返回", for the order list.
 */
package app.vip.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.theme.AppThemeColors

internal class OrderListBackIcon(
    private val theme: AppThemeColors
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回", tint = theme.textPrimary)
    }
}
