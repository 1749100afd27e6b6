/*
 * Builds the card body for choosing a participant limit from a supplied slider state and callback.
 * A header row shows a tile filled with the given brush, a fixed label and a count text. Below it
 * sit a slider bound to sliderValue and labels for the two ends of its range. The count text comes
 * from the count parameter, not from the slider, so it changes only when the caller passes a new
 * count.
 */
package app.party.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.composables.StringUtils
import app.theme.AppThemeColors
import com.alderex.R

/**
 * Card content for the participant limit. Displays a small icon tile,
 * the label and the current participant count, a slider (2–50), and the
 * 2/50 endpoints.
 */
class QuickPartyParticipantsCard(
    private val sliderValue: MutableFloatState,
    private val onValueChange: (Int) -> Unit,
    private val colors: AppThemeColors,
    private val brush: Brush,
    private val count: Int
) {

    /**
     * Kept as a property so the caller can place it inside its own column scope.
     */
    val content: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier.padding(14.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A 42 dp tile painted with the passed brush, centering its glyph.
                Box(
                    modifier = StringUtils.rounded(10f, Modifier.size(42.dp)).background(brush),
                    contentAlignment = Alignment.Center
                ) {
                    Text("\uD83D\uDC65", fontSize = 20.sp)
                }
                Spacer(modifier = Modifier.width(14.dp))
                // Weight 1 lets this column take all the row width left after the tile and the 14
                // dp gap.
                Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.Start) {
                    val labelText = "\u4EBA\u6570\u4E0A\u9650"
                    Text(
                        text = labelText,
                        color = colors.primary,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium
                    )
                    Spacer(modifier = Modifier.height(2.dp))
                    // The count is formatted into the localized string resource, so where the
                    // number appears depends on the resource text.
                    val countText = stringResource(R.string.party_participants_count, count)
                    Text(
                        text = countText,
                        color = colors.textPrimary,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
            Spacer(modifier = Modifier.height(10.dp))

            // Reading floatValue during composition subscribes this content to the state, so
            // moving the slider recomposes it with the new position.
            val scalar = sliderValue.floatValue
            // The handler is rebuilt only when the state or callback instance changes, so the
            // slider receives a stable callback across recompositions.
            val colorsKeys = remember(sliderValue, onValueChange) {
                SliderValueChangeHandler(onValueChange, sliderValue, 1)
            }
            val sliderColors = SliderDefaults.colors(
                thumbColor = colors.primary,
                activeTrackColor = colors.primary,
                inactiveTrackColor = colors.divider
            )
            // With 47 steps the range 2 to 50 has 49 positions spaced (50 - 2) / 48 = 1 apart (2,
            // 3, …, 50), so the thumb snaps to whole values.
            Slider(
                value = scalar,
                onValueChange = colorsKeys as (Float) -> Unit,
                valueRange = 2.0f..50.0f,
                // one stop per whole participant count
                steps = 47,
                colors = sliderColors
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                val startLabel = "2\u4EBA"
                Text(
                    text = startLabel,
                    color = colors.textSecondary.copy(alpha = 0.6f),
                    style = MaterialTheme.typography.bodySmall
                )
                // The weighted spacer absorbs the free width, pushing the end label to the right
                // edge.
                Spacer(modifier = Modifier.weight(1f))
                val endLabel = "50\u4EBA"
                Text(
                    text = endLabel,
                    color = colors.textSecondary.copy(alpha = 0.6f),
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
