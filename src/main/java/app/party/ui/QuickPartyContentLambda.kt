package app.party.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.alderex.ui.party.QuickPartyViewModel

/**
 * 快速派对内容 Lambda
 */
class QuickPartyContentLambda(
    private val viewModel: QuickPartyViewModel,
    private val onFriendToggle: (Long) -> Unit,
    private val onBack: () -> Unit,
    private val uiState: State<QuickPartyUiState>
) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        Box(
            Modifier.fillMaxSize().padding(innerPadding),
            contentAlignment = Alignment.TopStart
        ) {
            // Reading uiState.value during composition recomposes this content whenever the state
            // changes.
            val state = uiState.value
            // Any step other than SELECT_FRIENDS shows the form.
            if (state.step == QuickPartyStep.SELECT_FRIENDS) {
                // onFriendToggle is passed through as given, while the other callbacks call the
                // view model.
                QuickPartyModeAndFriendContent(
                    state = state,
                    onPublicToggle = { viewModel.setPublic(it) },
                    onMainChatToggle = { viewModel.setShowInMainChat(it) },
                    onFriendToggle = onFriendToggle,
                    onNext = viewModel::proceedToForm
                )
            } else {
                // onBack comes from the caller rather than the view model.
                QuickPartyFormContent(
                    state = state,
                    onTitleChange = { viewModel.setTitle(it) },
                    onDescriptionChange = { viewModel.setDescription(it) },
                    onBack = onBack,
                    onAddressChange = { viewModel.setAddress(it) },
                    onStartTimeSelect = { viewModel.setStartTimeMillis(it) },
                    onCreate = { viewModel.createParty() }
                )
            }
        }
    }
}
