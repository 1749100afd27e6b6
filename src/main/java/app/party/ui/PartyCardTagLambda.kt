/*
 * Draws the small bold tag on a party card as a composable lambda, using the theme's on-primary
 * text color.
 */
package app.party.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

/**
 * 派对卡片标签 Composable Lambda
 */
class PartyCardTagLambda(private val appColors: AppThemeColors) {
    @Composable
    operator fun invoke() {
        // The label text is fixed rather than taken from a parameter; only its color depends on
        // the colors passed in.
        Text(
            "尽欢局",
            modifier = Modifier.padding(horizontal = 5.dp, vertical = 2.dp),
            color = appColors.textOnPrimary,
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
