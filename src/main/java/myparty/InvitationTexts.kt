package myparty

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.WhereDrunkColors.LocalThemeColors

/** An invitation's expiry line, [text] as given (written from ComposableLambdaWrapper's call). */
@Composable
fun InvitationExpireInfo(text: String) {
    Text(text, color = LocalThemeColors.current.textSecondary, fontSize = 12.sp)
}

/** An invitation's note in a rounded box (written from ComposableLambdaWrapper's call). */
@Composable
fun InviteMessageBox(text: String) {
    val colors = LocalThemeColors.current
    Text(
        text,
        Modifier.fillMaxWidth().background(colors.inputBg, RoundedCornerShape(8.dp)).padding(12.dp),
        color = colors.textPrimary,
        fontSize = 14.sp
    )
}
