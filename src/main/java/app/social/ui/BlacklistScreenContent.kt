/*
 * Renders the blacklist screen body: a pull-to-refresh list driven by the view model's state, plus
 * an unblock confirmation dialog whenever that state holds an item to unblock. Refresh, cancel and
 * confirm all call back into the view model, and the state it updates drives recomposition here.
 */
package app.social.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.alderex.ui.social.BlacklistViewModel

internal class BlacklistScreenContent(
    val viewModel: BlacklistViewModel,
    val screenState: State<BlacklistUiState>,
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(
        paddingValues: PaddingValues,
    ) {
        PullToRefreshBox(
            isRefreshing = screenState.value.isRefreshing,
            onRefresh = { viewModel.loadBlacklist() },
            modifier = Modifier.fillMaxSize().padding(paddingValues),
            content = { BlacklistListContent(viewModel, screenState) },
        )

        // The dialog shows only while itemToUnblock is non-null; a null or blank nickname falls
        // back to a label built from the user's id.
        screenState.value.itemToUnblock?.let { item ->
            val displayName = item.nickname?.takeIf { it.isNotBlank() } ?: "示例用户 #${item.userId}"
            UnblockConfirmDialog(
                displayName,
                onDismiss = { viewModel.cancelUnblock() },
                onConfirm = { viewModel.confirmUnblock() },
            )
        }
    }
}
