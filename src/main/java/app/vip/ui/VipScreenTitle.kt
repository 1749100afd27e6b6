package app.vip.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppThemeColors

/** The VIP screen's top bar title. */
@Composable
internal fun VipScreenTitle(palette: AppThemeColors) {
    Text("VIP 会员", fontWeight = FontWeight.Bold, color = palette.textPrimary)
}
