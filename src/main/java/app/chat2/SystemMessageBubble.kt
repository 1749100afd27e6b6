/*
 * Renders a system message as small, centered text in the theme's secondary text colour, with
 * fixed horizontal and vertical padding.
 */
package app.chat2

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

@Composable
internal fun SystemMessageBubble(text: String) {
  val textStyle = MaterialTheme.typography.bodySmall
  // The colour is read from the composition-local theme colours, so it follows whichever theme
  // provider wraps this composable.
  val color = AppThemeColors.LocalThemeColors.current.textSecondary
  Text(
    text = text,
    style = textStyle,
    color = color,
    textAlign = TextAlign.Center,
    modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
  )
}
