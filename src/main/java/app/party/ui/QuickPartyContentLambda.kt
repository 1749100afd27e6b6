/*
 * Shows one of two steps of quick party creation, chosen by the current step in uiState, inside a
 * box padded by the padding it is given. Each input callback is a QuickPartyFieldUpdater built
 * with a number from 0 to 5. That number, not the parameter it is passed to, decides which view
 * model update runs. The friend step submits through QuickPartyRefresh, while the form submits
 * through submitQuickParty.
 */
package app.party.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.alderex.data.remote.model.GroupResponse
import com.alderex.ui.party.QuickPartyViewModel

/**
 * 快速派对内容 Lambda
 */
class QuickPartyContentLambda(
    private val viewModel: QuickPartyViewModel,
    private val onFriendToggle: (GroupResponse) -> Unit,
    private val onBack: () -> Unit,
    private val uiState: State<QuickPartyUiState>
) {
    /**
     * The padding supplied by the enclosing layout slot is applied before alignment, so content
     * starts inside the inset area.
     */
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        Box(
            Modifier.fillMaxSize().padding(innerPadding),
            contentAlignment = Alignment.TopStart
        ) {
            // Reading value during composition subscribes this scope to the state, so a step
            // change recomposes and swaps the content.
            val state = uiState.value
            // Any step other than SELECT_FRIENDS falls through to the form.
            if (state.step == QuickPartyStep.SELECT_FRIENDS) {
                // onFriendToggle is passed through as given (a picked group), while the other
                // callbacks act on the view model.
                QuickPartyModeAndFriendContent(
                    uiState = state,
                    onSearch = QuickPartyFieldUpdater(viewModel, 0),
                    onFriendSelect = QuickPartyFieldUpdater(viewModel, 1),
                    onGroupSelect = onFriendToggle,
                    onSubmit = QuickPartyRefresh(viewModel)
                )
            } else {
                // onBack comes from the caller rather than the view model (the place line).
                QuickPartyFormContent(
                    uiState = state,
                    onTitleChange = QuickPartyFieldUpdater(viewModel, 2),
                    onDescriptionChange = QuickPartyFieldUpdater(viewModel, 3),
                    onLocationClick = onBack,
                    onTimeChange = QuickPartyFieldUpdater(viewModel, 4),
                    onMaxChange = QuickPartyFieldUpdater(viewModel, 5),
                    onSubmit = { submitQuickParty(viewModel) }
                )
            }
        }
    }
}
