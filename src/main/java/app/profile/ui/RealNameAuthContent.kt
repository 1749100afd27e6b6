/*
 * Chooses which real-name verification view to show from the current RealNameAuthUiState: a
 * centred spinner while the status loads, a verified view, a pending view, or the editable form.
 * The form gets the view model's handlers directly, while onAction passes through from the caller.
 * Every branch applies the caller's paddingValues.
 */
package app.profile.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.alderex.ui.profile.RealNameAuthViewModel
import app.theme.AppThemeColors
import app.profile.ui.RealNameAuthContentViews.pendingContent
import app.profile.ui.RealNameAuthContentViews.verifiedContent

@Composable
internal fun RealNameAuthContent(
    viewModel: RealNameAuthViewModel,
    onAction: (String) -> Unit,
    uiState: androidx.compose.runtime.State<RealNameAuthUiState>,
    palette: AppThemeColors,
    paddingValues: PaddingValues
) {
    // Reading uiState.value here subscribes this composable, so any state change recomposes it and
    // may switch the branch.
    val state = uiState.value

    // Branch order sets priority: loading first, then verified, then pending. For example, a state
    // with isVerified and isPending both true shows the verified view. The form appears only when
    // all three flags are false.
    when {
        state.isLoadingStatus -> {
            Box(
                modifier = Modifier.fillMaxSize().padding(paddingValues),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(color = palette.primary)
            }
        }
        state.isVerified -> {
            verifiedContent(
                state = state,
                modifier = Modifier.padding(paddingValues)
            )
        }
        state.isPending -> {
            pendingContent(
                state = state,
                modifier = Modifier.padding(paddingValues)
            )
        }
        else -> {
            // These method references are bound to this viewModel, so text and image events go
            // straight to it instead of through the caller.
            unverifiedContent(
                state = state,
                onRealNameChange = viewModel::onRealNameChange,
                onIdCardNumberChange = viewModel::onIdCardNumberChange,
                onPositiveImageClick = viewModel::onPositiveImageClick,
                onBackImageClick = viewModel::onBackImageClick,
                onAction = onAction,
                modifier = Modifier.padding(paddingValues)
            )
        }
    }
}
