/*
 * Turns one-argument callbacks into social-screen state changes. The constructor's kind picks the
 * branch that each invoke runs, and target is cast to the view model or UI state that branch
 * expects. invoke sends strings to handleTextInput, numeric ids to handleRequestAction or
 * isIdMatching, and model objects straight into state updates. The handlers switch on the same
 * kind again, so each kind must be paired with a matching target type, or the cast throws
 * ClassCastException. Request actions change the UI state first and then launch a coroutine that
 * receives a snapshot of the state from before the change.
 */
package app.social.ui

import androidx.lifecycle.viewModelScope
import com.alderex.data.remote.model.BlacklistItem
import com.alderex.data.remote.model.FriendInfo
import com.alderex.data.remote.model.SearchUserResult
import com.alderex.ui.social.AddFriendViewModel
import com.alderex.ui.social.BlacklistViewModel
import com.alderex.ui.social.FriendListViewModel
import com.alderex.ui.social.FriendRequestViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Kinds 0 to 9 each pick a branch, and any other kind falls through to the FriendRequestUiState id
 * check.
 */
internal class FriendActionReference(private val target: Any, private val kind: Int) : Function1<Any, Any> {
    override fun invoke(p: Any): Any {
        return when (kind) {
            // Unit is returned explicitly because invoke must produce Any, and handleTextInput
            // returns nothing useful.
            0 -> { handleTextInput(p as String);Unit }
            1 -> {
                val result = p as SearchUserResult
                val vm = target as AddFriendViewModel
                // Choosing a user also empties requestMessage, so text typed for an earlier
                // selection does not carry over.
                vm.searchState.update { it.copy(selectedUser = result, requestMessage = "") }
            }
            2 -> { handleTextInput(p as String);Unit }
            3 -> {
                val item = p as BlacklistItem
                val vm = target as BlacklistViewModel
                vm.state.update { it.copy(itemToUnblock = item) }
            }
            // Only this branch and the else branch return a Boolean instead of Unit.
            4 -> isIdMatching((p as Number).toLong())
            5 -> { handleTextInput(p as String);Unit }
            6 -> {
                val info = p as FriendInfo
                val vm = target as FriendListViewModel
                vm.state.update { it.copy(friendToDelete = info) }
            }
            7 -> { handleTextInput(p as String);Unit }
            8 -> { handleRequestAction((p as Number).toLong());Unit }
            9 -> { handleRequestAction((p as Number).toLong());Unit }
            else -> isIdMatching((p as Number).toLong())
        }
    }

    /**
     * If kind is 4 with unblockingId 7, an id of 7 gives true; every other kind compares
     * processingId instead.
     */
    private fun isIdMatching(id: Long): Boolean = when (kind) {
        4 -> {
            val vm1 = target as BlacklistUiState
            vm1.unblockingId == id
        }
        else -> {
            val vm2 = target as FriendRequestUiState
            vm2.processingId == id
        }
    }

    private fun handleRequestAction(requestId: Long) {
        when (kind) {
            8 -> {
                val vm = target as FriendRequestViewModel
                val request = vm._uiState.value.requests.find { it.id == requestId }
                // If no request has this id, request is null, so the check is false and the count
                // is lowered.
                val isDowngradeRequest = request?.message?.contains("[LEVEL_DOWNGRADE:") == true
                // The snapshot is taken before the update and passed to the coroutine together
                // with the id.
                val previousState = vm._uiState.value
                vm._uiState.update { state ->
                    state.copy(
                        processingId = requestId,
                        requests = state.requests.map {
                            if (it.id == requestId) it.copy(status = 1) else it
                        },
                        // Level-downgrade requests leave the pending count unchanged
                        pendingCount = if (isDowngradeRequest) state.pendingCount else maxOf(0, state.pendingCount - 1)
                    )
                }
                // This is read after the update, so it holds status 1, or null if no id matched.
                val acceptedRequest = vm._uiState.value.requests.find { it.id == requestId }
                vm.viewModelScope.launch(block = RequestActionCoroutine(acceptedRequest, vm, requestId, previousState))
            }
            else -> {
                val vm2 = target as FriendRequestViewModel
                val previousState2 = vm2._uiState.value
                // pendingCount is lowered but clamped, so 3 becomes 2 while 0 stays 0.
                vm2._uiState.update { state ->
                    state.copy(
                        processingId = requestId,
                        requests = state.requests.map {
                            if (it.id == requestId) it.copy(status = 2) else it
                        },
                        pendingCount = maxOf(0, state.pendingCount - 1)
                    )
                }
                vm2.viewModelScope.launch(block = FriendRequestDeleter(vm2, requestId, previousState2))
            }
        }
    }

    private fun handleTextInput(keyword: String) {
        when (kind) {
            0 -> {
                val vm = target as AddFriendViewModel
                vm.searchState.update { it.copy(searchKeyword = keyword) }
                // The previous search job is cancelled first, so only the job for the latest
                // keyword stays alive.
                vm.searchJob?.cancel()
                // A blank keyword launches nothing; it clears the results and resets hasSearched.
                if (keyword.isBlank()) {
                    vm.searchState.update { it.copy(searchResults = emptyList(), hasSearched = false) }
                } else {
                    vm.searchJob = vm.viewModelScope.launch(block = AddFriendDelayedReset(vm))
                }
            }
            2 -> {
                val vm2 = target as AddFriendViewModel
                vm2.searchState.update { it.copy(requestMessage = keyword) }
            }
            5 -> {
                val vm3 = target as FriendListViewModel
                vm3.state.update { it.copy(searchQuery = keyword) }
            }
            else -> {
                // This covers kind 7 and any other kind that reaches here; the key is toggled, so
                // a section that was collapsed is removed from the set and one that wasn't is
                // added.
                val sectionKey = keyword
                val vm4 = target as FriendListViewModel
                vm4.state.update { state ->
                    val newSet = if (sectionKey in state.collapsedSections) state.collapsedSections - sectionKey else state.collapsedSections + sectionKey
                    state.copy(collapsedSections = newSet)
                }
            }
        }
    }
}
