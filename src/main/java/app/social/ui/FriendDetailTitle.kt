/*
 * Draws a fixed title string in the theme's primary text color at semibold weight.
 */
package app.social.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import app.theme.AppThemeColors

/**
 * The colors come in through the constructor, and no font size is set, so Text's default size
 * applies.
 */
internal class FriendDetailTitle(private val tc: AppThemeColors) {
    @Composable
    operator fun invoke() {
                        Text(
                            "酒友详情",
                            color = tc.textPrimary,
                            fontWeight = FontWeight.SemiBold,
                        )
    }
}
