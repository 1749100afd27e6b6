/*
 * Shows the screen's fixed title in bold 18.sp text, colored with the theme's primary text color.
 */
package app.mystatus

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

@Composable
fun TitleText(styles: AppThemeColors) {
    Text(
        text = "\u6211\u7684\u52A8\u6001",
        color = styles.textPrimary,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold
    )
}
