/*
 * Renders the about-page header as one horizontally centred column: a 96 dp circular badge holding
 * logoText, then the app name, a version line and two slogan lines. Text colours come from the
 * passed AppThemeColors, but the badge gradient uses two fixed colours. Spacers of 14, 4, 16 and 6
 * dp set the gaps between the rows, top to bottom.
 */
package app.profile.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.alderex.R
import app.theme.AppThemeColors

/** 关于页头部：Logo、应用名、版本号与标语。 */
@Composable
internal fun AnimatedVisibilityScope.AboutScreenLambda(
    colors: AppThemeColors,
    logoText: String
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // The background is applied after size, so the circle fills exactly 96 dp. A shape given
        // to background only limits the painted area, so a 48 sp logoText wider than the circle is
        // not cut off.
        Box(
            modifier     = Modifier
                .size(96.dp)
                .background(
                    Brush.radialGradient(
                        colors = listOf(Color(0xFF722F37), Color(0xFF4A0E4E))
                    ),
                    shape  = CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            Text(logoText, fontSize = 48.sp)
        }
        Spacer(Modifier.height(14.dp))
        Text(
            text          = stringResource(R.string.about_app_name),
            style         = MaterialTheme.typography.headlineLarge,
            color         = colors.textOnPrimary,
            fontWeight    = FontWeight.Bold,
            letterSpacing = 3.sp
        )
        Spacer(Modifier.height(4.dp))
        // The version is a literal string, not read from resources. Alpha 0.5 dims it below the
        // full-colour app name.
        Text(
            text  = "v0.82.86",
            style = MaterialTheme.typography.bodySmall,
            color = colors.textOnPrimary.copy(alpha = 0.5f)
        )
        Spacer(Modifier.height(16.dp))
        // Only the main slogan uses colors.primary, so it stands out from the textOnPrimary lines.
        // TextAlign.Center matters once a slogan wraps: the column centres each Text box, not its
        // lines.
        Text(
            text      = stringResource(R.string.about_slogan_main),
            style     = MaterialTheme.typography.titleLarge,
            color     = colors.primary,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(6.dp))
        Text(
            text          = stringResource(R.string.about_slogan_sub),
            style         = MaterialTheme.typography.bodyMedium,
            color         = colors.textOnPrimary.copy(alpha = 0.65f),
            letterSpacing = 1.sp,
            textAlign     = TextAlign.Center
        )
    }
}
