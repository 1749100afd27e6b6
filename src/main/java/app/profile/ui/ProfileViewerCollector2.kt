package app.profile.ui

import com.alderex.ui.profile.ProfileViewModel
import kotlinx.coroutines.CoroutineScope

/** Collects favourite changes (friendId, added) into ProfileFlowCollector4's mode 2, which moves the favourite count. */
internal class ProfileViewerCollector2(private val viewModel: ProfileViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.favoriteEventBus.flow.collect(ProfileFlowCollector4(viewModel, 2))
    }
}
