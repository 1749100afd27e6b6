/*
 * Renders the VIP upgrade dialog title. It shows the caller-supplied string in bold titleLarge
 * type, coloured with the palette's primary text colour, so every upgrade dialog heading looks the
 * same.
 */
package app.vip.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppThemeColors

// ═══════════════════════════════════════════════════════════
// VIP 升级对话框标题
// ═══════════════════════════════════════════════════════════

@Composable
internal fun VipUpgradeTitle(palette: AppThemeColors, title: String) {
    Text(
        title,
        style = MaterialTheme.typography.titleLarge,
        fontWeight = FontWeight.Bold,
        color = palette.textPrimary
    )
}
