/*
 * Draws the create-group button's label inside a Row. While the shared GroupUiState reports a
 * group being created, a small spinner and an 8dp gap come before the text, and the text switches
 * to its in-progress wording.
 */
package app.chat2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

class CreateGroupButtonContent(
    private val theme: AppThemeColors,
    private val creatingState: State<GroupUiState>
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) = with(scope) {
        // Reading creatingState.value during composition makes this content recompose whenever the
        // state changes, so the spinner appears and disappears with the flag.
        if (creatingState.value.isCreatingGroup) {
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = theme.textOnPrimary,
                strokeWidth = 2.dp
            )
            Spacer(modifier = Modifier.width(8.dp))
        }
        // The label reads the same flag as the spinner check above, so the in-progress wording and
        // the spinner follow one state value.
        Text(
            text = if (creatingState.value.isCreatingGroup) "创建中..." else "创建群聊",
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
