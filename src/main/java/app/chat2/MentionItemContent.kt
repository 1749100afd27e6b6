/*
 * Renders a full-width row that offers to mention everyone. The row has a faded primary-colored
 * circle with a bold @ sign, then the mention-all label. The row has 16 dp of horizontal padding
 * and 12 dp of vertical padding. Its items are start-aligned and centered vertically, so the
 * circle and the label line up on their centers.
 */
package app.chat2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors
import com.alderex.R

/**
 * The user field holds theme colors, and only its primary color is read.
 */
internal class MentionItemContent(private val user: AppThemeColors) : (@Composable () -> Unit) {
    @Composable override fun invoke() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The circle is a fixed 40 dp slot filled with the primary color at 15% alpha. The @
            // glyph inside uses the same color at full strength, so it stands out against the
            // faded fill.
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .background(
                        color = user.primary.copy(alpha = 0.15f),
                        shape = CircleShape
                    ),
                contentAlignment = Alignment.Center
            ) {
                // The @ is a literal character in bold titleMedium type. It is centered by the
                // Box's contentAlignment.
                Text(
                    text = "@",
                    color = user.primary,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )
            }
            // The 12 dp gap keeps the label clear of the circle. It matches the row's vertical
            // padding.
            Spacer(modifier = Modifier.width(12.dp))
            // The label comes from the im_mention_all string resource, so it follows the app's
            // locale.
            Text(
                text = stringResource(R.string.im_mention_all),
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}
