/*
 * Shows a campaign banner's call-to-action text as a small semibold label, coloured for use on a
 * primary-coloured button.
 */
package app.status.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors
import com.alderex.data.remote.model.CampaignBanner

/**
 * 活动按钮标签 Text
 */
@Composable
internal fun RowScope.CampaignButtonLabel(banner: CampaignBanner, colors: AppThemeColors) {
    // A null ctaText renders as an empty label instead of failing.
    Text(banner.ctaText.orEmpty(), color = colors.textOnPrimary, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
}
