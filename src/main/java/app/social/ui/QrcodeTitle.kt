package app.social.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Title of the my-QR-code page's top bar (ScreenLambda2 16). */
@Composable
internal fun QrcodeTitle() {
    Text("我的二维码", fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
}
