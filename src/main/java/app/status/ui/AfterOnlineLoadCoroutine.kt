package app.status.ui

import com.alderex.ui.status.FeedViewModel
import kotlinx.coroutines.CoroutineScope

/** After a page loaded from the server (LoadFeedCoroutine): the saved marks of the cards shown are read again. */
internal class AfterOnlineLoadCoroutine(private val viewModel: FeedViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.refreshFavorites()
    }
}
