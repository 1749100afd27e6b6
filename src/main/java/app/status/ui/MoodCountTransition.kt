/*
 * Displays a mood count as semibold primary-coloured text. The AnimatedContentScope receiver means
 * it can only be called inside an AnimatedContent content lambda.
 */
package app.status.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

/** 心情统计数字，作为 AnimatedContent 的内容显示 */
@Composable
internal fun AnimatedContentScope.MoodCount(count: Int, colors: AppThemeColors) {
    Text(count.toString(), color = colors.primary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
}
