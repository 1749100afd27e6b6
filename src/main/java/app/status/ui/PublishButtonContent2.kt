/*
 * Fills a row with either a small progress spinner or the publish label, chosen by isPublishing in
 * the given publish UI state.
 */
package app.status.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alderex.R
import app.status.ui.PublishStatusUiState
import app.theme.AppThemeColors

@Composable
internal fun RowScope.PublishButtonContent2(
    theme: AppThemeColors,
    uiState: State<PublishStatusUiState>
) {
    // Reading uiState.value here makes this content recompose whenever the state changes, which
    // swaps the label and the spinner.
    if (uiState.value.isPublishing) { //如果处于发布状态
        // The spinner is 20dp with a 2dp stroke and uses the same on-primary color as the label.
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            color = theme.textOnPrimary,
            strokeWidth = 2.dp,
        )
    } else { //不处于发布状态
        Text(
            text = stringResource(R.string.status_publish_button),
            color = theme.textOnPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
