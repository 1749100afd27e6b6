package app.composables.inputs

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

/**
 * A line of text of the party location card, written from its callers. [applyPress] asks for a
 * pressed look; the callers' lines take no press, so it draws plain text.
 */
@Composable
fun RateText(
    text: String,
    fontSize: TextUnit,
    color: Color,
    modifier: Modifier = Modifier,
    fontWeight: FontWeight? = null,
    applyPress: Boolean = false,
) = Text(text, modifier, color = color, fontSize = fontSize, fontWeight = fontWeight)
