/*
 * Draws a 24dp downward arrow whose content description comes from the im_scroll_to_bottom string
 * resource, using the default tint.
 */
package app.chat2

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.alderex.R

object ScrollToBottomIconLambda {
    @Composable
    operator fun invoke() = Icon(Icons.Default.KeyboardArrowDown, stringResource(R.string.im_scroll_to_bottom), Modifier.size(24.dp))
}
