/*
 * Draws the im_mention_you string as a small bold label in the theme's textOnPrimary color. The
 * theme is fixed at construction, so a different theme needs a new instance.
 */
package app.chat2

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors
import com.alderex.R

class MentionLabelComposable(private val theme: AppThemeColors) {
    @Composable
    operator fun invoke() {
        // 11sp text with 5dp horizontal and 1dp vertical padding keeps the label compact.
        Text(
            text = stringResource(R.string.im_mention_you),
            modifier = Modifier.padding(horizontal = 5.dp, vertical = 1.dp),
            color = theme.textOnPrimary,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
