/*
 * Draws a heading row: a 20 dp warning icon tinted with the palette's error colour, an 8 dp gap,
 * then the block title text from resources, all centred vertically. The row sets no width or
 * padding of its own, so the caller controls its layout.
 */
package app.social.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors
import com.alderex.R

internal class BlockConfirmDialogComposable(
    private val palette: AppThemeColors
) {
    @Composable
    operator fun invoke() {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                imageVector = Icons.Filled.Warning,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = palette.statusError
            )
            Spacer(modifier = Modifier.width(8.dp))
            // The text has no explicit style or colour, so it uses the text style and content
            // colour of the caller's scope.
            Text(text = stringResource(R.string.social_block_title))
        }
    }
}
