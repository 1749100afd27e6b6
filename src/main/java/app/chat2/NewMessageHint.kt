/*
 * Draws a centered, padded row with a small down-arrow icon and the new-message hint text, both in
 * the theme's primary color.
 */
package app.chat2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors
import com.alderex.R

class NewMessageHint(val style: AppThemeColors) {
  @Composable
  operator fun invoke() {
    Row(
      modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
      verticalAlignment = Alignment.CenterVertically,
      horizontalArrangement = Arrangement.Center,
    ) {
      // contentDescription is null, so accessibility services skip the icon and read only the text
      // beside it.
      Icon(
        imageVector = Icons.Default.KeyboardArrowDown,
        contentDescription = null,
        modifier = Modifier.size(16.dp),
        tint = style.primary,
      )
      // A 4dp gap separates the 16dp icon from the text.
      Spacer(Modifier.width(4.dp))
      // The text comes from string resources, so it follows the device language. bodySmall keeps
      // it at the theme's small body size.
      Text(
        text = stringResource(R.string.im_new_message_hint),
        color = style.primary,
        style = MaterialTheme.typography.bodySmall,
      )
    }
  }
}
