/*
 * Builds the label inside the add-friend button: a small spinner while a request is in flight,
 * then a caption chosen by mode and pending count. It reads the shared UI state and a mutable
 * pending counter passed in from outside, and recomposes when either changes.
 */
package app.social.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors
import com.alderex.R

internal class ScanAddFriendButtonContent(
    val palette: AppThemeColors,
    val confirmMode: Boolean,
    val uiState: State<ScanAddFriendUiState>,
    val pendingCount: MutableIntState,
) {
    @Composable
    fun invoke(
        receiver: RowScope,
    ) {
        with(receiver) {
            // The spinner and its 8dp gap come before the text only while isAdding is true; the
            // caption stays visible throughout.
            if (uiState.value.isAdding) {
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    color = palette.textOnPrimary,
                    strokeWidth = 2.dp,
                )
                Spacer(modifier = Modifier.width(8.dp))
            }
            // The confirm caption needs confirmMode and a pending count of at most one. With
            // confirmMode, a count of 0 or 1 gives the confirm caption and 2 gives the
            // send-request caption.
            Text(
                text = if (confirmMode && pendingCount.intValue <= 1)
                    stringResource(R.string.social_confirm_add_friend)
                else
                    stringResource(R.string.social_send_friend_request),
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
