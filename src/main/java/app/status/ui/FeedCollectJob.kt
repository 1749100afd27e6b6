package app.status.ui

import com.alderex.ui.status.FeedViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * 持续收集评论数事件（动态 id 与新的评论数），交给 FeedEventCollector 处理
 */
internal fun feedCollectJob(viewModel: FeedViewModel): suspend CoroutineScope.() -> Unit = {
    viewModel.commentEventBus.sharedFlow.collect(FeedEventCollector(viewModel, 2))
}
