/*
 * Opens or closes a group dialog, with the path chosen by the mode fixed at construction. The open
 * path first launches work in the view model's scope. Both paths clear the view model's error
 * before setting the dialog's visibility state.
 */
package app.chat2

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.alderex.ui.im.GroupViewModel
import kotlinx.coroutines.launch

class GroupDialogAction(val viewModel: GroupViewModel, val dialogVisible: MutableState<Boolean>, val mode: Int) : Function0<Unit> {
    // Mode 0 opens the dialog, any other mode closes it
    override fun invoke() {
        when (mode) {
            0 -> {
                viewModel.viewModelScope.launch { FriendListLoader(viewModel) }
                viewModel.clearError()
                dialogVisible.value = true
            }
            else -> {
                viewModel.clearError()
                dialogVisible.value = false
            }
        }
    }
}
