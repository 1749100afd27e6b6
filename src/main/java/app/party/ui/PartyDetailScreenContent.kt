/*
 * Picks what the party-detail screen shows from one snapshot of uiState: a centred spinner, an
 * error with a retry button, or the full PartyDetailContent. The checks run in that order, so
 * loading hides any error or detail, and an error hides a detail still held. When none of them
 * apply, nothing is drawn. Many callbacks come from PartyDetailAction, which pairs the view model
 * with a numeric kind, while the dialog and sheet flags are set directly on the MutableState
 * objects passed in.
 */
package app.party.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.theme.AppThemeColors
import app.chat2.ComposableActions
import com.alderex.ui.party.PartyDetailViewModel
import kotlinx.coroutines.launch

@Composable
fun PartyDetailScreenContent(
    uiState: State<PartyDetailUiState>,
    colors: AppThemeColors,
    backgroundBrush: Brush,
    onNavigateBack: () -> Unit,
    viewModel: PartyDetailViewModel,
    showDeclineDialog: MutableState<Boolean>,
    showEditSheet: MutableState<Boolean>,
    onAccept: (Long) -> Unit,
    onDecline: (Long) -> Unit,
    paddingValues: androidx.compose.foundation.layout.PaddingValues
) {
    // Reading value subscribes this composition to uiState, so every new state re-runs the branch
    // choice.
    val state = uiState.value

    when {
        state.isLoading -> {
            Box(modifier = Modifier.fillMaxSize().padding(paddingValues), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = colors.primary)
            }
        }
        state.error != null -> {
            Box(modifier = Modifier.fillMaxSize().padding(paddingValues), contentAlignment = Alignment.Center) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(state.error, color = colors.statusError)
                    Spacer(modifier = Modifier.height(16.dp))
                    TextButton(onClick = PartyDetailAction(viewModel, 3)) { Text("重试") }
                }
            }
        }
        state.partyDetail != null -> {
            // The party is captured by the location callback, which reads its fields when clicked.
            val party = state.partyDetail
            // Both of these lambdas are remembered without keys, so they are built once and keep
            // pointing at the MutableState objects passed in first; each one sets its flag to
            // true.
            val switchToDeclineDialog = remember { { showDeclineDialog.value = true } }
            val dismissEditSheet = remember { { showEditSheet.value = true } }
            // Keyed on onNavigateBack, so a new callback from the caller replaces the wrapper
            // instead of the first one being kept.
            val navigateBack = remember(onNavigateBack) { { onNavigateBack() } }
            // The arguments are positional, so their order must match PartyDetailContent's
            // parameters exactly; swapping two callbacks of the same type would still compile. The
            // location callback sends an empty name when locationName is null and 0.0 for a
            // missing latitude or longitude.
            PartyDetailContent(
                party,
                state,
                colors,
                backgroundBrush,
                PartyDetailAction(viewModel, 4),
                switchToDeclineDialog,
                PartyDetailAction(viewModel, 5),
                PartyDetailAction(viewModel, 6),
                dismissEditSheet,
                PartyDetailAction(viewModel, 7),
                PartyDetailAction(viewModel, 8),
                PartyDetailAction(viewModel, 0),
                navigateBack,
                ComposableActions(viewModel, 7)::submitGroupName,
                // SwitchLambda 20 (no class holds it): the card's 编辑 sends the party's place through
                // the detail's location update, which shows 地点已更新.
                { viewModel.viewModelScope.launch { PartyDetailLocationUpdater(viewModel, party.locationName.orEmpty(), "", party.latitude ?: 0.0, party.longitude ?: 0.0) } },
                onAccept,
                onDecline,
                PartyDetailAction(viewModel, 1),
                PartyDetailAction(viewModel, 2),
                modifier = Modifier.padding(paddingValues)
            )
        }
    }
}
