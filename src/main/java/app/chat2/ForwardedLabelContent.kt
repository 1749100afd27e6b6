/*
 * Renders the forwarded-message label as small text in the captured color with compact padding.
 */
package app.chat2

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.alderex.R

class ForwardedLabelContent(val textColor: Color) {
    @Composable
    operator fun invoke() {
        // The copy replaces the color's alpha with 0.7 rather than scaling it, so an already
        // translucent color still ends up at 0.7.
        Text(stringResource(R.string.im_forwarded_label), Modifier.padding(horizontal = 6.dp, vertical = 2.dp), textColor.copy(alpha = 0.7f), style = MaterialTheme.typography.labelSmall)
    }
}
