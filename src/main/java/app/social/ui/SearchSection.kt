/*
 * Shows a 20.dp spinner while loading is true; otherwise it shows a rounded label in the primary
 * color that calls onSearchClick when tapped. The caller supplies loading, so the switch between
 * the two happens on recomposition.
 */
package app.social.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

/** Extracted lambda for SearchSection. */
class SearchSection(
    private val colors: AppThemeColors,
    private val onSearchClick: () -> Unit,
    private val loading: Boolean,
) {
    @Composable
    operator fun invoke() {
        // While loading, no clickable element is composed, so taps cannot reach onSearchClick
        // until loading becomes false again.
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                strokeWidth = 2.dp,
            )
        } else {
            // Modifier order matters here. Clip comes before background so the fill is rounded,
            // and clickable comes before the inner padding so the whole padded chip is the tap
            // target. The end padding sits outside the clip and is not tappable.
            Box(
                modifier = Modifier
                    .padding(end = 4.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(colors.primary)
                    .clickable(onClick = onSearchClick)
                    .padding(horizontal = 10.dp, vertical = 4.dp),
            ) {
                Text(
                    text = "搜索",
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = colors.textOnPrimary,
                )
            }
        }
    }
}
