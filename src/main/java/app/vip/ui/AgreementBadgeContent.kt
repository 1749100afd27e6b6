package app.vip.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.WhereDrunkColors.LocalThemeColors

/** One badge chip's text on the agreement page, on the primary colour. */
@Composable
fun AgreementBadgeContent(badge: String) {
    Text(badge, Modifier.padding(horizontal = 10.dp, vertical = 4.dp), color = LocalThemeColors.current.textOnPrimary, fontSize = 12.sp)
}
