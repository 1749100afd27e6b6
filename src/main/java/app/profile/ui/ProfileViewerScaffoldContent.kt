/*
 * Lays out the profile viewer screen: an upgrade banner for VIP levels 1 and 2, then a
 * pull-to-refresh area that holds the profile content. Three mutable states (message text, sheet
 * visibility and the selected profile) are shared between that content and a bottom sheet. The
 * sheet is drawn only while visibility is true and a profile is set.
 */
package app.profile.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.AppThemeColors
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.alderex.data.remote.model.ProfileViewerVO
import com.alderex.ui.profile.ProfileViewerViewModel

internal class ProfileViewerScaffoldContent(
    private val messageState: androidx.compose.runtime.MutableState<String>,
    private val visibleState: androidx.compose.runtime.MutableState<Boolean>,
    private val onRefresh: () -> Unit,
    private val uiState: androidx.compose.runtime.State<ProfileViewerUiState>,
    private val viewModel: ProfileViewerViewModel,
    private val colors: AppThemeColors,
    private val profileState: androidx.compose.runtime.MutableState<ProfileViewerVO?>,
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val vipLevel: Int = uiState.value.currentVipLevel
            // The range is inclusive, so only levels 1 and 2 show the banner; 0 or 3 shows none.
            // The banner's count comes from viewWindowHours.
            if (vipLevel in 1..2) {
                val remainingCount: Int = uiState.value.viewWindowHours
                // This is remembered against onRefresh, so the wrapper lambda is rebuilt only when
                // that callback changes.
                val onBannerClick = remember(onRefresh) { { onRefresh() } }
                vipUpgradeBanner(remainingCount, onRefresh = onBannerClick)
            }

            // The spinner follows isLoading, but the pull gesture runs ProfileRefreshAction with
            // mode 0 rather than the onRefresh callback.
            PullToRefreshBox(
                isRefreshing = uiState.value.isLoading,
                onRefresh = ProfileRefreshAction(viewModel, 0),
                modifier = Modifier.fillMaxSize(),
            ) {
                ProfileViewerContent(colors, uiState, onRefresh, messageState, visibleState, profileState).content(this)
            }
        }

        // The sheet is drawn outside the column
        if (visibleState.value) {
            val drink = profileState.value
            // A visible flag with a null profile draws nothing, because both conditions must hold.
            if (drink != null) {
                val value = messageState.value
                val onMessageChange = remember(
                    messageState,
                ) { { text: String -> messageState.value = text } }
                // messageState is read when the action fires, not from the value captured above,
                // so the latest typed text is sent. The sheet is hidden right after the launch,
                // without waiting for the task to finish.
                val confirmAction = {
                    viewModel.viewModelScope.launch(block = ProfileLoadTask(viewModel, drink.userId, messageState.value))
                    visibleState.value = false
                }
                val onDismiss = remember(
                    visibleState,
                ) { { visibleState.value = false } }

                ProfileViewerDrinkSheet(drink, value, onMessageChange, confirmAction, onDismiss)
            }
        }
    }
}
