/*
 * Shows the participant-count selector inside the party creation card. It reads maxParticipants
 * from the form state and sends each change to the view model.
 */
package app.party.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Brush
import app.theme.AppThemeColors
import com.alderex.ui.party.CreatePartyViewModel

/**
 * Reading formState.value during composition means that a new maxParticipants value recomposes the
 * row.
 */
@Composable
internal fun CreatePartyFormCardContent(
    formState: State<CreatePartyUiState>,
    viewModel: CreatePartyViewModel,
    accentBrush: Brush,
    callbacks: AppThemeColors,
) {
    // Participants row (inside card)
    ParticipantsSelectRow(
        count = formState.value.maxParticipants,
        onCountChange = { viewModel.setMaxParticipants(it) },
        brush = accentBrush,
        callbacks = callbacks
    )
}
