package app.status.ui

import com.alderex.ui.status.FeedViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * 持续收集 Feed 状态流，交给 FeedUpdateCollector 处理
 */
internal fun feedCollectJob(viewModel: FeedViewModel): suspend CoroutineScope.() -> Unit = {
    viewModel.repository.feedState.collect(FeedUpdateCollector(viewModel, 2))
}
