/*
 * Fills its slot in a Row with a box coloured by theme.statusError and shows the social_unblock
 * string in theme.textOnPrimary at medium weight; invoke can only be called inside a RowScope.
 */
package app.social.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors
import app.ui.screens.ComposeHelpers
import com.alderex.R

class BlacklistUnblockContent(
    private val theme: AppThemeColors
) {
    @Composable
    fun RowScope.invoke(
        
    ) {
        // Padding is chained after ComposeHelpers.roundedBackground, so the 20 dp inset moves only
        // the text, and CenterEnd keeps the label vertically centred against the trailing edge.
        Box(modifier = ComposeHelpers.roundedBackground(12, Modifier.fillMaxSize(), theme.statusError).padding(horizontal = 20.dp), contentAlignment = Alignment.CenterEnd) {
            Text(
                text = stringResource(R.string.social_unblock),
                color = theme.textOnPrimary,
                fontWeight = FontWeight.Medium
            )
        }
    }
}
