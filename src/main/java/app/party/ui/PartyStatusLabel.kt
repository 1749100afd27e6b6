/*
 * Maps a party's numeric status to a localized label and draws it as small padded text in the
 * theme's textOnPrimary color.
 */
package app.party.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors
import com.alderex.R
import com.alderex.data.remote.model.PartyInfo

/**
 * 组局状态标签（从 PartyListScreen 提取）
 */
@Composable
fun PartyStatusLabel(party: PartyInfo, colors: AppThemeColors) {
    // Codes 0 to 3 map to recruiting, ongoing, finished and cancelled, so status 2 shows the
    // finished string. Any other code gives an empty string, and the Text keeps its padding but
    // shows no words.
    val statusText = when (party.status) {
        0 -> stringResource(R.string.party_status_recruiting)
        1 -> stringResource(R.string.party_status_ongoing)
        2 -> stringResource(R.string.party_status_finished)
        3 -> stringResource(R.string.party_status_cancelled)
        else -> ""
    }
    Text(
        text = statusText,
        style = MaterialTheme.typography.labelSmall,
        color = colors.textOnPrimary,
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)
    )
}
