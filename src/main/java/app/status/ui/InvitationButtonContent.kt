/*
 * Supplies the content of an invitation button row. While loadingState is true it shows a 16 dp
 * progress spinner, and otherwise it shows a fixed text label, both in the on-primary color.
 */
package app.status.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

internal class InvitationButtonContent(
    private val loadingState: MutableState<Boolean>,
    private val colors: AppThemeColors,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        // Reading loadingState.value during composition makes this content recompose when the flag
        // changes.
        if (loadingState.value) {
            CircularProgressIndicator(
                modifier = Modifier.size(16.dp),
                color = colors.textOnPrimary,
                strokeWidth = 2.dp,
            )
        } else {
            Text("发送约酒邀请", color = colors.textOnPrimary)
        }
    }
}
