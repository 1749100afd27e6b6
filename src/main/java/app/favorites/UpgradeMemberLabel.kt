/*
 * Draws the fixed upgrade label as small white semibold text. The RowScope receiver means it can
 * only be called inside a Row.
 */
package app.favorites

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
fun RowScope.UpgradeMemberLabel() {
    Text(
        text = "升级会员",
        color = Color.White,
        fontSize = 11.sp,
        fontWeight = FontWeight.SemiBold
    )
}
