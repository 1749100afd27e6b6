/*
 * Builds the rows of the status detail lazy list as a callback run against a LazyListScope. It
 * emits, in order, the detail header, the summary card, the interaction row, a divider and the
 * actions header. Next comes either an empty placeholder or one row per comment, and then a fixed
 * footer. Most constructor fields go straight into the row composables. All comment rows receive
 * the same menu, dialog, sheet, pending and refresh state holders.
 */
package app.status.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.common.StatusSummaryCard
import app.theme.StatusDetailColors
import com.alderex.data.remote.model.DrinkingStatusInfo
import com.alderex.ui.status.StatusDetailViewModel
import kotlinx.coroutines.CoroutineScope

class StatusDetailLazyListBuilder(
    private val isOwner: Boolean,
    private val comments: List<app.status.ui.status.StatusComment>,
    private val replyTarget: MutableState<app.status.ui.status.StatusComment?>,
    private val replyText: MutableState<String>,
    private val showAppeal: MutableState<Boolean>,
    private val info: DrinkingStatusInfo,
    private val selectedId: MutableState<Long?>,
    private val coroutineScope: CoroutineScope,
    private val listState: LazyListState,
    private val actionsState: StatusDetailColors,
    private val uiStateRef: State<StatusDetailUiState>,
    private val isLoggedIn: Boolean,
    private val menuState: MutableState<Boolean>,
    private val dialogState: MutableState<Boolean>,
    private val sheetState: MutableState<Boolean>,
    private val pendingState: MutableState<Long?>,
    private val viewModel: StatusDetailViewModel,
    private val refreshState: MutableState<Boolean>,
) : (LazyListScope) -> Unit {
    override fun invoke(arg: LazyListScope) {
        // This row takes the constructor's comments list, which is separate from the UI-state
        // comments rendered further down.
        arg.item { StatusDetailItemContent(comments, isOwner, replyTarget, replyText, showAppeal) }
        arg.item { StatusSummaryCard(info) }
        arg.item { StatusInteractionItemContent(info, isOwner, selectedId, coroutineScope, listState) }
        arg.item { DividerItemContent(actionsState) }
        arg.item { ActionsHeader(isOwner, info, actionsState, uiStateRef) }
        // Comments are read live from the UI state and shown only to the owner; for everyone else
        // the list is empty, so the placeholder row is emitted.
        val displayedComments = if (isOwner) uiStateRef.value.comments else emptyList()
        // With comments, one row is emitted per index and keyed by CommentDefaultKey of its
        // comment, so rows are tracked by comment rather than position; each row gets the whole
        // list plus its index.
        when {
            displayedComments.isEmpty() -> arg.item { EmptyCommentsItem(actionsState) }
            else -> arg.items(
                count = displayedComments.size,
                key = { index -> CommentDefaultKey(displayedComments[index]) },
            ) { idx ->
                CommentItemContent(
                    displayedComments,
                    isLoggedIn,
                    isOwner,
                    actionsState,
                    uiStateRef,
                    menuState,
                    dialogState,
                    sheetState,
                    pendingState,
                    viewModel,
                    refreshState,
                    idx,
                )
            }
        }
        // The footer is added last on both branches.
        arg.item(content = ButtonContents.listFooter)
    }
}
