/*
 * Draws one lazy-list row that holds a tip strip: a 16 dp block icon and a short line of tip text,
 * both tinted with the palette's primary colour. The palette is passed in once through the
 * constructor. The content is drawn by invoking the instance as an extension on LazyItemScope, so
 * it can only be called inside a lazy list item block.
 */
package app.social.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Block
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors
import app.ui.screens.ComposeHelpers
import com.alderex.R

internal class BlacklistItemComposable(
    private val palette: AppThemeColors
) {
    /**
     * The modifier order sets the spacing. The 16/12 dp outer padding stays outside whatever
     * ComposeHelpers.roundedBackground adds, using primary at 40% alpha and 12f. The 14/10 dp
     * inner padding then insets the icon and text inside it.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        // 提示条
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp)
                .let { ComposeHelpers.roundedBackground(12f, it, palette.primary.copy(alpha = 0.4f)) }
                .padding(horizontal = 14.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon has no content description, so accessibility services read only the tip
            // text.
            Icon(
                Icons.Filled.Block,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = palette.primary
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = stringResource(R.string.social_blacklist_tip),
                style = MaterialTheme.typography.bodySmall,
                color = palette.primary
            )
        }
    }
}
