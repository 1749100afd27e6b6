/*
 * Shows a small relation tag for a party participant, using the participant's friend level name in
 * the primary variant colour.
 */
package app.party.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors
import com.alderex.data.remote.model.PartyParticipantInfo

@Composable
public fun ParticipantRelationTagContent(participant: PartyParticipantInfo, colors: AppThemeColors) {
    // isBlank treats empty and whitespace-only names alike, so both fall back to the fixed default
    // label.
    Text(
        text = if (participant.friendLevelName.isBlank()) "酒友" else participant.friendLevelName,
        modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
        color = colors.primaryVariant, fontSize = 11.sp, fontWeight = FontWeight.Medium
    )
}
