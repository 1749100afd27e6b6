/*
 * Composable badge for an animated-visibility scope. It shows a fixed Chinese label in white,
 * medium-weight 14 sp text on a 60 % black background with 20 dp rounded corners and 16 by 8 dp
 * padding. The lambda field wraps the same composable as a value, so it can be passed wherever a
 * composable AnimatedVisibilityScope lambda is expected.
 */
package app.chat2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal object VideoSpeedBadge {

    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        // The background comes before the padding in the modifier chain, so the dark shape covers
        // the padded area around the text as well as the text itself.
        Box(
            modifier =
                Modifier
                    .background(color = Color.Black.copy(alpha = 0.6f), shape = RoundedCornerShape(20.dp))
                    .padding(horizontal = 16.dp, vertical = 8.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            Text(
                text = "2x 倍速播放中",
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }

    /** The badge as a lambda value, which DrinkingStatusSubmitJob holds. */
    @JvmField
    val lambda: @Composable AnimatedVisibilityScope.() -> Unit = { invoke() }
}
