/*
 * Wraps AboutCardContent in a full-width card inset 20dp on each side, with 20dp rounded corners
 * and no elevation. The card's only color is the theme's on-primary text color at 7% alpha.
 */
package app.profile.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

internal class AboutCardContent2(
    private val appThemeColors: AppThemeColors
) {
    @Composable
operator fun invoke(scope: AnimatedVisibilityScope) {
        // A 7% alpha container lets whatever lies behind the card show through, and zero default
        // elevation leaves it flat with no shadow.
        Card(
                modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
                shape = RoundedCornerShape(20.dp),
                colors = CardDefaults.cardColors(
                    containerColor = appThemeColors.textOnPrimary.copy(alpha = 0.07f)
                ),
                elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
            ) {
                // The inner content gets the same theme colors this card was built with, as its
                // palette.
                AboutCardContent(palette = appThemeColors)
        }
    }
}
