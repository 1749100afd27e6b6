/*
 * Holds shared composables for the party detail screen. One is a full-width gradient button that
 * shows a spinner in place of its label while loading. The other is a rounded card on the surface
 * color that wraps any content. The button reads its colors from LocalThemeColors, while InfoCard
 * takes them as a parameter.
 */
package app.party.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors
import app.theme.WhereDrunkColors.LocalThemeColors

@Composable
fun GradientActionButton(
    text: String,
    loading: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    themeGradient: Brush
) {
    // Colors come from the current composition local, so the button follows whatever theme colors
    // the caller provides.
    val appColors = LocalThemeColors.current
    // clip comes before background and clickable, so both the gradient and the press ripple stay
    // inside the 12dp rounded corners.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(50.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(themeGradient)
            .clickable(enabled = !loading, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        if (loading) {
            // The 22dp spinner fits inside the fixed 50dp height, so the button keeps its size
            // when it switches between spinner and label.
            CircularProgressIndicator(
                modifier = Modifier.size(22.dp),
                color = appColors.textOnPrimary,
                strokeWidth = 2.5.dp
            )
        } else {
            Text(
                text = text,
                color = appColors.textOnPrimary,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

@Composable
fun InfoCard(appColors: AppThemeColors, content: @Composable () -> Unit) {
    // The content is placed straight into the card with no padding of its own; callers add any
    // spacing they need.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = appColors.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) { content() }
}
