/*
 * Stacks a large value, a title and a description in one column, top- and start-aligned inside
 * 16dp padding. The caller supplies all the text, and the colors come from the passed palette.
 */
package app.profile.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

/**
 * 价值卡片内容。
 *
 * @param value        大号文字
 * @param colors       主题调色板
 * @param title        标题文字
 * @param description  描述文字
 */
@Composable
fun ValueCardContent(
    value: String,
    colors: AppThemeColors,
    title: String,
    description: String
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The value sets only a 28sp size and keeps the default style and color, unlike the themed
        // title and description.
        Text(
            text = value,
            fontSize = 28.sp
        )
        // This 8dp gap is twice the 4dp gap before the description, so the title and description
        // read as one group.
        Spacer(modifier = Modifier.height(8.dp))

        // 标题
        Text(
            text = title,
            style = MaterialTheme.typography.bodyLarge,
            fontWeight = FontWeight.SemiBold,
            color = colors.primary
        )

        // The description uses textOnPrimary at 65% alpha with an 18sp line height, so wrapped
        // lines stay evenly spaced.
        Spacer(modifier = Modifier.height(4.dp))

        // 描述
        Text(
            text = description,
            style = MaterialTheme.typography.bodySmall,
            color = colors.textOnPrimary.copy(alpha = 0.65f),
            lineHeight = 18.sp
        )
    }
}
