package app.social.ui

import com.alderex.ui.social.FriendListViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/** Loads the groups the user has joined into the list's groups section; a failure leaves it as it was. */
class CollectFriendListCoroutine(private val viewModel: FriendListViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.groupRepository.clearAllCache().onSuccess { groups -> viewModel.state.update { it.copy(groups = groups) } }
    }
}
