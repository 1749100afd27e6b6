/*
 * Compose body of the friend detail screen, driven by one FriendDetailUiState snapshot that is
 * read at the start of each recomposition. Loading takes precedence over error, and error takes
 * precedence over profile content. When none of the three holds, the body draws nothing. Every
 * button and dialog callback leads back to FriendDetailViewModel. Dialog flags are tested after
 * the body and apart from it, so dialogs appear whichever body branch ran.
 */
package app.social.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.alderex.ui.social.FriendDetailViewModel

import app.chat2.ComposableActions
import app.chat2.ProfileActionCallback
import app.coroutine.utils.ReportDialog
import app.theme.AppThemeColors

/**
 * Scaffold body of the friend detail screen: loading, error or profile content,
 * followed by whichever dialogs the UI state currently asks for.
 */
internal class FriendDetailScreenContent(
    private val onBack: (Long, String, String?, Int) -> Unit,
    private val viewModel: FriendDetailViewModel,
    private val uiState: State<FriendDetailUiState>,
    private val dialogContent: (Long, String, String?) -> Unit,
    private val friendId: Long,
    private val palette: AppThemeColors
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // Reading value here subscribes this composable to the state, so any UI state change
        // recomposes both the body and the dialog section.
        val uiState = this.uiState.value
        when {
            // Because loading is checked first, a state that is loading and also carries an error
            // shows only the spinner.
            uiState.isLoading -> Box(Modifier.fillMaxSize().padding(padding), Alignment.Center) {
                CircularProgressIndicator(color = palette.primary)
            }
            uiState.error != null -> Box(Modifier.fillMaxSize().padding(padding), Alignment.Center) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The elvis fallback only satisfies the type; this branch is reached only
                    // after error was found non-null.
                    Text(uiState.error ?: "", color = palette.statusError, style = MaterialTheme.typography.bodyLarge)
                    Spacer(Modifier.height(16.dp))
                    // The click goes to FriendDetailAction, built with the same view model and
                    // friend id and the argument 0, where the profile content below uses 1.
                    TextButton(FriendDetailAction(viewModel, friendId, 0)) { Text("") }
                }
            }
            uiState.userInfo != null -> {
                // Keyed on onBack, this lambda survives recompositions until onBack changes. It
                // fills only the target id and passes fixed values for the other three parameters.
                val onOpenTarget = remember(onBack) { { targetId: Long -> onBack(targetId, "", null, 0) } }
                val onOpenDialog = remember(this.uiState, dialogContent, friendId) {
                    {
                        // The state is read when the lambda runs, not when it was remembered, so
                        // the cached lambda still passes the current nickname and remark.
                        val current = this.uiState.value
                        dialogContent(friendId, current.userInfo?.nickname ?: "", current.remark)
                    }
                }
                // The arguments are positional, so reordering these lambdas would silently change
                // which view model action each control triggers.
                FriendDetailContent(this.uiState.value, FriendDetailAction(this.viewModel, this.friendId, 1), onOpenTarget, { this.viewModel.showBlockDialog() }, { this.viewModel.showDeleteDialog() }, { this.viewModel.showReportDialog() }, { this.viewModel.startEditRemark() }, { this.viewModel.showLevelEditDialog() }, { this.viewModel.loadPosts() }, { this.viewModel.loadVideos() }, onOpenDialog, { this.viewModel.clearHistory() }, Modifier.padding(padding))
            }
        }
        // Each dialog flag is tested on its own, so several dialogs can be composed in the same
        // pass if more than one flag is set.
        if (uiState.showDeleteDialog) {
            val string = uiState.userInfo?.nickname ?: ""
            DeleteFriendDialog(string, { viewModel.confirmDeleteFriend() }, { viewModel.dismissDeleteDialog() })
        }
        if (uiState.showBlockDialog) {
            val string = uiState.userInfo?.nickname ?: ""
            BlockConfirmDialog(string, { viewModel.confirmBlockUser() }, { viewModel.dismissBlockDialog() })
        }
        if (uiState.showLevelEditDialog) {
            // If there is no level info, the dialog opens at level 1.
            val myLevelToFriend = uiState.levelInfo?.myLevelToFriend ?: 1
            // Confirming a level goes through ProfileActionCallback, built with the view model,
            // the friend id and 1.
            LevelEditDialog(myLevelToFriend, ProfileActionCallback(viewModel, friendId, 1)::invoke, { viewModel.dismissLevelEditDialog() })
        }
        if (uiState.showRemarkDialog) {
            // If no remark is stored, the editor opens with empty text.
            RemarkEditDialog(uiState.remark ?: "", { remark -> viewModel.saveRemark(remark) }, { viewModel.dismissRemarkDialog() })
        }
        if (uiState.showReportDialog) {
            ReportDialog("举报该酒友", ComposableActions(viewModel, 8)::invoke, { viewModel.dismissReportDialog() })
        }
    }
}
