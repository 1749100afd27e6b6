/*
 * One class serves as both the top bar and its navigation icon. A non-zero kind builds the
 * TopAppBar and creates a kind-0 instance of itself for the navigationIcon slot. Both instances
 * share the same theme, loading state, view model and back callback, so the title and the back
 * button read the same state.
 */
package app.party.ui

import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.alderex.ui.party.QuickPartyViewModel
import app.theme.AppThemeColors

// Kind 0 is the back button, any other kind the whole top app bar that hosts it.
private class QuickPartyAppBar(
    private val kind: Int,
    private val theme: AppThemeColors,
    private val state: State<Boolean>,
    private val viewModel: QuickPartyViewModel,
    private val onBack: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> IconButton(
                onClick = {
                    if (!state.value) {
                        // While state is true the tap is ignored. Otherwise clearResult runs
                        // before onBack, so the result is cleared even if onBack leaves the
                        // screen.
                        viewModel.clearResult()
                        onBack()
                    }
                },
            ) {
                QuickPartyBackIcon(theme)
            }

            else ->
                TopAppBar(
                    title = {
                        QuickPartyTitleLambda(
                            theme = theme,
                            isLoading = state,
                        ).invoke()
                    },
                    navigationIcon = { QuickPartyAppBar(0, theme, state, viewModel, onBack).invoke() },
                    colors = TopAppBarDefaults.topAppBarColors(containerColor = theme.primary),
                )
        }
    }
}
