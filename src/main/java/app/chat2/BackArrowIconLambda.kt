/*
 * Draws the back-arrow icon with a content description, tinted with the primary text colour from
 * the theme colours given at construction.
 */
package app.chat2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import app.theme.AppThemeColors

// Back-arrow icon content for CreateGroupScreen.
internal class BackArrowIconLambda(
    private val colors: AppThemeColors
) {
    @androidx.compose.runtime.Composable
    operator fun invoke() {
        // The AutoMirrored variant flips the arrow by itself in right-to-left layouts.
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "返回",
            tint = colors.textPrimary
        )
    }
}
