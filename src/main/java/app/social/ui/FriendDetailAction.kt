/*
 * No-argument callback that starts work on the friend-detail view model in that view model's
 * scope.
 */
package app.social.ui

import androidx.lifecycle.viewModelScope
import com.alderex.ui.social.FriendDetailViewModel
import kotlinx.coroutines.launch

internal class FriendDetailAction(
    private val viewModel: FriendDetailViewModel,
    private val userId: Long,
    private val mode: Int,
) : () -> Unit {

    override fun invoke() {
        dispatch()
    }

    private fun dispatch() {
        // Mode 0 stores the user id and loads the detail. Every other mode value opens a
        // conversation instead.
        when (mode) {
            0 -> {
                viewModel.userId = userId
                viewModel.viewModelScope.launch(block = LoadFriendDetailCoroutine(viewModel, userId))
            }
            else -> {
                viewModel.viewModelScope.launch { OpenConversationCoroutine(viewModel, userId)() }
            }
        }
    }
}
