/*
 * Sends the typed message as a comment to the liker, then hides the confirmation sheet and clears
 * its visibility flag. The opt-in is needed because SheetState is experimental Material3 API.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
package app.status.ui

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import com.alderex.data.remote.model.LikerInfo
import com.alderex.ui.status.StatusDetailViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Send a comment from the like confirmation sheet. */
internal class LikeConfirmAction(
    private val viewModel: StatusDetailViewModel,
    private val likerInfo: LikerInfo,
    private val scope: CoroutineScope,
    private val messageState: MutableState<String>,
    private val sheetState: SheetState,
    private val sheetVisibleState: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        val liker = likerInfo
        // Read at click time, so the latest typed text is sent.
        val message = messageState.value
        viewModel.sendComment(liker.userId, message)
        // The completion handler runs whether the hide finishes or is cancelled, so the visibility
        // flag is cleared in both cases.
        scope.launch { sheetState.hide() }.invokeOnCompletion {
            sheetVisibleState.value = false
        }
    }
}
